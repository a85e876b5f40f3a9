/*
 * Tests the ThirdStarCheckstand facade against a GatewayServer that setUp starts with order-1 at
 * 4.99 USD and tearDown stops. The listener registered in setUp records order results as code and
 * info pairs and pay results as "id code msg" lines. Tests assert on those lists to see what
 * reached the game side. The operation helper rewrites StarUnionSDK's private sdkParams to choose
 * the environment init uses, and startedIntents drains the launches the facade made.
 */
package com.star.union.elvator.third

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import com.google.gson.Gson
import com.star.seaart.sdk.composeui.pay.PayDialogActivity
import com.star.seaart.sdk.pay.activity.StarWebActivity
import com.star.seaart.sdk.pay.sdk.StarPaySdk
import com.star.seaart.sdk.pay.third.AdyenPay
import com.star.seaart.sdk.pay.utils.MConstant
import com.star.stub.GatewayServer
import com.star.stub.waitUntil
import com.star.union.network.SDKParams
import com.star.union.network.StarUnionSDK
import com.star.union.network.beans.PayParamsBean
import com.star.union.network.utils.SDKTools
import com.star.union.starunion.Utils.ElvaTorUtil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The union SDK's public calls: the checkout bridge driving the real StarPayApi, and the settings. */
@RunWith(RobolectricTestRunner::class)
class ThirdStarCheckstandTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var gateway: GatewayServer
    /**
     * Order results are appended in arrival order, so the order test waits after each call to keep
     * the indexes matching the call order.
     */
    private val orders = mutableListOf<Pair<Int?, JSONObject?>>()
    private val payments = mutableListOf<String>()

    @Before
    fun setUp() {
        gateway = GatewayServer().start()
        gateway.orders["order-1"] = GatewayServer.Order("order-1", "4.99", "USD")
        ThirdStarCheckstand.setCheckstandListener(object : ThirdStarCheckstand.CheckstandListener {
            override fun onOrderResult(code: Int?, msg: String?, orderInfo: JSONObject?) {
                orders.add(code to orderInfo)
            }

            override fun onPayResult(sysOrderId: String?, code: Int?, msg: String?) {
                payments.add("$sysOrderId $code $msg")
            }
        })
    }

    @After
    fun tearDown() = gateway.stop()

    /**
     * The helper builds SDKParams from JSON with only operation set, and null clears the field.
     * The field is private, so it is set by reflection.
     */
    private fun operation(value: String?) {
        val params = value?.let { Gson().fromJson("{\"operation\":\"$it\"}", SDKParams::class.java) }
        StarUnionSDK::class.java.getDeclaredField("sdkParams").apply { isAccessible = true }.set(StarUnionSDK.getInstance(), params)
    }

    /**
     * nextStartedActivity consumes newest first, and generateSequence stops at the first null.
     * Reversing the list gives launch order, which the destructuring in callsReachStarPayApi
     * relies on.
     */
    private fun startedIntents(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList().reversed()

    @Test
    fun initPicksTheEnvironmentFromTheOperation() {
        // The key is cleared first, so the wait below only passes once init has fetched the
        // gateway's key again.
        AdyenPay.clientKey = null
        ThirdStarCheckstand.init(app)
        assertEquals("beastlord-release", MConstant.CLIENT_ID)
        waitUntil { AdyenPay.clientKey == GatewayServer.ADYEN_CLIENT_KEY }

        // "Production" must switch the client id in both ThirdStarCheckstand and MConstant, and
        // set isProduct.
        operation("Production")
        ThirdStarCheckstand.init(app)
        assertEquals("beastlord-production", ThirdStarCheckstand.CLIENT_ID)
        assertEquals("beastlord-production", MConstant.CLIENT_ID)
        assertTrue(MConstant.isProduct)
    }

    @Test
    fun withoutOperationNothingIsInitialised() {
        // This is a sentinel value. With sdkParams null, init must leave CLIENT_ID untouched.
        ThirdStarCheckstand.CLIENT_ID = "before"
        operation(null)
        ThirdStarCheckstand.init(app)
        assertEquals("before", ThirdStarCheckstand.CLIENT_ID)
    }

    @Test
    fun orderResultsReachTheListener() {
        ThirdStarCheckstand.init(app)
        // An unknown order comes back as ORDER_NOT_FOUND_CODE with null info. order-1 comes back
        // as 20000 with its price in the info object.
        StarPaySdk.getInstance().getSysOrderInfo("order-404")
        waitUntil { orders.size == 1 }
        StarPaySdk.getInstance().getSysOrderInfo("order-1")
        waitUntil { orders.size == 2 }
        assertEquals(GatewayServer.ORDER_NOT_FOUND_CODE to null, orders[0])
        assertEquals(20000, orders[1].first)
        assertEquals("4.99", orders[1].second!!.getString("price"))
    }

    @Test
    fun payResultsReachTheListener() {
        ThirdStarCheckstand.init(app)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The redirect URI is built from the app's package name. handlePayResultIntent reads
        // sys_order_id and status from it. status=1 yields code 20000 and status=0 yields code 0,
        // each with its own message. The assertion runs without waiting, so both listener calls
        // must complete before it.
        val redirect = "${app.packageName}.starpay://web.result/callback"
        StarPaySdk.getInstance().handlePayResultIntent(activity, Uri.parse("$redirect?sys_order_id=order-1&status=1"))
        StarPaySdk.getInstance().handlePayResultIntent(activity, Uri.parse("$redirect?sys_order_id=order-1&status=0"))
        assertEquals(listOf("order-1 20000 支付成功！", "order-1 0 支付失败！"), payments)
    }

    @Test
    fun callsReachStarPayApi() {
        ThirdStarCheckstand.init(app)
        ThirdStarCheckstand.setLanguage("ko")
        ThirdStarCheckstand.isShowLog(false)
        ThirdStarCheckstand.updateUserInfo("device-1", "account-1", "role-1")
        ThirdStarCheckstand.startPay("order-1")
        // Both URLs are percent-encoded. startWebPay decodes its URL and appends redirect_uri
        // before opening StarWebActivity. jumpWeb decodes its URL and hands it to an outside
        // viewer.
        ThirdStarCheckstand.startWebPay(app, 0, "https%3A%2F%2Fpay.example.org%2Fc%3Fo%3D1")
        ThirdStarCheckstand.jumpWeb(app, 1, "https%3A%2F%2Fpay.example.org%2Fhelp")

        assertEquals("ko", MConstant.LANGUAGE_CODE)
        assertFalse(MConstant.isDeBug)
        // updateUserInfo stores the account in StarPaySdk.userInfoBean.
        assertEquals("account-1", StarPaySdk.userInfoBean!!.account_id)
        val (dialog, web, outside) = startedIntents()
        assertEquals(PayDialogActivity::class.java.name, dialog.component!!.className)
        assertEquals("order-1", dialog.getStringExtra("sysOrderId"))
        assertEquals(StarWebActivity::class.java.name, web.component!!.className)
        assertTrue(web.getStringExtra("url")!!.startsWith("https://pay.example.org/c?o=1&redirect_uri="))
        assertEquals("https://pay.example.org/help", outside.dataString)
    }

    @Test
    fun optionalModulesAreFoundByClassName() {
        // isPresent answers by class name, so a module is detected only if that class is on the
        // classpath.
        assertTrue(ElvaTorUtil.isPresent("com.star.seaart.sdk.pay.StarPayApi"))
        assertFalse(ElvaTorUtil.isPresent("com.elvator.chat.sdk.StarChatUtil"))
    }

    @Test
    fun settingsComeFromAssets() {
        // The settings come from the app's assets, giving game 1001 and operation "Release". The
        // wrapper below swaps in the system assets, which lack these files, and both readers must
        // then return null rather than throw.
        val params = SDKTools.initSDKParams(app)
        assertEquals(1001, params.gameName)
        assertEquals("Release", params.operation)
        assertNotNull(SDKTools.initPluginParams(app))
        val noAssets = object : android.content.ContextWrapper(app) {
            override fun getAssets() = android.content.res.Resources.getSystem().assets
        }
        assertNull(SDKTools.initSDKParams(noAssets))
        assertNull(SDKTools.initPluginParams(noAssets))
    }

    @Test
    fun payParamsTakeTheGameFromTheSettings() {
        // Only the product id is passed. game_id comes from the settings and package_name comes
        // from the app.
        val bean = PayParamsBean(cp_product_id = "gems_100")
        assertEquals(1001, bean.game_id)
        assertEquals(app.packageName, bean.package_name)
    }
}
