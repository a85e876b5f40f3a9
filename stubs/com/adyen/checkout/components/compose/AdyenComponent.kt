/*
 * Stand-in for Adyen Checkout v5's Compose bindings: a component kept across recompositions by
 * its key, and the composable that shows its form.
 */
package com.adyen.checkout.components.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.adyen.checkout.card.CardComponent
import com.adyen.checkout.card.CardComponentProvider
import com.adyen.checkout.card.CardComponentState
import com.adyen.checkout.components.core.CheckoutConfiguration
import com.adyen.checkout.components.core.ComponentCallback
import com.adyen.checkout.components.core.PaymentMethod
import com.adyen.checkout.ui.core.internal.ui.ViewableComponent

@Composable
fun CardComponentProvider.get(
    paymentMethod: PaymentMethod,
    checkoutConfiguration: CheckoutConfiguration,
    callback: ComponentCallback<CardComponentState>,
    key: String,
): CardComponent = remember(key) { CardComponent(paymentMethod, checkoutConfiguration, callback) }

@Composable
fun AdyenComponent(component: ViewableComponent, modifier: Modifier = Modifier) {
    component.ViewContent(modifier)
}
