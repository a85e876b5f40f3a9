/*
 * Acts as the single app-wide entry point for payments: init stores the context and client id,
 * sets up storage, events and language, then loads a client config file that sets the environment,
 * logging, network signing settings and the wallet SDK, and finally fetches channel configs to
 * capture the Adyen client key. Payments start either through a dialog activity found by class
 * name, or by dispatching a chosen method to Adyen or PayerMax, or through a web page that
 * redirects back. Progress and outcomes pass through the _payResult state flow, and
 * notifyPayResult forwards them to the registered listener. init must run with a non-null context
 * before any call that needs the context.
 */
package com.star.seaart.sdk.pay.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.star.seaart.sdk.pay.bean.PaymentChannelConfigList
import com.star.seaart.sdk.pay.bean.PaymentMethodItem
import com.star.seaart.sdk.pay.bean.SysOrderInfoBean
import com.star.seaart.sdk.pay.bean.UserInfoBean
import com.star.seaart.sdk.pay.events.AFEventHelp
import com.star.seaart.sdk.pay.listeners.PayResult
import com.star.seaart.sdk.pay.listeners.PayResultListener
import com.star.seaart.sdk.pay.listeners.SysOrderStatusListener
import com.star.seaart.sdk.pay.net.BaseViewModel
import com.star.seaart.sdk.pay.net.NetConfigUtils
import com.star.seaart.sdk.pay.net.SdkViewModel
import com.star.seaart.sdk.pay.service.StarDropInService
import com.star.seaart.sdk.pay.third.AdyenPay
import com.star.seaart.sdk.pay.third.PayerMaxPay
import com.star.seaart.sdk.pay.utils.LanguageUtil
import com.star.seaart.sdk.pay.utils.MConstant
import com.star.seaart.sdk.pay.utils.StarSPUtils
import com.star.seaart.sdk.pay.utils.WCommonUtils
import com.star.seaart.sdk.wallet.StarWalletSdk
import com.star.seaartsdk.network.beans.NetConfigBean
import com.star.seaartsdk.network.tools.ClientConfigUtils
import com.star.seaartsdk.network.tools.NConstant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class StarPaySdk {
    var context: Context? = null
    private var payResultListener: PayResultListener? = null
    private var orderStatusListener: SysOrderStatusListener? = null
    /**
     * Public and mutable: adyenPay writes Loading states here, and notifyPayResult reads the
     * current value as its default argument.
     */
    val _payResult = MutableStateFlow<PayResult>(PayResult.Idle)
    val payResult: StateFlow<PayResult> = _payResult.asStateFlow()

    companion object {
        val webRedirectUri = ".starpay://web.result/callback"

        // The instance is checked once without the lock and again inside synchronized, so a thread
        // that waited on the lock reuses the instance another thread created.
        fun getInstance() = instance ?: synchronized(this) {
            instance ?: StarPaySdk().also {
                instance = it
            }
        }

        private var instance: StarPaySdk? = null
        var userInfoBean: UserInfoBean? = null
    }

    // SDK环境，2 为正式环境
    var environment: Int = 2
    /**
     * Set true at the end of init; it stays false when init returns early on a null context.
     */
    var isInit:Boolean = false

    /**
     * 初始化
     *
     * @param context
     * @param environment SDK环境 1 使用 rel 配置文件，其余使用 pro 配置文件
     * @param clientId
     * @param languageCode 平台约定的语言编码
     */
    fun init(
        context: Context?,
        environment: Int = 1,
        clientId: String? = null,
        languageCode: String? = null,
    ) {
        // Only 1 selects the rel file; every other value, including 2, selects the pro file.
        init(context, if (environment == 1) {
            "star-pay-client-config_rel.json"
        }else{
            "star-pay-client-config_pro.json"
        }, clientId, languageCode)
    }


    fun init(
        context: Context?,
        configFileName: String,
        clientId: String? = null,
        languageCode: String? = null,
    ) {
        // These assignments happen before the null check, so a null context still clears the
        // stored context and client id before returning.
        BaseViewModel.context = context
        this.context = context
        MConstant.CLIENT_ID =  clientId
        if (context == null) return
        //通用数据存储初始化
        StarSPUtils.init(context.applicationContext)
        AFEventHelp.initAf(context)
        //初始化语言
        setLanguage(languageCode)

        ClientConfigUtils.initConfig(context, configFileName) {
            // Overwrites the environment passed to the public init; a null config falls back to 2,
            // and only environment 2 turns logging off.
            environment = it?.getEnvironmentType() ?: 2
            MConstant.isProduct = (environment == 2)
            isShowLog(if (environment == 2) false else true)
            // Network config is replaced only when a gateway is present; missing signing keys
            // become empty strings.
            it?.publish_gateway?.let { gateway ->
                val config = NetConfigBean(
                    it.sign_pub_key ?: "",
                    it.sign_key ?: "",
                    gateway,
                    null,
                    "1.4.0"
                )
                NetConfigUtils.netConfigBean = config
            }

            // Called inside the callback so the wallet SDK receives the environment read from the
            // config rather than the default.
            StarWalletSdk.getInstance().init(context, environment, clientId, languageCode)
        }
        // 获取支付方式配置列表
        initConfig()
        isInit = true

    }

    /**
     * 是否开启调试日志（存在网络日志）
     *
     * @param isShow
     */
    fun isShowLog(isShow: Boolean = true) {
        WCommonUtils.wLog("是否开启日志-$isShow", null, true)
        // Sets both the SDK flag and the network module flag so the two log together.
        MConstant.isDeBug = isShow
        NConstant.deBug = isShow
    }

    /**
     * 设置订单状态监听
     *
     * @param listener
     */
    fun setSysOrderStausListener(listener: SysOrderStatusListener) {
        this.orderStatusListener = listener
    }

    /**
     * 设置支付结果监听
     *
     * @param listener
     */
    fun setPayResultListener(listener: PayResultListener?) {
        this.payResultListener = listener
    }

    /**
     * 通知支付结果
     *
     * @param sysOrderId
     * @param result
     */
    fun notifyPayResult(sysOrderId: String?, result: PayResult = this.payResult.value) {
        WCommonUtils.wLog("准备通知支付结果-sysOrderId:$sysOrderId-$result")
        // Only Success and Error reach the listener; Idle and Loading results are dropped, as is
        // any result when no listener is set.
        if (result is PayResult.Success) {
            payResultListener?.paySuccess(
                sysOrderId,
                result.paymentChannelType,
                result.payResult
            )
        } else if (result is PayResult.Error) {
            payResultListener?.payError(
                sysOrderId,
                result.paymentChannelType,
                result.code,
                result.msg,
                result.data
            )
        }
    }

    /**
     * 设置语言
     *
     * @param languageCode
     */
    fun setLanguage(languageCode: String? = null) {
        // The code is stored even when no context is set yet; in that case it is applied only
        // later, when init calls this again.
        MConstant.LANGUAGE_CODE = languageCode
        context?.let { LanguageUtil.changeLanguage(it, MConstant.LANGUAGE_CODE) }
    }

    /**
     * 刷新用户AccessToken
     *
     * @param token
     */
    fun setAccessToken(token: String? = null) {
        StarWalletSdk.getInstance().setToken(token)
    }

    /**
     * 刷新用户信息
     *
     * @param deviceId 设备Id
     * @param accountId 用户accountId
     * @param roleId
     */
    fun updateUserInfo(
        deviceId: String? = null,
        accountId: String? = null,
        roleId: String? = null,
    ) {
        // Replaces the whole bean, so any argument left out becomes null rather than keeping its
        // old value.
        userInfoBean = UserInfoBean(
            account_id = accountId,
            device_id = deviceId,
            role_id = roleId
        )
    }

    // 获取支付方式配置列表
    private fun initConfig() {
        SdkViewModel.getInstance().initConfig {
            // A null list skips key handling, but getMethodList still runs.
            it?.forEach { payConfig -> handlerConfig(payConfig) }
            getMethodList()
        }
    }

    // 配置处理
    private fun handlerConfig(payConfig: PaymentChannelConfigList) {
        try {
            val paymentChannelType: Int? = payConfig.payment_channel_type
            // Only channel type 1 carries the Adyen client key. A null config makes JSONObject("")
            // throw, and a missing "client_key" makes getString throw; both are caught here, so
            // the loop in initConfig moves on to the next entry.
            if (paymentChannelType != null && paymentChannelType == 1) {
                val payConfigJson = JSONObject(payConfig.config ?: "")
                val clientKey = payConfigJson.getString("client_key")
                if (!TextUtils.isEmpty(clientKey)) {
                    AdyenPay.clientKey = clientKey
                    // Kept both in memory on AdyenPay and in preferences.
                    StarSPUtils.put(StarSPUtils.ADYEN_CLIENT_KEY, clientKey)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 开始支付
     *
     * @param sysOrderId 系统订单ID
     */
    fun startPay(sysOrderId: String) {
        try {
            // The activity is looked up by name; if it is not on the classpath, the exception is
            // printed and nothing opens.
            val clazz = Class.forName("com.star.seaart.sdk.composeui.pay.PayDialogActivity")
            val intent = Intent(context, clazz)
            intent.putExtra("sysOrderId", sysOrderId)
            // Required because the stored context may be an application context rather than an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(intent)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
    }

    // 处理支付方式
    fun startPay(paymentMethod: PaymentMethodItem, sysOrderInfo: SysOrderInfoBean) {
        // Type 1 goes to Adyen and type 4 to PayerMax; any other type returns without updating
        // _payResult or notifying the listener.
        when (paymentMethod.payment_channel_type) {
            1 -> {
                adyenPay(
                    paymentMethod.channel_pay_id ?: "",
                    sysOrderInfo.getAdyenPrice(),
                    sysOrderInfo.currency,
                    sysOrderInfo.sys_order_id
                )
            }

            4 -> {
                context?.let {
                    PayerMaxPay.instance
                        .starPay(
                            it,
                            sysOrderInfo.sys_order_id,
                            paymentMethod.payment_method_id,
                            paymentMethod.payment_channel_type
                        )
                }
            }

            else -> {
                // 不支持的支付方式
            }
        }
    }

    /**
     * 发起网页支付
     *
     *  @param context
     *  @param type 打开网页的方式
     *  @param webUrl 支付链接
     */
    @Throws(UnsupportedEncodingException::class)
    fun startWebPay(context: Context, type: Int = 0, webUrl: String) {
        val mWebUrl =
            "$webUrl&redirect_uri=${URLEncoder.encode(getWebPayRedirectUri(context), "UTF-8")}&app_name=${
                URLEncoder.encode(WCommonUtils.getAppName(context), "UTF-8")
            }"
        WCommonUtils.jumpWeb(context, type, mWebUrl)
    }

    /**
     * 网页支付的返回链接
     *
     *  @param context
     */
    fun getWebPayRedirectUri(context: Context): String {
        return "${context.packageName}${webRedirectUri}"
    }

    // AdyenPay 支付
    private fun adyenPay(
        channelPayId: String,
        price: Long = 1,
        currency: String? = null,
        sysOrderId: String? = null,
    ) {
        // Loading(true) is published before the request, and Loading(false) is published in the
        // callback whatever the response; a null response starts no payment.
        _payResult.value = PayResult.Loading(true)
        SdkViewModel.getInstance().getChannelMethodList(price = price) {
            _payResult.value = PayResult.Loading(false)
            it?.let {
                // The order id is handed to StarDropInService before Adyen starts, so the service
                // has it when results arrive.
                StarDropInService.setSysOrderId(sysOrderId ?: "")
                AdyenPay.instance.starPay(
                    it.getPaymentMethodsResponseJSON(channelPayId),
                    price,
                    currency
                )
            }
        }
    }

    private fun getMethodList() {
    }

    // 获取系统订单信息
    fun getSysOrderInfo(sysOrderId: String? = null) {
        // The result goes only to the listener set through setSysOrderStausListener; if none is
        // set, it is discarded.
        SdkViewModel.getInstance().sysOrderInfo(sysOrderId) { code, msg, orderStatus ->
            orderStatusListener?.onOrderInfoCallback(code, msg, orderStatus)
        }
    }

    /**
     * 支付结果回调
     *
     * @param activity
     * @param data
     * @param type
     */
    fun handlePayResultIntent(activity: Activity, data: Uri?, type: Int = 0) {
        // A null Uri does nothing, and the activity is left open.
        data?.let {
            WCommonUtils.wLog("处理收银台回调-type:$type-data:$it")
            try {
                val sysOrderId = it.getQueryParameter("sys_order_id")
                // A missing status gives null and falls into the error branch; a non-numeric
                // status throws NumberFormatException, which skips both the notification and the
                // event. For example, status=1 reports success, while status=2 reports an error
                // carrying 2.
                val status = it.getQueryParameter("status")?.toInt()

                if (status == 1) {
                    notifyPayResult(sysOrderId, PayResult.Success(-3))
                } else {
                    notifyPayResult(sysOrderId, PayResult.Error(-3, status, "支付失败！"))
                }
                // The event is sent after the listener has been notified and records the whole
                // callback Uri.
                AFEventHelp.paymentEvent(
                    activity.application,
                    AFEventHelp.STAR_CHECKSTAND_PAY_RESULT,
                    hashMapOf(
                        "data" to it.toString()
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
                com.star.seaartsdk.network.tools.WCommonUtils.wNetLogE("收银台-处理支付结果异常")
            }
            // The activity is finished whether parsing succeeded or threw.
            activity.finish()
        }
    }

    fun getPayToken(pwd:String){

    }
}
