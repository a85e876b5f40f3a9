package com.star.seaartsdk.network.tools

import android.util.Log

/** The network library's log: debug lines only while NConstant.deBug is on. */
object WCommonUtils {
    private const val TAG = "StarNet"

    fun wNetLogD(msg: String) {
        if (NConstant.deBug) Log.d(TAG, msg)
    }

    fun wNetLogW(msg: String) {
        Log.w(TAG, msg)
    }

    fun wNetLogE(msg: String) {
        Log.e(TAG, msg)
    }
}
