/*
 * Wraps three wallet network calls in one shared view model. Each launches a coroutine, sends a
 * request body through netWorkApi via fetchRequest, and reports the result to a caller-supplied
 * callback. Account info is also published through a StateFlow so observers see the latest value.
 */
package com.star.seaart.sdk.wallet.net

import android.text.TextUtils
import com.star.seaart.sdk.wallet.beans.AccountInfoBean
import com.star.seaart.sdk.wallet.beans.BaseRequestBean
import com.star.seaart.sdk.wallet.beans.CreateSysOrderRq
import com.star.seaart.sdk.wallet.beans.PayTokenResponse
import com.star.seaart.sdk.wallet.beans.PayTokenRq
import com.star.seaart.sdk.wallet.beans.SysOrderDataBean
import com.star.seaart.sdk.wallet.utils.HashUtils
import com.star.seaartsdk.network.net.body
import com.star.seaartsdk.network.net.fetchRequest
import com.star.seaartsdk.network.net.onFailure
import com.star.seaartsdk.network.net.onSuccess
import com.star.seaartsdk.network.net.onWithCodeMsg
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class WalletSdkVM : BaseViewModel() {

    companion object {
        private var instance: WalletSdkVM? = null

        /**
         * Synchronized so concurrent first calls create only one instance.
         */
        @Synchronized
        fun getInstance(): WalletSdkVM {
            if (instance == null) {
                instance = WalletSdkVM()
            }
            return instance!!
        }
    }

    /**
     * Holds null until getAccountInfo returns.
     */
    val _accountInfo by lazy { MutableStateFlow<AccountInfoBean?>(null) }
    val accountInfo = _accountInfo.asStateFlow()

    fun createSysOrder(productQuantity: Int, callback: (SysOrderDataBean?) -> Unit) {
        launch {
            fetchRequest {
                netWorkApi.createSysOrder(
                    CreateSysOrderRq(product_quantity = productQuantity).body()
                )
            }.onSuccess {
                callback(it)

            }.onFailure {
                // A failure gives null, so the caller can't tell it apart from a success that
                // carried no data.
                callback(null)
            }
        }
    }

    fun getAccountInfo(callback: (AccountInfoBean?) -> Unit = {}) {
        launch {
            fetchRequest {
                netWorkApi.getAccountInfo(
                    BaseRequestBean().body()
                )
            }.onSuccess {
                // The flow and the callback both get account_info, or null if the response body is
                // null.
                _accountInfo.value = it?.account_info
                callback(it?.account_info)
            }.onWithCodeMsg { code, msg ->
                _accountInfo.value = AccountInfoBean()
                // The flow gets a default AccountInfoBean, but the callback gets null.
                callback(null)
            }
        }
    }

    /**
     * An empty password reports code 0 without sending a request.
     */
    fun getPayToken(pwd: String?, callback: (Int?, String?, PayTokenResponse?) -> Unit) {
        // isEmpty is true for both null and an empty string, so a null pwd also returns here.
        if (TextUtils.isEmpty(pwd)) {
            callback(0, null, null)
            return
        }
        launch {
            fetchRequest {
                // Only the hash of the password is sent, never the raw text.
                netWorkApi.getPayToken(
                    PayTokenRq(password_hash = HashUtils.wordsToHash(pwd).hash).body()
                )
            }.onSuccess {
                // Success is reported as code 20000; errors pass the server's code and message
                // through.
                callback(20000, null, it)
            }.onWithCodeMsg { code, msg ->
                callback(code, msg, null)
            }
        }
    }
}
