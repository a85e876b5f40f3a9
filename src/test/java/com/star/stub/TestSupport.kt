package com.star.stub

import android.os.Looper
import org.junit.Assert.assertTrue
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

/** The AppsFlyer events the pay SDK logged, as their "map:" lines. */
fun afEvents(): List<String> = ShadowLog.getLogsForTag("StarPaySdk").map { it.msg }.filter { it.startsWith("AF-上报-eventName:") }
