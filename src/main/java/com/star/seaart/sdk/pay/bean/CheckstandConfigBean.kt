/*
 * Checkout configuration whose defaults are read from pay and wallet constants.
 */
package com.star.seaart.sdk.pay.bean

import com.star.seaart.sdk.pay.utils.MConstant
import com.star.seaart.sdk.wallet.utils.MConstant as WalletConstant

/**
 * Default arguments are evaluated per construction, so each instance picks up the constants'
 * current values.
 */
data class CheckstandConfigBean(
    val client_id: String?= MConstant.CLIENT_ID,
    val language_code: String?= MConstant.LANGUAGE_CODE,
    val access_token: String?= WalletConstant.ACCESS_TOKEN,
)
