package com.star.seaartsdk.network.beans

/**
 * A gateway answer's code and message, without its data.
 */
data class ResponseBean(
    val code: Int? = null,
    val msg: String? = null,
)
