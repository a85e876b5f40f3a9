package com.star.seaart.sdk.composeui.pay

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.star.seaart.sdk.composeui.pay.compose.AdyenCard
import com.star.seaart.sdk.composeui.pay.view.StarLoadingDialog

/** AdyenPayActivity's screen: the card form, with the loading dialog over it while a call runs. */
@Composable
fun OnCreateContent(activity: AdyenPayActivity, loadingState: State<Boolean>) {
    AdyenCard(
        modifier = Modifier,
        vm = activity.vm,
        text = activity.title2,
        amount = activity.price,
        currency = activity.currency,
        adyenCallback = activity.adyenCallback,
        onComponentCreated = { activity.cardComponent = it }
    )
    if (loadingState.value) {
        StarLoadingDialog()
    }
}
