/*
 * Robolectric tests for MainActivity, each launching it with the package's launch intent and then
 * driving it by hand. The game side is observed only through log lines under UnityPlayer.TAG.
 * game() reads those lines, and luaCall parses the JSON of the newest JavaCallLua for one
 * function. Permissions, started activities, toasts, shared preferences and Bugly state are read
 * from Robolectric shadows or from the library itself. The main looper is idled after steps that
 * post work.
 */
package com.seltarix.beastlord

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import com.tencent.bugly.crashreport.CrashReport
import com.unity3d.player.UnityPlayer
import org.json.JSONObject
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Each job MainActivity offers the game, read from what the engine's stand-in receives. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    /**
     * The Robolectric application for this test; its shadow grants permissions, and its package
     * manager supplies the launch intent.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by launch(); tests that pause, stop or send new intents use it, so they must call
     * launch() first.
     */
    private lateinit var controller: ActivityController<MainActivity>

    /**
     * Without this, a FileProvider Uri in a later test would resolve against an earlier test's
     * files folder, which the camera and crop tests depend on.
     */
    @Before
    fun forgetFileProviderRoots() {
        // FileProvider keeps its roots in a static cache, and each test has its own files folder.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * setup() runs create, start, post-create, resume and visible; idling afterwards lets posted
     * work reach the log before any assertion.
     */
    private fun launch(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        idle()
        return controller.get()
    }

    /**
     * Robolectric's paused main looper holds posted tasks until idled, so anything the activity
     * posts shows up only after this.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Every message the game side received, oldest first.
     */
    private fun game(): List<String> = ShadowLog.getLogsForTag(UnityPlayer.TAG).map { it.msg }

    /**
     * Takes the newest JavaCallLua line whose JSON has luaFun equal to the function and parses the
     * text between "JavaCallLua(" and the final ")"; with no match, last throws and the test
     * fails.
     */
    private fun luaCall(function: String): JSONObject =
        JSONObject(game().last { it.contains(".JavaCallLua(") && it.contains("\"luaFun\":\"$function\"") }.substringAfter("JavaCallLua(").removeSuffix(")"))

    /**
     * Grants through the application shadow, so any check made afterwards sees the permissions as
     * held.
     */
    private fun grant(vararg permissions: String) = shadowOf(app).grantPermissions(*permissions)

    @Test
    fun deviceInfo() {
        // 4294967296 bytes is 4096 MiB, which GetDeviceMemory is expected to report as "4096.0".
        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 4294967296L })
        val activity = launch()
        assertEquals(Build.MODEL, activity.GetDevice())
        assertEquals("Android", activity.GetOS())
        assertEquals(Build.VERSION.RELEASE, activity.GetOSVersion())
        assertEquals("4096.0", activity.GetDeviceMemory())
        // Tied to the app's version name, so it has to follow any version change.
        assertEquals("1.0.81", activity.GetPkgVersion())
    }

    @Test
    fun pushTokenFailureIsLoggedAndNotSent() {
        val activity = launch()
        activity.getFireBaseToken()
        // The failure arrives asynchronously, so the test polls for up to 20 s, sleeping 50 ms and
        // idling the looper each round.
        val deadline = System.currentTimeMillis() + 20000
        while (ShadowLog.getLogsForTag(MainActivity.TAG).none { it.msg == "getInstanceId failed" } && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            idle()
        }
        assertTrue(ShadowLog.getLogsForTag(MainActivity.TAG).any { it.msg == "getInstanceId failed" })
        // A failed token lookup must send nothing to the game.
        assertTrue(game().none { it.contains("OnFireBaseTokenReceived") })
    }

    @Test
    fun notificationsReachTheGame() {
        launch()
        // An "id" extra reaches the game as $Game.OnAction with that id.
        controller.newIntent(Intent().putExtra("id", "mail-42"))
        controller.newIntent(Intent().putExtra("elva", "yes").putExtra("body", "hello"))
        // Only "elva" equal to "yes" forwards the body; "no" must forward nothing.
        controller.newIntent(Intent().putExtra("elva", "no").putExtra("body", "ignored"))
        assertTrue(game().contains("\$Game.OnAction(mail-42)"))
        assertTrue(game().contains("ElvaTorSDKEventHandler.NewMessageArrived(hello)"))
        assertFalse(game().any { it.contains("ignored") })
    }

    @Test
    fun keyboardHeightReachesTheGameOnlyWhileResumed() {
        val activity = launch()
        fun keyboard(height: Int) {
            // Builds ime insets with a 700 px bottom and dispatches them through the decor view,
            // as the system does when a keyboard opens.
            val insets = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, height)).build()
            activity.window.decorView.dispatchApplyWindowInsets(insets.toWindowInsets())
        }
        keyboard(700)
        assertTrue(game().contains("ElvaTorSDKEventHandler.SetKeyboardHeight(700)"))
        // After pause, a 500 px keyboard must not reach the game.
        controller.pause()
        keyboard(500)
        assertFalse(game().any { it.contains("SetKeyboardHeight(500)") })
    }

    @Test
    fun notchHeightReachesTheGame() {
        // An 80 px cutout at the top and nothing at the bottom.
        shadowOf(org.robolectric.shadows.ShadowDisplay.getDefaultDisplay()).setDisplayCutout(
            android.view.DisplayCutout(android.graphics.Insets.of(0, 80, 0, 0), null, android.graphics.Rect(400, 0, 680, 80), null, null))
        val activity = launch()
        val notch = luaCall("NotchHeightInfo")
        assertEquals(80, notch.getInt("topNotchHeight"))
        assertEquals(0, notch.getInt("bottomNotchHeight"))

        // A configuration change makes the activity send the new resolution.
        activity.onConfigurationChanged(Configuration(activity.resources.configuration))
        idle()
        val size = android.graphics.Point().also { activity.windowManager.defaultDisplay.getRealSize(it) }
        val info = luaCall("SetNewScreenResolution")
        // With a top notch, the height is the real display height plus the 80 px notch: a 1920 px
        // display reports 2000.
        assertEquals(size.y + 80, info.getInt("newHeight"))
        assertEquals(80, info.getInt("topNotchHeight"))
    }

    @Test
    fun screenResolutionGoesThroughCallUnityFunc() {
        val activity = launch()
        activity.onConfigurationChanged(Configuration(activity.resources.configuration))
        idle()
        val info = luaCall("SetNewScreenResolution")
        val size = android.graphics.Point().also { activity.windowManager.defaultDisplay.getRealSize(it) }
        assertEquals(size.y, info.getInt("newHeight"))
        assertEquals(size.x, info.getInt("newWidth"))
        // Without a cutout the resolution is the real size and carries no topNotchHeight key.
        assertFalse(info.has("topNotchHeight"))
    }

    @Test
    fun permissionChecks() {
        val activity = launch()
        // The camera and storage checks report through the game log rather than returning; the
        // gallery check returns its answer.
        activity.canAccessCamera()
        activity.canAccessStorage()
        assertFalse(activity.canAccessGallery())
        // The permissions these checks are expected to look at: camera, media images and media
        // video.
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        activity.canAccessCamera()
        activity.canAccessStorage()
        assertTrue(activity.canAccessGallery())
        // Four lines in this order: each check before the grant reports false, and each check
        // after it reports true.
        assertEquals(
            listOf("CheckCameraPermission(false)", "CheckPermission(false)", "CheckCameraPermission(true)", "CheckPermission(true)"),
            game().filter { it.contains("Check") }.map { it.removePrefix("ElvaTorSDKEventHandler.") }
        )
    }

    @Test
    fun storageRequestAnsweredByTheUser() {
        val activity = launch()
        activity.requestStorage()
        // The activity's last permission request; its code and permissions are fed back as if the
        // user had answered.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        // One denied permission among several makes the whole request fail.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED))
        assertTrue(game().contains("ElvaTorSDKEventHandler.PermissionRequestSuccess(Storage)"))
        assertTrue(game().contains("ElvaTorSDKEventHandler.PermissionRequestFail(Storage)"))
    }

    @Test
    fun cameraDeniedIsReported() {
        val activity = launch()
        activity.requestOpenCamera()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0])
        // Three results with the first denied: the denied camera must be reported, and no capture
        // intent may be started.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        assertTrue(game().contains("ElvaTorSDKEventHandler.PermissionRequestFail(camera)"))
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }.none { it.action == MediaStore.ACTION_IMAGE_CAPTURE })
    }

    @Test
    fun cameraGrantedTakesThePhotoThroughTheFileProvider() {
        val activity = launch()
        activity.requestOpenCamera()
        val request = shadowOf(activity).lastRequestedPermission
        grant(*request.requestedPermissions)
        // An IntArray of zeros marks every entry PERMISSION_GRANTED, whose value is 0.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        val camera = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // The photo target must be a content Uri from the app's FileProvider authority, not a file
        // path.
        val output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        assertEquals("content", output.scheme)
        assertEquals("${app.packageName}.fileprovider", output.authority)
    }

    @Test
    fun avatarFromTheGalleryIsCroppedSavedAndUploaded() {
        grant(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val activity = launch()
        activity.requestOpenGallery()
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        // Returns a picked gallery image, which should lead straight to a crop request.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/7")))

        val crop = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("com.android.camera.action.CROP", crop.action)
        val output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        assertEquals("${app.packageName}.fileprovider", output.authority)
        // The same output Uri must also be the first clipData item of the crop intent.
        assertEquals(output, crop.clipData!!.getItemAt(0).uri)
        // Writes a 300 by 300 PNG to the crop output, as the crop app would, since nothing else
        // fills it here.
        app.contentResolver.openOutputStream(output)!!.use { Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null)

        // After a good crop, the image is saved as head.jpg in external files and its name is sent
        // to UploadHead.
        assertTrue(File(activity.getExternalFilesDir(null), "head.jpg").length() > 0)
        assertEquals("head.jpg", luaCall("UploadHead").getString("name"))
    }

    @Test
    fun cancelledCropUploadsNothing() {
        grant(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val activity = launch()
        activity.requestOpenGallery()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/7")))
        // A cancelled crop ends the flow with no upload.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertFalse(game().any { it.contains("UploadHead") })
    }

    @Test
    fun storeAndBrowserOpenWhenSomethingHandlesThem() {
        val activity = launch()
        val browser = ComponentName("org.example.browser", "org.example.browser.Main")
        // Registers an activity for https VIEW intents so that the openers find a handler.
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https")
        })
        activity.openAppStore()
        // With only an https handler present, the store link opens as the Play web page for this
        // package.
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", shadowOf(activity).nextStartedActivity.dataString)
        activity.openBrowser("https://example.org/news")
        assertEquals("https://example.org/news", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun storeAndBrowserWithoutHandlerShowToasts() {
        val activity = launch()
        activity.openAppStore()
        // With no handler at all, each opener shows its own toast and starts no activity.
        assertEquals("您没安装应用市场，连浏览器也没有", ShadowToast.getTextOfLatestToast())
        activity.openBrowser("https://example.org/news")
        assertEquals("NOT DETECTED BROWSER", ShadowToast.getTextOfLatestToast())
        assertTrue(shadowOf(activity).nextStartedActivity == null)
    }

    @Test
    fun crashReportsGoToBugly() {
        val activity = launch()
        // Bugly is initialised at launch with the app id from resources.
        assertEquals(app.getString(R.string.bugly_app_id), CrashReport.getAppID())
        activity.initBuglyInfo("role-7", "1.0.82")
        activity.customCatchedException("boom")
        // An empty message must not be reported, so only "boom" appears in the log.
        activity.customCatchedException("")
        idle()
        assertEquals("role-7", CrashReport.getUserId())
        assertEquals("1.0.82", CrashReport.getAppVer())
        val reported = ShadowLog.getLogsForTag(MainActivity.TAG).filter { it.msg.contains("customCatchedException") }.map { it.msg }
        assertEquals(listOf("=====================customCatchedException  : boom"), reported)
    }

    @Test
    fun relaysToLua() {
        val activity = launch()
        // Each relay call should produce one JavaCallLua naming its Lua function; statusCode
        // arrives as a string, and Rcharge arrives under GoogleRcharge.
        activity.Login(0, hashMapOf("uid" to "u1"))
        activity.ReLogin(1, hashMapOf())
        activity.Exit(0)
        activity.Rcharge(0, hashMapOf("sku" to "gems"))
        activity.SkuDetail(0, hashMapOf())
        activity.Bind("google", 0, hashMapOf())
        activity.Unbind("google", 2, hashMapOf())
        assertEquals("u1", luaCall("Login").getString("uid"))
        assertEquals("1", luaCall("ReLogin").getString("statusCode"))
        assertEquals("0", luaCall("Exit").getString("statusCode"))
        assertEquals("gems", luaCall("GoogleRcharge").getString("sku"))
        assertEquals("0", luaCall("SkuDetail").getString("statusCode"))
        // bingType is the key the Bind payload carries, as it stands.
        assertEquals("google", luaCall("Bind").getString("bingType"))
        assertEquals("2", luaCall("Unbind").getString("statusCode"))
        // Every Login-related Lua call is sent with the $Game. prefix.
        assertTrue(game().filter { it.contains("JavaCallLua") && it.contains("Login") }.all { it.startsWith("\$Game.") })
    }

    @Test
    fun schedulePermissionResult() {
        val activity = launch()
        activity.CheckSchudelePermission()
        // more14version must be true under this test's SDK level, and a result key must exist
        // whatever its value.
        val result = luaCall("SchedulePermissionResult")
        assertTrue(result.getBoolean("more14version"))
        assertTrue(result.has("result"))
    }

    @Test
    fun onlineFlagFollowsResumeAndStop() {
        launch()
        // MainActivity records its online state in these preferences: "yes" after resume.
        val prefs = app.getSharedPreferences("PlanetAntUserInfo", Context.MODE_PRIVATE)
        assertEquals("yes", prefs.getString("online", null))
        // Pause then stop, after which the flag must read "no".
        controller.pause().stop()
        assertEquals("no", prefs.getString("online", null))
    }
}
