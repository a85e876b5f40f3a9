/*
 * Base ViewModel that lazily builds one SdkWorkApi per instance and runs suspend API calls in
 * viewModelScope through fetchRequest. Both the shared companion context and
 * NetConfigUtils.netConfigBean must be set before netWorkApi is first read, because that is when
 * the client is built from the config and given a TrackingInterceptor holding that context.
 */
package com.star.seaart.sdk.pay.net

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.star.seaart.sdk.pay.net.interceptor.TrackingInterceptor
import com.star.seaartsdk.network.base.BaseResponse
import com.star.seaartsdk.network.beans.ResponseBean
import com.star.seaartsdk.network.net.ApiClient
import com.star.seaartsdk.network.net.fetchRequest
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {
    companion object {
        var context: Context? = null
    }

    val netWorkApi: SdkWorkApi by lazy {
        val netConfigBean = NetConfigUtils.netConfigBean
        ApiClient.initRetrofit(
            netConfigBean!!,
            netInterceptor = TrackingInterceptor(context)
        ).create(SdkWorkApi::class.java)
    }

    /**
     * 统一响应数据
     */
    val liveResponseData: MutableLiveData<ResponseBean> = MutableLiveData()

    fun <T : Any> launch(
        showLoading: Boolean = false,
        block: suspend () -> BaseResponse<T>,
    ) {
        // Coroutines started here are cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            fetchRequest(showLoading) {
                block()
            }
        }
    }
}
