/*
 * Base for request beans, each getting a new default StCommonBean in st_common.
 */
package com.star.seaart.sdk.wallet.beans

open class BaseRequestBean constructor(
    val st_common: StCommonBean = StCommonBean()
)
