/*
 * Shows the password step for paying with the selected method and runs the order flow from it.
 * HbPayContentUI shows either a prompt to set the wallet password or a password input. A completed
 * input requests a pay token. A validated token is serialized and passed to the view model's
 * drop-in order creation. Every stage is reported by assigning StarPaySdk's _payResult: Loading,
 * Success, Error or ShowDialog. A lifecycle observer refetches account info when the page starts
 * again after a stop, and the 665038 reply rewrites that account state so the set-password prompt
 * appears.
 */
package com.star.seaart.sdk.composeui.pay.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

import com.star.seaart.sdk.composeui.R
import com.star.seaart.sdk.composeui.pay.view.PasswordInputComponent
import com.star.seaart.sdk.composeui.pay.view.StarCommonButton
import com.star.seaart.sdk.pay.bean.DiaLogConfigBean
import com.star.seaart.sdk.pay.bean.PaymentMethodItem
import com.star.seaart.sdk.pay.enums.DialogActionType
import com.star.seaart.sdk.pay.enums.LoadUIType
import com.star.seaart.sdk.pay.listeners.PayResult
import com.star.seaart.sdk.pay.net.SdkViewModel
import com.star.seaart.sdk.pay.sdk.StarPaySdk
import com.star.seaart.sdk.pay.utils.MConstant
import com.star.seaart.sdk.pay.utils.WCommonUtils
import com.star.seaart.sdk.wallet.beans.AccountInfoBean

/**
 * 支付 -> UI项目创建汇邦Drop-In订单
 */
