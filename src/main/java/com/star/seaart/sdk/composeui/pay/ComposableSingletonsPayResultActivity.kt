package com.star.seaart.sdk.composeui.pay

import androidx.compose.runtime.Composable

import com.star.seaart.sdk.composeui.pay.compose.PayResultContentUI
import com.star.seaart.sdk.composeui.pay.ui.theme.SeaArtSDKTheme

/**
 * Held as single instances so each composition reuses the same lambdas. themedContent wraps content in
 * the SDK theme.
 */
object ComposableSingletonsPayResultActivity {
    internal val content: @Composable () -> Unit = {
        PayResultContentUI()
    }

    // 在主题中显示支付结果内容
    internal val themedContent: @Composable () -> Unit = {
        SeaArtSDKTheme(content = content)
    }

}
