package com.star.seaart.sdk.wallet.utils

object MConstant {
    var CLIENT_ID: String? = null
    var LANGUAGE_CODE: String? = null

    /** The player's wallet token; the wallet is available while it is set. */
    var ACCESS_TOKEN: String? = null
}
