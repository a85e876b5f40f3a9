package com.star.stub

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Runs the main looper until the condition holds: network answers arrive on other threads. */
fun waitUntil(timeoutMillis: Long = 10000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMillis
    while (!condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue("condition not reached in $timeoutMillis ms", condition())
}

/** The AppsFlyer events the pay SDK logged, as their "map:" lines. */
fun afEvents(): List<String> = ShadowLog.getLogsForTag("StarPaySdk").map { it.msg }.filter { it.startsWith("AF-上报-eventName:") }
