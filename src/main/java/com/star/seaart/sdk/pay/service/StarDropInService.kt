/*
 * Bridges the Adyen Drop-in checkout to the SDK's backend. When the shopper submits a payment
 * method, the serialized component data is sent with the stored system order id to create an
 * order. When Drop-in later returns action details, they are forwarded to the details endpoint.
 * Each backend reply becomes one DropInServiceResult: an Action to continue, Finished on success,
 * or Error carrying a small JSON with code and msg. setSysOrderId must run before Drop-in submits,
 * because both requests read that id.
 */
package com.star.seaart.sdk.pay.service

import com.adyen.checkout.components.core.ActionComponentData
import com.adyen.checkout.components.core.PaymentComponentData
import com.adyen.checkout.components.core.PaymentComponentState
import com.adyen.checkout.components.core.action.Action
import com.adyen.checkout.dropin.DropInService
import com.adyen.checkout.dropin.DropInServiceResult
import com.adyen.checkout.redirect.RedirectComponent
import com.google.gson.Gson
import com.star.seaart.sdk.pay.net.SdkViewModel
import com.star.seaart.sdk.pay.utils.WCommonUtils
import org.json.JSONObject

class StarDropInService: DropInService() {

    companion object {
        /**
         * Lives in the companion because Drop-in creates this service itself from its class. If
         * setSysOrderId was never called, both requests receive null.
         */
        private var sysOrderId: String? = null
        fun setSysOrderId(orderId: String) {
            sysOrderId = orderId
        }
    }

    private val gson by lazy {
        Gson()
    }

    override fun onSubmit(state: PaymentComponentState<*>) {
        // Converts the component state into the JSON shape defined by the Adyen serializer.
        // createOrder then adds the channel field to this same object.
        val paymentComponentJson = PaymentComponentData.SERIALIZER.serialize(state.data)
        WCommonUtils.wLog("Adyen-DropInService-onSubmit:$paymentComponentJson")
        createOrder(paymentComponentJson)
    }

    override fun onAdditionalDetails(actionComponentData: ActionComponentData) {
        WCommonUtils.wLog("Adyen-DropInService-onAdditionalDetails:$actionComponentData")
        val actionComponentJson = ActionComponentData.SERIALIZER.serialize(actionComponentData)
        dropInDetails(actionComponentJson)
    }

    //创建订单
    private fun createOrder(paymentComponentJson: JSONObject) {
        paymentComponentJson.put("channel", "Android")
        // The backend receives the payment data wrapped as text under a data key, e.g.
        // {"data":{..., "channel":"Android"}}.
        val paymentMethodJson = "{\"data\":${paymentComponentJson}}"
        // Lets Adyen send the shopper back into this app after a redirect-based payment step.
        val redirectUrl: String = RedirectComponent.getReturnUrl(applicationContext)
        SdkViewModel.getInstance().dropInCreateOrder(
            sysOrderId,
            1,
            "adyen_card",
            paymentMethodJson,
            redirectUrl,
            applicationContext.packageName,
        ) { code, msg, data ->
            if (code == 20000) {
                WCommonUtils.wLog("执行活动data:$data")
                val actionJSONObject = data?.getActionJSON()
                WCommonUtils.wLog("Adyen-actionJSONObject:$actionJSONObject")
                // A returned action means Drop-in must keep going, so it is deserialized and
                // handed back. Without an action, only resultCode Authorised finishes; any other
                // result becomes an error carrying the refusal code and reason.
                if (actionJSONObject != null) {
                    val action: Action = Action.SERIALIZER.deserialize(actionJSONObject)
                    sendResult(DropInServiceResult.Action(action))
                } else {
                    // The caller receives data.toString(), so the finished text depends on that
                    // type's toString.
                    if (data?.resultCode == "Authorised") sendResult(DropInServiceResult.Finished(data.toString()))
                    else sendErrorResult(data?.refusalReasonCode, data?.refusalReason)
                }
            } else sendErrorResult(code, msg)
        }
    }

    //收银台 支付完成、异常、取消，details
    private fun dropInDetails(actionComponentJson: JSONObject) {
        // getJSONObject throws if the serialized data has no details object. Only that object, as
        // a string, is sent to the backend.
        val details = actionComponentJson.getJSONObject("details").toString()
        SdkViewModel.getInstance().dropInDetails(sysOrderId, details) { code, msg, detailData ->
            WCommonUtils.wLog("Adyen-detailData:$detailData")
            if (code == 20000) {
                // The details response is re-encoded with Gson, so Finished receives it as JSON
                // text.
                val detailStr = gson.toJson(detailData)
                sendResult(DropInServiceResult.Finished(detailStr))
            } else sendErrorResult(code, msg)
        }
    }

    private fun sendErrorResult(code: Int?, msg: String?) {
        // AdyenPay parses this text back with getInt("code") and getString("msg"). quote escapes
        // the message, and a null msg becomes the text null; e.g. code 500 with msg null gives
        // {"code":500,"msg":"null"}. A null code is written as code:null, which getInt rejects, so
        // AdyenPay then reports -1. The true flag dismisses Drop-in so the reason reaches the
        // launcher callback.
        val errorMsg = "{\"code\":$code,\"msg\":${JSONObject.quote(msg.toString())}}"
        sendResult(DropInServiceResult.Error(null, errorMsg, true))
    }
}
