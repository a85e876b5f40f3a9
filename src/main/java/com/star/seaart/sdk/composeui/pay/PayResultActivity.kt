/*
 * Receives payment results in one of two roles. When launched by start with a sysOrderId, it shows
 * the themed result screen edge to edge, and when it finishes it tells the SDK to notify and then
 * refetch that order. Without an id, it only checks the incoming link against the SDK's web pay
 * redirect URI. A matching link is passed to handlePayResultIntent with 1 as the last argument,
 * where PayDialogActivity passes 0.
 */
package com.star.seaart.sdk.composeui.pay

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.star.seaart.sdk.composeui.pay.base.BaseComponentActivity
import com.star.seaart.sdk.pay.sdk.StarPaySdk
import com.star.seaart.sdk.pay.utils.WCommonUtils

/**
 * app支付结果中转-用于接收相关支付渠道的回调结果
 * */
class PayResultActivity : BaseComponentActivity() {

    companion object{
        fun start(context: Context?,sysOrderId:String?){
            // A null context starts nothing.
            context?:return
            val intent = Intent(context,PayResultActivity::class.java)
                .putExtra("sysOrderId",sysOrderId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     *  sysOrderId  系统订单ID
     * */
    private var sysOrderId:String?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sysOrderId = intent.getStringExtra("sysOrderId")
        // An empty id means the activity was opened by a link; no content is set in that branch.
        if(TextUtils.isEmpty(sysOrderId)){
            handleIntent(intent)
        }else{
            enableEdgeToEdge(
                statusBarStyle = SystemBarStyle.dark(Color.Transparent.toArgb()),
            )
            setContent(content = ComposableSingletonsPayResultActivity.themedContent)
        }
    }

    override fun onStop() {
        super.onStop()
        WCommonUtils.wLog("结果页-onStop--isFinishing："+isFinishing)
        // Only the id branch can pass this check; notifyPayResult is called before
        // getSysOrderInfo.
        if(isFinishing && !TextUtils.isEmpty(sysOrderId)) {
            sysOrderId?.let {
                StarPaySdk.getInstance().notifyPayResult(it)
                StarPaySdk.getInstance().getSysOrderInfo(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        WCommonUtils.wLog("结果页-onDestroy")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Handles the link whether or not this instance holds an order id.
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        intent?:return
        val data = intent.data?:return
        // Built only for the log line below.
        val path = "${data.scheme}://${data.host}"
        WCommonUtils.wLog("网页收银台-data：${data}\npath：$path")
        if (matchesRedirectUri(data, StarPaySdk.getInstance().getWebPayRedirectUri(this))) {
            StarPaySdk.getInstance().handlePayResultIntent(this,data,1)
        }
    }

    /**
     * Uses the same rule as PayDialogActivity: scheme and host are compared ignoring case, and
     * everything else is ignored.
     */
    private fun matchesRedirectUri(data: Uri, redirectUri: String): Boolean {
        val expected = Uri.parse(redirectUri)
        val scheme = expected.scheme ?: return false
        val host = data.host ?: return false
        return scheme.equals(data.scheme, ignoreCase = true) && host.equals(expected.host, ignoreCase = true)
    }
}
