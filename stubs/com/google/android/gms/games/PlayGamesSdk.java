/*
 * Stand-in for the Play Games sign-in SDK (a sign-in service is not rebuilt): initialize only
 * notes that it was called.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.util.Log;

public class PlayGamesSdk {
    public static void initialize(Context context) {
        Log.i("PlayGamesSdk", "initialize");
    }
}
