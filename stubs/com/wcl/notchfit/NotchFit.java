/*
 * Stand-in for the NotchFit library: it reads the notch from the window's display cutout.
 */
package com.wcl.notchfit;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowManager;

import com.wcl.notchfit.args.NotchProperty;
import com.wcl.notchfit.args.NotchScreenType;
import com.wcl.notchfit.core.OnNotchCallBack;

public class NotchFit {
    /** Lets the window draw into the cutout area (or keeps it out of it). */
    public static void applyNotch(Activity activity, boolean apply) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = apply
                    ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            activity.getWindow().setAttributes(params);
        }
    }

    /** Reports the notch, after the window is laid out, from the cutout of the window's display. */
    public static void fit(Activity activity, NotchScreenType type, OnNotchCallBack callBack) {
        View decorView = activity.getWindow().getDecorView();
        decorView.post(() -> {
            NotchProperty property = new NotchProperty();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                DisplayCutout cutout = activity.getWindowManager().getDefaultDisplay().getCutout();
                if (cutout != null && cutout.getSafeInsetTop() > 0) {
                    property.setNotchEnable(true);
                    property.setNotchHeight(cutout.getSafeInsetTop());
                }
            }
            callBack.onNotchReady(property);
        });
    }
}
