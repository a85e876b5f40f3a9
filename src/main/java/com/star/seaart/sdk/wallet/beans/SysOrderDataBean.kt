/*
 * Holds one optional system order id, which defaults to null.
 */
package com.star.seaart.sdk.wallet.beans

data class SysOrderDataBean(
    val sys_order_id: String? = null,
)
