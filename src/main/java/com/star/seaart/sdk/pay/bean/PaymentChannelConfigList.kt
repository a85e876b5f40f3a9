package com.star.seaart.sdk.pay.bean

/**
 * 支付渠道配置信息
 */
data class PaymentChannelConfigList(
    val payment_channel_type: Int? = null,      // 支付渠道类型
    val payment_channel_name: String? = null,   // 支付渠道名称
    val config: String? = null  // 支付渠道配置
)
