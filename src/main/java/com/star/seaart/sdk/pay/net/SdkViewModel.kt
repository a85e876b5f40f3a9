/*
 * Drives the unified checkout calls: loading channel config, listing payment methods, creating
 * drop-in and link orders, sending drop-in details and fetching order info. Each public method
 * starts a coroutine with launch and wraps a netWorkApi call in fetchRequest with a body(api =
 * ...) request. Success and failure handlers then write either a StateFlow that the UI observes or
 * a caller callback. The callback methods pass 20000 and a null message on success, and the server
 * code and message on error. getInstance shares one instance, and a lazily built WalletSdkVM loads
 * account info when the method list offers the wallet.
 */
package com.star.seaart.sdk.pay.net

import com.google.gson.Gson
import com.star.seaart.sdk.pay.bean.ChannelMethodListResponse
import com.star.seaart.sdk.pay.bean.ChannelMethodListRq
import com.star.seaart.sdk.pay.bean.DropInCreateOrderRq
import com.star.seaart.sdk.pay.bean.DropInDetailRq
import com.star.seaart.sdk.pay.bean.DropInResultDataBean
import com.star.seaart.sdk.pay.bean.InitConfigRqBean
import com.star.seaart.sdk.pay.bean.LinkCreateOrderRq
import com.star.seaart.sdk.pay.bean.LinkOrderData
import com.star.seaart.sdk.pay.bean.MethodListRq
import com.star.seaart.sdk.pay.bean.PaymentChannelConfigList
import com.star.seaart.sdk.pay.bean.PaymentMethodItem
import com.star.seaart.sdk.pay.bean.SysOrderInfoBean
import com.star.seaart.sdk.pay.bean.SysOrderInfoRq
import com.star.seaart.sdk.pay.events.AFEventHelp
import com.star.seaart.sdk.pay.listeners.PayResult
import com.star.seaart.sdk.pay.sdk.StarPaySdk
import com.star.seaart.sdk.pay.utils.MConstant
import com.star.seaart.sdk.pay.utils.WCommonUtils
import com.star.seaart.sdk.wallet.net.WalletSdkVM
import com.star.seaartsdk.network.beans.ResponseBean
import com.star.seaartsdk.network.net.body
import com.star.seaartsdk.network.net.fetchRequest
import com.star.seaartsdk.network.net.onFailure
import com.star.seaartsdk.network.net.onSuccess
import com.star.seaartsdk.network.net.onWithCodeMsg
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject

/**
 * 描述: 统一下单
 */
class SdkViewModel : BaseViewModel() {

    /**
     * Written only by initConfig on success, so a failed request leaves the earlier value in
     * place, starting with null.
     */
    private val _paymentConfigList = MutableStateFlow<List<PaymentChannelConfigList>?>(null)
    val paymentConfigList: StateFlow<List<PaymentChannelConfigList>?> = _paymentConfigList.asStateFlow()

    /**
     * Starts as null and is set to an empty list on failure, so "not loaded yet" and "load failed"
     * stay apart.
     */
    private val _methodList = MutableStateFlow<List<PaymentMethodItem>?>(null)
    val methodList: StateFlow<List<PaymentMethodItem>?> = _methodList.asStateFlow()

    /**
     * Set on sysOrderInfo success only; the error path keeps whatever order was shown before.
     */
    private val _orderInfo = MutableStateFlow<SysOrderInfoBean?>(null)
    val orderInfo: StateFlow<SysOrderInfoBean?> = _orderInfo.asStateFlow()

    /**
     * The only write in this class is the reset to null on sysOrderInfo success.
     */
    private val _responseData = MutableStateFlow<ResponseBean?>(null)
    val responseData: StateFlow<ResponseBean?> = _responseData.asStateFlow()

    /**
     * Built on first use, either when a method list has a wallet item or when walletSdkVm is first
     * read.
     */
    private val walletSdkViewModel: WalletSdkVM by lazy { WalletSdkVM() }
    val walletSdkVm get() = walletSdkViewModel


