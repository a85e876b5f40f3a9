/*
 * Builds a Retrofit for one gateway from a NetConfigBean. An OkHttp interceptor copies the
 * config's headers and safe-version onto each request before the optional caller interceptor runs,
 * so that interceptor sees them. Replies are parsed with Gson.
 */
package com.star.seaartsdk.network.net

import com.star.seaartsdk.network.beans.NetConfigBean
import com.star.seaartsdk.network.tools.WCommonUtils
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    /**
     * A Retrofit for the config's gateway: its headers go with every request, then netInterceptor
     * sees each call.
     */
    fun initRetrofit(netConfigBean: NetConfigBean, netInterceptor: Interceptor? = null): Retrofit {
        // Request.Builder.header replaces any existing value of the same name, so a config header
        // overrides one the call itself set.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
            netConfigBean.headers?.forEach { (name, value) -> request.header(name, value) }
            netConfigBean.safe_version?.let { request.header("safe-version", it) }
            chain.proceed(request.build())
        }
        netInterceptor?.let { client.addInterceptor(it) }
        WCommonUtils.wNetLogD("gateway: ${netConfigBean.gateway}")
        // Retrofit's baseUrl throws when the gateway isn't a valid URL or doesn't end in "/".
        return Retrofit.Builder()
            .baseUrl(netConfigBean.gateway)
            .client(client.build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
