package com.star.seaart.sdk.pay.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** The checkout's web view: pages run their scripts and keep their storage. */
@SuppressLint("SetJavaScriptEnabled")
class StarWebView(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }
}
