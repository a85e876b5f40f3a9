/*
 * Common request fields that payment request bodies inherit, with defaults.
 */
package com.star.seaart.sdk.pay.bean

open class BaseRequestBean(
    val st_common: StCommonBean?= StCommonBean(),
    val os: Int?=2,
)
