/*
 * Token request carrying a password hash, with os and sdk_version defaulting to fixed values.
 */
package com.star.seaart.sdk.wallet.beans

data class PayTokenRq(
    val os: Int = 2,
    val password_hash: String? = null,
    val sdk_version: String? = "1.4.0",):BaseRequestBean() {
}
