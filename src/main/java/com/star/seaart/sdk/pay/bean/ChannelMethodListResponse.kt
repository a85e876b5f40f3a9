/*
 * Holds the payment methods returned for a channel and turns them into a JSON object with a single
 * paymentMethods array. One method wraps the whole list. The other keeps only entries whose type
 * matches the given id and logs the filtered result. On any exception it logs the error and
 * returns an empty object.
 */
package com.star.seaart.sdk.pay.bean

import com.star.seaart.sdk.pay.utils.MConstant
import com.star.seaart.sdk.pay.utils.WCommonUtils

import org.json.JSONObject

data class ChannelMethodListResponse(
    val channel_payment_methods: List<ChannelPaymentMethods>?=null,
) {
    /**
     * Wraps all payment methods as {paymentMethods:[...]}; channelPayId is not used for filtering.
     */
    fun getPaymentMethodsResponseJSONV1(channelPayId: String): JSONObject {
        return JSONObject(
            "{paymentMethods:" + MConstant._gson
                .toJson(this.channel_payment_methods) + "}"
        )
    }

    /**
     * Wraps the payment methods whose type equals channelPayId as {paymentMethods:[...]}.
     */
    fun getPaymentMethodsResponseJSON(channelPayId: String): JSONObject {
        try {
            // A null list stays null after the safe call, so the output holds a null value rather
            // than an empty array; for example, types card and paypal with id card keep one entry.
            val newlist =this.channel_payment_methods?.filter {
                it.type == channelPayId
            }
            val newListStr = MConstant._gson.toJson(newlist)
            WCommonUtils.wLog("($channelPayId)过滤结果-${newListStr}")
            // The key is unquoted, which org.json's lenient parser accepts.
            return JSONObject("{paymentMethods:" + newListStr + "}")
        } catch (e: Exception) {
            WCommonUtils.wLog("($channelPayId)getPaymentMethodsResponseJSON异常：${e.stackTraceToString()}", isError = true)
            // Callers get an object with no paymentMethods key on failure instead of an exception.
            return JSONObject()
        }
    }
}
