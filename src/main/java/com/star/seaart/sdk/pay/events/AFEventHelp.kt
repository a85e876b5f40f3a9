/*
 * Sends analytics events for the checkout flow through the AppsFlyer SDK. initAf sets up the
 * shared AppsFlyer instance: it reads the app id from manifest meta-data or a string resource,
 * sets the host and starts tracking, and returns early when no id is found. paymentEvent wraps a
 * named checkout event under one common event name. trackEvent then adds account, role and device
 * fields from StarPaySdk.userInfoBean, plus a fixed SDK version string and the device id, before
 * logging. Failures are caught and only logged, so tracking does not throw to callers.
 */
package com.star.seaart.sdk.pay.events

import android.content.Context
import android.text.TextUtils
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.star.seaart.sdk.pay.sdk.StarPaySdk
import com.star.seaart.sdk.pay.utils.MConstant
import com.star.seaart.sdk.pay.utils.WCommonUtils
import com.star.seaartsdk.network.tools.StarDeviceUtils

object AFEventHelp {

    //收银台-加载支付列表过程上报
    const val STAR_CHECKSTAND_METHOD_LIST = "star_checkstand_method_list"

    //网络错误
    const val STAR_CHECKSTAND_NET_ERROR = "star_checkstand_net_error"

    //支付方式点击上报
    const val STAR_CHECKSTAND_METHOD_CLICK = "star_checkstand_method_click"

    //支付结果上报
    const val STAR_CHECKSTAND_PAY_RESULT = "star_checkstand_pay_result"

    //收银台-支付过程跳转网页失败
    const val STAR_CHECKSTAND_PAY_JUMP_WEB = "star_checkstand_jump_web_error"

    /**
     * Changes the caller's map: the specific name is stored under payment_event_name, and every
     * payment event is logged as sdk_payment_event.
     */
    fun Context.paymentEvent(eventName: String, map: HashMap<String, Any?>) {
        map["payment_event_name"] = eventName
        trackEvent("sdk_payment_event", map)
    }

    /**
     * Copies params into a new HashMap, so the keys added later do not change the caller's map.
     */
    fun paymentEvent(context: Context, eventName: String, params: Map<String, Any?>) = context.paymentEvent(eventName, HashMap(params))

    fun Context.trackEvent(eventName: String?, values: HashMap<String, Any?>? = null) {
        try {
            // With no map given, it starts an empty one; a supplied map is filled in place.
            val map: HashMap<String, Any?> = values ?: hashMapOf()
            val userInfoBean = StarPaySdk.userInfoBean
            // Identity fields are added only when a user is set; otherwise the event carries just
            // the version and device id.
            userInfoBean?.run {
                map["st_account_id"] = userInfoBean.account_id
                map["st_role_id"] = userInfoBean.role_id
                map["st_distinct_id"] = userInfoBean.device_id
            }
            map["st_sdk_version"] = "1.4.0"
            map["st_device_id"] = StarDeviceUtils.getDeviceId(this)
            WCommonUtils.wLog("AF-上报-eventName:$eventName\nmap:$map")
            // The delivery result comes back only on this listener and is only logged; callers get
            // no status back.
            AppsFlyerLib.getInstance()
                .logEvent(this, eventName, map, object : AppsFlyerRequestListener {
                    override fun onSuccess() {
                        WCommonUtils.wLog("AF-${eventName}-上报成功")
                    }

                    override fun onError(p0: Int, p1: String) {
                        WCommonUtils.wLog("AF-${eventName}-onErro-p0：${p0},p1:${p1}")
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
            com.star.seaartsdk.network.tools.WCommonUtils.wNetLogW("AF-打点异常-${eventName}\nerror:${e.message}")
        }
    }

    fun initAf(context: Context) {
        try {
            val conversionListener = object : AppsFlyerConversionListener {
                override fun onConversionDataSuccess(conversionData: Map<String, Any>?) {
                    //归因数据
                    WCommonUtils.wLog("AF-onConversionDataSuccess-conversionData：${conversionData}")
                }

                override fun onConversionDataFail(errorMessage: String?) {
                    WCommonUtils.wLog("AF-onConversionDataFail: $errorMessage")
                }

                override fun onAppOpenAttribution(conversionData: Map<String, String>) {
                    WCommonUtils.wLog("AF-onAppOpenAttribution: $conversionData")
                }

                override fun onAttributionFailure(errorMessage: String?) {
                    WCommonUtils.wLog("AF-onAttributionFailure: $errorMessage")
                }
            }

            // 优先读取 AndroidManifest 中的 meta-data，为空时读取 string 资源 af_app_id
            var appId = WCommonUtils.readMetaDataFromApplication(
                context, "com.elvator.sdk.AF_APP_ID"
            )
            if (TextUtils.isEmpty(appId)) {
                appId = WCommonUtils.getString(context, "string", "af_app_id")
            }

            // Without an id, AppsFlyer is never initialised, and the method returns before setting
            // the host or starting.
            if (TextUtils.isEmpty(appId)) {
                com.star.seaartsdk.network.tools.WCommonUtils.wNetLogW("AF-APP-ID->参数未配置,功能不可用")
                return
            }

            //设置此af域名
            AppsFlyerLib.getInstance().setHost("", "af-sdk.net")
            // init takes the id, the listener and the application context, while start uses the
            // context passed in.
            appId?.run {
                AppsFlyerLib.getInstance().init(this, conversionListener, context.applicationContext)
                AppsFlyerLib.getInstance().setDebugLog(MConstant.isDeBug)
                AppsFlyerLib.getInstance().start(context)
            }
            WCommonUtils.wLog("AF版本号：${AppsFlyerLib.getInstance().sdkVersion}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
