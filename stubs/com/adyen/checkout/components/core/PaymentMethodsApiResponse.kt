/*
 * Stand-in for Adyen Checkout v5: the payment methods that the server offers.
 */
package com.adyen.checkout.components.core

import org.json.JSONObject

data class PaymentMethod(val type: String?, val name: String?)

data class PaymentMethodsApiResponse(val paymentMethods: List<PaymentMethod>?) {
    object SERIALIZER {
        /**
         * Reads only each method's type and name; Checkout also reads stored methods.
         */
        fun deserialize(json: JSONObject): PaymentMethodsApiResponse {
            val array = json.optJSONArray("paymentMethods") ?: return PaymentMethodsApiResponse(null)
            return PaymentMethodsApiResponse((0 until array.length()).map {
                val item = array.getJSONObject(it)
                PaymentMethod(item.optString("type").ifEmpty { null }, item.optString("name").ifEmpty { null })
            })
        }
    }
}
