/*
 * Request body carrying a system order id, extending BaseRequestBean.
 */
package com.star.seaart.sdk.pay.bean

data class SysOrderInfoRq(
    val sys_order_id: String? = null
) : BaseRequestBean()
