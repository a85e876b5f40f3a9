/*
 * Request for the payment method list, with the country code defaulting to MConstant.COUNTRY_CODE.
 */
package com.star.seaart.sdk.pay.bean

import com.star.seaart.sdk.pay.utils.MConstant

data class MethodListRq(
    val country_code: String? = MConstant.COUNTRY_CODE,
) : BaseRequestBean()
