/*
 * Hosts the Unity player in an activity and bridges Android services to it: onCreate sets up crash
 * reporting, Firebase, notch detection and keyboard-height tracking, and results go to Unity
 * objects through UnityPlayer.UnitySendMessage, mostly as JSON strings with a luaFun key. Photo
 * picking spans several callbacks: a request method checks or asks for permissions,
 * onRequestPermissionsResult opens the camera or gallery, onActivityResult hands the image to a
 * crop activity, and SavePhoto writes the crop to head.jpg before UploadHead tells Unity.
 * mPhotoUri and mCropPhotoUri carry state between those asynchronous steps, and the notch
 * callbacks share topNotchHeight and bottomNotchHeight. Methods such as Login, Bind and Rcharge
 * add a status code and a luaFun name to a map and send it as one JSON message.
 */
package com.seltarix.beastlord;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.star.union.starunion.unity.StarUnityActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;
import com.wcl.notchfit.NotchFit;
import com.wcl.notchfit.args.NotchProperty;
import com.wcl.notchfit.args.NotchScreenType;
import com.wcl.notchfit.core.OnNotchCallBack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implementing KeyboardHeightObserver lets mKeyboardHeightProvider call onKeyboardHeightChanged on
 * this activity while it is registered as the observer.
 */
public class MainActivity  extends StarUnityActivity implements KeyboardHeightObserver {
    public static final String TAG = "MainActivity";

    /**
     * Created in onCreate and started from a posted task. It is registered as observer only
     * between onResume and onPause, and closed in onDestroy.
     */
    private KeyboardHeightProvider mKeyboardHeightProvider;

    /**
     * Request codes for startActivityForResult, dispatched in onActivityResult. They share the
     * values 1 to 3 with the permission codes below without clashing, because permission results
     * arrive through onRequestPermissionsResult instead.
     */
    private static final int OPEN_GALLERY = 1;
    private static final int CROP_PHOTO = 2;
    private static final int OPEN_CAMERA = 3;

    /**
     * Permission request codes. Each one picks the branch in onRequestPermissionsResult that
     * decides what happens once the user answers.
     */
    private static final int PERMISSIONS_CAMERA = 1;
    private static final int PERMISSIONS_GALLERY = 2;
    private static final int PERMISSIONS_STORAGE = 3;

    /**
     * Set by openCamera before the capture intent starts. The camera writes into it and returns no
     * image data, so onActivityResult reads it back for OPEN_CAMERA.
     */
    private Uri mPhotoUri;
    /**
     * Set by CropPhoto as the crop output target and read by SavePhoto once the crop activity
     * returns.
     */
    private Uri mCropPhotoUri;
    /**
     * Filled once in onCreate; GetDeviceMemory reads totalMem from this snapshot instead of
     * querying again.
     */
    private ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

    NotificationManager notificationManager;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        // The inherited player is quit and nulled before super.onCreate, so super.onCreate never
        // sees an instance left over from earlier.
        if (mUnityPlayer != null) {
            mUnityPlayer.quit();
            mUnityPlayer = null;
        }
        super.onCreate(savedInstanceState);
        // Notch detection starts as soon as the activity exists; its results reach Unity through
        // callUnityFunc, which needs gameObjectName to be non-empty.
        getNotchHeight(MainActivity.this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Log.d(TAG,"-----------onCreate-------------");
        // Initializing the default Firebase app here gives the FirebaseMessaging call in
        // getFireBaseToken an app to work with.
        FirebaseApp.initializeApp(this);

        // 获取当前包名
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        // The name comes from /proc, see getProcessName; it can be null, and the crash strategy
        // below treats null like the main process.
        String processName = getProcessName(android.os.Process.myPid());

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Starts empty and stays empty when the lookup throws or versionName is null or empty, so
        // setAppVersion never receives null.
        String app_version = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName,0);
            app_version = packageInfo.versionName;
            if (app_version == null || app_version.length() <= 0) {
                app_version = "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        // The strategy is given package name, version and user info. The upload-process flag set
        // next is true only when the process name equals the package name or could not be read, so
        // a process named pkg:remote would not upload.
        strategy.setAppPackageName(packageName);
        strategy.setAppVersion(app_version); //App的版本
        strategy.setEnableUserInfo(true);

        // 设置是否为上报进程
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 设置自定义日志附加数据记录回调
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                          String errorMessage, String errorStack) {
                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                map.put("Key", "Value");
                return map;
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType,
                                                           String errorMessage, String errorStack) {
                try {
                    return "Extra data.".getBytes("UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }
        });
        // The strategy is passed in here, so every setting on it has to be made before this call.
        // The app id comes from a string resource, and debug mode follows BuildConfig.DEBUG.
        CrashReport.initCrashReport(context, getString(R.string.bugly_app_id), BuildConfig.DEBUG, strategy);
        ((ActivityManager) getApplicationContext().
                getSystemService(getApplicationContext().ACTIVITY_SERVICE))
                .getMemoryInfo(memoryInfo);
        mKeyboardHeightProvider = new KeyboardHeightProvider(this);
        // The start is posted to the main-thread handler, so it runs only after onCreate has
        // returned, not during it.
        new Handler().post(() -> mKeyboardHeightProvider.start());
    }

