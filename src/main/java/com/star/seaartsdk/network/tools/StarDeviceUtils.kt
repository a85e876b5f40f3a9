/*
 * Reads ANDROID_ID from secure settings, returning an empty string when none exists.
 */
package com.star.seaartsdk.network.tools

import android.content.Context
import android.provider.Settings

object StarDeviceUtils {
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
