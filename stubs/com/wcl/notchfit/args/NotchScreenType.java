/*
 * Stand-in for NotchFit's screen types.
 */
package com.wcl.notchfit.args;

public enum NotchScreenType {
    TRANSLUCENT
}
