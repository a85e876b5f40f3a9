/*
 * Stand-in for Adyen Checkout v5: a component that draws its own form.
 */
package com.adyen.checkout.ui.core.internal.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

interface ViewableComponent {
    @Composable
    fun ViewContent(modifier: Modifier)
}
