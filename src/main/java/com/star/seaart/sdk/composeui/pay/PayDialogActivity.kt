/*
 * Shows a transparent Compose payment dialog for one system order and sends the chosen payment
 * method to a channel. On create it resets the shared SDK pay result to Idle and checks the
 * launching intent for a redirect link. It then either creates an order from a quantity or loads
 * an existing order's info, and that order's status decides whether the method list is fetched or
 * a final result is published. If the dialog closes through the jump-to-result callback, onStop
 * opens PayResultActivity with the order id held in vm.orderInfo.
 */
package com.star.seaart.sdk.composeui.pay

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.star.seaart.sdk.composeui.pay.base.BaseComponentActivity
import com.star.seaart.sdk.composeui.pay.compose.PayDialog
import com.star.seaart.sdk.pay.StarPayApi
import com.star.seaart.sdk.pay.bean.SysOrderInfoBean
import com.star.seaart.sdk.pay.events.AFEventHelp
import com.star.seaart.sdk.pay.listeners.PayResult
import com.star.seaart.sdk.pay.net.SdkViewModel
import com.star.seaart.sdk.pay.sdk.StarPaySdk
import com.star.seaart.sdk.pay.third.AdyenPay
import com.star.seaart.sdk.pay.third.PayerMaxPay
import com.star.seaart.sdk.pay.utils.WCommonUtils
import com.star.seaart.sdk.wallet.beans.SysOrderDataBean

/**
 * 支付-Dialog
 */
class PayDialogActivity : BaseComponentActivity() {

