/*
 * Renders the payment result screen: a dark top bar whose close button finishes the hosting
 * Activity, and a body driven by the SDK's payResult state. PayResultUI reads that state on every
 * recomposition and maps Success, Error and Loading to an icon, a title string and a tips line.
 * While Loading reports isShow, it shows a loading dialog instead. The body stays empty until a
 * Success or Error arrives, because the icon resource stays 0 for every other state.
 */
package com.star.seaart.sdk.composeui.pay.compose

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.star.seaart.sdk.composeui.R
import com.star.seaart.sdk.composeui.pay.view.StarLoadingDialog
import com.star.seaart.sdk.pay.listeners.PayResult
import com.star.seaart.sdk.pay.sdk.StarPaySdk
import com.star.seaart.sdk.pay.utils.WCommonUtils

@Composable
fun PayResultContentUI(modifier: Modifier = Modifier) {
    // The context is captured here so the close button's click lambda can cast it to Activity. If
    // the host context is not an Activity, the safe cast yields null and the click only logs.
    val context = LocalContext.current
    Scaffold(modifier = modifier.fillMaxSize(),
        topBar = {
            CenterAlignedTopAppBar(
                title = ComposableSingletons.PayResultComposeKt.title,
                navigationIcon = {
                    IconButton(onClick = {
                        WCommonUtils.wLog("关闭结果页")
                        (context as? Activity)?.finish()
                    }) {
                        Icon(
                            painter = painterResource(R.mipmap.star_pay_close),
                            tint = Color.White,
                            contentDescription = null
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color(0xFF26262B),
                    titleContentColor = Color.White
                ),
            )
        },
        content = ComposableSingletons.PayResultComposeKt.content)
}

@Composable
fun PayResultUI(modifier: Modifier = Modifier) {
    // collectAsState subscribes to the SDK's payResult stream. Each new value recomposes this
    // function and reruns the state mapping below.
    val result = StarPaySdk.getInstance().payResult.collectAsState()
    // The remembered flag survives recompositions, so the dialog's dismiss callback can hide it.
    // Success and Error both reset it to false, which means a final result always closes the
    // loading dialog.
    val show = remember { mutableStateOf(false) }
    var tips = stringResource(id = R.string.star_pay_orderHasBeenProcessedAndCompleted)
    // msgId and resId stay 0 to mean that no final result has arrived yet; the check further down
    // depends on that.
    var msgId = 0
    var resId = 0
    val payResult = result.value
    if (payResult is PayResult.Success) {
        show.value = false
        resId = R.mipmap.star_pay_success
        msgId = R.string.star_paySuccess
    } else if (payResult is PayResult.Error) {
        show.value = false
        resId = R.mipmap.star_pay_error
        msgId = R.string.star_payFail
        // code 0: the order has been closed
        if (payResult.code != null && payResult.code == 0) {
            tips = stringResource(id = R.string.star_pay_orderColoseTips)
            msgId = R.string.star_pay_paymentOrderClosed
            resId = R.mipmap.star_pay_tips
        } else {
            tips = stringResource(
                id = R.string.star_pay_error_commonTipsX,
                payResult.code.toString()
            )
        }
    } else if (payResult is PayResult.Loading) {
        // Loading sets no resId, so only the dialog can appear and the function returns before
        // drawing the body.
        show.value = payResult.isShow
    }
    if (show.value) {
        // Dismissing hides the dialog only locally. It shows again only when payResult changes to
        // a Loading value whose isShow is true.
        StarLoadingDialog { show.value = false }
    }
    // Any state other than Success or Error ends here, so nothing is drawn under the top bar.
    if (resId == 0) {
        return
    }

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the centred result block all the height left over after the fixed 224dp
        // bottom image.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(Color(0xFF17171A))
                .padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(resId),
                contentDescription = "支付icon",
                modifier = Modifier
                    .size(64.dp)
                    .clip(CircleShape)
            )
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = stringResource(id = msgId),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = tips ?: "",
                color = Color(0XFFC8C9CD),
                fontSize = 16.sp,
            )
        }
        // The decorative image is pinned to the bottom at full width, whatever the result.
        Image(
            painter = painterResource(id = R.mipmap.star_pay_result_bottom_bg),
            contentDescription = "支付icon",
            contentScale = ContentScale.FillBounds,//可以完全填充到空间
            modifier = Modifier
                .fillMaxWidth()
                .height(224.dp)
        )
    }
}
