package com.star.seaart.sdk.pay.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.star.seaart.sdk.composeui.R
import com.star.seaart.sdk.pay.listeners.JavaScriptInterface
import com.star.seaart.sdk.pay.utils.ImmersionBarUtils
import com.star.seaart.sdk.pay.utils.WCommonUtils
import com.star.seaart.sdk.pay.utils.WCommonUtils.wLog
import com.star.seaart.sdk.pay.utils.WViewUtils
import com.star.seaart.sdk.pay.view.StarWebView

class StarWebActivity: Activity() {

    private val layoutHead: RelativeLayout by lazy { findViewById(R.id.layout_head) }
    private val webView: StarWebView by lazy { findViewById(R.id.star_webView) }
    private val webProgressBar: ProgressBar by lazy { findViewById(R.id.web_progressBar) }
    private val webUrl: String? by lazy {
        var url = intent.getStringExtra("url")
        if(!TextUtils.isEmpty(url) && url?.startsWith("http") == false) {
            url = "https://$url"
        }
        url
    }
    private val tvTitle: TextView by lazy { findViewById(R.id.tv_title) }

    companion object {
        fun start(context: Context, url: String) {
            val intent = Intent(context, StarWebActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBarUtils.setStatusBarColor(this, android.R.color.black, false)
        setContentView(R.layout.star_sdk_web_act)

        WViewUtils.setOnApplyWindowInsetsListener(layoutHead, 0)
        // Back steps through the page history first; close always ends the activity at once.
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            goBack()
        }
        findViewById<ImageView>(R.id.img_close).setOnClickListener {
            finish()
        }
        initData()
    }

    private fun initData() {
        // isEmpty is also true for null, so the !! below cannot throw.
        if(!TextUtils.isEmpty(webUrl)) {
            initWebView(this.webUrl!!)
        } else {
            wLog("网页配置异常--$webUrl", withToast = true)
            finish()
        }
    }

    /**
     * 初始化 webView
     */
    private fun initWebView(webUrl: String) {
        wLog("webUrl：$webUrl")
        // Appends "/elvator-android" to the default user agent, so every request from this view
        // carries it.
        webView.settings.userAgentString = webView.settings.userAgentString + "/elvator-android"
        //JS交互
        webView.addJavascriptInterface(JavaScriptInterface(this), "android")
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // Reads the view's current title rather than the title argument.
                tvTitle.text = view?.title
            }
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                wLog("WEB>onPageStarted>url:$url")
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                val lastUrl =  request?.url?.toString()
                wLog("内部Web 跳转的url:$lastUrl")
                //非 http、https 内置跳转
                if (lastUrl != null && !lastUrl.startsWith("http://") && !lastUrl.startsWith("https://")) {
                    try {
                        WCommonUtils.jumpWeb(this@StarWebActivity, 1, lastUrl)
                    } catch (e: Exception) {
                        wLog("DeepLink Failed: $e",
                            withToast = true
                        )
                    }
                    return true // 表示已处理该 URL
                }
                // http and https links fall through to default handling, so the WebView loads them
                // itself.
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                wLog("WEB>onPageFinished>url:$url")
                // The bar is only ever hidden, never shown again, so later navigations show no
                // progress.
                webProgressBar.visibility = View.GONE
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // The super call keeps WebView's default response, which cancels the load; only
                // the progress bar changes here.
                super.onReceivedSslError(view, handler, error)
                webProgressBar.visibility = View.GONE
            }
        }
        //加载链接
        webView.loadUrl(webUrl)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            //返回键
            KeyEvent.KEYCODE_BACK -> {
                // The back key is always consumed, so it acts like the header's back button.
                goBack()
                return true//拦截事件
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Shared by the back key and the header button: history first, then finish.
     */
    private fun goBack() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun setTitle(title: String?) {
        // runOnUiThread lets callers on other threads, such as a script bridge, update the
        // TextView.
        runOnUiThread { tvTitle.text = title }
    }

    /**
     * The default of GONE hides the header; pass View.VISIBLE to show it again.
     */
    fun updateNavigationBarStatus(visibility: Int = View.GONE) {
        runOnUiThread { layoutHead.visibility = visibility }
    }
}
