package com.star.seaartsdk.network.beans

/**
 * Where and how to reach a gateway: its base URL, its keys, headers that go with every request,
 * and the security version sent with them.
 */
data class NetConfigBean(
    val sign_pub_key: String,
    val sign_key: String,
    val gateway: String,
    val headers: Map<String, String>? = null,
    val safe_version: String? = null,
)
