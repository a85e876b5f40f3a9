package com.star.sdk.data.utils

import android.util.Log

object WCommonUtil {
    var isDebug = false

    /** An error line of the data SDK's log: written while debugging, or always when isMust. */
    fun wLogE(msg: String, isMust: Boolean = false) {
        if (isMust || isDebug) Log.e("StarDataSdk", msg)
    }
}
