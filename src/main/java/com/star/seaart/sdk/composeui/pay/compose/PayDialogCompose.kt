/*
 * Draws a bottom-sheet payment dialog: an order price header with a close button, a list of
 * payment methods and either a pay button or wallet payment content. PayDialog reads order info,
 * method list and an error response from SdkViewModel, and reacts to the payment SDK's shared
 * payResult flow by toggling a loading dialog, opening a config-driven dialog, jumping to the
 * result screen or finishing the Activity. ContentUI picks between an error view, a loading view,
 * an empty view and PayContentUI. PayContentUI keeps the chosen item and the expanded state, and
 * reports the choice upward. PayItemUi renders one row, adding a wallet link and balance for
 * wallet methods.
 */
package com.star.seaart.sdk.composeui.pay.compose

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import com.star.seaart.sdk.composeui.R
import com.star.seaart.sdk.composeui.pay.view.EmptyView
import com.star.seaart.sdk.composeui.pay.view.StarCommonButton
import com.star.seaart.sdk.composeui.pay.view.StarCommonDialog
import com.star.seaart.sdk.composeui.pay.view.StarCommonLoading
import com.star.seaart.sdk.composeui.pay.view.StarLoadingDialog
import com.star.seaart.sdk.composeui.pay.view.SysLoadingView
import com.star.seaart.sdk.pay.bean.DiaLogConfigBean
import com.star.seaart.sdk.pay.bean.PaymentMethodItem
import com.star.seaart.sdk.pay.enums.DialogActionType
import com.star.seaart.sdk.pay.enums.LoadUIType
import com.star.seaart.sdk.pay.listeners.PayResult
import com.star.seaart.sdk.pay.net.SdkViewModel
import com.star.seaart.sdk.pay.sdk.StarPaySdk
import com.star.seaart.sdk.pay.utils.WCommonUtils
import com.star.seaartsdk.network.beans.ResponseBean

/**
 * 支付dialog界面
 */
