/*
 * Sets up third-party SDKs when the app process starts. attachBaseContext stores the instance in a
 * static field, attaches the StarUnion SDK and installs MultiDex. It then checks each optional
 * dependency by class name and either logs an error or starts it: chat, VK and Play Games here,
 * and the AppCoins billing plugin in onCreate. Checking first means a missing library only
 * produces a log line, because its classes are never touched.
 */
package com.star.union.starunion;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.google.android.gms.games.PlayGamesSdk;
import com.star.union.network.StarUnionSDK;
import com.star.union.starunion.Utils.ElvaTorUtil;
import com.star.union.starunion.third.ThirdChat;
import com.star.union.starunion.third.ThirdIBT;
import com.vk.api.sdk.VK;
import com.vk.api.sdk.VKTokenExpiredHandler;

public class ElvaTorApplication extends Application {
    /**
     * Holds this application once attachBaseContext runs, and is null before that.
     */
    public static Application myApplication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set before the SDK calls below, so any code those calls run can already read it.
        myApplication = this;
        //初始化StarUnion SDK
        StarUnionSDK.getInstance().attachBaseContext(this);
        //多DEX文件处理方案
        MultiDex.install(this);
        //检查是否存在Chat依赖
        if (!ElvaTorUtil.isPresent("com.elvator.chat.sdk.StarChatUtil")){
            Log.e("StarUnionSDK", "严重警告：没有找到客诉相关的依赖，相关服务不可用，如果调用相关API可能会出现崩溃！！！！");
        }else{
            //对IM SDK进行初始化
            ThirdChat.getInstance().initApplication(this);
        }
        //初始化VK SDK
        if (!ElvaTorUtil.isPresent("com.vk.api.sdk.VK")){
            Log.e("StarUnionSDK", "严重警告：没有找到VK相关的依赖文件，如果调用相关功能API可能会出现崩溃！！！");
        }else {
            // The VK handler is registered only after the VK class is confirmed present.
            VK.addTokenExpiredHandler(new VKTokenExpiredHandler() {
                @Override
                public void onTokenExpired() {
                }
            });
        }
        //Google play game auth 相关的初始化
        if (!ElvaTorUtil.isPresent("com.google.android.gms.games.PlayGamesSdk")){
            Log.e("StarUnionSDK", "严重警告：没有找到Google Play Games Service相关的依赖，相关服务不可用，如果调用相关API可能会出现崩溃！！！！");
            return;
        }else{
            PlayGamesSdk.initialize(this);
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();

        //如果依赖了IAP插件则需要立即触发初始化方法
        if (!ElvaTorUtil.isPresent("com.appcoins.sdk.billing.AppcoinsBillingClient")){
            Log.e("StarUnionSDK", "严重警告：没有找到AppCoins BillingClient Pay相关的依赖，相关服务不可用，如果调用相关API可能会出现崩溃！！！！");
            return;
        }else{
            ThirdIBT.getInstance().onCreate(this);
        }
    }
}
