/*
 * Request body that sends drop-in payment detail data for an order.
 */
package com.star.seaart.sdk.pay.bean

data class DropInDetailRq(
    val detail_data: String? = null,
    val payment_channel_type: Int = 1,
    val sys_order_id: String? = null,
) : BaseRequestBean()