@Composable
fun PayDialog(
    modifier: Modifier = Modifier,
    vm: SdkViewModel,
    onJumpPayResult: () -> Unit = {},
    onPaymentMethodSelected: (PaymentMethodItem) -> Unit = {}
) {
    // Captured here so the close handlers below can finish the hosting Activity; the `as?
    // Activity` casts make them do nothing when the context is not an Activity.
    val context = LocalContext.current
    // Order info drives both the header price and the sys_order_id sent with a cancellation; while
    // it is null the header text is omitted.
    val payOrderInfo by vm.orderInfo.collectAsState()

    //2：本位币/子币种支付，3：钱包支付
    var payType by remember { mutableStateOf(2) }
    // A non-null response here is treated by ContentUI as a failure and shown through EmptyView
    // with its msg, ahead of any list.
    val responseData by vm.responseData.collectAsState()
    // Null means the methods are still loading (ContentUI shows a spinner); an empty list shows
    // the empty view.
    val methodList by vm.methodList.collectAsState()

    // Driven only by PayResult.Loading; every other result branch resets it to false.
    var showLoadingDialog by remember { mutableStateOf(false) }
    var loadingUIType by remember { mutableStateOf(LoadUIType.COMMON) }
    // Set to false when the user confirms closing, so the sheet leaves the composition before the
    // Activity finishes.
    var isShow by remember { mutableStateOf(true) }
    // Shared SDK-wide state, so results started anywhere in the payment flow reach this screen.
    val payResult by StarPaySdk.getInstance().payResult.collectAsState()
    // Non-null while a dialog should be shown; set by the close button or a ShowDialog result and
    // cleared after the dialog's callback runs.
    var diaLogConfigBean by remember { mutableStateOf<DiaLogConfigBean?>(null) }
    // Receives the default first item from PayContentUI and then each click, and selects which
    // channel's price the header shows.
    var paymentMethodItem by remember { mutableStateOf<PaymentMethodItem?>(null) } // 选中的支付方式

    // The effect restarts only when payResult changes to an unequal value, so each distinct result
    // is handled once.
    LaunchedEffect(payResult) {
        // Explicit casts are used inside each branch because a delegated `by` property cannot be
        // smart-cast after the `is` check.
        when (payResult) {
            is PayResult.Loading -> {
                WCommonUtils.wLog("支付-Loading-isShow：" + (payResult as PayResult.Loading).isShow)
                // The loading style and visibility both come from the result, so a Loading with
                // isShow false hides the dialog.
                loadingUIType = (payResult as PayResult.Loading).loadingType
                showLoadingDialog = (payResult as PayResult.Loading).isShow
            }

            is PayResult.Success -> {
                // Hides the loading dialog before moving to the result screen.
                showLoadingDialog = false
                val paymentChannelType = (payResult as PayResult.Success).paymentChannelType
                val orderInfo = (payResult as PayResult.Success).payResult
                WCommonUtils.wLog("支付成功-paymentChannelType:$paymentChannelType\npayResult:$orderInfo")
                // Only the log uses the channel type and order data; navigation itself is left to
                // the caller.
                onJumpPayResult()
            }

            is PayResult.Error -> {
                // The loading dialog is always dismissed on error, whether or not navigation
                // happens.
                showLoadingDialog = false
                val paymentChannelType = (payResult as PayResult.Error).paymentChannelType
                val code = (payResult as PayResult.Error).code
                val msg = (payResult as PayResult.Error).msg
                WCommonUtils.wLog("支付异常-paymentChannelType:$paymentChannelType\ncode:$code-msg:$msg")
                // An error with code 0 and a real channel keeps the user on this screen; a
                // non-zero code or channel -1 goes to the result screen.
                if (code != 0 || paymentChannelType == -1) {
                    onJumpPayResult()
                }

            }

            //直接关掉支付界面
            is PayResult.ClosePayPage -> {
                // Dismisses loading first, then closes the whole screen without reporting anything
                // itself.
                showLoadingDialog = false
                (context as? Activity)?.finish()
            }

            is PayResult.ShowDialog -> {
                showLoadingDialog = false
                // Hands the SDK's dialog config to StarCommonDialog below; the action taken on
                // dismissal depends on its type.
                diaLogConfigBean = (payResult as PayResult.ShowDialog).dialogConfig
            }

            else -> {
                // Any other result just clears loading.
                showLoadingDialog = false
            }
        }
    }
    //支付loading显示
    if (showLoadingDialog) {
        // The callback lets the dialog itself dismiss loading.
        StarLoadingDialog(loadingUIType) {
            showLoadingDialog = false
        }
    }

    // The callback's Boolean flag gates the actions below; for PWD_ERROR_MORE the switch happens
    // whatever the flag is.
    StarCommonDialog(diaLogConfigBean, false) {
        when (diaLogConfigBean?.type) {
            // Confirming cancellation reports an error result for this order to the SDK, hides the
            // sheet and finishes the Activity.
            DialogActionType.CLOSE_PAY -> {
                if (it) {
                    //关闭/放弃支付
                    isShow = false
                    // The order id is read through a safe call, so a null order still reports with
                    // a null id.
                    StarPaySdk.getInstance().notifyPayResult(
                        payOrderInfo?.sys_order_id,
                        PayResult.Error(
                            -1,
                            0,
                            "用户主动取消"
                        )
                    )
                    (context as? Activity)?.finish()
                }
            }

            // On a password error the flag opens the wallet web page.
            DialogActionType.PWD_ERROR -> {
                if (it) {
                    //跳转到钱包页面
                    WCommonUtils.jumpWalletWeb(context)
                }
            }

            // After repeated password errors the sheet returns to mode 2, which shows all methods
            // again.
            DialogActionType.PWD_ERROR_MORE -> {
                //切换回普通支付
                payType = 2
            }

            // The when is exhaustive over the enum plus null, so a null config is a no-op.
            null -> {}
        }
        // Runs after every branch, so each dialog is handled once and needs a new config to appear
        // again.
        diaLogConfigBean = null
    }

    // Everything below is skipped once the user has confirmed closing.
    if (isShow) {
        //支付界面
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(Color(0x55000000))
        ) {
            // Takes all free height above the sheet so the panel sits at the bottom over the
            // translucent backdrop.
            Spacer(modifier = Modifier.weight(1f))
            //头部带有关闭按钮
            Box(modifier = Modifier.height(150.dp)) {
                // Fills the 150dp header box behind the close button and the price texts.
                Image(
                    painter = painterResource(id = R.mipmap.star_pay_top_bg),
                    contentDescription = "顶部背景",
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
                    contentScale = ContentScale.FillBounds
                )
                // Stacks the close row above the price and app name lines over the background
                // image.
                Column {
                    // The 52dp row with 16dp padding leaves room for the 16dp close icon at the
                    // end.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(52.dp)
                            .padding(16.dp),
                        contentAlignment = Alignment.CenterEnd
                    ) {
                        // Clicking close does not close anything directly; it opens a CLOSE_PAY
                        // confirmation whose result is handled in StarCommonDialog's callback
                        // above.
                        Image(
                            painter = painterResource(id = R.mipmap.star_pay_close),
                            contentDescription = "关闭支付界面",
                            modifier = Modifier
                                .size(16.dp)
                                .clickable {
                                    // Strings are read from the context at click time; the
                                    // confirmation resolves through the CLOSE_PAY branch above.
                                    diaLogConfigBean = DiaLogConfigBean(
                                        type = DialogActionType.CLOSE_PAY,
                                        content = context.getString(R.string.star_pay_giveUpPay),
                                        endTxt = context.getString(R.string.star_pay_giveUp),
                                        startTxt = context.getString(R.string.star_pay_continueMakingThePayment)
                                    )
                                }
                        )
                    }
                    // Both header lines are drawn only after order info has arrived.
                    payOrderInfo?.let { payInfo ->
                        Text(
                            text = buildAnnotatedString {
                                withStyle(
                                    style = SpanStyle(
                                        color = Color.White,
                                        fontSize = 32.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                ) {
                                    // The price depends on the selected method's channel type, so
                                    // it updates when a new item is picked; a null price prints as
                                    // an empty string.
                                    append((payInfo.getShowPrice(paymentMethodItem?.payment_channel_type) ?: "").toString())
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 8.dp),
                            textAlign = TextAlign.Center
                        )
                        // The second header line shows the host app's name in grey under the
                        // price.
                        Text(
                            text = buildAnnotatedString {
                                // A single grey 16sp span carries the app name.
                                withStyle(style = SpanStyle(color = Color(0xFFD4D8E2), fontSize = 16.sp)) {
                                    append(WCommonUtils.getAppName(context))
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 10.dp),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
            // The dark content panel that holds ContentUI.
            Box(
                modifier = Modifier
                    .background(Color(0xFF16161A))
                    .fillMaxWidth()
                    .padding(bottom = 10.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // In wallet mode only methods whose isHbWallet() is exactly true remain; a null
                // result counts as not a wallet.
                val paymentMethodList = if (payType == 3) methodList?.filter { it.isHbWallet() == true } else methodList
                // The three callbacks write selection and mode back into this composable's state,
                // which flows down again on the next recomposition.
                ContentUI(
                    modifier = Modifier,
                    bean = responseData,
                    list = paymentMethodList,
                    payType = payType,
                    model = vm,
                    onItemClick = {
                        paymentMethodItem = it
                    },
                    onPayTypeChange = { viewType ->
                        payType = viewType
                    },
                    onHbItemSelected = { item ->
                        if (item.isHbWallet() == true) {
                            // Choosing a wallet item switches the sheet to wallet mode; the item
                            // is passed to the caller in either case.
                            payType = 3
                        }
                        onPaymentMethodSelected(item) // 返回选中的支付方式
                    }
                )
            }
        }
    }
}

/**
 * 内容展示ui
 * @param payType 2：子币种/本位币支付，3：钱包支付
 */
@Composable
private fun ContentUI(
    modifier: Modifier,
    model: SdkViewModel,
    payType: Int = 0,
    bean: ResponseBean? = null,
    list: List<PaymentMethodItem>? = null,
    onItemClick: (item: PaymentMethodItem) -> Unit = {},
    onPayTypeChange: (viewType: Int) -> Unit = {},
    onHbItemSelected: (item: PaymentMethodItem) -> Unit = {},
) {
    // The checks run in order: response error first, then loading (null list), then empty list,
    // then content.
    if (bean != null) {
        // Half the available height keeps the error view the same size as the loading view.
        EmptyView(modifier.fillMaxWidth().fillMaxHeight(0.5f), bean.msg.toString())
    } else if (list == null) {
        // A null list means the methods have not arrived yet.
        StarCommonLoading(modifier.fillMaxHeight(0.5f))
    } else if (list.isEmpty()) {
        // Loaded but with no methods, so the empty view gets no message.
        EmptyView(modifier.fillMaxHeight(0.5f))
    } else {
        // Only modes 2 and 3 render content; any other payType leaves the panel empty.
        when (payType) {
            // Both modes share PayContentUI, which changes its footer and "change" link by
            // payType.
            2, 3 -> PayContentUI(
                modifier,
                model,
                payType,
                list,
                onItemClick = onItemClick,
                onPayTypeChange = onPayTypeChange,
                onHbItemSelected = onHbItemSelected,
            )
        }
    }
}

/**
 * 支付内容ui
 * 本位币、子币种支付UI展示
 * @param payType 2：本位币/子币种支付，3：钱包支付
 */
@Composable
private fun PayContentUI(
    modifier: Modifier = Modifier,
    model: SdkViewModel,
    payType: Int = 0,
    list: List<PaymentMethodItem>?,
    onItemClick: (item: PaymentMethodItem) -> Unit = {},
    onPayTypeChange: (viewType: Int) -> Unit = {},
    onHbItemSelected: (item: PaymentMethodItem) -> Unit
) {
    // Order info is gathered here only to hold back the list until it exists.
    val payOrderInfo by model.orderInfo.collectAsState()

    // These returns come before the remember calls, so nothing renders until both the list and
    // order are present.
    if (list.isNullOrEmpty()) return
    if (payOrderInfo == null) return

    //默认最多显示的支付方式数量
    val maxItemNum = 3
    // Starts at the smaller of the list size and 3; for 5 methods that is 3, for 2 methods it is
    // 2.
    var showMoreNum by remember { mutableIntStateOf(if (list.size > maxItemNum) maxItemNum else list.size) }
    // list[0] exists because the empty case returned above; the first method is the default
    // choice.
    var chooseItem by remember { mutableStateOf(list[0]) }//默认选中第一个支付item
    //是否已展开全部支付方式
    var isShowAll by remember { mutableStateOf(false) }

    // Runs in every composition, so the parent's selected item follows the default even before any
    // click.
    onItemClick(chooseItem)//回调当前选中项

    // Lays out the method card and then either the pay button or the wallet content.
    Column(modifier = modifier) {
        Spacer(modifier = Modifier.height(10.dp))
        Box(
            modifier = Modifier.padding(horizontal = 16.dp)
        ) {
            // Rounded card that holds the header image, the title row and the method list.
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color(0xFF26262B))
            ) {
                Image(
                    painter = painterResource(id = R.mipmap.star_pay_pm_list_top_bg),
                    contentDescription = "列表顶部背景",
                    modifier = modifier
                        .fillMaxWidth()
                        .height(16.dp),
                    contentScale = ContentScale.FillBounds
                )
                // Title row with the "payment methods" label and, in wallet mode, a link to change
                // mode.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Weight 1 pushes the optional "change" link to the end of the row.
                    Text(
                        text = stringResource(id = R.string.star_pay_PaymentMethods),
                        modifier = Modifier.weight(1f),
                        color = Color(0xFFA8ABB2),
                        fontSize = 12.sp
                    )
                    // The change link exists only in wallet mode and asks the parent to go back to
                    // mode 2.
                    if (payType == 3) {
                        Row(
                            modifier = Modifier.clickable {
                                onPayTypeChange(2)
                            },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(id = R.string.star_pay_change),
                                modifier = Modifier.padding(end = 4.dp),
                                color = Color(0xFFA8ABB2),
                                fontSize = 12.sp
                            )
                            Image(
                                painter = painterResource(id = R.mipmap.star_pay_right_white),
                                contentDescription = "更改-支付方式（钱包支付时需要）",
                                modifier = Modifier.size(16.dp)
                            )
                        }
                    }
                }
                // Items are spaced 10dp apart; the "more" row is added at the end when needed.
                LazyColumn(
                    modifier = Modifier,
                    contentPadding = PaddingValues(0.dp, 0.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Caps the slice at the list size; with 5 methods and showMoreNum 3 it shows
                    // items 0 to 2, and after expanding it shows all 5.
                    val showList = list.subList(0, if (showMoreNum >= list.size) list.size else showMoreNum)
                    itemsIndexed(showList) { _, item ->
                        //本币种/入驻美元/子币种-支付item
                        PayItemUi(model, item, chooseItem == item) {
                            chooseItem = it
                            onItemClick(it)
                        }
                    }
                    //没显示全部数据-显示更多
                    if (list.size > maxItemNum && !isShowAll) {
                        // One extra lazy item holds the expand control.
                        item {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        // Expanding is one way: it sets the count to the full size
                                        // and hides this row for good.
                                        isShowAll = true
                                        showMoreNum = list.size
                                    }
                                    .padding(12.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                // The arrow image alone serves as the expand button.
                                Image(
                                    painter = painterResource(id = R.mipmap.star_pay_right_white),
                                    contentDescription = null,
                                    modifier = Modifier.size(16.dp)
                                )
                            }
                        }
                    }
                }
            }
        }
        //下一步按钮
        if (payType == 2) {
            // In mode 2 the pay button hands the chosen item up, which can switch to wallet mode
            // or start payment.
            StarCommonButton(modifier = Modifier.fillMaxWidth().padding(16.dp), stringResource(id = R.string.star_payNow)) {
                // Passes the current choice, which is the first item unless the user picked
                // another.
                onHbItemSelected(chooseItem)//点击后开始支付
            }
        } else {
            //钱包支付内容
            HbPayContentUI(modifier.fillMaxHeight(0.5f), model, chooseItem)
        }
    }
}

/**
 * 本币种/入驻美元/子币种-支付item
 * @param item 支付方式
 * @param selected 是否选中
 */
@Composable
fun PayItemUi(
    vm: SdkViewModel,
    item: PaymentMethodItem,
    selected: Boolean = false,
    onItemClick: (item: PaymentMethodItem) -> Unit
) {
    // Used only to open the wallet web page from the wallet link.
    val context = LocalContext.current
    // The wallet balance comes from the nested wallet view model; null means it has not loaded
    // yet.
    val accountInfo by vm.walletSdkVm.accountInfo.collectAsState()
    // The whole row is clickable and reports this item as the selection.
    Row(
        modifier = Modifier
            .clickable {
                onItemClick(item)
            }
            .fillMaxWidth()
            .height(64.dp)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Loads the method icon by URL into a 40dp rounded square, falling back to a placeholder
        // on failure.
        GlideImage(
            imageModel = { item.payment_method_icon },
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(8.dp)),
            imageOptions = ImageOptions(
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop
            ),
            previewPlaceholder = R.mipmap.star_ic_img_placeholder,
            failure = {
                Image(
                    painter = painterResource(id = R.mipmap.star_ic_img_placeholder),
                    contentDescription = null
                )
            }
        )
        // Gap between the icon and the text column.
        Spacer(modifier = Modifier.width(12.dp))

        // Name line on top, and for wallet methods a balance line below it.
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A trailing space is added after the method name.
                Text(
                    text = buildAnnotatedString {
                        withStyle( style = SpanStyle( color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)) {
                            append("${item.payment_method_name} ")
                        }
                    },
                    textAlign = TextAlign.Start
                )
                //钱包支付时显示前往钱包入口
                if (item.isHbWallet() == true) {
                    // This link has no ripple (indication null), separate from the row's own click
                    // that selects the item.
                    Text(
                        text = stringResource(id = R.string.star_goToWallet),
                        modifier = Modifier
                            .padding(start = 5.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // Logs the action, then opens the wallet web page.
                                WCommonUtils.wLog("跳转到钱包")
                                WCommonUtils.jumpWalletWeb(context)
                            },
                        color = Color(0xFF4E5AF0),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center
                    )
                    // Arrow shown after the wallet link.
                    Image(
                        painter = painterResource(id = R.mipmap.star_pay_right),
                        contentDescription = "前往钱包",
                        modifier = Modifier.size(16.dp)
                    )
                }
            }
            // Only wallet methods get a balance line.
            if (item.isHbWallet() == true) {
                // Small gap between the name line and the balance line.
                Spacer(modifier = Modifier.height(2.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // No account yet shows an empty balance; an account with no wallet info or
                    // amount shows "0"; otherwise the amount itself.
                    val balance = if (accountInfo == null) "" else accountInfo?.getHbInfo()?.amount ?: "0"
                    Text(text = buildAnnotatedString {
                            withStyle(style = SpanStyle(color = Color(0xFF9BA0AD), fontSize = 12.sp)) {
                                // The balance is formatted into the star_balanceX string resource
                                // as its argument.
                                append(stringResource(id = R.string.star_balanceX, balance))
                            }
                        }, modifier = Modifier.padding(end = 5.dp), textAlign = TextAlign.Center)
                    // A small spinner marks the balance as still loading while account info is
                    // null.
                    if(accountInfo==null){
                        SysLoadingView(Modifier.size(8.dp), 1.dp)
                    }
                }
            }
        }
        // Weight 1 pushes the check icon to the row's end.
        Spacer(modifier = Modifier
            .weight(1f)
            .height(1.dp))
        // The check icon reflects the selected flag passed in from PayContentUI's comparison.
        Image(
            painter = painterResource(id = if (selected) R.mipmap.star_pay_check_1 else R.mipmap.star_pay_check_0),
            contentDescription = "是否选中",
            modifier = Modifier.size(32.dp),
            contentScale = ContentScale.Crop
        )
    }
}