    /**渠道支付方式列表：返回结果data*/
    private val _paymentMethodsResponseJSON = MutableStateFlow<JSONObject?>(null)
    /**
     * Updated only when getChannelMethodList has both a response and a channelPayId; otherwise the
     * previous JSON stays.
     */
    val paymentMethodsResponseJSON: StateFlow<JSONObject?> = _paymentMethodsResponseJSON.asStateFlow()

    /**
     * One Gson, reused to turn the method list into a string for the analytics event.
     */
    private val _gson by lazy { Gson() }

    /** 统一下单-配置
     * @param callback List<PaymentChannelConfigList>?
     * */
    fun initConfig(callback: (List<PaymentChannelConfigList>?) -> Unit = {}) {
        // The callback runs only on success; on failure neither the flow nor the callback fires,
        // so a caller waiting on it hears nothing.
        launch {
            fetchRequest {
                netWorkApi.initConfig(body(api = InitConfigRqBean()))
            }.onSuccess { responseData ->
                _paymentConfigList.value = responseData?.payment_channel_config_list
                // Gets the same value as the flow, which may be null if the response or its field
                // is null.
                callback.invoke(responseData?.payment_channel_config_list)
            }
        }
    }

    /**  统一下单-获取支付方式列表 <br/>
     * 含海盗钱包（isHbWallet）时同时查询钱包账户信息 <br/>
     * */
    fun getMethodList(countryCode: String? = MConstant.COUNTRY_CODE) {
        launch {
            // A null argument falls back to the same constant as the default, so passing null and
            // leaving it out behave alike.
            val requestBean = MethodListRq(countryCode ?: MConstant.COUNTRY_CODE)
            fetchRequest {
                netWorkApi.methodList(body(api = requestBean))
            }.onSuccess { responseData ->
                val methodList = responseData?.handleMethodList()

                // The wallet account lookup starts before the list is published to observers.
                handleMethodList(methodList)
                _methodList.value = methodList
                // The analytics step is wrapped so that any exception is swallowed; the list is
                // already in the flow by then.
                try {
                    val map = HashMap<String, Any?>().apply {
                        put("methodList", _gson.toJson(methodList))
                        put("rqBean", requestBean)
                    }
                    // No event is sent when the SDK holds no context.
                    StarPaySdk.getInstance().context?.let {
                        AFEventHelp.paymentEvent(
                            context = it,
                            eventName = AFEventHelp.STAR_CHECKSTAND_METHOD_LIST,
                            params = map
                        )
                    }
                } catch (_: Exception) {
                }
            }.onFailure {
                // Failure publishes an empty list, so observers stop waiting instead of staying on
                // null.
                _methodList.value = emptyList()
            }
        }
    }

    /** 是否有海盗钱包 */
    private fun handleMethodList(methodList: List<PaymentMethodItem>?) {
        // At most one account request per list, however many wallet items there are; a null or
        // empty list triggers none.
        methodList?.firstOrNull { it.isHbWallet() }?.let {
            walletSdkViewModel.getAccountInfo()
        }
    }

    /**
     * 获取收银台支付方式列表
     * @param paymentChannelType 渠道id
     * @param price 金额
     */
    fun getChannelMethodList(
        paymentChannelType: Int = 1,
        price: Long = 1,
        channelPayId: String? = null,
        callback: (ChannelMethodListResponse?) -> Unit
    ) {
        // On success the callback runs before the JSON flow is updated.
        launch {
            fetchRequest {
                val requestBean = ChannelMethodListRq(
                    payment_channel_type = paymentChannelType, price = price
                )
                netWorkApi.channelMethodList(body(api = requestBean))
            }.onSuccess { responseData ->
                callback(responseData)
                // For example, a response with channelPayId = null reaches the callback but leaves
                // paymentMethodsResponseJSON unchanged.
                if (responseData!=null&&channelPayId!=null) {
                    _paymentMethodsResponseJSON.value = responseData.getPaymentMethodsResponseJSON(channelPayId)
                }
            }.onFailure {
                // Errors reach the caller only as a null response, with no code or message.
                callback(null)
            }
        }
    }

