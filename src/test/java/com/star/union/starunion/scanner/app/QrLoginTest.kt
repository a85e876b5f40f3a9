/*
 * Tests the QR login confirm screen, QRResultActivity, and the scanner that feeds it, against a
 * UnionServer started before each test. setUp fills ThirdQr's static account fields, which the
 * confirm request sends. qrCode builds the payload the screen decrypts, and open launches the
 * screen through QRResultActivity.start from a plain activity. Tests click its views, then wait on
 * finishing, toasts, the server's recorded requests and its confirmed map.
 */
package com.star.union.starunion.scanner.app

import android.app.Activity
import android.content.Intent
import android.util.Base64
import android.view.KeyEvent
import android.view.View
import com.google.zxing.client.android.Intents
import com.star.stub.UnionServer
import com.star.stub.waitUntil
import com.star.union.starunion.R
import com.star.union.starunion.third.ThirdQr
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** The QR-code login confirm screen against the union server stand-in. */
@RunWith(RobolectricTestRunner::class)
class QrLoginTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var union: UnionServer

    @Before
    fun setUp() {
        union = UnionServer().start()
        ThirdQr.appId = "app-1"
        ThirdQr.gameId = "1001"
        ThirdQr.gameAccountId = "account-1"
        ThirdQr.nickName = "Lord"
        ThirdQr.roleId = "role-1"
    }

    @After
    fun tearDown() = union.stop()

    /** The QR code another device shows: the scan number, encrypted with the key of sdk_config.json. */
    private fun qrCode(scanNo: String): String {
        // The encryption must match the screen's decryption exactly: AES/ECB/PKCS5 with Base64 and
        // no line wrapping. A string that fails to decrypt and an empty scan number both lead to
        // the tip instead of the confirm box.
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec("beastlord-qr-key".toByteArray(), "AES"))
        return Base64.encodeToString(cipher.doFinal(scanNo.toByteArray()), Base64.NO_WRAP)
    }

    /** Opens the screen the way QRResultActivity.start does. */
    private fun open(scanned: String?): QRResultActivity {
        // QRResultActivity.start needs an Activity to launch from, so the launch is recorded on
        // that opener's shadow rather than on the application's.
        val opener = Robolectric.buildActivity(Activity::class.java).setup().get()
        QRResultActivity.start(opener, scanned)
        val intent = shadowOf(opener).nextStartedActivity
        return Robolectric.buildActivity(QRResultActivity::class.java, intent).setup().get()
    }

    private fun QRResultActivity.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun goodCodeShowsTheConfirmBox() {
        val activity = open(qrCode("scan-1"))
        // A good code shows the title and confirm box and keeps the tip hidden.
        assertTrue(activity.visible(R.id.tv_title) && activity.visible(R.id.layout_root))
        assertFalse(activity.visible(R.id.tv_tips))
    }

    @Test
    fun unreadableOrEmptyCodeShowsTheTip() {
        for (scanned in listOf("not a code", qrCode(""))) {
            val activity = open(scanned)
            assertTrue(activity.visible(R.id.tv_tips))
            assertFalse(activity.visible(R.id.layout_root))
        }
    }

    @Test
    fun confirmSignsInTheOtherDevice() {
        val activity = open(qrCode("scan-2"))
        activity.findViewById<View>(R.id.tv_confirm).performClick()
        // The second click lands while the first request is pending. single() below fails if it
        // sent a second request, and the sleep gives a late duplicate time to arrive.
        activity.findViewById<View>(R.id.tv_confirm).performClick()
        // A dialog is shown while the confirm request is in flight.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        waitUntil { activity.isFinishing }
        Thread.sleep(200)
        val sent = union.requests.single()
        // Every field of the request body must match the ThirdQr values, and scan_no must match
        // the decrypted scan number.
        assertEquals(listOf("app-1", "1001", "account-1", "Lord", "role-1", "scan-2"),
            listOf("app_id", "game_id", "game_account_id", "nick_name", "role_id", "scan_no").map { sent.get(it).asString })
    }

    @Test
    fun refusedConfirmShowsTheFailureAndAllowsAnotherTry() {
        // Binding the scan to another account makes the server refuse. The screen must show the
        // failure toast and stay open, and a second click must be able to succeed and bind
        // account-1.
        union.confirmed["scan-3"] = "someone-else"
        val activity = open(qrCode("scan-3"))
        activity.findViewById<View>(R.id.tv_confirm).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.star_authorizationFailure), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        union.confirmed.remove("scan-3")
        activity.findViewById<View>(R.id.tv_confirm).performClick()
        waitUntil { activity.isFinishing }
        assertEquals("account-1", union.confirmed["scan-3"])
    }

    @Test
    fun cancelCloses() {
        val activity = open(qrCode("scan-4"))
        // Cancel finishes the screen without contacting the server, so nothing is confirmed.
        activity.findViewById<View>(R.id.tv_cancel).performClick()
        assertTrue(activity.isFinishing)
        assertTrue(union.confirmed.isEmpty())
    }

    @Test
    fun backReturnsToTheScanner() {
        // The back button and the back key must each finish the screen and open QRScannerActivity
        // again.
        val byButton = open(qrCode("scan-5"))
        byButton.findViewById<View>(R.id.img_back).performClick()
        val byKey = open(qrCode("scan-5"))
        byKey.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        for (activity in listOf(byButton, byKey)) {
            assertTrue(activity.isFinishing)
            assertEquals(QRScannerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun scannerHandsTheTextToTheConfirmScreen() {
        // On setup the scanner starts the capture screen for a result. It forwards the returned
        // text to the confirm screen as the "qrResult" extra and then finishes.
        val scanner = Robolectric.buildActivity(QRScannerActivity::class.java).setup().get()
        val capture = shadowOf(scanner).nextStartedActivityForResult.intent
        assertEquals(Intents.Scan.ACTION, capture.action)
        shadowOf(scanner).receiveResult(capture, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, "scanned-text"))
        val confirm = shadowOf(scanner).nextStartedActivity
        assertEquals(QRResultActivity::class.java.name, confirm.component!!.className)
        assertEquals("scanned-text", confirm.getStringExtra("qrResult"))
        assertTrue(scanner.isFinishing)
    }
}