@Composable
fun HbPayContentUI(
    modifier: Modifier = Modifier,
    vm: SdkViewModel,                       //订单信息
    item: PaymentMethodItem                 //当前选择的支付方式
) {
    // The context is captured into the callbacks below, where it resolves dialog strings after the
    // token request returns.
    val mContext = LocalContext.current
    val owner = LocalLifecycleOwner.current
    // 定义错误状态来控制是否显示错误提示
    var hasError = remember { mutableStateOf(false) }
    // Both states are read through .value inside the callback, so each reply sees the order and
    // account info current at that moment rather than at composition.
    val orderInfo = vm.orderInfo.collectAsState()
    val walletInfo = vm.walletSdkVm.accountInfo.collectAsState()
    // A null payment_channel_type falls back to 5, and that value is passed to order creation and
    // to every PayResult built here.
    val paymentChannelType = item.payment_channel_type ?: 5
    // This is a plain local, not remembered state: the observer captures the variable from the
    // composition that ran the effect, and its writes persist across lifecycle events for as long
    // as that observer lives.
    var mIsOnStop = false
    //监听页面生命周期
    DisposableEffect(owner) {
        val observer = LifecycleEventObserver { _, event: Lifecycle.Event ->
            WCommonUtils.wLog(
                "(isOnStop:${mIsOnStop})" +
                        "Compose中监听页面生命周期-event：$event"
            )
            // Example: ON_STOP sets the flag, so the next ON_START sees true, refetches account
            // info and clears it; an ON_START with no prior stop fetches nothing.
            when (event) {
                Lifecycle.Event.ON_STOP -> {
                    mIsOnStop = true
                }

                Lifecycle.Event.ON_START -> {
                    if (mIsOnStop) {
                        vm.walletSdkVm.getAccountInfo { }
                    }
                    mIsOnStop = false
                }

                else -> {}
            }
        }
        // Adding the observer replays events up to the current state, so the initial ON_START
        // arrives with the flag false and causes no fetch.
        owner.lifecycle.addObserver(observer)
        // The effect is keyed on the owner, so a new owner removes the old observer here before a
        // new one is added.
        onDispose {
            WCommonUtils.wLog("移除生命周期观察者-PayDialog")
            owner.lifecycle.removeObserver(observer)
        }
    }

    // A null account info takes the else branch and shows the password input; the 665038 reply
    // below writes status 2 so the prompt is shown on the next recomposition.
    if (walletInfo.value?.password_status == 2) { //未设置支付密码
        WCommonUtils.wLog("支付密码未设置")
        NotWalletPwdContentUI()
    } else {
        Column(modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 24.dp)) {
            //“支付密码”组件
            PasswordInputComponent(
                //修饰符
                modifier = Modifier.padding(bottom = 24.dp),
                //是否显示错误提示
                isError = hasError.value,
                //完成密码输入的回调
                onPasswordCompleted = remember(vm, orderInfo, paymentChannelType, item,mContext,walletInfo) {
                    { password: String ->
                        hasError.value = false
                        // Loading(true, HB_PAY) is published before the token request so the host
                        // can show the matching loading UI.
                        WCommonUtils.wLog("完成密码输入")
                        StarPaySdk.getInstance()._payResult.value =
                            PayResult.Loading(true, LoadUIType.HB_PAY)
                        //获取token
                        vm.walletSdkVm.getPayToken(password) { code, msg, bean ->
                            StarPaySdk.getInstance()._payResult.value = PayResult.Loading(false)
                            // Loading is cleared before the code is examined, so every reply path
                            // ends the loading state first.
                            when (code) {
                                20000 -> {//成功
                                    // A null bean or a validation_status other than 1, 2 or 3
                                    // publishes nothing beyond Loading(false).
                                    when (bean?.validation_status) {
                                        1 -> { //验证成功
                                            // The entire token bean is serialized with the shared
                                            // Gson instance and sent as the authorization string
                                            // for the order.
                                            val authStr = MConstant._gson.toJson(bean)
                                            // The nested callback's code, msg and bean shadow the
                                            // token reply's, so the branches below refer to the
                                            // order result.
                                            vm.dropInCreateOrder(
                                                orderInfo.value?.sys_order_id,
                                                paymentChannelType,
                                                item.payment_method_id,
                                                authStr,
                                                packageName = orderInfo.value?.package_name,
                                            ){ code, msg, bean ->
                                                when(code){
                                                    // The order bean is passed through unchanged in
                                                    // Success with the channel type.
                                                    20000 -> {//成功
                                                        StarPaySdk.getInstance()._payResult.value = PayResult.Success(paymentChannelType,bean)
                                                    }
                                                    else->{ //失败
                                                        StarPaySdk.getInstance()._payResult.value = PayResult.Error(paymentChannelType,code,msg)
                                                    }
                                                }

                                            }
                                        }

                                        // Reaching this branch means bean was non-null, and
                                        // remaining_attempts is formatted into the retry message
                                        // with retry and forgot-password actions.
                                        2 -> { //密码错误
                                            hasError.value = true
                                            StarPaySdk.getInstance()._payResult.value =
                                                PayResult.ShowDialog(
                                                    DiaLogConfigBean(
                                                        DialogActionType.PWD_ERROR,
                                                        content = mContext.getString(
                                                            R.string.star_pay_paymentPasswordIsIncorrectPleaseTryAgain,
                                                            bean.remaining_attempts.toString()
                                                        ),
                                                        endTxt = mContext.getString(
                                                            R.string.star_pay_forgetPassword
                                                        ),//忘记密码
                                                        startTxt = mContext.getString(
                                                            R.string.star_pay_retry
                                                        ),//重试
                                                    )
                                                )
                                        }

                                        // The frozen case offers only a back action, and its
                                        // message carries the value from getRemainingFreezeTime.
                                        3 -> {//多次密码错误，已冻结
                                            hasError.value = true
                                            StarPaySdk.getInstance()._payResult.value =
                                                PayResult.ShowDialog(
                                                    DiaLogConfigBean(
                                                        DialogActionType.PWD_ERROR_MORE,
                                                        content = mContext.getString(
                                                            R.string.star_pay_multipleIncorrectPasswordsTips_X,
                                                            bean.getRemainingFreezeTime().toString()
                                                        ),
                                                        endTxt = mContext.getString(R.string.star_pay_back),
                                                    )
                                                )
                                        }
                                    }
                                }
                                // This code marks the account as having no payment password by
                                // writing the view model's mutable account state directly.
                                665038 -> {//未设置汇邦支付密码
                                    // When no account info exists yet, a fresh bean holding only
                                    // password_status 2 is created; otherwise the current one is
                                    // copied with that single field changed.
                                    if(walletInfo.value == null){
                                        vm.walletSdkVm._accountInfo.value = AccountInfoBean(password_status = 2)
                                    }else{
                                        vm.walletSdkVm._accountInfo.value = vm.walletSdkVm._accountInfo.value?.copy(password_status = 2)
                                    }
                                }
                                else -> { //其他错误
                                    // Any other token reply code is forwarded as an Error with the
                                    // original code and message.
                                    StarPaySdk.getInstance()._payResult.value =
                                        PayResult.Error(paymentChannelType, code, msg)
                                }
                            }
                        }
                    }
                },
            )
        }
    }
}



/**
 * Prompt shown when the wallet password is unset; it offers only a button that opens the wallet
 * page to set it.
 */
@Composable
private fun NotWalletPwdContentUI(modifier: Modifier = Modifier) {
    val mContext = LocalContext.current
    Column(
        modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The equal 75dp spacers above and below give the icon and text block the same padding on
        // both sides.
        Spacer(modifier = Modifier.height(75.dp))
        Image(
            painter = painterResource(id = R.mipmap.star_pay_lock),
            contentDescription = "锁的图标",
            modifier = Modifier.size(72.dp)
        )

        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.star_pay_pleaseCompleteTheSettingOfTheWalletPassword),
            color = Color.White,
            fontSize = 16.sp,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.star_pay_thisIsAnImportantSafetyMeasure),
            color = Color(0xFFC8C9CD),
            fontSize = 12.sp,
        )
        Spacer(modifier = Modifier.height(75.dp))
        //去设置钱包密码
        StarCommonButton(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            text = stringResource(R.string.star_pay_goToSetting),
            onClick = remember(mContext){
                {
                    // The click lambda is remembered with the context as its key, so it is
                    // recreated only when the context changes.
                    WCommonUtils.jumpWalletWeb(mContext)
                }
            },
        )
    }
}
