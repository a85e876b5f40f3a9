/*
 * Stand-in for Adyen Checkout v5's Drop-in screen: a "Pay" button submits the chosen method
 * through the app's DropInService, "Cancel" leaves. No card data is taken; the server decides, and
 * a further step it asks for (a redirect) ends at once.
 */
package com.adyen.checkout.dropin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import com.adyen.checkout.card.CardComponentState
import com.adyen.checkout.card.CardPaymentMethod
import com.adyen.checkout.components.core.ActionComponentData
import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.components.core.PaymentComponentData
import org.json.JSONObject

class DropInActivity : Activity() {
    companion object {
        const val EXTRA_SERVICE = "dropin.service"
        const val EXTRA_METHOD = "dropin.method"
        const val EXTRA_CURRENCY = "dropin.currency"
        const val EXTRA_VALUE = "dropin.value"
        const val EXTRA_FINISHED = "dropin.finished"
        const val EXTRA_ERROR = "dropin.error"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(Button(this).apply { text = "Pay"; setOnClickListener { pay() } })
        layout.addView(Button(this).apply { text = "Cancel"; setOnClickListener { finish() } })
        setContentView(layout)
    }

    private fun pay() {
        val service = Class.forName(intent.getStringExtra(EXTRA_SERVICE)!!).getDeclaredConstructor().newInstance() as DropInService
        service.attach(this) { result ->
            val data = Intent()
            when (result) {
                is DropInServiceResult.Finished -> data.putExtra(EXTRA_FINISHED, result.result)
                is DropInServiceResult.Error -> data.putExtra(EXTRA_ERROR, result.reason)
                is DropInServiceResult.Action -> {
                    // The shopper's further step ends at once; its outcome is left to the server.
                    service.onAdditionalDetails(ActionComponentData(result.action.paymentData, JSONObject()))
                    return@attach
                }
            }
            setResult(RESULT_OK, data)
            finish()
        }
        val amount = Amount(intent.getStringExtra(EXTRA_CURRENCY), intent.getLongExtra(EXTRA_VALUE, 0L))
        service.onSubmit(CardComponentState(PaymentComponentData(CardPaymentMethod(intent.getStringExtra(EXTRA_METHOD)), amount)))
    }
}
