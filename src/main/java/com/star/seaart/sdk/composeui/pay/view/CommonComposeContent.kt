/*
 * Compose pieces for the pay screens: a six-box password field, loading indicators and dialog
 * text. PasswordInputComponent keeps the typed digits in its own remembered state and reports only
 * a complete code. The dialog pieces read title, content, startTxt and endTxt from a
 * DiaLogConfigBean. A missing button text gives either no button or an empty Text, depending on
 * the piece. The loading pieces all draw SysLoadingView, sized by the caller or by LoadUIType.
 */
package com.star.seaart.sdk.composeui.pay.view

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.star.seaart.sdk.pay.bean.DiaLogConfigBean
import com.star.seaart.sdk.pay.enums.LoadUIType

/**
 * The digit cap in onValueChange and the number of boxes drawn both follow this value, so changing
 * it changes both.
 */
private const val PASSWORD_LENGTH = 6

/**
 * The wallet's six-digit payment password: one box a digit, red while isError. Once six digits
 * are typed they are handed on and the input starts again.
 */
@Composable
fun PasswordInputComponent(modifier: Modifier = Modifier, isError: Boolean = false, onPasswordCompleted: (String) -> Unit) {
    // Held only inside this composable and always shorter than six digits, so the caller never
    // sees partial input; remember keeps it across recompositions but not after the component
    // leaves the composition.
    var password by remember { mutableStateOf("") }
    // onValueChange drops non-digits and cuts at six: pasting "12a3456789" becomes "123456", which
    // completes at once.
    BasicTextField(
        value = password,
        onValueChange = { value ->
            val digits = value.filter { it.isDigit() }.take(PASSWORD_LENGTH)
            if (digits.length == PASSWORD_LENGTH) {
                // Cleared before the callback so the boxes empty out and a wrong code can be typed
                // again without deleting; the callback gets the local digits, not the state.
                password = ""
                onPasswordCompleted(digits)
            } else {
                // Fewer than six digits are kept as they are, including an empty value after
                // deleting everything.
                password = digits
            }
        },
        modifier = modifier,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        decorationBox = {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                repeat(PASSWORD_LENGTH) { index ->
                    Box(
                        modifier = Modifier
                            .size(44.dp)
                            .border(1.dp, if (isError) Color(0xFFE5484D) else Color(0xFF4E5AF0), RoundedCornerShape(8.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        // A box shows a dot once that many digits exist: with three typed, boxes 0
                        // to 2 show a dot and boxes 3 to 5 stay empty.
                        Text(if (index < password.length) "•" else "", color = Color.White, fontSize = 20.sp)
                    }
                }
            }
        }
    )
}

@Composable
fun StarCommonLoading(modifier: Modifier = Modifier) {
    // Same spinner as the dialog's, but sized only by the caller's modifier.
    SysLoadingView(modifier)
}

@Composable
fun StarLoadingDialogContent(type: LoadUIType = LoadUIType.COMMON) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // HB_PAY gets a 48 dp spinner and every other type 32 dp, centred in the full available
        // size.
        SysLoadingView(Modifier.size(if (type == LoadUIType.HB_PAY) 48.dp else 32.dp))
    }
}

@Composable
fun PlainTooltipExampleContent(text: String?) {
    Text(text ?: "")
}

@Composable
fun AlertDialogDismissText(config: DiaLogConfigBean) {
    // A null text still draws an empty Text here, unlike StarCommonDialogContent, which leaves the
    // button out.
    Text(config.startTxt ?: "")
}

@Composable
fun AlertDialogConfirmText(config: DiaLogConfigBean) {
    Text(config.endTxt ?: "")
}

/**
 * The dialog's title, message and buttons: startTxt on the left (isRight = false), endTxt on the
 * right (isRight = true); a button without text is left out.
 */
@Composable
fun StarCommonDialogContent(config: DiaLogConfigBean, onClickButton: (isRight: Boolean) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // A null title draws nothing, so the message moves up to the top of the column.
        config.title?.let { Text(it, color = Color.White, fontSize = 18.sp, modifier = Modifier.padding(bottom = 12.dp)) }
        Text(config.content, color = Color(0xFFC8C9CD), fontSize = 15.sp, textAlign = TextAlign.Center)
        Row(modifier = Modifier.fillMaxWidth().padding(top = 16.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
            // The left button reports false and the right one true, so the caller tells them apart
            // by that flag; when only one text is set, SpaceEvenly centres the single button.
            config.startTxt?.let { TextButton(onClick = { onClickButton(false) }) { Text(it, color = Color(0xFFA8ABB2)) } }
            config.endTxt?.let { TextButton(onClick = { onClickButton(true) }) { Text(it, color = Color(0xFF4E5AF0)) } }
        }
    }
}