    /** dropIn下单 */
    fun dropInCreateOrder(
        sysOrderId: String? = null,
        paymentChannelType: Int,
        paymentMethodId: String?,
        dropInChannelData: String,
        returnUrl: String? = null, packageName: String? = null,
        callback: (errorCode: Int?, errorMsg: String?, DropInResultDataBean?) -> Unit
    ) {
        // Success always reports 20000, yet the result bean can still be null if the response or
        // its detail is missing.
        launch {
            fetchRequest {
                netWorkApi.dropInCreateOrder(
                    body(
                        api = DropInCreateOrderRq(
                            callback_url = returnUrl,
                            payment_channel_type = paymentChannelType,
                            payment_method_id = paymentMethodId,
                            dropin_channel_data = dropInChannelData,
                            package_name = packageName,
                            sys_order_id = sysOrderId
                        )
                    )
                )
            }.onSuccess { responseData ->
                callback.invoke(20000, null, responseData?.getDetailResultBean())
            }.onWithCodeMsg { errorCode, errorMsg ->
                callback(errorCode, errorMsg, null)
            }
        }
    }//dropInCreateOrder()

    /** dropInDetails */
    fun dropInDetails(
        sysOrderId: String? = null,
        detailData: String? = null,
        callback: (errorCode: Int?, errorMsg: String?, Any?) -> Unit,
    ) {
        // detail_result is handed over untyped, so the caller must know its shape.
        launch {
            fetchRequest {
                netWorkApi.dropInOrderDetail(
                    body(
                        api = DropInDetailRq(
                            detail_data = detailData,
                            sys_order_id = sysOrderId,
                        )
                    )
                )
            }.onSuccess { responseData ->
                callback(
                    20000, null, responseData?.detail_result
                )
            }.onWithCodeMsg { errorCode, errorMsg ->
                callback(
                    errorCode, errorMsg, null
                )
            }
        }
    }//dropInDetails()

    /** linkCreateOrder */
    fun linkCreateOrder(
        rqBean: LinkCreateOrderRq,
        callback: (errorCode: Int?, errorMsg: String?, LinkOrderData?) -> Unit,
    ) {
        // The request bean is sent exactly as the caller built it.
        launch {
            fetchRequest {
                netWorkApi.linkCreateOrder(body(api = rqBean))
            }.onSuccess { responseData ->
                callback(20000, null, responseData)
            }.onWithCodeMsg { errorCode, errorMsg ->
                callback(errorCode, errorMsg, null)
            }
        }
    }//linkCreateOrder()

    /** 获取订单信息
     *  @param sysOrderId
     * */
    fun sysOrderInfo(
        sysOrderId: String?,
        callback: (errorCode: Int?, errorMsg: String?, SysOrderInfoBean?) -> Unit
    ) {
        // Logged before validation, so calls with an empty id are logged too.
        WCommonUtils.wLog("获取订单信息-sysOrderId：$sysOrderId")
        // Null or "" returns at once with -1 and no network call, so the callback runs on the
        // caller's thread.
        if (sysOrderId.isNullOrEmpty()) {
            callback(-1, "sysOrderId不能为空", null)
            return
        }
        launch {
            fetchRequest {
                netWorkApi.sysOrderInfo(body(api = SysOrderInfoRq(sysOrderId)))
            }.onSuccess { responseData ->
                _responseData.value = null
                // The same order_info goes to the flow and to the callback.
                _orderInfo.value = responseData?.order_info
                callback(20000, null, responseData?.order_info)
            }.onWithCodeMsg { errorCode, errorMsg ->
                StarPaySdk.getInstance()._payResult.value = PayResult.Error(
                    -2, errorCode, errorMsg
                )
                // Before this callback, the SDK-wide pay result is set to an Error that carries -2
                // and the server code and message, so its listeners see the failure too.
                callback(errorCode, errorMsg, null)
            }
        }
    }//sysOrderInfo()

    /**
     * getInstance keeps one lazily created instance; objects built with the public constructor are
     * separate and do not share its flows.
     */
    companion object {
        private var instance: SdkViewModel? = null

        @Synchronized
        fun getInstance(): SdkViewModel {
            // @Synchronized keeps two threads calling at once from each creating an instance.
            if (instance == null) instance = SdkViewModel()
            return instance!!
        }
    }
}