    @Override
    public void getFireBaseToken() {
        super.getFireBaseToken();
        FirebaseInstallations.getInstance();
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            return;
                        }
                        String token  = task.getResult().toString();
                        Log.i("FireBase:GetToken:",token);
                        UnityPlayer.UnitySendMessage("ElvaTorSDKEventHandler", "OnFireBaseTokenReceived", token);
                    }
                });
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        String orientationStr = orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" : "landscape";
        Log.i("","onKeyboardHeightChanged in pixels: " + height + " " + orientationStr);
        UnityPlayer.UnitySendMessage("ElvaTorSDKEventHandler","SetKeyboardHeight", String.valueOf(height));
    }

    // onStart
    @Override
    protected void onStart()
    {
        super.onStart();
    }

    // onResume
    @Override
    protected void onResume()
    {
        super.onResume();

        // The observer is attached here and removed in onPause, so keyboard callbacks reach Unity
        // only while the activity is in the foreground.
        mKeyboardHeightProvider.setKeyboardHeightObserver(this);

        // commit writes synchronously, so "online" is "yes" on disk when onResume returns; onStop
        // writes "no" the same way.
        getApplicationContext().getSharedPreferences("PlanetAntUserInfo", Context.MODE_PRIVATE).edit().putString("online", "yes").commit();
    }

    @Override
    protected void onPause(){
        super.onPause();
        mKeyboardHeightProvider.setKeyboardHeightObserver(null);
    }
    // onStop
    @Override
    protected void onStop()
    {
        super.onStop();

        getApplicationContext().getSharedPreferences("PlanetAntUserInfo", Context.MODE_PRIVATE).edit().putString("online", "no").commit();
    }

    // onDestroy
    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // The provider was created in onCreate, so it is non-null here and its resources are
        // released with the activity.
        mKeyboardHeightProvider.close();
    }

    // onRestart
    @Override
    protected void onRestart()
    {
        super.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("Notification Content", "=======================onNewIntent=====================");
        // A notification id extra is forwarded to Unity as an action. The extras are then logged
        // and checked for a message flag.
        if(intent.hasExtra("id"))
        {
            UnityPlayer.UnitySendMessage("$Game", "OnAction", intent.getStringExtra("id"));
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key:extras.keySet()) {
                // Bundle.getString returns null for values that are not strings, so such extras
                // are logged as null.
                Log.i("Notification Content", "_____________________ Key=" + key + ", content=" + extras.getString(key));
            }

            // Only when the flag equals "yes" is the body forwarded; a missing body sends an empty
            // string because of the default.
            if("yes".equals(extras.getString("elva",""))){
                UnityPlayer.UnitySendMessage("ElvaTorSDKEventHandler","NewMessageArrived", extras.getString("body",""));
            }
        }
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline. That file separates arguments with NUL
     * characters, and trim removes those because they are below the space character, leaving the
     * bare process name. Any failure returns null, and the reader is closed in finally on every
     * path.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        String processName = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_CANCELED counts as success. The gallery case also needs
        // data, because the chosen URI comes from data.getData(). The camera case uses mPhotoUri,
        // since the image went to EXTRA_OUTPUT. The crop case goes straight to SavePhoto, which
        // reads whatever the crop wrote to mCropPhotoUri.
        switch (requestCode) {
            case OPEN_GALLERY:
                if (resultCode != RESULT_CANCELED && data != null) {
                    CropPhoto(data.getData());
                }
                break;
            case OPEN_CAMERA:
                if (resultCode != RESULT_CANCELED) {
                    CropPhoto(mPhotoUri);
                }
                break;
            case CROP_PHOTO:
                SavePhoto();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults array, as with an interrupted request, fails the length checks and
        // takes the denied branch. The camera case checks only the first two entries, camera plus
        // the first storage permission; gallery and storage check only the first.
        switch (requestCode) {
            case PERMISSIONS_CAMERA:
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    PermissionDeniedHandle("camera");
                }
                break;
            case PERMISSIONS_GALLERY:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    PermissionDeniedHandle("gallery");
                }
                break;
            case PERMISSIONS_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PermissionGrantedHandle("Storage");
                } else {
                    PermissionDeniedHandle("Storage");
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reports the new real display size, the decor view's screen position and whether the
        // window lacks FLAG_FULLSCREEN. The notch callback decides whether the notch height is
        // added before everything is sent to Unity.
        Point outSize = new Point();
        View decorView = getWindow().getDecorView();
        getWindowManager().getDefaultDisplay().getRealSize(outSize);
        int [] location = new int[2];
        decorView.getLocationOnScreen(location);
        // True when the fullscreen flag is clear, i.e. the window is not flagged fullscreen.
        boolean littleWindow = (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
        final int newHeight = outSize.y;
        final int newWidth = outSize.x;
        Log.i("newConfig", "screenHeightPx:" + newHeight + ",screenWidthPx" + newWidth);
        HashMap<String, Object> info = new HashMap<>();
        info.put("left",location[0]);
        info.put("top",location[1]);
        info.put("littleWindow",littleWindow);
        NotchFit.fit(this, NotchScreenType.TRANSLUCENT, new OnNotchCallBack() {
            @Override
            public void onNotchReady(NotchProperty notchProperty) {
                if (notchProperty.isNotchEnable()) {
                    topNotchHeight = notchProperty.getNotchHeight();
                    // The notch is added to the real height, e.g. 2340 px plus an 80 px notch
                    // sends newHeight 2420. topNotchHeight is overwritten here and shared with
                    // getNotchHeight.
                    int realHeight = newHeight + topNotchHeight;
                    info.put("newHeight", realHeight);
                    info.put("newWidth", newWidth);
                    info.put("topNotchHeight", topNotchHeight);
                    info.put("bottomNotchHeight", bottomNotchHeight);
                    Log.i("====newScreenInfo===>",info.toString());
                    callUnityFunc("SetNewScreenResolution", info);
                } else {
                    // Without a notch the raw size is sent and the notch keys are left out of the
                    // map.
                    info.put("newHeight", newHeight);
                    info.put("newWidth", newWidth);
                    Log.i("====newScreenInfo===>",info.toString());
                    callUnityFunc("SetNewScreenResolution", info);
                }
            }

        });
    }

    // 星链游登陆
    public void sqSDKLogin (String type) {
        switch (type) {
            case "FACEBOOK":
                break;
            case "GOOGLE":
                break;
            case "TWITTER":
                break;
            default:
                Log.e(TAG, "=====================error  type  : " + type);
                break;
        }
    }

    // 跳转商店
    public void openAppStore () {
        // The market: scheme is tried first and the web store page second. resolveActivity
        // returning null means no app handles the intent, so startActivity is only called when it
        // cannot throw ActivityNotFoundException; with neither handler a toast is shown.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://details?id=" + getPackageName()));
        if (i.resolveActivity(getPackageManager()) != null) {
            startActivity(i);
        } else {
            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            if (i.resolveActivity(getPackageManager()) != null) {
                startActivity(i);
            } else {
                Toast.makeText(this, "您没安装应用市场，连浏览器也没有", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void openBrowser (String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // The url is parsed as given, and a toast replaces startActivity when no app can view it.
        i.setData(Uri.parse(url));
        if (i.resolveActivity(getPackageManager()) != null) {
            startActivity(i);
        } else {
            Toast.makeText(this, "NOT DETECTED BROWSER", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isHaveReadStorgePermission(){
        // On API 33 and up, storage access means both READ_MEDIA_IMAGES and READ_MEDIA_VIDEO are
        // granted; below that only READ_EXTERNAL_STORAGE is checked.
        if (Build.VERSION.SDK_INT >= 33) {
            return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO)
                    == PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * The request code is passed through so the answer lands in the gallery or storage branch of
     * onRequestPermissionsResult. The permission set follows the same API 33 split as
     * isHaveReadStorgePermission.
     */
    private void requestReadStorgePermission(int permissionRequestCode){
        if (Build.VERSION.SDK_INT >= 33) {
            requestPermission(
                    new String[]{Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_VIDEO},
                    permissionRequestCode
            );
        }else{
            requestPermission(
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    permissionRequestCode
            );
        }
    }

    // 相册
    public void requestOpenGallery () {
        // With access already granted the gallery opens at once. Otherwise openGallery runs later
        // from onRequestPermissionsResult, and only if the user grants it.
        boolean isHadReadStgPermission = isHaveReadStorgePermission();
        if (isHadReadStgPermission) {
            openGallery();
            return;
        }
        requestReadStorgePermission(PERMISSIONS_GALLERY);
    }

    // 相机
    public void requestOpenCamera () {
        boolean canAccessCamera =
                (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
        boolean canAccessStorage = isHaveReadStorgePermission();

        // The camera flow needs both camera and storage access, because the photo goes on to
        // cropping and saving.
        if (canAccessCamera && canAccessStorage) {
            openCamera ();
            return;
        }
        boolean showAccessCameraRationale =  ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
        boolean showAccessStorageRationale = false;
        if(Build.VERSION.SDK_INT >= 33){
            // On API 33 and up a storage rationale counts only when both media permissions would
            // show one.
            showAccessStorageRationale =ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_VIDEO)   ;
        }else{
            showAccessStorageRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // Whether or not rationales apply, the same permission set is requested with
        // PERMISSIONS_CAMERA, so the answer always arrives in onRequestPermissionsResult, which
        // opens the camera or reports "camera" as denied.
        if (!showAccessCameraRationale || ! showAccessStorageRationale) {
            if(Build.VERSION.SDK_INT >= 33)
            {
                requestPermission(
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO},
                        PERMISSIONS_CAMERA
                );
            }else{
                requestPermission(
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                        PERMISSIONS_CAMERA
                );
            }
            return;
        }
        if(Build.VERSION.SDK_INT >= 33)
        {
            requestPermission(
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO},
                    PERMISSIONS_CAMERA
            );
        }else{
            requestPermission(
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                    PERMISSIONS_CAMERA
            );
        }
    }

    // 存储权限
    public void requestStorage () {
        boolean isHadReadStgPermission = false;
        // Below API 33 the check is on WRITE_EXTERNAL_STORAGE and the request asks for write and
        // read together. On 33 and up the media read permissions are used. Either way the result
        // goes to Unity as "Storage".
        if (Build.VERSION.SDK_INT >= 33) {
            isHadReadStgPermission = isHaveReadStorgePermission();
        } else {
            isHadReadStgPermission =  (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED);
        }
        if (isHadReadStgPermission) {
            PermissionGrantedHandle("Storage");
            return;
        }
        if (Build.VERSION.SDK_INT >= 33) {
            requestReadStorgePermission(PERMISSIONS_STORAGE);
        } else {
            requestPermission(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    PERMISSIONS_STORAGE
            );
        }
    }

    public void canAccessCamera () {
        // The answer goes to Unity as a "true" or "false" message instead of a return value.
        boolean canAccessCamera =
                (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED);
        if (canAccessCamera) {
            UnityPlayer.UnitySendMessage("ElvaTorSDKEventHandler","CheckCameraPermission", "true");
        } else {
            UnityPlayer.UnitySendMessage("ElvaTorSDKEventHandler","CheckCameraPermission", "false");
        }
    }

    /**
     * Unlike the other checks this one returns its answer directly and sends no Unity message.
     */
    public boolean canAccessGallery () {
        return isHaveReadStorgePermission();
    }

    public void canAccessStorage () {
        boolean isHadReadStgPermission = isHaveReadStorgePermission();
        // Write access is checked only below API 33; from 33 on it is taken as granted and only
        // the media read permissions decide.
        boolean isHadWriteStgPermission = true;
        if (Build.VERSION.SDK_INT < 33) {
            isHadWriteStgPermission = (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED);
        }
        if (isHadReadStgPermission && isHadWriteStgPermission) {
            UnityPlayer.UnitySendMessage("ElvaTorSDKEventHandler","CheckPermission", "true");
        } else {
            UnityPlayer.UnitySendMessage("ElvaTorSDKEventHandler","CheckPermission", "false");
        }
    }

    private void requestPermission (String[] permission, int permissionRequestCode) {

        ActivityCompat.requestPermissions(this, permission, permissionRequestCode);
    }

    private void openCamera () {

        // CreateFile gives a fresh empty temp.png, and GetUri turns it into a URI the camera app
        // can be granted. The grant flags let the camera write the capture into it.
        mPhotoUri = GetUri(CreateFile("temp.png"));

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);

        startActivityForResult(intent, OPEN_CAMERA);
    }

    private void openGallery () {

        // ACTION_PICK on the external images collection. The chosen item's URI comes back as
        // data.getData() under OPEN_GALLERY.
        Intent i = new Intent(Intent.ACTION_PICK, null);

        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        startActivityForResult(i, OPEN_GALLERY);
    }

    // 上报角色信息
    public void reportRoleLevel (String level) {
    }

    // 上报服务器信息
    public void reportServerCode (String serverCode, String serverName, String serverId) {
    }

    // 初始化Bugly
    public void initBuglyInfo (final String roleId, final String appVersion) {

        // runOnUiThread lets callers on other threads use this. It runs at once when already on
        // the UI thread and is queued otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                CrashReport.setUserId(roleId);

                CrashReport.setAppVersion(MainActivity.this, appVersion);
            }
        });
    }

    // Bugly 捕获异常
    public void customCatchedException (final String thr) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the empty string is skipped; a null message passes this check and is
                // reported as a Throwable with a null message.
                if(!"".equals(thr))
                {
                    CrashReport.postCatchedException(new Throwable(thr));
                    Log.i(TAG, "=====================customCatchedException  : " + thr);
                }
            }
        });
    }

    // 响应 Lua
    public void Login (int statusCode, Map<String, String> metaData) {
        // The caller's map is changed in place: statusCode and luaFun are added, replacing any
        // keys with those names. E.g. code 0 with {"uid":"7"} sends a JSON object with uid "7",
        // statusCode "0" and luaFun "Login".
        metaData.put("statusCode", String.valueOf(statusCode));

        metaData.put("luaFun", "Login");

        String data= new JSONObject(metaData).toString();

        Log.i(TAG,"-----login-----JSONObject-------------"+data);

        UnityPlayer.UnitySendMessage("$Game", "JavaCallLua", data);

    }

    /**
     * Same pattern as Login, with luaFun set to ReLogin and the caller's map changed in place.
     */
    public void ReLogin (int statusCode, Map<String, String> metaData) {

        metaData.put("statusCode", String.valueOf(statusCode));

        metaData.put("luaFun", "ReLogin");

        String  data = new JSONObject(metaData).toString();

        Log.i(TAG,"------reLogin----JSONObject-------------"+data);

        UnityPlayer.UnitySendMessage("$Game", "JavaCallLua", data);
    }

    public void Exit (int statusCode) {

        // A new map is built here, so only statusCode and luaFun are sent.
        Map<String, String> dataMap = new HashMap<String, String>();

        dataMap.put("statusCode", String.valueOf(statusCode));

        dataMap.put("luaFun", "Exit");

        UnityPlayer.UnitySendMessage("$Game", "JavaCallLua", new JSONObject(dataMap).toString());
    }

    /**
     * The luaFun value sent is GoogleRcharge; the status code is added to the caller's map as a
     * string.
     */
    public void Rcharge (int statusCode, Map<String, String> metaData) {

        metaData.put("statusCode", String.valueOf(statusCode));

        metaData.put("luaFun", "GoogleRcharge");

        String data= new JSONObject(metaData).toString();

        Log.i(TAG,"-----login-----JSONObject-------------"+data);

        UnityPlayer.UnitySendMessage("$Game", "JavaCallLua", data);
    }

    /**
     * Same pattern as Login, with luaFun set to SkuDetail.
     */
    public void SkuDetail (int statusCode, Map<String, String> metaData) {
        metaData.put("statusCode", String.valueOf(statusCode));

        metaData.put("luaFun", "SkuDetail");

        String data= new JSONObject(metaData).toString();

        Log.i(TAG,"-----login-----JSONObject-------------"+data);

        UnityPlayer.UnitySendMessage("$Game", "JavaCallLua", data);
    }

    public void Bind (String type, int statusCode, Map<String, String> metaData) {

        // The type goes under the key bingType, spelled as the receiving side reads it, alongside
        // statusCode and luaFun.
        metaData.put("bingType", type);

        metaData.put("statusCode", String.valueOf(statusCode));

        metaData.put("luaFun", "Bind");

        UnityPlayer.UnitySendMessage("$Game", "JavaCallLua", new JSONObject(metaData).toString());
    }

    public void Unbind (String type, int statusCode, Map<String, String> metaData) {
        // Same keys as Bind, with luaFun set to Unbind.
        metaData.put("bingType", type);

        metaData.put("statusCode", String.valueOf(statusCode));

        metaData.put("luaFun", "Unbind");

        UnityPlayer.UnitySendMessage("$Game", "JavaCallLua", new JSONObject(metaData).toString());
    }

    public void UploadHead () {

        // Sent by SavePhoto only after head.jpg has been written; name holds that file's name.
        Map<String, String> dataMap = new HashMap<String, String>();

        dataMap.put("name", "head.jpg");

        dataMap.put("luaFun", "UploadHead");

        UnityPlayer.UnitySendMessage("$Game", "JavaCallLua", new JSONObject(dataMap).toString());
    }

    public void PermissionDeniedHandle (String permType) {
        // Sends the kind of permission that was refused, one of "camera", "gallery" or "Storage".
        UnityPlayer.UnitySendMessage("ElvaTorSDKEventHandler","PermissionRequestFail", permType);
    }

    public void PermissionGrantedHandle (String permType) {
        UnityPlayer.UnitySendMessage("ElvaTorSDKEventHandler","PermissionRequestSuccess", permType);
    }

    // Get Device return Unity String mode
    public String GetDevice () {

        try {
            return Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    public void autoLogin ()
    {

    }
    public void exitLogin ()
    {
    }

    public void gusetLogin ()
    {

    }
    public void trackGameEvent (String type, String eventName, String param)
    {

    }

    public void BindPlatform (String platform)
    {

    }

    public void UnbindPlatform (String platform)
    {

    }

    public void getSkuDetail (int msgId,String sku)
    {

    }

    public void startSDKLoginView()
    {

    }

    public void requestSDKUserProfile(){
    }
    
    public void requestSDKFAQView(){
    }

    public void requestSDKGMChat(){
    }

    public void requestSDKRcharge(String amountId, String pidx, String szid, String roleId, String roleName, String guid, String currency, int amount){

    }

    public void requestOpenLink(String url){
    }

    public void sdkFacebookShare(){
    }

    public void setLocalLanguage(String language){
    }
    // Get OS return Unity String mode
    public String GetOS () {

        // A constant, since this activity only runs on Android.
        return "Android";
    }

    // Get OS version return Unity String mode
    public String GetOSVersion () {

        try {
            return Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Get DeviceMemory return Unity String mode
    public String GetDeviceMemory () {

        try {
            // totalMem is in bytes, and dividing by 1024*1024 gives megabytes as a double string,
            // e.g. 4294967296 bytes gives "4096.0".
            return Double.toString((memoryInfo.totalMem) *1.0 / (1024* 1024));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Get PackageVersion return Unity String mode
    public String GetPkgVersion () {

        // Returns versionName as is, so it can be null, unlike the copy in onCreate; a failed
        // lookup returns "".
        PackageManager manager= getPackageManager();

        try {
            PackageInfo packageInfo = manager.getPackageInfo(getPackageName(),0);

            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private void CropPhoto (Uri uri) {

        // Each crop gets a fresh empty tempHeadCrop.jpg as output. The extras ask for a 1:1 crop
        // scaled to 300x300, and return-data false makes the crop activity write to EXTRA_OUTPUT
        // instead of putting the bitmap in the result intent.
        mCropPhotoUri = GetUri(CreateFile("tempHeadCrop.jpg"));

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX",1);
        intent.putExtra("aspectY",1);
        intent.putExtra("outputX",300);
        intent.putExtra("outputY",300);
        intent.putExtra("scale",true);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT , mCropPhotoUri);
        // The grant flags reach the output URI through the clip data.
        intent.setClipData(ClipData.newRawUri(null, mCropPhotoUri));

        startActivityForResult(intent, CROP_PHOTO);
    }

    private File CreateFile (String fileName) {

        // Files go in the app's external files directory. Any old file is deleted first so each
        // flow starts from an empty file. An IOException is only logged, and the File is returned
        // anyway.
        File file = new File(this.getExternalFilesDir(null), fileName);

        try {
            if (file.exists()) {
                file.delete();
            }

            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }

    private void SavePhoto () {
        Bitmap imageBitmap = null;

        try {
            // The crop output is decoded into a Bitmap and the input stream closed. A
            // FileNotFoundException from opening it reaches the outer catch, so nothing is written
            // and Unity is not notified.
            InputStream cropStream = getContentResolver().openInputStream(mCropPhotoUri);
            imageBitmap =  BitmapFactory.decodeStream(cropStream);
            try {
                cropStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        FileOutputStream  fileOutStr = null;

        try {

            // The directory is created if missing, then head.jpg is opened for writing and
            // replaces any earlier file.
            String file_path = this.getExternalFilesDir(null).toString();

            File file = new File(file_path);

            if (!file.exists()) {

                file.mkdirs();
            }

            fileOutStr = new FileOutputStream(file_path + "/head.jpg");

        } catch (FileNotFoundException fn) {
            fn.printStackTrace();
        }

        // If the crop could not be decoded, the output stream is closed and the method returns
        // without calling UploadHead.
        if (imageBitmap != null) {

            // The data is PNG despite the .jpg name; PNG is lossless, so the quality value 100 has
            // no effect.
            imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutStr);
        } else {
            if (fileOutStr != null) {
                try {
                    fileOutStr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        try {
            fileOutStr.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            fileOutStr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached only after a decoded bitmap was written, flushed and closed.
        UploadHead();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private Uri GetUri (File file) {

        // From API 24 a content URI from FileProvider is needed to share the file with other apps.
        // The authority is the package name plus ".fileprovider", and getUriForFile throws if no
        // provider with that authority covers the file. Older versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            return FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", file);
        }

        return Uri.fromFile(file);
    }
    /**
     * 获取刘海屏高度
     */
    public void getNotchHeight(final Activity activity){
        // NotchFit reports the notch through a callback. When it finds one, the height goes
        // straight to Unity. Otherwise, on API 28 and up, honor and huawei devices are checked
        // again through the window's display cutout.
        NotchFit.applyNotch(this, true);
        final String brand = android.os.Build.BRAND.toLowerCase();
        Log.i(TAG, "onPostCreate: Device Brand" + brand);
        NotchFit.applyNotch(this, true);
        NotchFit.fit(this, NotchScreenType.TRANSLUCENT, new OnNotchCallBack() {
            @Override
            public void onNotchReady(NotchProperty notchProperty) {
                if (notchProperty.isNotchEnable()) {
                    topNotchHeight = notchProperty.getNotchHeight();
                    Log.i("topNotch: ===>",String.valueOf(topNotchHeight));
                    HashMap<String, Object> newInfo = new HashMap<>();
                    newInfo.put("topNotchHeight", topNotchHeight);
                    newInfo.put("bottomNotchHeight", bottomNotchHeight);
                    callUnityFunc("NotchHeightInfo", newInfo);
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Log.i(TAG, "onNotchReady: Cutout Not be used");
                    if ("honor".equals(brand) || "huawei".equals(brand)) {
                        final View decorView = getWindow().getDecorView();
                        // Posting to the decor view defers the inset read until the view is
                        // attached; getRootWindowInsets returns null before that, and null insets
                        // send nothing.
                        decorView.post(new Runnable() {
                            @Override
                            public void run() {
                                WindowInsets insets = decorView.getRootWindowInsets();
                                if (insets != null) {
                                    DisplayCutout cutout = insets.getDisplayCutout();
                                    if( cutout == null){
                                        Log.e(TAG, "cutout==null, is not notch screen");
                                        return;
                                    }
                                    Log.i(TAG, "onNotchReady: It's "+brand+"notch device");
                                    // When a cutout exists, the system status bar height is used
                                    // as the top notch height; if the dimen resource is not found
                                    // its id is 0, and -1 is sent.
                                    int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                                    int statusBarHeight = statusBarId > 0 ? getResources().getDimensionPixelSize(statusBarId) : -1;
                                    Log.i("topNotch: ===>",String.valueOf(statusBarHeight));
                                    HashMap<String, Object> newInfo = new HashMap<>();
                                    newInfo.put("topNotchHeight", statusBarHeight);
                                    newInfo.put("bottomNotchHeight", bottomNotchHeight);
                                    callUnityFunc("NotchHeightInfo", newInfo);
                                }
                            }
                        });
                    }
                }
            }
        });
    }
    public void CheckSchudelePermission(){
        // Below API 31 exact alarms are reported as allowed. From 31
        // AlarmManager.canScheduleExactAlarms decides, and more14version is true only from API 34.
        // E.g. an API 33 device without the permission sends result false and more14version false.
        boolean canScheduleExactAlarms = true;
        boolean more14version = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AlarmManager alarmMgr = ContextCompat.getSystemService(getBaseContext(),AlarmManager.class);
            canScheduleExactAlarms = alarmMgr.canScheduleExactAlarms();
            if (Build.VERSION.SDK_INT >= 34){
                more14version = true;
            }
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("result", canScheduleExactAlarms);
        data.put("more14version", more14version);
        callUnityFunc("SchedulePermissionResult", data);
    }

    public void callUnityFunc(String funName, HashMap<String, Object> data){

        // With an empty gameObjectName the message is dropped and only logged.
        if(TextUtils.isEmpty(gameObjectName)){
            Log.i(TAG,"gameObject is null,no listener is Ready!!!");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // luaFun is put first and the map entries after it, so a data key named luaFun would
            // replace the function name. A failing put is logged, and whatever was built so far is
            // still sent.
            json.put("luaFun",funName);
            for(Map.Entry<String, Object> entry : data.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        UnityPlayer.UnitySendMessage(gameObjectName, "JavaCallLua", json.toString());
    }
    private String notchHeight = "";
    /**
     * The target object for callUnityFunc; the direct messages elsewhere in this class name their
     * targets themselves.
     */
    private String gameObjectName = "Game";
    /**
     * Written by the notch callbacks in getNotchHeight and onConfigurationChanged and sent to
     * Unity from there.
     */
    private int topNotchHeight = 0;
    /**
     * Nothing in this class assigns it, so every message that includes it carries 0.
     */
    private int bottomNotchHeight = 0;
}
