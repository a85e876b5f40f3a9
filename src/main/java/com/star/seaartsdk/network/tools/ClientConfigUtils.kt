package com.star.seaartsdk.network.tools

import android.content.Context
import com.google.gson.Gson
import com.star.seaartsdk.network.beans.ClientConfigBean

object ClientConfigUtils {
    /** Reads a client config file from assets and hands it on; null when it is missing or unreadable. */
    fun initConfig(context: Context, assetName: String, callback: (ClientConfigBean?) -> Unit) {
        val bean = try {
            context.assets.open(assetName).bufferedReader().use { Gson().fromJson(it, ClientConfigBean::class.java) }
        } catch (e: Exception) {
            WCommonUtils.wNetLogE("config $assetName: $e")
            null
        }
        callback(bean)
    }
}
