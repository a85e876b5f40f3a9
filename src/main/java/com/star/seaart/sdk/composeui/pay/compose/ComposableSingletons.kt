/*
 * Keeps composable lambdas in object fields, so each use reads one shared lambda instead of
 * building a new one at each call. PayResultComposeKt holds the title, back icon and padded body
 * content. PayComposeKt holds the fallback drawn when a Glide image load fails. Each field is a
 * var, so readers get whatever value was last assigned.
 */
package com.star.seaart.sdk.composeui.pay.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.skydoves.landscapist.glide.GlideImageState
import com.star.seaart.sdk.composeui.R

internal object ComposableSingletons {
    //region 当前文件的Compose单例存储位置

    //PayResultContent.kt
    object PayResultComposeKt {
        internal var title: @Composable() () -> Unit = @Composable {
            // Held to one line and ellipsized at 18sp, so a long localized title is cut off rather
            // than wrapped.
            Text(
                stringResource(R.string.star_pay_payResult),
                color =
                    Color.White,
                fontSize =
                    18.sp, maxLines = 1, overflow =
                    TextOverflow.Ellipsis
            )


        }

        internal var backIcon: @Composable() () -> Unit = @Composable {
            Image(
                painterResource(R.mipmap.star_pay_back), "返回"
            )
        }

        /**
         * Applies the PaddingValues it is invoked with to PayResultUI as padding.
         */
        internal var content: @Composable (PaddingValues) -> Unit =
            { it: PaddingValues ->
                PayResultUI(modifier = Modifier.padding(it))
            }
    }

    //PayResultContent.kt  ======》end


    //PayDialogCompose.kt
    object PayComposeKt{


        /**
         * Runs in the image's BoxScope and ignores the Failure state it is given, drawing the
         * AccountCircle icon instead.
         */
        internal var imageFailure: @Composable BoxScope.(GlideImageState.Failure) -> Unit =
            { state ->
                Icon(
                    Icons.Filled.AccountCircle, "Icon"
                )

            }
    }




}
