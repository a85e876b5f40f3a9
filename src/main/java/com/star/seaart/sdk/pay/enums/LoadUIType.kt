/*
 * Chooses which loading UI to show; PayResult.Loading defaults to COMMON.
 */
package com.star.seaart.sdk.pay.enums

/**
 * @desc :loading弹窗页面
 */
enum class LoadUIType {
    COMMON,
    SYS_LOADING,
    HB_PAY,
}
