/*
 * Base view model that lazily builds the SdkWorkApi client and launches request blocks in
 * viewModelScope through fetchRequest.
 */
package com.star.seaart.sdk.wallet.net

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.star.seaartsdk.network.base.BaseResponse
import com.star.seaartsdk.network.net.ApiClient
import com.star.seaartsdk.network.net.fetchRequest
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {

    val netWorkApi: SdkWorkApi by lazy {
        // Runs on first access; the !! throws unless NetConfigUtils received a non-null config
        // before then.
        ApiClient.initRetrofit(NetConfigUtils.getNetConfigBean()!!)
            .create(SdkWorkApi::class.java)
    }


    /**
     * @param showLoading  是否展示loading，默认不展示
     */
    fun <T> launch(showLoading: Boolean = false, block: suspend () -> BaseResponse<T>) {
        viewModelScope.launch {
            fetchRequest(showLoading) {
                block()
            }
        }
    }
}
