/*
 * Wraps one order's details; order_info defaults to null.
 */
package com.star.seaart.sdk.pay.bean

data class SysOrderInfoResponse(
    val order_info: SysOrderInfoBean? = null
)
