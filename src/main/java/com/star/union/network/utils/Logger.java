package com.star.union.network.utils;

import android.util.Log;

/**
 * The union SDK's log, under the tag "StarUnionSDK".
 */
public class Logger {
    private static final String TAG = "StarUnionSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
