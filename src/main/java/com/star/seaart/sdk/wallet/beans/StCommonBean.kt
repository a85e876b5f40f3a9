/*
 * Client id and token default to the MConstant values read at each construction, and token_type
 * defaults to 2.
 */
package com.star.seaart.sdk.wallet.beans

import com.star.seaart.sdk.wallet.utils.MConstant

data class StCommonBean(
    val client_id: String? = MConstant.CLIENT_ID,
    val token: String?= MConstant.ACCESS_TOKEN,
    val token_type: Int = 2
) {
}
