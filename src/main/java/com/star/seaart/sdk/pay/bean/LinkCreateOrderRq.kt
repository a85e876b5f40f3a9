/*
 * Request body for creating an order that answers with a payment link.
 */
package com.star.seaart.sdk.pay.bean

import com.star.seaart.sdk.pay.utils.MConstant

/**
 * Only the channel type and method ID have no defaults, so every caller must supply them.
 */
data class LinkCreateOrderRq(
    val callback_url: String? = null,
    val country_code: String? = MConstant.COUNTRY_CODE,
    val language_code: String? = null,
    val package_name: String? = null,
    val payment_channel_type: Int?,
    val payment_method_id: String?,
    val sdk_version: String? = "1.4.0",
    val sys_order_id: String? = null
) : BaseRequestBean()
