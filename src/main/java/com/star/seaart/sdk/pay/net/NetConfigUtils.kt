/*
 * Process-wide holder for the network config that BaseViewModel reads when building its API
 * client.
 */
package com.star.seaart.sdk.pay.net

import com.star.seaartsdk.network.beans.NetConfigBean

object NetConfigUtils {
    var netConfigBean: NetConfigBean? = null
}
