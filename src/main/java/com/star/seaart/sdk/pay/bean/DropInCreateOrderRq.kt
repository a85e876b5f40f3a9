/*
 * Request body for creating a drop-in payment order, extending BaseRequestBean; every field has a
 * default, so callers set only the values that differ.
 */
package com.star.seaart.sdk.pay.bean

import com.star.seaart.sdk.pay.utils.MConstant

data class DropInCreateOrderRq(
    val callback_url: String? = null,
    val country_code: String? = MConstant.COUNTRY_CODE,
    val dropin_channel_data: String? = null,
    val language_code: String? = null,
    val package_name: String? = null,
    val payment_channel_type: Int = 1,
    val payment_method_id: String? = null,
    val sdk_version: String? = "1.4.0",
    val sys_order_id: String? = null,
) : BaseRequestBean()
