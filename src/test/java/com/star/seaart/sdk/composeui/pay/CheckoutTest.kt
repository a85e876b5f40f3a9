/*
 * Drives the checkout screens through their real entry points and the local gateway server, then
 * reads what is on screen. Each test opens the pay dialog, the card page or the result page from a
 * started intent, and waits until the screen shows the expected text. The screens are found
 * through the unmerged Compose semantics trees of every open window. Clicks go to the innermost
 * clickable node whose subtree matches. Outcomes are checked three ways: the requests the gateway
 * recorded, the intents started next, and the pay results that reach the payResults list.
 */
package com.star.seaart.sdk.composeui.pay

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.star.seaart.sdk.pay.StarPayApi
import com.star.seaart.sdk.pay.listeners.PayResult
import com.star.seaart.sdk.pay.sdk.StarPaySdk
import com.star.seaart.sdk.pay.third.AdyenPay
import com.star.seaart.sdk.pay.utils.StarSPUtils
import com.star.seaart.sdk.wallet.StarWalletSdk
import com.star.seaart.sdk.wallet.utils.HashUtils
import com.star.stub.GatewayServer
import com.star.stub.afEvents
import com.star.stub.startPaySdk
import com.star.stub.waitUntil
import org.junit.After
import kotlin.coroutines.ContinuationInterceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/** The checkout screens, opened from their real entry points, against the gateway stand-in. */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var gateway: GatewayServer
    /**
     * Filled by the SDK's result listener with one line per result, such as "success order-1 1";
     * tests compare the whole list.
     */
    private val payResults = mutableListOf<String>()

    @Before
    fun setUp() {
        // Robolectric drops the messages left from the test before; Compose's main-thread dispatcher
        // would otherwise wait for those forever.
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        // Both private flags are cleared through reflection on the shared Main dispatcher. If
        // either field were missing, getDeclaredField would throw, and setUp would fail for every
        // test.
        for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
            AndroidUiDispatcher::class.java.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
        // Loading spinners animate forever; with animations off they hold still, as on a phone that turns them off.
        android.provider.Settings.Global.putFloat(app.contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // Returns the running gateway, which tearDown stops; the order "order-1" is already known
        // to it, as the tests below rely on.
        gateway = startPaySdk(payResults)
    }

    @After
    fun tearDown() = gateway.stop()

    // Compose screens are read through their semantics trees, in every window that is open.
    private fun roots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth first with the parent first, so element 0 is always the node passed in; clickWhere
     * uses that to click the clickable node itself.
     */
    private fun subtree(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { subtree(it) }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(): List<SemanticsNode> {
        // Every window is searched, so dialogs opened on top of an activity are read too. Laying
        // out first makes the tree reflect state changed since the last frame.
        val roots = WindowManagerGlobal.getInstance().windowViews.flatMap { roots(it) }
        roots.forEach { it.measureAndLayoutForTest() }
        // The unmerged tree keeps each Text as its own node rather than folding it into its
        // clickable parent, which is what the text matching below needs.
        return roots.flatMap { subtree(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /**
     * Several text parts on one node are joined with a comma; a node without Text gives null and
     * is dropped by texts().
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }
    private fun texts() = nodes().mapNotNull { it.text() }
    private fun showing(text: String) = texts().any { it.contains(text) }

    /** Clicks the innermost clickable node whose subtree matches. */
    private fun clickWhere(match: (List<SemanticsNode>) -> Boolean) {
        // Each clickable node is paired with its whole subtree, so a button matches by a label
        // nested inside it.
        val clickable = nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null }.map { subtree(it) }
        // The smallest subtree wins: a "Pay now" button and a whole screen containing it both
        // match, and the button is clicked. With no match, first throws.
        clickable.sortedBy { it.size }.first { match(it) }[0].config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun clickText(text: String) = clickWhere { tree -> tree.any { it.text()?.contains(text) == true } }
    private fun clickDescribed(description: String) =
        clickWhere { tree -> tree.any { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true } }

    /** The "more" row of the methods list: clickable, with neither text nor description. */
    private fun clickMore() = clickWhere { tree -> tree.none { it.text() != null || it.config.getOrNull(SemanticsProperties.ContentDescription) != null } }

    /**
     * The first node taking SetText is the password field once chooseWallet has waited for it.
     */
    private fun typePassword(password: String) =
        nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(password))

    /**
     * The activity class is built from the intent's component and started with the intent itself,
     * so its extras arrive as when the system starts it; setup runs it through create to resume.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> started(intent: Intent?): ActivityController<T> =
        Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<T>, intent).setup()

    /** Ends an activity that finished itself, as the system would. */
    private fun ActivityController<*>.close() {
        // Fails here if the activity did not finish by itself before the lifecycle is ended.
        assertTrue(get().isFinishing)
        pause().stop().destroy()
    }

    /** StarPayApi.startPay(sysOrderId) as the game calls it, then the dialog it opens. */
    private fun openPayDialog(orderId: String = "order-1"): ActivityController<PayDialogActivity> {
        StarPayApi.startPay(orderId)
        // startPay only records a start on the application shadow; started builds that activity,
        // and nextStartedActivity consumes the intent.
        return started(shadowOf(app).nextStartedActivity)
    }

    private fun payResult() = StarPaySdk.getInstance().payResult.value

    /** Chooses the wallet in the pay dialog, which shows the password input. */
    private fun chooseWallet() {
        // Method labels end with a space; the wallet is hidden behind the row that has neither
        // text nor description.
        waitUntil { showing("Card ") && showing("USD") }
        clickMore()
        waitUntil { showing("HB wallet ") }
        clickText("HB wallet ")
        clickText("Pay now")
        // The password field appearing is the sign that the wallet page is up.
        waitUntil { nodes().any { it.config.getOrNull(SemanticsActions.SetText) != null } }
    }

    /**
     * Stores an account with balance 250 under token-1 and gives that token to the wallet SDK. The
     * default hash is that of "123456", and null makes an account without a password.
     */
    private fun walletAccount(passwordHash: String? = HashUtils.wordsToHash("123456").hash) {
        gateway.accounts["token-1"] = GatewayServer.Account("token-1", password_hash = passwordHash, balance = "250")
        StarWalletSdk.getInstance().setToken("token-1")
    }

    @Test
    fun payDialogShowsTheOrderAndItsMethods() {
        walletAccount()
        openPayDialog()
        waitUntil { showing("USD 9.9") }
        assertTrue(showing("Beast Lord"))
        // Only method labels end with a space, so this is the visible method list in order,
        // without the wallet.
        assertEquals(listOf("Card ", "PayerMax card ", "Google Pay "), texts().filter { it.endsWith(" ") })
        chooseWallet()
        assertTrue(showing("Balance: 250"))
        // 990 matches the price extra the card page gets for USD 9.9.
        assertTrue(showing("HB 990"))
    }

    @Test
    fun payNowDispatchesByChannel() {
        val dialog = openPayDialog().get()
        waitUntil { showing("Card ") }
        clickText("Pay now")
        // The card method is preselected, so Pay now starts the card page straight away, and from
        // the dialog rather than the application.
        val adyen = shadowOf(dialog).nextStartedActivity
        assertEquals(AdyenPayActivity::class.java.name, adyen.component!!.className)
        assertEquals("scheme", adyen.getStringExtra("channelPayId"))
        assertEquals(990L, adyen.getLongExtra("price", 0))
        // afEvents gives the recorded analytics events; the last one must be the method click.
        assertTrue(afEvents().last().contains("payment_event_name=star_checkstand_method_click"))

        clickText("PayerMax card ")
        waitUntil { showing("USD 9.9") }
        clickText("Pay now")
        // The web page is started later and on the application, so the test polls with peek, which
        // leaves the intent for the next line to take.
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val web = shadowOf(app).nextStartedActivity
        assertEquals("com.star.seaart.sdk.pay.activity.StarWebActivity", web.component!!.className)
        assertTrue(web.getStringExtra("url")!!.endsWith("sys_order_id=order-1&method=payermax_card"))
    }

    @Test
    fun orderStatusEndsTheDialogWithTheResultPage() {
        // Status 2 should end in "Payment successful" and status 3 in "Order closed"; each time
        // the dialog finishes by itself and starts the result page for that order.
        gateway.orders["order-1"]!!.order_status = 2
        gateway.orders["order-3"] = GatewayServer.Order("order-3", "1.00", "USD", order_status = 3)
        for ((order, shown) in listOf("order-1" to "Payment successful", "order-3" to "Order closed")) {
            val dialog = openPayDialog(order)
            waitUntil { dialog.get().isFinishing }
            dialog.close()
            val result = shadowOf(app).nextStartedActivity
            assertEquals(order, result.getStringExtra("sysOrderId"))
            started<PayResultActivity>(result)
            waitUntil { showing(shown) }
        }
        // An order the gateway does not know also closes the dialog, reporting
        // ORDER_NOT_FOUND_CODE as an error result.
        val missing = openPayDialog("order-404")
        waitUntil { missing.get().isFinishing }
        assertEquals(GatewayServer.ORDER_NOT_FOUND_CODE, (payResult() as PayResult.Error).code)
    }

    @Test
    fun givingUpReportsTheCancel() {
        val dialog = openPayDialog()
        waitUntil { showing("Card ") }
        // The close button is matched by its content description; the first try is withdrawn
        // through Continue paying, and only the second gives up.
        clickDescribed("关闭支付界面")
        waitUntil { showing("Give up this payment?") }
        clickText("Continue paying")
        waitUntil { !showing("Give up this payment?") }
        clickDescribed("关闭支付界面")
        waitUntil { showing("Give up") }
        clickText("Give up")
        waitUntil { dialog.get().isFinishing }
        // A single cancel result: backing out through Continue paying reported nothing.
        assertEquals(listOf("error order-1 -1 0"), payResults)
    }

    @Test
    fun productQuantityCreatesTheDepositOrder() {
        walletAccount()
        // An empty order id with quantity 3 makes the dialog create a wallet deposit order first;
        // 3 gives a price of 0.03.
        PayDialogActivity.start(app, "", 3)
        started<PayDialogActivity>(shadowOf(app).nextStartedActivity)
        waitUntil { showing("USD 0.03") }
        assertEquals(1, gateway.requests.count { it.first == "publish/wallet/deposit_order/create" })
    }

    @Test
    fun walletPaymentWithTheRightPasswordIsSentAndAnsweredUnpaid() {
        walletAccount()
        val dialog = openPayDialog()
        chooseWallet()
        typePassword("123456")
        waitUntil { dialog.get().isFinishing }
        // single also fails if the order was created more than once.
        val order = gateway.requests.single { it.first == "common/payment/dropin/create_order" }.second
        assertEquals(5, order.get("payment_channel_type").asInt)
        assertEquals(GatewayServer.UNPAID_CODE, (payResult() as PayResult.Error).code)
        // Closing is only possible after the wallet payment finished the dialog, which then starts
        // the result page for the unpaid answer.
        dialog.close()
        started<PayResultActivity>(shadowOf(app).nextStartedActivity)
        waitUntil { showing("Payment failed") }
        assertTrue(showing("(code ${GatewayServer.UNPAID_CODE})"))
    }

    @Test
    fun wrongPasswordOffersTheWallet() {
        walletAccount()
        openPayDialog()
        chooseWallet()
        typePassword("000000")
        // The gateway's answer to a wrong hash is shown with the attempts left.
        waitUntil { showing("Wrong payment password, 4 attempts left.") }
        assertTrue(showing("Retry"))
        clickText("Forgot password")
        // Forgot password opens the wallet page on the gateway's address, taken from the
        // configured gateway.
        assertEquals("http://127.0.0.1:18080/wallet", shadowOf(app).nextStartedActivity.getStringExtra("url"))
    }

    @Test
    fun frozenWalletGoesBackToTheOtherMethods() {
        walletAccount()
        // 10 * 60 * 1000 ms puts the freeze ten minutes ahead, so a right password still meets the
        // freeze message.
        gateway.accounts["token-1"]!!.frozen_until = System.currentTimeMillis() + 10 * 60 * 1000
        openPayDialog()
        chooseWallet()
        typePassword("123456")
        waitUntil { showing("Too many wrong passwords. Try again in") }
        clickText("Back")
        waitUntil { showing("Pay now") }
    }

    @Test
    fun walletWithoutPasswordAsksToSetIt() {
        walletAccount()
        openPayDialog()
        chooseWallet()
        // The hash is cleared only after the wallet page is shown, so the page opens as for an
        // account with a password and only the pay request meets the missing one.
        gateway.accounts["token-1"]!!.password_hash = null
        typePassword("123456")
        waitUntil { showing("Please set your wallet password") }
        clickText("Set password")
        assertEquals("http://127.0.0.1:18080/wallet", shadowOf(app).nextStartedActivity.getStringExtra("url"))
    }

    @Test
    fun resultPageCloseNotifiesAndAsksForTheOrder() {
        // A result is set directly, so closing the page has something to hand on: Success(1)
        // becomes "success order-1 1".
        StarPaySdk.getInstance()._payResult.value = PayResult.Success(1)
        PayResultActivity.start(app, "order-1")
        val page = started<PayResultActivity>(shadowOf(app).nextStartedActivity)
        waitUntil { showing("Payment successful") && showing("Payment result") }
        // The close control is the only clickable without text, and clickWhere takes the smallest
        // such subtree.
        clickWhere { tree -> tree.none { it.text() != null } }
        page.close()
        assertEquals(listOf("success order-1 1"), payResults)
        // Closing also asks the gateway for that order's info, which happens off the main thread,
        // hence the wait.
        waitUntil { gateway.requests.any { it.first == "common/payment/order_info" && it.second.get("sys_order_id").asString == "order-1" } }
    }

    @Test
    fun webRedirectOpensTheResultPageThatHandsTheResultOn() {
        val redirect = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("${app.packageName}.starpay://web.result/callback?sys_order_id=order-1&status=1"))
        // Resolving the redirect proves the manifest routes that scheme and host to
        // PayResultActivity.
        val target = app.packageManager.resolveActivity(redirect, 0)!!.activityInfo.name
        assertEquals(PayResultActivity::class.java.name, target)
        val page = Robolectric.buildActivity(PayResultActivity::class.java, redirect).setup().get()
        // The page hands the result on and finishes during setup, without waiting for any text.
        assertEquals(listOf("success order-1 -3"), payResults)
        assertTrue(page.isFinishing)
    }

    /** The card page as the pay dialog opens it for the card method. */
    private fun openCardPage(): ActivityController<AdyenPayActivity> {
        val dialog = openPayDialog().get()
        waitUntil { showing("Card ") && showing("USD") }
        clickText("Pay now")
        return started(shadowOf(dialog).nextStartedActivity)
    }

    private fun clickExactly(text: String) = clickWhere { tree -> tree.any { it.text() == text } }

    @Test
    fun adyenPageWithoutClientKeyEndsWithMinus99() {
        // The key is removed from both the stored preferences and memory, so neither can supply
        // it.
        StarSPUtils.remove(StarSPUtils.ADYEN_CLIENT_KEY)
        AdyenPay.clientKey = null
        val page = openCardPage()
        // The page finishes during its own setup, so no wait is needed before the check.
        assertTrue(page.get().isFinishing)
        assertEquals(-99, (payResult() as PayResult.Error).code)
    }

    @Test
    fun adyenCardKeepsItsComponentWhenTheScreenRecomposes() {
        val page = openCardPage()
        waitUntil { texts().contains("Pay") }
        val component = page.get().cardComponent!!
        var reloaded = false
        // Reloading the method list changes state and recomposes the screen; the callback marks
        // when the reload is done.
        page.get().vm.getChannelMethodList(price = 990, channelPayId = "scheme") { reloaded = true }
        waitUntil { reloaded }
        // assertSame demands the same instance, not just an equal one.
        assertSame(component, page.get().cardComponent)
    }

    @Test
    fun adyenCardFormPaysThroughTheGateway() {
        val unpaid = openCardPage()
        waitUntil { texts().containsAll(listOf("Pay", "Card")) }
        // An exact match, so "Pay now" or other texts containing "Pay" are not clicked.
        clickExactly("Pay")
        waitUntil { unpaid.get().isFinishing }
        assertEquals(GatewayServer.UNPAID_CODE, (payResult() as PayResult.Error).code)
        // The dropin requests must come in this order: the order is created, then its detail is
        // read.
        assertEquals(listOf("common/payment/dropin/create_order", "common/payment/dropin/order_detail"),
            gateway.requests.map { it.first }.filter { it.contains("dropin") })
        unpaid.close()

        val paid = openCardPage()
        waitUntil { texts().contains("Pay") }
        // The status changes after the page has loaded and before Pay, so only the detail read
        // after paying sees it as paid.
        gateway.orders["order-1"]!!.order_status = 2
        clickExactly("Pay")
        waitUntil { paid.get().isFinishing }
        // Card payments report channel type 1, the type the card method carries.
        assertEquals(1, (payResult() as PayResult.Success).paymentChannelType)
    }
}
