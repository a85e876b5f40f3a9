package com.star.seaart.sdk.pay.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import android.widget.Toast
import com.star.seaart.sdk.pay.activity.StarWebActivity
import com.star.seaart.sdk.pay.events.AFEventHelp
import com.star.seaart.sdk.pay.events.AFEventHelp.paymentEvent
import com.star.seaart.sdk.pay.sdk.StarPaySdk
import java.util.Currency

object WCommonUtils {
    private const val TAG = "StarPaySdk"

    /**
     * The pay SDK's log: written while MConstant.isDeBug is on, or always when isMust or isError;
     * withToast also shows the message to the user.
     */
    fun wLog(
        msg: String,
        context: Context? = null,
        isMust: Boolean = false,
        isError: Boolean = false,
        withToast: Boolean = false,
    ) {
        if (isError) Log.e(TAG, msg) else if (isMust || MConstant.isDeBug) Log.d(TAG, msg)
        if (withToast) {
            (context ?: StarPaySdk.getInstance().context)?.let { Toast.makeText(it, msg, Toast.LENGTH_SHORT).show() }
        }
    }

    /**
     * Opens a page: type 0 in the app's StarWebActivity, type 1 outside the app. A page that
     * can't be opened is logged and reported as an AppsFlyer event.
     */
    fun jumpWeb(context: Context, type: Int, url: String?) {
        if (url.isNullOrEmpty()) return
        try {
            if (type == 1) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } else {
                StarWebActivity.start(context, url)
            }
        } catch (e: Exception) {
            wLog("jumpWeb($type) failed: $e", isError = true)
            context.paymentEvent(AFEventHelp.STAR_CHECKSTAND_PAY_JUMP_WEB, hashMapOf("url" to url, "type" to type, "error" to e.toString()))
        }
    }

    /** Opens the wallet's page (string resource star_wallet_web_url) in the app. */
    fun jumpWalletWeb(context: Context) {
        jumpWeb(context, 0, getString(context, "string", "star_wallet_web_url"))
    }

    fun getAppName(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()

    /** A price as it is shown: "9.90" becomes "9.9", "100.00" becomes "100". */
    fun formatPayAmount(price: String?): String =
        price?.toBigDecimalOrNull()?.stripTrailingZeros()?.toPlainString() ?: ""

    /** How many minor units make one unit of the currency (100 for USD, 1 for JPY). */
    fun getCurrencyMultiple(currency: String?): Int = try {
        Math.pow(10.0, Currency.getInstance(currency).defaultFractionDigits.coerceAtLeast(0).toDouble()).toInt()
    } catch (e: Exception) {
        100
    }

    fun readMetaDataFromApplication(context: Context, key: String): String? = try {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData?.get(key)?.toString()
    } catch (e: Exception) {
        null
    }

    /** A resource of the app by type and name, or null when there is none. */
    fun getString(context: Context, type: String, name: String): String? {
        val id = context.resources.getIdentifier(name, type, context.packageName)
        return if (id == 0) null else context.getString(id)
    }
}
