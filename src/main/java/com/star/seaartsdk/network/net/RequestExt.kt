package com.star.seaartsdk.network.net

import com.google.gson.Gson
import com.star.seaartsdk.network.base.BaseResponse
import com.star.seaartsdk.network.tools.WCommonUtils
import kotlinx.coroutines.CancellationException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

private val gson = Gson()

/** A request bean as the JSON body of a call. */
fun Any.body(): RequestBody = gson.toJson(this).toRequestBody("application/json; charset=utf-8".toMediaType())

@JvmName("apiBody")
fun body(api: Any): RequestBody = api.body()

/**
 * Runs one call. A call that fails (no connection, an HTTP error, an unreadable answer) becomes an
 * answer with code -1 and the error's message. The library shows no UI of its own, so showLoading
 * is left to the caller.
 */
suspend fun <T> fetchRequest(showLoading: Boolean = false, block: suspend () -> BaseResponse<T>): BaseResponse<T> {
    return try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        WCommonUtils.wNetLogE("request failed: $e")
        BaseResponse(-1, e.message ?: e.toString())
    }
}

inline fun <T> BaseResponse<T>.onSuccess(block: (T?) -> Unit): BaseResponse<T> {
    if (isSuccess()) block(data)
    return this
}

inline fun <T> BaseResponse<T>.onFailure(block: () -> Unit): BaseResponse<T> {
    if (!isSuccess()) block()
    return this
}

inline fun <T> BaseResponse<T>.onWithCodeMsg(block: (Int?, String?) -> Unit): BaseResponse<T> {
    if (!isSuccess()) block(code, msg)
    return this
}