    companion object{
        /**
         * 启动枢纽
         * @param sysOrderId            系统订单ID
         * @param productQuantity       产品数量
         * */
        fun start(context: Context,sysOrderId:String,productQuantity:Int?=null){
            // FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context, such as the
            // application context.
            val intent = Intent(context,PayDialogActivity::class.java)
                .putExtra("sysOrderId",sysOrderId)
                .putExtra("productQuantity",productQuantity)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Null when the extra is absent, which initData treats as a request to create a new order if a
     * positive quantity was given.
     */
    private val sysOrderId: String? by lazy { intent.getStringExtra("sysOrderId")  }

    /**
     * Falls back to 0 when the extra is missing, so no new order is created in that case.
     */
    private val productQuantity by lazy { intent.getIntExtra("productQuantity",0) }

    internal val vm: SdkViewModel by lazy { SdkViewModel() }
    /**
     * Set only by handleOrderInfo; until the order info arrives, method clicks skip startPay
     * because of the ?.let guards.
     */
    var sysOrderInfo:SysOrderInfoBean?=null

    /**
     * 是否跳转到支付结果页-app收银台
     * */
    private var isJumpPayResult = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Enabled with an empty body, so the system back press is consumed and the dialog closes
        // only through explicit finish() calls.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // 拦截返回键，不做处理
            }
        })
        super.onCreate(savedInstanceState)
        // Clears any Success or Error left over from an earlier order, so observers don't read it
        // as this order's outcome.
        StarPaySdk.getInstance()._payResult.value = PayResult.Idle

        // A plain launch has no intent data, so handleIntent returns early; only a redirect link
        // is acted on.
        handleIntent(intent)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        AdyenPay.instance.initConfig(this@PayDialogActivity)
        setContent {
            Surface(modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent)
                , color = Color.Transparent,
            ) {
                // The flag is set before finish() because onStop, which runs afterwards, reads it
                // to decide whether to open PayResultActivity.
                PayDialog(modifier = Modifier, vm = vm, onJumpPayResult = {
                                               isJumpPayResult = true
                    finish()
                }, onPaymentMethodSelected = {
                    when(it.payment_channel_type){
                        // Type 1 with channel_pay_id "scheme" goes through AdyenPayActivity; any
                        // other type 1 id, and every other type, goes to StarPayApi.startPay.
                        1  ->{
                            if (it.channel_pay_id == "scheme") {
                                val channelCode = it.payment_method_name
                                val channelPayId = it.channel_pay_id?:""
                                val currency = sysOrderInfo?.currency
                                // Uses 1 when the order info or its Adyen price is null.
                                val pricesValue = sysOrderInfo?.getAdyenPrice() ?:1L
                                val sysOrderId = sysOrderInfo?.sys_order_id
                                AdyenPayActivity.start(this@PayDialogActivity,channelCode,channelPayId,pricesValue, currency,sysOrderId )
                            } else {
                                sysOrderInfo?.let { info->
                                    StarPayApi.startPay(it, info)
                                }
                            }
                        }

                        else ->
                            sysOrderInfo?.let { info->
                                StarPayApi.startPay(it, info)
                            }
                    }

                    val map = HashMap<String,Any?>()
                    map["paymentMethodItem"] = it
                    map["sys_order_id"] = sysOrderInfo?.sys_order_id
                    AFEventHelp.paymentEvent(this@PayDialogActivity, AFEventHelp.STAR_CHECKSTAND_METHOD_CLICK, map)

                })
            }
        }
        // Runs after setContent, so the dialog is already composed while the order request is
        // pending.
        initData()
    }

    /**
     * Receives the createSysOrder result: a non-empty new id goes into the same info lookup that
     * initData uses, while an empty or null id shows a toast and closes the dialog.
     */
    private fun handleCreateOrder(bean: SysOrderDataBean?) {
        val sysOrderId = bean?.sys_order_id
        WCommonUtils.wLog("生成的订单号-sys_order_id：$sysOrderId")
        if (!TextUtils.isEmpty(sysOrderId)) {
            vm.sysOrderInfo(sysOrderId){
                code,msg,data->
                handleOrderInfo(code, msg, data)
            }
        } else {
            Toast.makeText(this, "订单创建失败", Toast.LENGTH_LONG).show()
            finish()
        }
    }

    private fun initData() {
        // For example, an absent id with quantity 3 creates an order with createSysOrder(3); an
        // absent id with quantity 0 still falls through to sysOrderInfo(null).
        if (TextUtils.isEmpty(sysOrderId) && productQuantity > 0) {
            vm.walletSdkVm.createSysOrder(productQuantity) { handleCreateOrder(it) }
            return
        }
        vm.sysOrderInfo(sysOrderId){
            code,msg,data->
            handleOrderInfo(code, msg, data)
        }
    }

    /**
     * Status 1 loads methods for the order's country_code, 2 publishes Success, and 3 publishes
     * Error with code 0. Any other status, including a null order, publishes Error carrying the
     * request's own code and msg.
     */
    private fun handleOrderInfo(code: Int?, msg: String?, orderDataBean: SysOrderInfoBean?) {
        sysOrderInfo = orderDataBean
        WCommonUtils.wLog("获取到订单信息-sys_order_id:${orderDataBean?.sys_order_id}")
        when (sysOrderInfo?.order_status) {
            1 -> {
                vm.getMethodList(orderDataBean?.country_code)
            }
            2 -> StarPaySdk.getInstance()._payResult.value =
                PayResult.Success(-1, orderDataBean)
            3 -> StarPaySdk.getInstance()._payResult.value =
                PayResult.Error(-1, 0, "订单已取消", orderDataBean)
            else->StarPaySdk.getInstance()._payResult.value = PayResult.Error(-1, code, msg, orderDataBean)
        }
    }

    /**
     * Passes redirect links that are delivered to an already running instance through the same
     * check as onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        intent?:return
        val data = intent.data?:return
        WCommonUtils.wLog("link-支付结果：$data")
        // The expected link is the app's package name with PayerMaxPay.redirectUri appended.
        val redirectUri = "${packageName}${PayerMaxPay.redirectUri}"
        if (matchesRedirectUri(data, redirectUri)) {
            StarPaySdk.getInstance().handlePayResultIntent(this,data,0)
        }
    }

    /**
     * Only the scheme and host are compared, ignoring case; path and query are ignored. The method
     * returns false if the expected URI has no scheme or the incoming one has no host.
     */
    private fun matchesRedirectUri(data: Uri, redirectUri: String): Boolean {
        val expected = Uri.parse(redirectUri)
        val scheme = expected.scheme ?: return false
        val host = data.host ?: return false
        return scheme.equals(data.scheme, ignoreCase = true) && host.equals(expected.host, ignoreCase = true)
    }

    override fun onStop() {
        super.onStop()
        //isFinishing 当前Activity 是否在finish()
        WCommonUtils.wLog("支付列表页-onStop-isFinishing:$isFinishing-isJumpPayResult："+isJumpPayResult)
        // Both conditions are true only when finish() came from onJumpPayResult.
        // applicationContext is used because this activity is going away.
        if(isFinishing && isJumpPayResult){
            val orderDataBean = vm.orderInfo.value
            PayResultActivity.start(applicationContext, orderDataBean?.sys_order_id)
        }
    }
}
