package com.seltarix.beastlord;

/**
 * Told by KeyboardHeightProvider when the soft keyboard's height changes.
 */
public interface KeyboardHeightObserver {
    void onKeyboardHeightChanged(int height, int orientation);
}
