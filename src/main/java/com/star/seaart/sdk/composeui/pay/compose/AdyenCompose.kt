/*
 * Shows Adyen's card payment form as a bottom sheet over a dimmed backdrop. The composable reads
 * the payment-methods JSON from the view model's state. It builds an Adyen checkout configuration
 * from the build flag, client key, context locale and amount. It then picks the "scheme" method
 * and asks Adyen's provider for a card component, which is reported to the caller once and then
 * drawn. Nothing is drawn while the JSON is null, and the hosting Activity is finished when the
 * close icon is tapped or no scheme method exists.
 */
package com.star.seaart.sdk.composeui.pay.compose

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.adyen.checkout.card.CardComponent
import com.adyen.checkout.card.CardComponentState
import com.adyen.checkout.card.card
import com.adyen.checkout.components.compose.AdyenComponent
import com.adyen.checkout.components.compose.get
import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.components.core.CheckoutConfiguration
import com.adyen.checkout.components.core.ComponentCallback
import com.adyen.checkout.components.core.PaymentMethodsApiResponse
import com.adyen.checkout.core.Environment
import com.star.seaart.sdk.composeui.R
import com.star.seaart.sdk.pay.net.SdkViewModel
import com.star.seaart.sdk.pay.third.AdyenPay
import com.star.seaart.sdk.pay.utils.LanguageUtil
import com.star.seaart.sdk.pay.utils.MConstant
import java.util.UUID

/**
 * The amount goes into Adyen's Amount unchanged, with a default of 1000, and a null currency is
 * passed through as it is.
 */
@Composable
fun AdyenCard(
    modifier: Modifier,
    vm: SdkViewModel,
    text: String?,
    amount:Long =1000,
    currency:String?=null,
    adyenCallback: ComponentCallback<CardComponentState>,
    onComponentCreated: (CardComponent) -> Unit
) {
    val context = LocalContext.current
    // collectAsState recomposes this function whenever the view model publishes new JSON, so the
    // form appears once the response arrives.
    val paymentMethodsResponseJSON = vm.paymentMethodsResponseJSON.collectAsState()
    val localeNew = with(LanguageUtil) { context.getContextLocale() }
    // A true MConstant.isProduct selects Adyen's EUROPE live environment; any other value uses
    // TEST.
    val environment = if (MConstant.isProduct){ Environment.EUROPE}else{ Environment.TEST }
    val clientKey = AdyenPay.clientKey
    // A null client key becomes an empty string. The configuration is rebuilt on every
    // recomposition because it is not wrapped in remember.
    val adyenConfiguration= CheckoutConfiguration(
        environment = environment,
        clientKey = clientKey?:"",
        shopperLocale = localeNew,
        amount = Amount(currency,amount),
    ){
        // The card form hides the option to store the card and requires a cardholder name.
        card {
            storePaymentFieldVisible = false
            holderNameRequired=true
        }
    }
    val res=paymentMethodsResponseJSON.value
    res?.also {
        val paymentMethodsApiResponse =PaymentMethodsApiResponse.SERIALIZER.deserialize(it)
        val paymentMethods =paymentMethodsApiResponse.paymentMethods?: emptyList()
        // In Adyen's payment-methods response, "scheme" is the type for card payments; find takes
        // the first match.
        val paymentMethod = paymentMethods.find { it.type == "scheme" }
        //没有 scheme 支付方式时关闭页面
        if (paymentMethod ==null){
            if (context is Activity){
                context.finish()
            }
            // Returning here ends this composition with nothing drawn, while finish() closes the
            // screen.
            return
        }
        // A random key, remembered across recompositions, is passed to the provider with the
        // payment method, configuration and callback, so the same card component is kept.
        val cardComponent = CardComponent.PROVIDER.get(paymentMethod, adyenConfiguration, adyenCallback, remember { UUID.randomUUID().toString() })
        // The effect is keyed on the component instance, so the caller is notified once per
        // distinct component rather than on every recomposition.
        LaunchedEffect(cardComponent) {
           onComponentCreated(cardComponent)
        } // cardComponent 改变时触发

        // The 0x55 alpha gives a translucent black overlay, and BottomCenter pins the white sheet
        // to the bottom edge.
        Box(
            modifier = modifier
                .background(color = Color(0x55000000))
                .fillMaxSize(),
            contentAlignment = Alignment.BottomCenter
        ) {
            Column(modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                .background(color = Color.White), ) {
                // The title fills the full width and is centred, and CenterEnd places the close
                // icon over its right end, so the title stays centred on the sheet.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp), contentAlignment = Alignment.CenterEnd) {
                    Text(
                        text = text?:"",
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.Black,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center
                    )
                    Image(
                        painter = painterResource(R.mipmap.star_pay_close),
                        contentDescription = "关闭Adyen支付界面",
                        modifier = Modifier
                            .size(16.dp)
                            .clickable {
                                // LocalContext is not guaranteed to be an Activity; if it is not,
                                // tapping the icon does nothing.
                                if(context is Activity){
                                    context.finish()
                                }
                            },
                        colorFilter = ColorFilter.tint(color = Color.Black)
                    )
                }
                // Adyen's composable draws the card input fields, and results go through the
                // callback given to the provider.
                AdyenComponent(component = cardComponent, modifier = Modifier.fillMaxWidth())
            }
        }

    }
}
