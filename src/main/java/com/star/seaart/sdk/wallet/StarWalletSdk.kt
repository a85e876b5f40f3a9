/*
 * Single shared entry point for a wallet SDK that keeps its settings in MConstant globals. init
 * must run first: it stores the context, client id and language code, then has ClientConfigUtils
 * load a config file. If the loaded config has a gateway, a NetConfigBean is built from it and
 * registered with NetConfigUtils. The token is set separately through setToken. Account info
 * requests go through WalletSdkVM and return to the caller's callback.
 */
package com.star.seaart.sdk.wallet

import android.content.Context
import android.text.TextUtils

import com.star.seaart.sdk.wallet.beans.AccountInfoBean
import com.star.seaart.sdk.wallet.net.NetConfigUtils
import com.star.seaart.sdk.wallet.net.WalletSdkVM
import com.star.seaart.sdk.wallet.utils.MConstant
import com.star.seaartsdk.network.beans.NetConfigBean
import com.star.seaartsdk.network.tools.ClientConfigUtils

class StarWalletSdk {
    private var context: Context? = null

    companion object {
        private var instance: StarWalletSdk? = null

        /**
         * The lock stops two threads from each creating an instance on the first call.
         */
        @Synchronized
        fun getInstance(): StarWalletSdk {
            if (null == instance) {
                instance = StarWalletSdk()
            }
            return instance!!
        }
    }

    fun init(
        context: Context,
        configFileName: String,
        clientId: String? = null,
        languageCode: String? = null
    ) {
        this.context = context
        MConstant.CLIENT_ID = clientId
        MConstant.LANGUAGE_CODE = languageCode
        ClientConfigUtils.initConfig(context, configFileName) { clientConfigBean ->
            if (null == clientConfigBean || null == clientConfigBean.publish_gateway) {
                return@initConfig
            }
            val netConfigBean = NetConfigBean(
                clientConfigBean.sign_pub_key ?: "",
                clientConfigBean.sign_key ?: "",
                clientConfigBean.publish_gateway!!,
                safe_version = "1.4.0"
            )
            NetConfigUtils.setNetConfigBean(netConfigBean)
        }
    }

    fun init(
        context: Context,
        environment: Int = 1,
        clientId: String? = null,
        languageCode: String? = null
    ) {
        //加载外部配置文件
        val configName = if (environment == 1) {
            "star-wallet-client-config_rel.json"
        } else {
            "star-wallet-client-config_pro.json"
        }
        this.init(context, configName, clientId, languageCode)
    }

    /**
     * 设置token, 单独刷新token时无需重新init.
     * 传入空值即清除token
     */
    fun setToken(token: String? = null) {
        // Other code reads this global directly, so a new token applies without calling init
        // again.
        MConstant.ACCESS_TOKEN = token
    }

    /**
     * 如果已设置token则返回true, 反之返回false
     */
    fun isWalletAvailable(): Boolean {
        // Both null and an empty string count as no token.
        return !TextUtils.isEmpty(MConstant.ACCESS_TOKEN)
    }

    /**
     *  获取钱包账户信息
     */
    fun getWalletAccountInfo(callback: (AccountInfoBean?) -> Unit = {}) {
        // The callback is passed whatever getAccountInfo delivers, which may be null.
        WalletSdkVM.getInstance().getAccountInfo {
            callback(it)
        }
    }

}
