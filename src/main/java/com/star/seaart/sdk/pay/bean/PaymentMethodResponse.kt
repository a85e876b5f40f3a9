/*
 * Wraps the payment method list and can drop channel-type-5 entries depending on wallet
 * availability.
 */
package com.star.seaart.sdk.pay.bean

import com.star.seaart.sdk.wallet.StarWalletSdk

/**
 * 支付方式列表响应数据
 */
data class PaymentMethodResponse(
    val payment_method_list: List<PaymentMethodItem>? = null  // 支付方式列表
){
    // 钱包不可用时过滤掉 HB 钱包（渠道类型 5）
    fun handleMethodList() : List<PaymentMethodItem>? {
        return payment_method_list?.filter {
            // Type-5 items stay only when isWalletAvailable() returns true; items with a null
            // channel type are always kept.
            !(it.payment_channel_type?.equals(5) == true && StarWalletSdk.getInstance().isWalletAvailable() != true)
        }
    }
}
