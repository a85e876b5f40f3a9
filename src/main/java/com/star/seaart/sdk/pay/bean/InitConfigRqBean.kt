/*
 * Init config request body carrying only the language, extending BaseRequestBean.
 */
package com.star.seaart.sdk.pay.bean

data class InitConfigRqBean(
    val language: String? = null
) : BaseRequestBean()
