/*
 * Declares Retrofit wallet endpoints: account info, a payment token for starting a payment, and
 * deposit order creation returning an order number.
 */
package com.star.seaart.sdk.wallet.net

import com.star.seaart.sdk.wallet.beans.PayTokenResponse
import com.star.seaart.sdk.wallet.beans.PublicDataResponse
import com.star.seaart.sdk.wallet.beans.SysOrderDataBean
import com.star.seaartsdk.network.base.BaseResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Every method is a suspending POST that takes a prebuilt RequestBody and returns a BaseResponse
 * wrapper.
 */
interface SdkWorkApi {

    /**
     * 获取账户信息
     */
    @POST("publish/wallet/account/info")
    suspend fun getAccountInfo(@Body body: RequestBody): BaseResponse<PublicDataResponse>

    /**
     * 获取支付Token，用于实际发起一次消费，发起支付
     */
    @POST("publish/wallet/consume_order/payment/token")
    suspend fun getPayToken(@Body body: RequestBody): BaseResponse<PayTokenResponse>


    /**
     *  创建订单 获取 支付订单号
     */
    @POST("publish/wallet/deposit_order/create")
    suspend fun createSysOrder(@Body body: RequestBody): BaseResponse<SysOrderDataBean>

}
