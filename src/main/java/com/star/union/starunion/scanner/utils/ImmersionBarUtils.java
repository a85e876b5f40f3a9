package com.star.union.starunion.scanner.utils;

import android.app.Activity;

import androidx.core.content.ContextCompat;

/**
 * Colours the status bar with a colour resource.
 */
public class ImmersionBarUtils {
    public static void setStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
