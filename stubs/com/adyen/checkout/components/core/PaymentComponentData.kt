/*
 * Stand-in for Adyen Checkout v5: what a payment component submits, and what comes back from an
 * action.
 */
package com.adyen.checkout.components.core

import org.json.JSONObject

/**
 * Holds and serializes only the method and amount; Checkout's class also carries fields such as
 * storePaymentMethod and shopperReference.
 */
data class PaymentComponentData<T>(val paymentMethod: T?, val amount: Amount?) {
    object SERIALIZER {
        fun serialize(data: PaymentComponentData<*>): JSONObject = JSONObject().apply {
            put("paymentMethod", JSONObject(data.paymentMethod.toString()))
            data.amount?.let { put("amount", JSONObject().put("currency", it.currency).put("value", it.value)) }
        }
    }
}

open class PaymentComponentState<T>(val data: PaymentComponentData<T>)

data class ActionComponentData(val paymentData: String?, val details: JSONObject?) {
    object SERIALIZER {
        fun serialize(data: ActionComponentData): JSONObject =
            JSONObject().put("paymentData", data.paymentData).put("details", data.details)
    }
}

class ComponentError(val exception: Exception) {
    val errorMessage: String get() = exception.message ?: exception.toString()
}

interface ComponentCallback<T : PaymentComponentState<*>> {
    fun onSubmit(state: T)
    fun onAdditionalDetails(actionComponentData: ActionComponentData)
    fun onError(componentError: ComponentError)
}
