/*
 * One payment method entry as returned by the channel list.
 */
package com.star.seaart.sdk.pay.bean

/**
 * The type is matched against the channel id when filtering.
 */
data class ChannelPaymentMethods(
    val name: String? = null,
    val type: String? = null
)
