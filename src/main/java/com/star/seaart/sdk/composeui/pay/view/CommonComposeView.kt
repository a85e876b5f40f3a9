/*
 * Shared Compose pieces for the pay screens: placeholder and spinner views, a blocking loading
 * dialog, a tooltip, two dialogs built from a DiaLogConfigBean, and a filled action button. Both
 * custom dialogs turn off the platform default width and put a full-screen, half-transparent black
 * Box inside the Dialog, so the scrim covers the whole window and a dark rounded Card sits in the
 * centre. The inner content comes from helpers such as StarLoadingDialogContent and
 * StarCommonDialogContent. When a config is null, nothing is drawn. Hiding a dialog is left to the
 * caller, through the dismiss callbacks or by no longer composing it.
 */
package com.star.seaart.sdk.composeui.pay.view

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.star.seaart.sdk.composeui.R
import com.star.seaart.sdk.pay.bean.DiaLogConfigBean
import com.star.seaart.sdk.pay.enums.LoadUIType
import kotlinx.coroutines.delay

//提供UI的公用组件
@Composable
fun EmptyView(modifier: Modifier = Modifier, text: String = "暂无数据") {
    // fillMaxSize is applied on top of the caller's modifier, so the image and text are centred in
    // all the space the parent gives.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Image(
                painter = painterResource(id = R.mipmap.star_pay_empty),
                contentDescription = "缺省图"
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text,
                color = Color.White,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                fontSize = 16.sp
            )
        }
    }
}

@Composable
fun SysLoadingView(
    modifier: Modifier = Modifier,
    strokeWidth: Dp = ProgressIndicatorDefaults.CircularStrokeWidth
) {
    // The spinner is centred in the full space it is given, which suits a full-page loading state.
    Box(
        modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            color = MaterialTheme.colorScheme.secondary,
            strokeWidth = strokeWidth,
            trackColor = Color(0xFF4E5AF0)
        )
    }
}

@Composable
fun StarLoadingDialog(type: LoadUIType = LoadUIType.COMMON, onDismiss: () -> Unit = {}) {
    // Back press and outside taps are both disabled, so the dialog stays up until the caller stops
    // composing it.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // usePlatformDefaultWidth = false lets fillMaxSize reach the window edges, and 0x80000000
        // is black at about half alpha, which dims the page behind.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0x80000000)),
            contentAlignment = Alignment.Center
        ) {
            // HB_PAY gets a 150.dp square card and every other type gets 100.dp.
            Card(
                modifier = Modifier.size(if (type != LoadUIType.HB_PAY) 100.dp else 150.dp),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFF26262B))
            ) {
                StarLoadingDialogContent(type)
            }
        }
    }
}

@Composable
fun PlainTooltipExample(modifier: Modifier = Modifier, text: String? = null) {
    // TextUtils.isEmpty is true for both null and "", so in either case no tooltip is composed.
    if (!TextUtils.isEmpty(text)) {
        val tooltipState = rememberTooltipState()
        // focusable = false and enableUserInput = false mean gestures on the anchor do not open
        // the tooltip; whether it shows depends only on tooltipState.
        TooltipBox(
            positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
            tooltip = {
                PlainTooltip {
                    PlainTooltipExampleContent(text)
                }
            },
            modifier = modifier,
            state = tooltipState,
            focusable = false,
            enableUserInput = false,
        ) {
        }
    }
}

@Composable
fun AlertDialogExample(
    onDismissRequest: () -> Unit = {},
    onConfirmation: () -> Unit = {},
    config: DiaLogConfigBean?,
) {
    if (config != null) {
        // A tap outside, a back press and the dismiss button all call onDismissRequest; the dialog
        // stays until the caller makes config null or stops composing it.
        AlertDialog(
            onDismissRequest = { onDismissRequest() },
            dismissButton = {
                TextButton(onClick = { onDismissRequest() }) {
                    AlertDialogDismissText(config)
                }
            },
            confirmButton = {
                TextButton(
                    onClick = { onConfirmation() }
                ) {
                    AlertDialogConfirmText(config)
                }
            },
            title = {
                if (!TextUtils.isEmpty(config.title)) {
                    Text(text = config.title ?: "")
                }
            },
            text = { Text(config.content) }
        )
    }
}


@Composable
fun StarCommonDialog(
    config: DiaLogConfigBean?,
    cancelable: Boolean = true,
    onDismiss: () -> Unit = {},
    onClickButton: ((isRight: Boolean) -> Unit) = {}
) {
    if (config != null) {
        // The dialog is visible at once only when delayTime is exactly 0. For example, with 500 it
        // starts hidden and appears after 500 ms. A negative value starts hidden and launches no
        // effect, so the dialog never appears. remember has no key, so a new config does not reset
        // this state.
        val showDialog = remember { mutableStateOf(config.delayTime == 0L) }
        if (config.delayTime > 0L) {
            // Keyed on the visibility flag, the effect restarts when the flag turns true, waits
            // again and sets true again, which changes nothing.
            LaunchedEffect(key1 = showDialog.value) {
                delay(config.delayTime)
                showDialog.value = true
            }
        }
        if (showDialog.value) {
            // cancelable controls both back-press and outside-tap dismissal, and either one calls
            // onDismiss.
            Dialog(
                onDismissRequest = { onDismiss() },
                properties = DialogProperties(
                    dismissOnBackPress = cancelable,
                    dismissOnClickOutside = cancelable,
                    usePlatformDefaultWidth = false
                )
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0x80000000)),
                    contentAlignment = Alignment.Center
                ) {
                    // The card takes 70% of the window width, and its height follows its content.
                    Card(
                        modifier = Modifier.fillMaxWidth(0.7f),
                        shape = RoundedCornerShape(16.dp),
                        colors = CardDefaults.cardColors(containerColor = Color(0xFF26262B))
                    ) {
                        // The content reports which button was pressed through the isRight flag
                        // passed to onClickButton.
                        StarCommonDialogContent(config, onClickButton)
                    }
                }
            }
        }
    }

}

/**
 * Passing any modifier replaces this default entirely, so callers lose the full width and padding
 * unless they add them again.
 */
@Composable
fun StarCommonButton(
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp, vertical = 10.dp),
    text: String,
    onClick: () -> Unit
) {
    FilledTonalButton(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.filledTonalButtonColors(containerColor = Color(0xFF4E5AF0)),
        onClick = { onClick() }
    ) {
        Text(text = text, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}
