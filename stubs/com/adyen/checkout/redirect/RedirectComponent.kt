/*
 * Stand-in for Adyen Checkout v5's redirect component: the address a redirect returns to.
 */
package com.adyen.checkout.redirect

import android.content.Context

class RedirectComponent {
    companion object {
        fun getReturnUrl(context: Context): String = "adyencheckout://${context.packageName}"
    }
}
