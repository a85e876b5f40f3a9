package com.star.union.starunion.third;

import android.app.Application;

import com.star.union.network.utils.Logger;

/**
 * Bridge to the AppCoins in-app billing plug-in, which ElvaTorApplication starts only when that
 * plug-in is part of the build.
 */
public class ThirdIBT {
    private static ThirdIBT instance;

    public static synchronized ThirdIBT getInstance() {
        if (instance == null) {
            instance = new ThirdIBT();
        }
        return instance;
    }

    public void onCreate(Application application) {
        Logger.d("AppCoins billing: onCreate " + application.getPackageName());
    }
}
