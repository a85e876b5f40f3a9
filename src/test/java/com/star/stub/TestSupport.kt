package com.star.stub

import android.os.Looper
import com.star.seaart.sdk.pay.StarPayApi
import com.star.seaart.sdk.pay.listeners.PayResultListener
import com.star.seaart.sdk.pay.third.AdyenPay
import com.star.seaart.sdk.wallet.StarWalletSdk
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** Runs the main looper, and its clock for the screens' frames, until the condition holds: network answers arrive on other threads. */
fun waitUntil(timeoutMillis: Long = 10000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMillis
    while (!condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(10)
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    assertTrue("condition not reached in $timeoutMillis ms", condition())
}

/**
 * Starts the gateway stand-in with order-1 (9.90 USD, unpaid) and initialises the pay SDK against it
 * as a game does; what the PayResultListener hears goes to payResults, a line each.
 */
fun startPaySdk(payResults: MutableList<String>): GatewayServer {
    val gateway = GatewayServer().start()
    gateway.orders["order-1"] = GatewayServer.Order("order-1", "9.90", "USD")
    AdyenPay.clientKey = null
    StarWalletSdk.getInstance().setToken(null)
    StarPayApi.init(RuntimeEnvironment.getApplication(), 1, "beastlord-release", "en")
    StarPayApi.setPayResultListener(object : PayResultListener {
        override fun paySuccess(sysOrderId: String?, paymentChannelType: Int, payResult: Any?) {
            payResults.add("success $sysOrderId $paymentChannelType")
        }

        override fun payError(sysOrderId: String?, paymentChannelType: Int, code: Int?, msg: String?, data: Any?) {
            payResults.add("error $sysOrderId $paymentChannelType $code")
        }
    })
    waitUntil { AdyenPay.clientKey != null }
    return gateway
}

/** The AppsFlyer events the pay SDK logged, as their "map:" lines. */
fun afEvents(): List<String> = ShadowLog.getLogsForTag("StarPaySdk").map { it.msg }.filter { it.startsWith("AF-上报-eventName:") }
