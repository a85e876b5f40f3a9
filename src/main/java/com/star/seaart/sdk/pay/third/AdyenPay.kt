/*
 * Drives the Adyen Drop-in checkout from a host activity and turns its outcome into the SDK's
 * shared pay-result state. initConfig must run first: it stores the activity and registers the
 * Drop-in result launcher through the Activity Result API, so it has to happen before the activity
 * is started. starPay then builds a checkout configuration from the client key, amount and locale,
 * and starts Drop-in with StarDropInService handling the server calls. Each Drop-in result arrives
 * in the registered callback and is written to StarPaySdk's _payResult as Success or Error, tagged
 * with this channel type.
 */
package com.star.seaart.sdk.pay.third

import android.app.Activity
import android.text.TextUtils
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.adyen.checkout.card.card
import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.components.core.CheckoutConfiguration
import com.adyen.checkout.components.core.PaymentMethodsApiResponse
import com.adyen.checkout.core.Environment
import com.adyen.checkout.dropin.DropIn
import com.adyen.checkout.dropin.DropInCallback
import com.adyen.checkout.dropin.DropInResult
import com.adyen.checkout.dropin.internal.ui.model.DropInResultContractParams
import com.star.seaart.sdk.pay.listeners.PayResult
import com.star.seaart.sdk.pay.sdk.StarPaySdk
import com.star.seaart.sdk.pay.service.StarDropInService
import com.star.seaart.sdk.pay.utils.MConstant
import com.star.seaart.sdk.pay.utils.StarSPUtils
import com.star.seaart.sdk.pay.utils.WCommonUtils
import org.json.JSONObject
import java.util.Locale

class AdyenPay {

    /**
     * Set by either initConfig overload; starPay reads its application context.
     */
    private var activity: Activity? = null

    private var dropInLauncher: ActivityResultLauncher<DropInResultContractParams>? = null

    private val paymentChannelType = 1

    fun initConfig(activity: AppCompatActivity) {
        this.activity = activity
        initDropIn(activity)
    }

    fun initConfig(activity: ComponentActivity) {
        this.activity = activity
        initDropIn(activity)
    }

    private fun initDropIn(caller: ActivityResultCaller) {
        // The persisted key is loaded only when nothing was assigned to the companion field. The
        // empty default leaves the key empty, and starPay then rejects it.
        if (TextUtils.isEmpty(clientKey)) clientKey = StarSPUtils.get(StarSPUtils.ADYEN_CLIENT_KEY, "")
        WCommonUtils.wLog("初始化Adyen-clientKey：$clientKey")
        dropInLauncher = DropIn.registerForDropInResult(caller, DropInCallback { result ->
            when (result) {
                is DropInResult.Finished -> { //结束
                    WCommonUtils.wLog("Adyen-支付-Finished-result:${result.result}")
                    StarPaySdk.getInstance()._payResult.value = PayResult.Success(paymentChannelType, result.result)
                }

                is DropInResult.CancelledByUser -> {
                    WCommonUtils.wLog("Adyen-取消支付")
                    // Cancellation is reported as an Error with code 0 rather than as a separate
                    // state.
                    StarPaySdk.getInstance()._payResult.value = PayResult.Error(paymentChannelType, 0)
                }

                is DropInResult.Error -> { //出现错误
                    val reason = result.reason
                    WCommonUtils.wLog("Adyen-支付异常：$reason")
                    try {
                        // The reason is expected to be the JSON built by
                        // StarDropInService.sendErrorResult. Text that is not JSON, or that lacks
                        // code or msg, falls to the catch and is reported with code -1 and the
                        // exception message.
                        val errorInfo = JSONObject(reason)
                        StarPaySdk.getInstance()._payResult.value = PayResult.Error(
                            paymentChannelType,
                            errorInfo.getInt("code"),
                            errorInfo.getString("msg"),
                        )
                    } catch (e: Exception) {
                        StarPaySdk.getInstance()._payResult.value = PayResult.Error(paymentChannelType, -1, e.message)
                    }
                }

                else -> WCommonUtils.wLog("Adyen-支付未知状态")
            }
        })
    }

    /**
     * Without a client key, it reports code -99 and stops. The response JSON must follow Adyen's
     * paymentMethods format to deserialize. If initConfig was never called, the launcher and
     * activity are null and nothing starts, with no result posted.
     */
    fun starPay(paymentMethodsResponseJSON: JSONObject, amountValue: Long = 1000, currency: String? = null, shopperLocale: Locale = Locale.getDefault()) {
        WCommonUtils.wLog("（${MConstant.isDeBug}）clientKey:$clientKey")
        if (TextUtils.isEmpty(clientKey)){
            com.star.seaartsdk.network.tools.WCommonUtils.wNetLogE("Adyen-clientKey为空")
            StarPaySdk.getInstance()._payResult.value = PayResult.Error(paymentChannelType, -99, "Client key is not valid")
            return
        }
        val amount = Amount(currency, amountValue)
        val checkoutConfiguration = CheckoutConfiguration(
            environment = if (MConstant.isProduct) Environment.EUROPE else Environment.TEST,
            clientKey = clientKey ?: "",
            shopperLocale = shopperLocale,
            amount = amount,
        ) {
            card {
                storePaymentFieldVisible = false
                holderNameRequired = true
            }
        }
        WCommonUtils.wLog("Adyen-支付-paymentMethodsResponseArr：$paymentMethodsResponseJSON")
        val paymentMethodsApiResponse = PaymentMethodsApiResponse.SERIALIZER.deserialize(paymentMethodsResponseJSON)
        WCommonUtils.wLog("Adyen-支付-paymentMethodsApiResponse：$paymentMethodsApiResponse")
        dropInLauncher?.let {
            activity?.let { act ->
                act.applicationContext?.let {
                    // The service is passed by class so Drop-in starts it itself, which is why its
                    // sysOrderId must already be set.
                    DropIn.startPayment(it, dropInLauncher!!, paymentMethodsApiResponse, checkoutConfiguration, StarDropInService::class.java)
                }
            }
        }
    }

    companion object {
        /**
         * Public, so callers may assign it directly before initConfig. Otherwise initDropIn fills
         * it from storage.
         */
        var clientKey: String? = null
        private var pay: AdyenPay? = null
        /**
         * Creates the instance on first access and returns that same one afterwards.
         */
        val instance: AdyenPay
            get() {
                if (pay == null) {
                    pay = AdyenPay()
                }
                return pay!!
            }
    }
}
