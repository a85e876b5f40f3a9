/*
 * Runs an Adyen card payment screen and reports its outcome to StarPaySdk's shared payResult flow.
 * Launch data arrives as intent extras through start and is read lazily. When the card component
 * submits, createOrder sends the serialized card data to the server. The response is then handled
 * in one of three ways: an extra action goes back to the card component, an authorised order ends
 * the flow, or anything else is reported as an error. Additional details from an action go to
 * dropInDetails. _isLoading is set true before each request and false in its callback, and it
 * drives the Compose loading state.
 */
package com.star.seaart.sdk.composeui.pay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.adyen.checkout.card.CardComponent
import com.adyen.checkout.card.CardComponentState
import com.adyen.checkout.components.core.ActionComponentData
import com.adyen.checkout.components.core.ComponentCallback
import com.adyen.checkout.components.core.ComponentError
import com.adyen.checkout.components.core.PaymentComponentData
import com.adyen.checkout.components.core.action.Action
import com.adyen.checkout.redirect.RedirectComponent
import com.google.gson.Gson
import com.star.seaart.sdk.composeui.pay.base.BaseAppCompatActivity
import com.star.seaart.sdk.pay.listeners.PayResult
import com.star.seaart.sdk.pay.net.SdkViewModel
import com.star.seaart.sdk.pay.sdk.StarPaySdk
import com.star.seaart.sdk.pay.third.AdyenPay
import com.star.seaart.sdk.pay.utils.MConstant
import com.star.seaart.sdk.pay.utils.WCommonUtils.wLog
import com.star.seaartsdk.network.tools.WCommonUtils.wNetLogE

import kotlinx.coroutines.flow.MutableStateFlow

import org.json.JSONObject

class AdyenPayActivity : BaseAppCompatActivity() {
    /**
     * Stays null until something outside these methods assigns it; if it is still null when the
     * server returns an action, the safe call means no action is handled.
     */
    internal var cardComponent: CardComponent? = null
    internal val vm: SdkViewModel by lazy { SdkViewModel() }
    private val _isLoading = MutableStateFlow(true)
    private val channelPayId: String? by lazy { intent.getStringExtra("channelPayId") }
    /**
     * Falls back to 1 when the extra is absent, which matches the default in start.
     */
    internal val price: Long by lazy { intent.getLongExtra("price", 1L) }
    internal val currency: String? by lazy { intent.getStringExtra("currency") }
    private val sysOrderId: String? by lazy { intent.getStringExtra("sysOrderId") }
    internal val title2: String? by lazy { intent.getStringExtra("title") }
    /**
     * Always 1; it is sent to dropInCreateOrder and attached to every PayResult.
     */
    private val paymentChannelType: Int = 1
    private val gson by lazy { Gson() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        wLog("（${MConstant.isDeBug}）clientKey:${AdyenPay.clientKey}")

        // TextUtils.isEmpty is true for both null and "", so either one fails with code -99.
        if (TextUtils.isEmpty(AdyenPay.clientKey)) {
            wNetLogE("Adyen-clientKey为空")
            sendErrorResult(-99, "Client key is not valid")
            // Returning here keeps setContent and initData from running on an activity that is
            // already finishing.
            return
        }

        setContent {
            // _isLoading starts as true, so the loading state holds until initData's callback
            // clears it.
            val loadingState = _isLoading.collectAsState()
            Surface(
                modifier = Modifier.fillMaxSize().background(Color.Transparent),
                color = Color.Transparent
            ) {
                OnCreateContent(this, loadingState)
            }
        }

        initData()
    }

    private fun initData() {
        //获取支付方式列表
        vm.getChannelMethodList(price = price, channelPayId = channelPayId) {
            // The callback takes no arguments, so loading is cleared in the same way whatever the
            // list request returns.
            _isLoading.value = false
        }
    }

