/*
 * Starts a PayerMax payment by asking the backend to create a payment link for an existing system
 * order, then opening the returned payment URL. Loading is flagged on StarPaySdk's _payResult
 * around the request, and a failed request is reported as an Error tagged with channel 4. On
 * success this class only opens the page and posts no Success result.
 */
package com.star.seaart.sdk.pay.third

import android.content.Context
import com.star.seaart.sdk.pay.bean.LinkCreateOrderRq
import com.star.seaart.sdk.pay.listeners.PayResult
import com.star.seaart.sdk.pay.net.SdkViewModel
import com.star.seaart.sdk.pay.sdk.StarPaySdk
import com.star.seaart.sdk.pay.utils.WCommonUtils

class PayerMaxPay {

    private var sysOrderId: String? = null

    fun starPay(context: Context, sysOrderId: String?, paymentMethodId: String?, paymentChannelType: Int?) {
        this.sysOrderId = sysOrderId
        val mReturnUrl = "${context.packageName}$redirectUri"
        WCommonUtils.wLog("PayerMax-支付-starPay")
        val rq = LinkCreateOrderRq(mReturnUrl, null, null, context.packageName, paymentChannelType, paymentMethodId, null, sysOrderId)
        StarPaySdk.getInstance()._payResult.value = PayResult.Loading(true)
        SdkViewModel.getInstance().linkCreateOrder(rq) { code, msg, data ->
            StarPaySdk.getInstance()._payResult.value = PayResult.Loading(false)
            if (code == 20000) {
                // Only the payermax_googlepay method opens the page with web type 1; every other
                // method uses 0.
                val webType = if (paymentMethodId == "payermax_googlepay") 1 else 0
                WCommonUtils.jumpWeb(context, webType, data?.payment_url)
            } else {
                StarPaySdk.getInstance()._payResult.value = PayResult.Error(4, code, msg)
            }
        }
    }

    companion object {
        val redirectUri = ".starpay://payermax.result/order"
        private var pay: PayerMaxPay? = null
        val instance: PayerMaxPay
            get() {
                if (pay == null) {
                    pay = PayerMaxPay()
                }
                return pay!!
            }
    }
}
