package com.star.seaart.sdk.pay.bean

/**
 * 支付方式项
 */
data class PaymentMethodItem(
    val payment_method_id: String? = null,  // 支付方式ID
    val payment_method_names: Any? = null,   // 支付方式名称
    val payment_method_icon: String? = null, // 支付方式图标URL
    val channel_pay_id: String? = null,      // 渠道支付ID
    val payment_type: Int? = null,           // 支付类型
    val payment_channel_type: Int? = null,   // 支付渠道类型
    val payment_channel_name: String? = null, // 支付渠道名称
    val payment_method_name: String? = null  // 支付方式显示名称
) {
    // 渠道类型 5 为 HB 钱包
    fun isHbWallet(): Boolean = this.payment_channel_type == 5
}
