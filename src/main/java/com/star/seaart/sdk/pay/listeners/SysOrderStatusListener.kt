/*
 * Receives the order info result with a nullable code, an optional message and a nullable
 * SysOrderInfoBean.
 */
package com.star.seaart.sdk.pay.listeners

import com.star.seaart.sdk.pay.bean.SysOrderInfoBean

interface SysOrderStatusListener {
    fun onOrderInfoCallback(
        code: Int?,
        msg: String? = null,
        orderInfo: SysOrderInfoBean?,
    )
}
