package com.star.seaartsdk.network.beans

/**
 * A client config file from assets: the gateway, its keys and the environment (1 test, 2
 * production).
 */
data class ClientConfigBean(
    val publish_gateway: String? = null,
    val sign_pub_key: String? = null,
    val sign_key: String? = null,
    val environment: Int? = null,
) {
    fun getEnvironmentType(): Int = environment ?: 2
}
