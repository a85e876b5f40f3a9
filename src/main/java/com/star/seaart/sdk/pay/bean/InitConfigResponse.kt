/*
 * Response listing the payment channel configurations returned at init.
 */
package com.star.seaart.sdk.pay.bean

data class InitConfigResponse(
    val payment_channel_config_list: List<PaymentChannelConfigList>? = null
)
