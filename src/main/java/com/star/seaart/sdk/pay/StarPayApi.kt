/*
 * Facade object that forwards every call to one lazily fetched StarPaySdk instance, so callers
 * never deal with the SDK class directly. Setup calls (init, logging, language, listeners, token,
 * user info) go through it before payment. The payment calls, by order id or by chosen method plus
 * order details, then pass straight through, as do web pay and order lookup. Only the two web
 * helpers check for a null context or URL at this level.
 */
package com.star.seaart.sdk.pay

import android.content.Context
import com.star.seaart.sdk.pay.bean.PaymentMethodItem
import com.star.seaart.sdk.pay.bean.SysOrderInfoBean
import com.star.seaart.sdk.pay.listeners.PayResultListener
import com.star.seaart.sdk.pay.listeners.SysOrderStatusListener
import com.star.seaart.sdk.pay.sdk.StarPaySdk
import com.star.seaart.sdk.pay.utils.WCommonUtils
import java.io.UnsupportedEncodingException

object StarPayApi {

    /**
     * Fetched on the first use of any method, so getInstance() is not called until the app first
     * touches this API.
     */
    private val starSdk by lazy {
        StarPaySdk.getInstance()
    }

    /**
     * 初始化（不指定语言）
     */
    fun init(context: Context?, environment: Int = 1, clientId: String? = null) {
        // Passes a null language code to the four-argument overload.
        init(context, environment, clientId, null)
    }

    /**
     * 初始化
     */
    fun init(context: Context?, environment: Int = 1, clientId: String? = null, languageCode: String? = null) {
        // The default environment is 1 when the caller leaves it out.
        starSdk.init(context, environment, clientId, languageCode)
    }

    /**
     * 是否打印本地日志，默认true
     */
    fun isShowLog(isShow: Boolean = true) {
        starSdk.isShowLog(isShow)
    }

    /**
     * 设置sdk语言
     */
    fun setLanguage(languageCode: String? = null) {
        starSdk.setLanguage(languageCode)
    }

    /**
     * 设置轮询系统订单状态监听
     */
    fun setSysOrderStausListener(listener: SysOrderStatusListener) {
        starSdk.setSysOrderStausListener(listener)
    }

    /**
     * 设置支付结果监听
     */
    fun setPayResultListener(listener: PayResultListener?) {
        starSdk.setPayResultListener(listener)
    }

    /**
     * 设置用户信息
     */
    fun setAccessToken(token: String? = null) {
        starSdk.setAccessToken(token)
    }

    /**
     * 更新用户信息
     * @param deviceId 新的设备id
     * @param accountId 新的账号id
     * @param roleId 新的角色id
     */
    fun updateUserInfo(deviceId: String? = null, accountId: String? = null, roleId: String? = null) {
        starSdk.updateUserInfo(deviceId, accountId, roleId)
    }

    /**
     * 按系统订单号发起支付
     * @param sysOrderId sysOrderId系统订单号
     */
    fun startPay(sysOrderId: String) {
        // The listener set through setPayResultListener is where the outcome is reported back to
        // the caller.
        starSdk.startPay(sysOrderId)
    }

    /**
     * 使用已选择的支付方式和订单详情发起支付
     * @param paymentMethod 选择的支付方式
     * @param sysOrderInfo 订单详情信息  {@see com.star.seaart.sdk.pay.bean.SysOrderInfoBean}
     */
    fun startPay(paymentMethod: PaymentMethodItem, sysOrderInfo: SysOrderInfoBean) {
        starSdk.startPay(paymentMethod, sysOrderInfo)
    }

    /**
     * 统一拉起Web
     * @param type 打开web 样式类型
     * @param webUrl 打开网页地址
     */
    fun jumpWeb(context: Context?, type: Int = 0, webUrl: String?) {
        // A null context makes this a silent no-op; type and URL reach WCommonUtils.jumpWeb
        // unchecked.
        context?.let {
            WCommonUtils.jumpWeb(it, type, webUrl)
        }
    }

    /**
     * 拉起网页支付
     * @param type 打开web 样式类型
     * @param webUrl 打开网页地址
     */
    @Throws(UnsupportedEncodingException::class)
    fun startWebPay(context: Context?, type: Int = 0, webUrl: String?) {
        // A null URL or null context skips the call with no log or error, so the caller gets no
        // feedback.
        if (webUrl != null) context?.let {
            starSdk.startWebPay(it, type, webUrl)
        }
    }

    /**
     * 开放下单成功后，调用可以查询订单详情信息
     */
    fun getSysOrderInfo(sysOrderId: String? = null) {
        starSdk.getSysOrderInfo(sysOrderId)
    }

}
