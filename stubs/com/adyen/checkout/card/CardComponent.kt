/*
 * Stand-in for Adyen Checkout v5's card component (billing: not rebuilt). Its form is one "Pay"
 * button that submits the card method; no card data is taken, and the server decides the result.
 */
package com.adyen.checkout.card

import android.app.Activity
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.adyen.checkout.components.core.CheckoutConfiguration
import com.adyen.checkout.components.core.ComponentCallback
import com.adyen.checkout.components.core.ActionComponentData
import com.adyen.checkout.components.core.PaymentComponentData
import com.adyen.checkout.components.core.PaymentComponentState
import com.adyen.checkout.components.core.PaymentMethod
import com.adyen.checkout.components.core.action.Action
import com.adyen.checkout.ui.core.internal.ui.ViewableComponent
import org.json.JSONObject

class CardConfiguration {
    var storePaymentFieldVisible: Boolean = true
    var holderNameRequired: Boolean = false
}

fun CheckoutConfiguration.card(configuration: CardConfiguration.() -> Unit = {}): CheckoutConfiguration {
    configurations[CardConfiguration::class.java] = CardConfiguration().apply(configuration)
    return this
}

class CardPaymentMethod(val type: String?) {
    override fun toString(): String = JSONObject().put("type", type).toString()
}

class CardComponentState(data: PaymentComponentData<CardPaymentMethod>) : PaymentComponentState<CardPaymentMethod>(data)

class CardComponentProvider

class CardComponent(
    private val paymentMethod: PaymentMethod,
    private val configuration: CheckoutConfiguration,
    private val callback: ComponentCallback<CardComponentState>,
) : ViewableComponent {

    fun submit() {
        val data = PaymentComponentData(CardPaymentMethod(paymentMethod.type), configuration.amount)
        callback.onSubmit(CardComponentState(data))
    }

    /** The shopper's further step (a redirect) ends at once, and its outcome is left to the server. */
    fun handleAction(action: Action, activity: Activity) {
        callback.onAdditionalDetails(ActionComponentData(action.paymentData, JSONObject()))
    }

    @Composable
    override fun ViewContent(modifier: Modifier) {
        Button(onClick = { submit() }, modifier = modifier.padding(16.dp)) { Text("Pay") }
    }

    companion object {
        val PROVIDER = CardComponentProvider()
    }
}
