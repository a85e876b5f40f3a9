/*
 * Callback pair for the final payment outcome, each given the system order id and channel type;
 * the error code may be null.
 */
package com.star.seaart.sdk.pay.listeners

interface PayResultListener {

    //支付成功
    fun paySuccess(
        sysOrderId: String?,
        paymentChannelType: Int,
        payResult: Any? = null,
    )

    //支付失败
    fun payError(
        sysOrderId: String?,
        paymentChannelType: Int,
        code: Int?,
        msg: String? = null,
        data: Any? = null,
    )
}
