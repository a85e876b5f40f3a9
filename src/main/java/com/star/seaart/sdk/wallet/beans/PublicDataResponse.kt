/*
 * Wraps a single account info object, which is null when not supplied.
 */
package com.star.seaart.sdk.wallet.beans

data class PublicDataResponse(
    val account_info: AccountInfoBean? = null,
)
