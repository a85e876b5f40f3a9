/*
 * Starts the app the way the home screen does and checks that the game side comes up. The local
 * gateway server starts first, then the package's launch intent is resolved and built into
 * MainActivity, and the main looper is drained. The messages logged under UnityPlayer.TAG are then
 * collected as what the game received. When the start system property is set, they are printed to
 * the console together with the whole app log.
 */
package com.seltarix.beastlord

import android.os.Looper
import com.star.stub.GatewayServer
import com.star.union.starunion.ElvaTorApplication
import com.unity3d.player.UnityPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The start: the application, then MainActivity through the launcher intent, as the phone does it. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherStartsTheGame() {
        // Started before the activity is built, so requests made during startup have a server to
        // reach.
        val gateway = GatewayServer().start()
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        // Runs the work the setup posted to the main thread; without it, the game messages
        // asserted below would still be queued.
        shadowOf(Looper.getMainLooper()).idle()

        val game = ShadowLog.getLogsForTag(UnityPlayer.TAG).map { it.msg }
        // Any value of the start property turns the console dump on; the asserts below run either
        // way.
        if (System.getProperty("start") != null) {
            println("== payment and wallet gateway stand-in on http://127.0.0.1:${gateway.port}/")
            println("== started: ${app.javaClass.name}, ${activity.javaClass.name}")
            println("== app log")
            ShadowLog.getLogs().forEach { println("${it.type} ${it.tag}: ${it.msg}") }
            println("== the game received")
            game.forEach { println(it) }
        }
        // Stopped before the asserts, so the server is shut down on every run that gets this far,
        // even one that then fails.
        gateway.stop()
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        assertTrue(ElvaTorApplication.myApplication === app)
        assertTrue(activity.window.decorView.isAttachedToWindow)
        // The whole list is the failure message, so a failing run shows everything the game side
        // did receive.
        assertTrue(game.toString(), game.contains("ElvaTorSDKEventHandler.SetKeyboardHeight(0)"))
    }
}
