/*
 * Stand-in for Adyen Checkout v5's Drop-in (billing: not rebuilt). Drop-in opens DropInActivity
 * through the launcher; the activity hosts the app's DropInService in this process and hands its
 * result back to the DropInCallback.
 */
package com.adyen.checkout.dropin

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import com.adyen.checkout.components.core.CheckoutConfiguration
import com.adyen.checkout.components.core.PaymentMethodsApiResponse
import com.adyen.checkout.dropin.internal.ui.model.DropInResultContractParams

fun interface DropInCallback {
    fun onDropInResult(dropInResult: DropInResult?)
}

sealed class DropInResult {
    class Finished(val result: String) : DropInResult()
    object CancelledByUser : DropInResult()
    class Error(val reason: String?) : DropInResult()
}

object DropIn {
    fun registerForDropInResult(caller: ActivityResultCaller, callback: DropInCallback): ActivityResultLauncher<DropInResultContractParams> =
        caller.registerForActivityResult(Contract()) { callback.onDropInResult(it) }

    fun startPayment(
        context: Context,
        launcher: ActivityResultLauncher<DropInResultContractParams>,
        paymentMethodsApiResponse: PaymentMethodsApiResponse,
        checkoutConfiguration: CheckoutConfiguration,
        serviceClass: Class<out DropInService>,
    ) {
        launcher.launch(DropInResultContractParams(paymentMethodsApiResponse, checkoutConfiguration, serviceClass))
    }

    private class Contract : ActivityResultContract<DropInResultContractParams, DropInResult?>() {
        /**
         * The screen gets only the first offered method's type and the amount, unlike Drop-in,
         * which lists every offered method for the shopper to pick.
         */
        override fun createIntent(context: Context, input: DropInResultContractParams): Intent =
            Intent(context, DropInActivity::class.java)
                .putExtra(DropInActivity.EXTRA_SERVICE, input.serviceClass.name)
                .putExtra(DropInActivity.EXTRA_METHOD, input.paymentMethodsApiResponse.paymentMethods?.firstOrNull()?.type)
                .putExtra(DropInActivity.EXTRA_CURRENCY, input.checkoutConfiguration.amount?.currency)
                .putExtra(DropInActivity.EXTRA_VALUE, input.checkoutConfiguration.amount?.value ?: 0L)

        override fun parseResult(resultCode: Int, intent: Intent?): DropInResult? = when {
            resultCode != Activity.RESULT_OK || intent == null -> DropInResult.CancelledByUser
            intent.hasExtra(DropInActivity.EXTRA_FINISHED) -> DropInResult.Finished(intent.getStringExtra(DropInActivity.EXTRA_FINISHED)!!)
            else -> DropInResult.Error(intent.getStringExtra(DropInActivity.EXTRA_ERROR))
        }
    }
}
