/*
 * Holds one process-wide network config that BaseViewModel reads when building its API client, so
 * set it before then.
 */
package com.star.seaart.sdk.wallet.net

import com.star.seaartsdk.network.beans.NetConfigBean

/**
 *获取网络配置
 */
object NetConfigUtils {

    private var netConfigBean: NetConfigBean? = null

    fun getNetConfigBean(): NetConfigBean? {
        return netConfigBean
    }

    fun setNetConfigBean(netConfigBean: NetConfigBean?) {
        this.netConfigBean = netConfigBean
    }
}
