/*
 * Default request fields: client id from constants, no token, token type 2.
 */
package com.star.seaart.sdk.pay.bean

import com.star.seaart.sdk.pay.utils.MConstant

data class StCommonBean(
    val client_id: String? = MConstant.CLIENT_ID,
    val token: String? = null,
    val token_type: Int = 2
)