    private fun createOrder(paymentComponentJson: JSONObject) {
        _isLoading.value = true
        paymentComponentJson.put("channel", "Android")
        // For example, {"a":1} becomes {"data":{"a":1,"channel":"Android"}} once the channel has
        // been added on the line above.
        val dataJson = "{\"data\":$paymentComponentJson}"
        val returnUrl = RedirectComponent.getReturnUrl(applicationContext)

        vm.dropInCreateOrder(
            sysOrderId,
            paymentChannelType,
            "adyen_card",
            dataJson,
            returnUrl,
            applicationContext.packageName
        ) { code, msg, data ->
            _isLoading.value = false
            // 20000 is the only code treated as success; any other code goes straight to
            // sendErrorResult with the server's code and message.
            if (code == 20000) {
                wLog("执行活动data:$data")
                val actionJSONObject = data?.getActionJSON()
                wLog("Adyen-actionJSONObject:$actionJSONObject")
                if (actionJSONObject != null) {
                    // The action is handed to cardComponent, which runs it. If that component was
                    // built with adyenCallback, the resulting details return through
                    // onAdditionalDetails.
                    val action: Action = Action.SERIALIZER.deserialize(actionJSONObject)
                    // 交给卡片组件处理返回的附加操作
                    cardComponent?.handleAction(action, this)
                } else if (data?.resultCode == "Authorised") {
                    // 无附加操作时按 resultCode 返回结果；"Authorised" 表示订单已支付成功
                    sendResult(data.toString())
                } else {
                    // When data is null, both the code and the reason are null, but an error
                    // result is still published.
                    sendErrorResult(data?.refusalReasonCode, data?.refusalReason)
                }
            } else {
                sendErrorResult(code, msg)
            }
        }
    }


    private fun dropInDetails(actionComponentJson: JSONObject) {
        _isLoading.value = true

        // getJSONObject throws a JSONException if the serialized data has no "details" object.
        val data = actionComponentJson.getJSONObject("details").toString()
        vm.dropInDetails(sysOrderId, data) { code, msg, data ->
            _isLoading.value = false
            wLog("Adyen-detailData:$data")
            if (code == 20000) {
                // Gson turns the response into a JSON string, which becomes the Success payload.
                sendResult(gson.toJson(data))
            } else {
                sendErrorResult(code, msg)
            }
        }
    }


    /**
     * Every successful path ends here, so the activity finishes straight after publishing.
     */
    private fun sendResult(data: Any?) {
        //支付成功；关闭支付页面
        StarPaySdk.getInstance()._payResult.value = PayResult.Success(
            paymentChannelType,
            data
        )
        finish()
    }


    private fun sendErrorResult(code: Int?, msg: String?) {
        //支付失败；关闭支付页面
        _isLoading.value = false
        StarPaySdk.getInstance()._payResult.value = PayResult.Error(
            paymentChannelType, code, msg
        )
        finish()
    }

    /**
     * Built once per activity; each callback sends its event to createOrder, dropInDetails or
     * sendErrorResult.
     */
    internal val adyenCallback by lazy {
        object : ComponentCallback<CardComponentState> {
            override fun onSubmit(state: CardComponentState) {
                // 卡片信息提交后创建订单
                val paymentComponentJson =
                    PaymentComponentData.SERIALIZER.serialize(state.data)
                wLog("Adyen-DropInService-onSubmit:$paymentComponentJson")
                createOrder(paymentComponentJson)

            }

            // 处理附加操作返回的详情
            override fun onAdditionalDetails(actionComponentData: ActionComponentData) {
                wLog("Adyen-onAdditionalDetails-actionComponentData:$actionComponentData")
                val json = ActionComponentData.SERIALIZER.serialize(actionComponentData)
                dropInDetails(json)
            }


            override fun onError(componentError: ComponentError) {
                // 组件出错时返回失败结果
                wLog("Adyen-onError-componentError:$componentError")
                // The error object's hashCode is passed as the code.
                sendErrorResult(componentError.hashCode(), componentError.errorMessage)
            }


        }
    }

    companion object {
        fun start(
            context: Context,
            title: String?,
            channelPayId: String,
            price: Long = 1,
            currency: String? = null,
            sysOrderId: String? = null,
        ) {
            // The extras set here are the ones the lazy properties above read. Currency and
            // sysOrderId are stored as null when they are left out.
            context.startActivity(
                Intent(context, AdyenPayActivity::class.java)
                    .putExtra("channelPayId", channelPayId)
                    .putExtra("title", title)
                    .putExtra("price", price)
                    .putExtra("currency", currency)
                    .putExtra("sysOrderId", sysOrderId)
            )
        }
    }

}
