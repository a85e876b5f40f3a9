/*
 * Adds fixed XH- headers, including the secret id from MConstant, to each request passing through
 * this OkHttp interceptor, then continues the chain; any failure is logged and rethrown as an
 * IOException.
 */
package com.star.sdk.data.network.interceptor

import com.star.sdk.data.utils.MConstant
import com.star.sdk.data.utils.WCommonUtil
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class CommonRequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            //设置统一请求头
            val requestBuilder = chain.request().newBuilder().apply {
                // addHeader appends rather than replaces, so a request that already carries one of
                // these names ends up with two values for it.
                addHeader("XH-OS", "android")
                addHeader("XH-P-ID", "10")
                addHeader("XH-SECRET-ID", MConstant.SECRET_ID)
                addHeader("XH-SDK-VERSION", "4.12.3")
            }
            //最终请求
            val request: Request = requestBuilder.build()
            //返回请求结果
            return chain.proceed(request)
        } catch (e: Throwable) {
            WCommonUtil.wLogE("CommonRequestInterceptor>>拦截器异常：$e", isMust = true)
            // Non-IO throwables are wrapped, so callers of the chain only ever see IOException
            // from here.
            if (e is IOException) {
                throw e
            } else {
                throw IOException(e)
            }
        }
    }
}
