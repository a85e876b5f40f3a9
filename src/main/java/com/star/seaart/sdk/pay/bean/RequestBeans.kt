/*
 * Request that carries a single optional id string, null by default.
 */
package com.star.seaart.sdk.pay.bean

data class RequestBeans(

    val id: String? = null
)
