/*
 * Stand-in for Adyen Checkout v5 (billing: not rebuilt). Where the checkout would run.
 */
package com.adyen.checkout.core

enum class Environment { TEST, EUROPE }
