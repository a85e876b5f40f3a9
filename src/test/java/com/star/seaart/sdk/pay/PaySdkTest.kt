/*
 * Calls the pay and wallet SDKs through their public entry points against the local gateway
 * server, with no screens involved. Before each test, startPaySdk starts the server and
 * initializes the SDK with a pay result listener, and the order info listener is registered.
 * Results are checked in three ways: the requests the server recorded, the activity intents
 * started next, and the analytics events returned by afEvents. Asynchronous calls are awaited with
 * waitUntil on the collected answers. Calls that answer synchronously are asserted right after,
 * which also proves they are synchronous.
 */
package com.star.seaart.sdk.pay

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import com.adyen.checkout.dropin.DropInActivity
import com.star.sdk.data.network.interceptor.CommonRequestInterceptor
import com.star.sdk.data.utils.MConstant as DataConstant
import com.star.seaart.sdk.pay.activity.StarWebActivity
import com.star.seaart.sdk.pay.bean.PaymentMethodItem
import com.star.seaart.sdk.pay.bean.SysOrderInfoBean
import com.star.seaart.sdk.pay.listeners.PayResult
import com.star.seaart.sdk.pay.listeners.SysOrderStatusListener
import com.star.seaart.sdk.pay.net.SdkViewModel
import com.star.seaart.sdk.pay.net.interceptor.TrackingInterceptor
import com.star.seaart.sdk.pay.sdk.StarPaySdk
import com.star.seaart.sdk.pay.third.AdyenPay
import com.star.seaart.sdk.pay.utils.LanguageUtil
import com.star.seaart.sdk.pay.utils.MConstant
import com.star.seaart.sdk.pay.utils.StarSPUtils
import com.star.seaart.sdk.wallet.StarWalletSdk
import com.star.seaart.sdk.wallet.beans.AccountInfoBean
import com.star.seaart.sdk.wallet.net.NetConfigUtils
import com.star.seaart.sdk.wallet.net.WalletSdkVM
import com.star.seaart.sdk.wallet.utils.HashUtils
import com.star.seaartsdk.network.tools.NConstant
import com.star.stub.GatewayServer
import com.star.stub.afEvents
import com.star.stub.startPaySdk
import com.star.stub.waitUntil
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** The pay and wallet SDKs through their public calls, against the gateway stand-in. */
@RunWith(RobolectricTestRunner::class)
class PaySdkTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var gateway: GatewayServer
    /**
     * One entry per order info callback: the code, the message and the order, with the order left
     * null on failure.
     */
    private val orderInfos = mutableListOf<Triple<Int?, String?, SysOrderInfoBean?>>()
    private val payResults = mutableListOf<String>()

    @Before
    fun setUp() {
        // Fills payResults with one line per pay result, such as "success order-1 1".
        gateway = startPaySdk(payResults)
        StarPayApi.setSysOrderStausListener(object : SysOrderStatusListener {
            override fun onOrderInfoCallback(code: Int?, msg: String?, orderInfo: SysOrderInfoBean?) {
                orderInfos.add(Triple(code, msg, orderInfo))
            }
        })
    }

    @After
    fun tearDown() = gateway.stop()

    /**
     * A price of "9.90" appears as 990 in the Drop-in extras below.
     */
    private fun order(id: String = "order-1") = SysOrderInfoBean(sys_order_id = id, price = "9.90", currency = "USD")

    /** An activity that registered Drop-in's result before it started, as PayDialogActivity does. */
    private fun dropInHost(): ComponentActivity {
        // Only created, because AndroidX result launchers must be registered before the activity
        // reaches STARTED; initConfig registers Drop-in's here.
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
        AdyenPay.instance.initConfig(controller.get())
        return controller.start().resume().get()
    }

    /** The activities started since the last call, oldest first. */
    private fun startedIntents(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList().reversed()

    @Test
    fun initKeepsTheAdyenClientKeyAndSetsBothGateways() {
        // The client key from init is kept both in memory and in the stored preferences.
        assertEquals(GatewayServer.ADYEN_CLIENT_KEY, AdyenPay.clientKey)
        assertEquals(GatewayServer.ADYEN_CLIENT_KEY, StarSPUtils.get(StarSPUtils.ADYEN_CLIENT_KEY, ""))
        assertEquals("http://127.0.0.1:18080/", NetConfigUtils.getNetConfigBean()!!.gateway)
        assertTrue(MConstant.isDeBug && NConstant.deBug)
        assertFalse(MConstant.isProduct)
        val initRequest = gateway.requests.first { it.first == "common/payment/init_config" }.second
        // Every request carries st_common, and the client id is checked on the init request.
        assertEquals("beastlord-release", initRequest.getAsJsonObject("st_common").get("client_id").asString)
    }

    @Test
    fun sysOrderInfoReachesTheListener() {
        StarPayApi.getSysOrderInfo("order-1")
        StarPayApi.getSysOrderInfo("order-404")
        waitUntil { orderInfos.size == 2 }
        // Code 20000 is the answer for a found order; the two callbacks may arrive in either
        // order, hence first by content.
        val found = orderInfos.first { it.third != null }
        assertEquals(20000, found.first)
        assertEquals("9.90", found.third!!.price)
        val missing = orderInfos.first { it.third == null }
        assertEquals(GatewayServer.ORDER_NOT_FOUND_CODE, missing.first)
        assertEquals("order not found", missing.second)
    }

    @Test
    fun emptyOrderIdAnswersMinusOneWithoutARequest() {
        val before = gateway.requests.size
        StarPayApi.getSysOrderInfo("")
        // Checked right after the call: an empty id is answered at once with -1, and the request
        // count stays the same.
        assertEquals(-1, orderInfos.single().first)
        assertEquals(before, gateway.requests.size)
    }

    @Test
    fun payerMaxOpensThePaymentPage() {
        val opened = mutableListOf<Intent>()
        StarPayApi.startPay(PaymentMethodItem(payment_method_id = "payermax_card", payment_channel_type = 4), order())
        // Each poll moves the new starts into opened, so the second wait counts only the second
        // start.
        waitUntil { opened.addAll(startedIntents()); opened.size == 1 }
        StarPayApi.startPay(PaymentMethodItem(payment_method_id = "payermax_googlepay", payment_channel_type = 4), order())
        waitUntil { opened.addAll(startedIntents()); opened.size == 2 }

        val inApp = opened[0]
        assertEquals(StarWebActivity::class.java.name, inApp.component!!.className)
        // payermax_card opens the in-app web activity with the gateway's checkout address.
        assertEquals("http://127.0.0.1:18080/checkout?sys_order_id=order-1&method=payermax_card", inApp.getStringExtra("url"))
        val outside = opened[1]
        assertEquals(Intent.ACTION_VIEW, outside.action)
        // payermax_googlepay leaves the app through ACTION_VIEW instead.
        assertTrue(outside.dataString!!.endsWith("method=payermax_googlepay"))
        val linkRequest = gateway.requests.first { it.first == "common/payment/link/create_order" }.second
        // The callback sent with the link order uses the package's starpay scheme, which brings
        // the result back into the app.
        assertEquals("${app.packageName}.starpay://payermax.result/order", linkRequest.get("callback_url").asString)
    }

    @Test
    fun adyenStartsDropInWithTheChannelsMatchingMethod() {
        val activity = dropInHost()
        StarPayApi.startPay(PaymentMethodItem(channel_pay_id = "scheme", payment_channel_type = 1), order())
        // Channel type 2 with method "bank" starts nothing, as the null check below shows.
        StarPayApi.startPay(PaymentMethodItem(payment_method_id = "bank", payment_channel_type = 2), order())
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val dropIn = shadowOf(activity).nextStartedActivity
        assertEquals(DropInActivity::class.java.name, dropIn.component!!.className)
        assertEquals("scheme", dropIn.getStringExtra(DropInActivity.EXTRA_METHOD))
        // "9.90" sent as 990.
        assertEquals(990L, dropIn.getLongExtra(DropInActivity.EXTRA_VALUE, 0))
        assertNull(shadowOf(activity).nextStartedActivity)
        // The channel method list is fetched once for the scheme payment.
        assertEquals(1, gateway.requests.count { it.first == "common/payment/channel_method_list" })
    }

    @Test
    fun dropInPaymentGoesThroughTheServiceAndIsAnsweredUnpaid() {
        val activity = dropInHost()
        StarPayApi.startPay(PaymentMethodItem(channel_pay_id = "scheme", payment_channel_type = 1), order())
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        val dropIn = Robolectric.buildActivity(DropInActivity::class.java, started).setup().get()
        (dropIn.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup).getChildAt(0).performClick()
        waitUntil { dropIn.isFinishing }
        // Drop-in's result is delivered back to the host by hand, as the system would on return.
        shadowOf(activity).receiveResult(started, shadowOf(dropIn).resultCode, shadowOf(dropIn).resultIntent)
        assertEquals(GatewayServer.UNPAID_CODE, (StarPaySdk.getInstance().payResult.value as PayResult.Error).code)
        val create = gateway.requests.single { it.first == "common/payment/dropin/create_order" }.second
        assertEquals("order-1", create.get("sys_order_id").asString)
        assertTrue(gateway.requests.any { it.first == "common/payment/dropin/order_detail" })
    }

    @Test
    fun dropInDetailsWithoutAnOrderAsksAboutNone() {
        val codes = mutableListOf<Int?>()
        // With "{}" there is no order id, so the detail request goes out without sys_order_id and
        // the gateway answers not found.
        SdkViewModel.getInstance().dropInDetails(detailData = "{}") { code, _, _ -> codes.add(code) }
        waitUntil { codes.isNotEmpty() }
        assertEquals(listOf<Int?>(GatewayServer.ORDER_NOT_FOUND_CODE), codes)
        assertNull(gateway.requests.single { it.first == "common/payment/dropin/order_detail" }.second.get("sys_order_id"))
    }

    @Test
    fun adyenWithoutClientKeyEndsWithMinus99() {
        val activity = dropInHost()
        // Cleared after initConfig, so the SDK meets a missing key only when paying: it reports
        // -99 and starts nothing.
        AdyenPay.clientKey = null
        StarPayApi.startPay(PaymentMethodItem(channel_pay_id = "scheme", payment_channel_type = 1), order())
        waitUntil { StarPaySdk.getInstance().payResult.value is PayResult.Error }
        assertEquals(-99, (StarPaySdk.getInstance().payResult.value as PayResult.Error).code)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun webPayAndJumpWebOpenThePage() {
        // The second argument picks in-app (0) or outside (1), going by the intents checked below.
        StarPayApi.startWebPay(app, 0, "https://pay.example.org/checkout?order=order-1&note=a%2Bb+c")
        StarPayApi.jumpWeb(app, 1, "https://pay.example.org/help")
        val (web, outside) = startedIntents()
        assertEquals(StarWebActivity::class.java.name, web.component!!.className)
        // The existing query is kept as it was, encoded characters included, and redirect_uri and
        // app_name are appended with form encoding.
        assertEquals(
            "https://pay.example.org/checkout?order=order-1&note=a%2Bb+c&redirect_uri=${app.packageName}.starpay%3A%2F%2Fweb.result%2Fcallback&app_name=Beast+Lord",
            web.getStringExtra("url")
        )
        assertEquals(Intent.ACTION_VIEW, outside.action)
        assertEquals("https://pay.example.org/help", outside.dataString)
    }

    @Test
    fun payResultRedirectReachesTheListenerAndIsLogged() {
        // These values reappear in later analytics events as st_distinct_id, st_account_id and
        // st_role_id.
        StarPayApi.updateUserInfo("device-9", "account-9", "role-9")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val redirect = "${app.packageName}.starpay://web.result/callback"
        StarPaySdk.getInstance().handlePayResultIntent(activity, Uri.parse("$redirect?sys_order_id=order-1&status=1"), 1)
        StarPaySdk.getInstance().handlePayResultIntent(activity, Uri.parse("$redirect?sys_order_id=order-2&status=0"), 1)
        // status=1 is reported as success and status=0 as error; both carry -3.
        assertEquals(listOf("success order-1 -3", "error order-2 -3 0"), payResults)
        val event = afEvents().last()
        assertTrue(event, event.contains("payment_event_name=star_checkstand_pay_result"))
        assertTrue(event, event.contains("st_account_id=account-9") && event.contains("st_role_id=role-9") && event.contains("st_distinct_id=device-9"))
        // Handling the redirect also finishes the activity that received it.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun languageLogsAndToken() {
        StarPayApi.setLanguage("ja")
        // The language changes the app's resources, so system strings come in Japanese too.
        assertEquals(Locale.JAPAN, app.resources.configuration.locales[0])
        assertEquals("キャンセル", app.getString(android.R.string.cancel))
        // The system language id still reads "en", so setLanguage does not change it.
        assertEquals("en", LanguageUtil.getSystemLanguageToId())
        StarPayApi.setAccessToken("token-1")
        // Setting a token makes the wallet available.
        assertTrue(StarWalletSdk.getInstance().isWalletAvailable())
        StarPayApi.isShowLog(false)
        // Turning logs off clears both debug flags that init set.
        assertFalse(MConstant.isDeBug || NConstant.deBug)
    }

    @Test
    fun walletAccountInfo() {
        gateway.accounts["token-1"] = GatewayServer.Account("token-1", balance = "120")
        val answers = mutableListOf<AccountInfoBean?>()
        StarWalletSdk.getInstance().getWalletAccountInfo { answers.add(it) }
        waitUntil { answers.size == 1 }
        StarWalletSdk.getInstance().setToken("token-1")
        StarWalletSdk.getInstance().getWalletAccountInfo { answers.add(it) }
        waitUntil { answers.size == 2 }
        // Without a token, the account info is answered with null.
        assertNull(answers[0])
        assertEquals("120", answers[1]!!.getHbInfo()!!.amount)
        assertEquals(2, answers[1]!!.password_status)
    }

    @Test
    fun payTokenSendsOnlyThePasswordsHash() {
        gateway.accounts["token-1"] = GatewayServer.Account("token-1", password_hash = HashUtils.wordsToHash("123456").hash)
        StarWalletSdk.getInstance().setToken("token-1")
        val answers = mutableListOf<Pair<Int?, Int?>>()
        // An empty password is answered at once with code 0 and no bean, and no token request is
        // made.
        WalletSdkVM.getInstance().getPayToken("") { code, _, bean -> answers.add(code to bean?.validation_status) }
        assertEquals(listOf<Pair<Int?, Int?>>(0 to null), answers)
        assertTrue(gateway.requests.none { it.first.endsWith("payment/token") })

        WalletSdkVM.getInstance().getPayToken("123456") { code, _, bean -> answers.add(code to bean?.validation_status) }
        waitUntil { answers.size == 2 }
        // 20000 with validation status 1 is the answer to a password whose hash matches the stored
        // one.
        assertEquals(20000 to 1, answers[1])
        val sent = gateway.requests.single { it.first.endsWith("payment/token") }.second
        // The hash is compared as a fixed string, so a change in how passwords are hashed shows up
        // here.
        assertEquals("8d9caeac5a93e26669b2d5ad07f466b4917cbcd35cfb6ac113aeb16e17c32365", sent.get("password_hash").asString)
        // The plain password must not appear as a JSON string value anywhere in the body.
        assertFalse(sent.toString().contains("123456\""))
    }

    @Test
    fun createSysOrderMakesADepositOrder() {
        gateway.accounts["token-1"] = GatewayServer.Account("token-1")
        StarWalletSdk.getInstance().setToken("token-1")
        var id: String? = null
        WalletSdkVM.getInstance().createSysOrder(3) { id = it?.sys_order_id }
        waitUntil { id != null }
        // Quantity 3 creates an order priced 0.03.
        assertEquals("0.03", gateway.orders[id]!!.price)
    }

    @Test
    fun walletMethodIsDroppedWhileNoTokenIsSet() {
        val vm = SdkViewModel.getInstance()
        vm.getMethodList("US")
        waitUntil { vm.methodList.value != null }
        // Without a wallet token the wallet method is removed, and the other methods stay.
        assertTrue(vm.methodList.value!!.none { it.isHbWallet() })
        assertTrue(vm.methodList.value!!.any { it.payment_method_id == "payermax_googlepay" })
    }

    @Test
    fun failedCallsAreReportedAsEvents() {
        StarPayApi.getSysOrderInfo("order-404")
        waitUntil { orderInfos.size == 1 }
        // With the server stopped, the next call fails in transport and is answered with -1.
        gateway.stop()
        StarPayApi.getSysOrderInfo("order-1")
        waitUntil { orderInfos.size == 2 }
        assertEquals(-1, orderInfos[1].first)
        val errors = afEvents().filter { it.contains("payment_event_name=star_checkstand_net_error") }
        // The not-found answer is logged with its gateway code; the transport failure follows as
        // code=-1.
        assertTrue(errors.toString(), errors[0].contains("code=40400"))
        assertTrue(errors.toString(), errors[1].contains("code=-1"))
    }

    @Test
    fun httpErrorIsReportedAndHandedOnUnread() {
        val client = OkHttpClient.Builder().addInterceptor(TrackingInterceptor(app)).build()
        val response = client.newCall(Request.Builder().url("http://127.0.0.1:18080/common/payment/nothing").post("{}".toRequestBody("application/json".toMediaType())).build()).execute()
        assertEquals(404, response.code)
        // The tracking interceptor reports the HTTP 404 but leaves the body unread, so the caller
        // can still read it.
        assertEquals("not found", response.body!!.string())
        assertTrue(afEvents().last().contains("code=404"))
    }

    @Test
    fun commonRequestInterceptorAddsItsHeaders() {
        // A SECRET_ID set here is read when the request is built, going by the header asserted
        // below.
        DataConstant.SECRET_ID = "secret-1"
        var seen: Request? = null
        val client = OkHttpClient.Builder().addInterceptor(CommonRequestInterceptor()).addInterceptor { chain ->
            seen = chain.request()
            // Answers 200 itself after recording the request, so nothing is ever sent to port 1.
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK").body("".toResponseBody()).build()
        }.build()
        client.newCall(Request.Builder().url("http://127.0.0.1:1/").build()).execute()
        // The header values come from the interceptor: the OS name, "10", the secret id set above
        // and the SDK version.
        assertEquals(listOf("android", "10", "secret-1", "4.12.3"), listOf("XH-OS", "XH-P-ID", "XH-SECRET-ID", "XH-SDK-VERSION").map { seen!!.header(it) })
    }
}
