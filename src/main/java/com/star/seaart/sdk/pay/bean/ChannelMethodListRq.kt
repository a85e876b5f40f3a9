/*
 * Request body for fetching channel payment methods, filled in by the caller.
 */
package com.star.seaart.sdk.pay.bean

import com.star.seaart.sdk.pay.utils.MConstant

/**
 * The base constructor is called with no arguments, so st_common and os always take their
 * defaults.
 */
data class ChannelMethodListRq(
    val country_code: String?=MConstant.COUNTRY_CODE,
    var currency: String? = null,
    var payment_channel_type: Int? = null,
    var  price:      Long? = null
):BaseRequestBean()
