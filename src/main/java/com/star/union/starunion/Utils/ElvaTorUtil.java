package com.star.union.starunion.Utils;

/**
 * Tells whether an optional SDK module is part of the build.
 */
public class ElvaTorUtil {
    public static boolean isPresent(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
