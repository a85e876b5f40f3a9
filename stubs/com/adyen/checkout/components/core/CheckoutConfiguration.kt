/*
 * Stand-in for Adyen Checkout v5: the checkout's settings, with each payment method's own
 * configuration added by its builder function (card { }).
 */
package com.adyen.checkout.components.core

import com.adyen.checkout.core.Environment
import java.util.Locale

class CheckoutConfiguration(
    val environment: Environment,
    val clientKey: String,
    val shopperLocale: Locale? = null,
    val amount: Amount? = null,
    configuration: CheckoutConfiguration.() -> Unit = {},
) {
    val configurations = mutableMapOf<Class<*>, Any>()

    init {
        configuration()
    }
}
