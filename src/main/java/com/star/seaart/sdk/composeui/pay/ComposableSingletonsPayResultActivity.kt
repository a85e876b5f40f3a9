package com.star.seaart.sdk.composeui.pay

import androidx.compose.runtime.Composable

import com.star.seaart.sdk.composeui.pay.compose.PayResultContentUI
import com.star.seaart.sdk.composeui.pay.ui.theme.SeaArtSDKTheme

/**
 * Held as single instances so each composition reuses the same lambdas. lambda_2 wraps lambda_1 in
 * the SDK theme.
 */
object ComposableSingletonsPayResultActivity {
    internal val lambda_1: @Composable () -> Unit = {
        PayResultContentUI()
    }

    // 在主题中显示支付结果内容
    internal val lambda_2: @Composable () -> Unit = {
        SeaArtSDKTheme(content = lambda_1)
    }

}
