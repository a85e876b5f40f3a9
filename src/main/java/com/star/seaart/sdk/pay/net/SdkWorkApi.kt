/*
 * Retrofit service for the payment backend: each suspend method POSTs a caller-built RequestBody
 * to a path resolved against the Retrofit base URL and returns the decoded BaseResponse wrapper.
 * Instances come from BaseViewModel.netWorkApi, so every call passes through TrackingInterceptor.
 */
package com.star.seaart.sdk.pay.net

import com.star.seaart.sdk.pay.bean.ChannelMethodListResponse
import com.star.seaart.sdk.pay.bean.DropInOrderDataBean
import com.star.seaart.sdk.pay.bean.InitConfigResponse
import com.star.seaart.sdk.pay.bean.LinkOrderData
import com.star.seaart.sdk.pay.bean.PaymentMethodResponse
import com.star.seaart.sdk.pay.bean.SysOrderInfoResponse
import com.star.seaartsdk.network.base.BaseResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface SdkWorkApi {

    @POST("common/payment/init_config")
    suspend fun initConfig(@Body body: RequestBody): BaseResponse<InitConfigResponse>

    @POST("common/payment/channel_method_list")
    suspend fun channelMethodList(@Body body: RequestBody):
            BaseResponse<ChannelMethodListResponse>

    @POST("common/payment/method_list")
    suspend fun methodList(@Body body: RequestBody): BaseResponse<PaymentMethodResponse>

    @POST("common/payment/order_info")
    suspend fun sysOrderInfo(@Body body: RequestBody): BaseResponse<SysOrderInfoResponse>

    /**
     * Link orders and drop-in orders use separate create endpoints that return different response
     * types.
     */
    @POST("common/payment/link/create_order")
    suspend fun linkCreateOrder(@Body body: RequestBody): BaseResponse<LinkOrderData>

    @POST("common/payment/dropin/create_order")
    suspend fun dropInCreateOrder(@Body body: RequestBody): BaseResponse<DropInOrderDataBean>

    /**
     * Creating a drop-in order and looking up its detail both decode into DropInOrderDataBean.
     */
    @POST("common/payment/dropin/order_detail")
    suspend fun dropInOrderDetail(@Body body: RequestBody): BaseResponse<DropInOrderDataBean>
}
