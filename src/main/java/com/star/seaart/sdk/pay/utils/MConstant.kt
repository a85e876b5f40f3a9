/*
 * Holds process-wide mutable flags and codes plus one lazily built Gson; LanguageUtil reads
 * LANGUAGE_CODE.
 */
package com.star.seaart.sdk.pay.utils

import com.google.gson.Gson

object MConstant {

     var isDeBug = false

    val _gson: Gson by lazy {  Gson() }

    var isProduct = true


    var COUNTRY_CODE: String? =  null

    var LANGUAGE_CODE : String? =  null

    var CLIENT_ID: String? =  null
}
