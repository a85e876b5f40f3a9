package com.star.seaart.sdk.pay.utils

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object WViewUtils {
    /** Keeps the view below the status bar: its top padding is the bar's height plus extraTop. */
    fun setOnApplyWindowInsetsListener(view: View, extraTop: Int) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            v.setPadding(v.paddingLeft, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top + extraTop, v.paddingRight, v.paddingBottom)
            insets
        }
    }
}
