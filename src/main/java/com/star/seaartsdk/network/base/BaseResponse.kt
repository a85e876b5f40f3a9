package com.star.seaartsdk.network.base

/**
 * The gateways' answer: code 20000 is success, and data holds the result.
 */
data class BaseResponse<T>(
    val code: Int? = null,
    val msg: String? = null,
    val data: T? = null,
) {
    fun isSuccess(): Boolean = code == SUCCESS_CODE

    companion object {
        const val SUCCESS_CODE = 20000
    }
}
