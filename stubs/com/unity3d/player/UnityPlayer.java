/*
 * Stand-in for the Unity engine's player (the engine is not rebuilt here). It is a plain view
 * where the game would render, and every message sent to the game is written to the log under
 * the tag "Unity" so that a run or a test can read what the game receives.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static final String TAG = "Unity";

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + "(" + message + ")");
    }

    public void quit() {
        Log.i(TAG, "quit");
    }
}
