package com.star.seaart.sdk.pay.utils

import android.app.Activity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat

object ImmersionBarUtils {
    /** Colours the status bar with a colour resource; isDarkFont gives it dark icons. */
    fun setStatusBarColor(activity: Activity, colorRes: Int, isDarkFont: Boolean) {
        activity.window.statusBarColor = ContextCompat.getColor(activity, colorRes)
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = isDarkFont
    }
}
