/*
 * Wraps its content in MaterialTheme with a dark colour scheme that sets only primary, secondary
 * and background; every other scheme colour keeps the Material 3 dark default.
 */
package com.star.seaart.sdk.composeui.pay.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The checkout's dark theme, with its blue accent. */
@Composable
fun SeaArtSDKTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = darkColorScheme(primary = Color(0xFF4E5AF0), secondary = Color(0xFFA8ABB2), background = Color(0xFF17171A)),
        content = content
    )
}
