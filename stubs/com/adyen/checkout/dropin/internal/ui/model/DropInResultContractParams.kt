/*
 * Stand-in for Adyen Checkout v5: what Drop-in is started with.
 */
package com.adyen.checkout.dropin.internal.ui.model

import com.adyen.checkout.components.core.CheckoutConfiguration
import com.adyen.checkout.components.core.PaymentMethodsApiResponse
import com.adyen.checkout.dropin.DropInService

class DropInResultContractParams(
    val paymentMethodsApiResponse: PaymentMethodsApiResponse,
    val checkoutConfiguration: CheckoutConfiguration,
    val serviceClass: Class<out DropInService>,
)
