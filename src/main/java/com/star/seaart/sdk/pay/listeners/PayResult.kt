/*
 * Sealed set of states a payment flow emits: idle, show a dialog, close the page, loading, or a
 * success or error that carries the payment channel type.
 */
package com.star.seaart.sdk.pay.listeners

import com.star.seaart.sdk.pay.bean.DiaLogConfigBean
import com.star.seaart.sdk.pay.enums.LoadUIType

sealed class PayResult {

    //维持原始状态
    object Idle : PayResult()

    data class ShowDialog(
        val dialogConfig: DiaLogConfigBean? = null,
    ) : PayResult()

    object ClosePayPage : PayResult()

    data class Error(
        val paymentChannelType: Int,
        val code: Int?,
        val msg: String? = null,
        val data: Any? = null,
    ) : PayResult()

    data class Success(
        val paymentChannelType: Int,
        val payResult: Any? = null,
    ) : PayResult()

    /**
     * Defaults to showing the COMMON loading UI.
     */
    data class Loading(
        val isShow: Boolean = true,
        val loadingType: LoadUIType = LoadUIType.COMMON,
    ) : PayResult()

}
