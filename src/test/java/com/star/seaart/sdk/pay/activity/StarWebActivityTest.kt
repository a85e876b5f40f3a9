/*
 * Tests StarWebActivity under Robolectric by launching it the way the SDK does. Each test calls
 * StarWebActivity.start, takes the Intent recorded on the shadow application, and builds the
 * activity from that Intent, so the activity reads the same extras as a real launch. The tests
 * then reach the StarWebView through its shadow to read the loaded URL, fire the chrome and view
 * client callbacks directly, and fetch the JavaScript bridge. The last test only checks that
 * StarPayActivity survives setup without finishing.
 */
package com.star.seaart.sdk.pay.activity

import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.widget.TextView
import com.star.seaart.sdk.composeui.R
import com.star.seaart.sdk.pay.StarPayActivity
import com.star.seaart.sdk.pay.listeners.JavaScriptInterface
import com.star.seaart.sdk.pay.utils.MConstant
import com.star.seaart.sdk.pay.view.StarWebView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The checkout's web page, opened as StarWebActivity.start opens it. */
@RunWith(RobolectricTestRunner::class)
class StarWebActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * StarWebActivity.start only records the launch. nextStartedActivity consumes the most recent
     * recorded Intent, so each open takes its own launch off the queue. A later read of
     * nextStartedActivity then sees only launches made after this call.
     */
    private fun open(url: String): StarWebActivity {
        StarWebActivity.start(app, url)
        return Robolectric.buildActivity(StarWebActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private fun StarWebActivity.webView() = findViewById<StarWebView>(R.id.star_webView)

    /**
     * This is a main-frame GET with a gesture and no redirect, so the URL is the only thing that
     * changes between the calls to shouldOverrideUrlLoading.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun loadsThePageAndShowsItsTitle() {
        val page = open("pay.example.org/checkout")
        val web = page.webView()
        assertEquals("https://pay.example.org/checkout", shadowOf(web).lastLoadedUrl)
        shadowOf(web).webChromeClient.onReceivedTitle(web, "Checkout")
        // The title is compared with web.title, not with the string passed to the callback, so the
        // title bar must show what the view itself reports.
        assertEquals(web.title, page.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun otherSchemesOpenOutsideTheApp() {
        val page = open("https://pay.example.org/checkout")
        val client = shadowOf(page.webView()).webViewClient
        // A non-web scheme returns true, so the WebView does not load it. The https link returns
        // false and stays in the page.
        assertTrue(client.shouldOverrideUrlLoading(page.webView(), request("upi://pay?pa=shop@bank")))
        assertFalse(client.shouldOverrideUrlLoading(page.webView(), request("https://pay.example.org/next")))
        // Only the upi link should have started anything, so the newest launch must be an
        // ACTION_VIEW carrying the URI unchanged.
        val outside = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, outside.action)
        assertEquals("upi://pay?pa=shop@bank", outside.dataString)
    }

    @Test
    fun backGoesThroughTheHistoryThenCloses() {
        val page = open("https://pay.example.org/checkout")
        // While history exists, the on-screen back button calls goBack once and the activity stays
        // open. Once canGoBack is false, the hardware back key finishes it.
        shadowOf(page.webView()).setCanGoBack(true)
        page.findViewById<View>(R.id.img_back).performClick()
        assertEquals(1, shadowOf(page.webView()).goBackInvocations)
        assertFalse(page.isFinishing)
        shadowOf(page.webView()).setCanGoBack(false)
        page.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(page.isFinishing)
    }

    @Test
    fun javaScriptBridge() {
        // CLIENT_ID is set before opening so that the checkout config returned by the bridge
        // carries this value.
        MConstant.CLIENT_ID = "beastlord-release"
        val page = open("https://pay.example.org/checkout")
        // The bridge is looked up under the name "android". The cast fails the test if anything
        // other than JavaScriptInterface is registered under that name.
        val bridge = shadowOf(page.webView()).getJavascriptInterface("android") as JavaScriptInterface
        val head = page.findViewById<View>(R.id.layout_head)
        bridge.hideNavigationBar()
        assertEquals(View.GONE, head.visibility)
        bridge.showNavigationBar()
        assertEquals(View.VISIBLE, head.visibility)
        bridge.setTitle("Wallet")
        assertEquals("Wallet", page.findViewById<TextView>(R.id.tv_title).text.toString())
        // getCheckstandConfig returns a JSON string, and its client_id field echoes
        // MConstant.CLIENT_ID.
        assertEquals("beastlord-release", JSONObject(bridge.getCheckstandConfig()).getString("client_id"))
        bridge.close()
        assertTrue(page.isFinishing)
    }

    @Test
    fun starPayActivityOpens() {
        StarPayActivity.start(app)
        val activity = Robolectric.buildActivity(StarPayActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertFalse(activity.isFinishing)
    }
}
