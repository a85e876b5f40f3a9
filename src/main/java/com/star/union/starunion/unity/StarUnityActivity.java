package com.star.union.starunion.unity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

/**
 * The game's activity: it holds the Unity player as the screen's content, as Unity's own
 * activity does, and quits it when the activity is destroyed.
 */
public class StarUnityActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }

    @Override
    protected void onDestroy() {
        if (mUnityPlayer != null) {
            mUnityPlayer.quit();
            mUnityPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Called by the game to ask for the push token; subclasses fetch it and send it back.
     */
    public void getFireBaseToken() {
        Log.i("StarUnityActivity", "getFireBaseToken");
    }
}
