/*
 * Stand-in for Adyen Checkout v5: a further step the server asks for (a redirect, a 3DS check).
 */
package com.adyen.checkout.components.core.action

import org.json.JSONObject

data class Action(val type: String?, val paymentData: String?, val url: String?) {
    object SERIALIZER {
        fun deserialize(json: JSONObject): Action = Action(
            json.optString("type").ifEmpty { null },
            json.optString("paymentData").ifEmpty { null },
            json.optString("url").ifEmpty { null },
        )
    }
}
