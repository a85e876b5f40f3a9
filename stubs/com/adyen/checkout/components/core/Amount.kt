/*
 * Stand-in for Adyen Checkout v5: an amount in minor units.
 */
package com.adyen.checkout.components.core

data class Amount(val currency: String?, val value: Long)
