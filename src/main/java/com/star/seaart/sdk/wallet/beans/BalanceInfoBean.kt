/*
 * One coin balance, with the amount held as a string; all fields are nullable.
 */
package com.star.seaart.sdk.wallet.beans

data class BalanceInfoBean(
    val coin_type: Int? = null,   //币种
    val amount: String? = null,   //余额
    val status: Int? = null,       //余额状态
)
