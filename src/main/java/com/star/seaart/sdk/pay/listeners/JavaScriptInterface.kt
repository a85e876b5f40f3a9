/*
 * Exposes methods to page JavaScript in a StarWebActivity WebView: closing the activity, showing
 * or hiding its navigation bar, setting its title, and returning checkout config as JSON. Each
 * call acts directly on the activity passed to the constructor.
 */
package com.star.seaart.sdk.pay.listeners

import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.star.seaart.sdk.pay.activity.StarWebActivity
import com.star.seaart.sdk.pay.bean.CheckstandConfigBean
import com.star.seaart.sdk.pay.utils.WCommonUtils

open class JavaScriptInterface(private val activity: StarWebActivity) {

    /**
     * Created on the first getCheckstandConfig call and reused after that.
     */
    private val gson: Gson by lazy { Gson() }

    /**
     * 关闭webview
     */
    @JavascriptInterface
    fun close() {
        WCommonUtils.wLog("关闭当前页面")
        activity.finish()
    }

    /**
     * 隐藏当前title
     */
    @JavascriptInterface
    fun hideNavigationBar() {
        activity.updateNavigationBarStatus(android.view.View.GONE)
    }

    /**
     * 显示当前title
     */
    @JavascriptInterface
    fun showNavigationBar() {
        activity.updateNavigationBarStatus(android.view.View.VISIBLE)
    }

    /**
     * 修改标题
     *
     * @param title
     */
    @JavascriptInterface
    fun setTitle(title: String?) {
        WCommonUtils.wLog("设置网页标题$title")
        activity.setTitle(title)
    }

    /**
     * 获得参数配置信息
     */
    @JavascriptInterface
    fun getCheckstandConfig(): String {
        // Serialises a newly built default CheckstandConfigBean, so the page gets whatever its
        // constructor sets.
        return gson.toJson(CheckstandConfigBean())
    }
}
