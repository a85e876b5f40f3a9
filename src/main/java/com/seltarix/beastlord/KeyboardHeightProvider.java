/*
 * Reports the soft keyboard height to an observer, with the current orientation. start() puts an
 * insets listener on the decor view that reads the IME bottom inset and calls the observer only
 * when the height differs from the last one. close() drops the observer and removes the listener.
 */
package com.seltarix.beastlord;

import android.app.Activity;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Measures the soft keyboard from the IME insets that reach the activity's window and tells the
 * observer each new height, in pixels, with the screen orientation.
 */
public class KeyboardHeightProvider {
    private final Activity activity;
    private KeyboardHeightObserver observer;
    /**
     * An inset is never -1, so the first dispatch always reports, even a height of 0.
     */
    private int keyboardHeight = -1;

    public KeyboardHeightProvider(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        View decorView = activity.getWindow().getDecorView();
        ViewCompat.setOnApplyWindowInsetsListener(decorView, (view, insets) -> {
            int height = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
            if (height != keyboardHeight) {
                keyboardHeight = height;
                if (observer != null) {
                    observer.onKeyboardHeightChanged(height, activity.getResources().getConfiguration().orientation);
                }
            }
            // Passes the insets on to default handling, so the decor view still applies them.
            return ViewCompat.onApplyWindowInsets(view, insets);
        });
        // Forces a dispatch so the current height arrives without waiting for a change.
        ViewCompat.requestApplyInsets(decorView);
    }

    public void close() {
        observer = null;
        ViewCompat.setOnApplyWindowInsetsListener(activity.getWindow().getDecorView(), null);
    }

    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }
}
