package com.star.union.starunion.third;

import android.app.Application;

import com.star.union.network.utils.Logger;

/**
 * Bridge to the customer-service chat module (com.elvator.chat.sdk), which ElvaTorApplication
 * starts only when that module is part of the build.
 */
public class ThirdChat {
    private static ThirdChat instance;

    public static synchronized ThirdChat getInstance() {
        if (instance == null) {
            instance = new ThirdChat();
        }
        return instance;
    }

    public void initApplication(Application application) {
        Logger.d("chat module: initApplication " + application.getPackageName());
    }
}
