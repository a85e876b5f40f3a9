/*
 * Holds the payment URL field of a link-order response.
 */
package com.star.seaart.sdk.pay.bean

data class LinkOrderData(
    val payment_url: String? = null  // 支付链接
)
