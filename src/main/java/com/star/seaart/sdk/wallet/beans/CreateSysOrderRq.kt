/*
 * Order request whose defaults are coin type 1, os 2, product seacoin and quantity 500, plus the
 * inherited st_common.
 */
package com.star.seaart.sdk.wallet.beans

data class CreateSysOrderRq(
    val coin_type: Int? = 1, //币种
    val currency: String? = null,
    val language_code: String? = null,  //用户语言类型
    val country_code: String? = null, //地区
    val os: Int = 2, //操作系统
    val product_id: String? = "seacoin", //商品id
    val product_quantity: Int? = 500, //商品数量
    val sdk_version: String? = null
) : BaseRequestBean()
