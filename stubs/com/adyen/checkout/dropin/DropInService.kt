/*
 * Stand-in for Adyen Checkout v5's Drop-in service: the app's subclass talks to its server and
 * sends Drop-in the outcome.
 */
package com.adyen.checkout.dropin

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.adyen.checkout.components.core.ActionComponentData
import com.adyen.checkout.components.core.PaymentComponentState
import com.adyen.checkout.components.core.action.Action as CheckoutAction

sealed class DropInServiceResult {
    class Action(val action: CheckoutAction) : DropInServiceResult()
    class Finished(val result: String) : DropInServiceResult()
    class Error(val errorDialog: Any?, val reason: String?, val dismissDropIn: Boolean) : DropInServiceResult()
}

abstract class DropInService : Service() {
    private var resultListener: ((DropInServiceResult) -> Unit)? = null

    /** Hosts the service in Drop-in's activity, in this process. */
    internal fun attach(context: Context, listener: (DropInServiceResult) -> Unit) {
        attachBaseContext(context.applicationContext)
        resultListener = listener
    }

    abstract fun onSubmit(state: PaymentComponentState<*>)

    abstract fun onAdditionalDetails(actionComponentData: ActionComponentData)

    protected fun sendResult(result: DropInServiceResult) {
        resultListener?.invoke(result)
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
