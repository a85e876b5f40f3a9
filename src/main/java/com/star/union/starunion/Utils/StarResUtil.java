package com.star.union.starunion.Utils;

import android.content.Context;

/**
 * Reads a resource of the app by its type and name; null when there is none.
 */
public class StarResUtil {
    public static String getString(Context context, String type, String name) {
        if (context == null) {
            return null;
        }
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
