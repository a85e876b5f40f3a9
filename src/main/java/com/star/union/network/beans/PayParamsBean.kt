/*
 * Carries the fields of a payment request, with os and version fixed and game_id and package_name
 * filled from the StarUnionSDK singleton's sdkParams.
 */
package com.star.union.network.beans

import com.star.union.network.StarUnionSDK

/**
 * Defaults run at each construction, so a bean built while getInstance() or sdkParams is null
 * keeps null game_id and package_name afterwards.
 */
data class PayParamsBean(
    var channel: String? = null,
    var cp_product_id: String? = null,
    var product_name: String? = null,
    var cp_order_id: String? = null,
    var server_id: String? = null,
    var role_id: String? = null,
    var account_id: Long? = null,//游戏用户id
    var client_id: String? = null,
    var country_code: String? = null,
    var game_id: Int? = StarUnionSDK.getInstance()?.sdkParams?.gameName,
    var language_code: String? = null,
    val os: String? = "ANDROID",
    val package_name: String? = StarUnionSDK.getInstance()?.sdkParams?.packageName,
    var pay_type: Int? = null,
    var price: String? = null,
    var price_amount_micros: Long? = null,
    var price_currency_code: String? = null,
    val version: String? = "1.8.1",

    var isWebPay: Boolean? = null,//是否支持前往 Star Union 进行支付
)
