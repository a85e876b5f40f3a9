/*
 * Connects the app to an optional checkout payment SDK that is reached only by reflection, so
 * nothing here needs the SDK at compile time. Presence of the SDK class is checked once, and then
 * the class and its static INSTANCE are resolved lazily. Every public call is forwarded by method
 * name through invokeApiMethod, which swallows failures. init forwards initialization and then
 * registers two dynamic-proxy listeners whose callbacks are turned into CheckstandListener calls.
 * The listener field is read only when a callback arrives, so it may be set before or after init.
 */
package com.star.union.elvator.third

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.star.union.network.StarUnionSDK
import com.star.union.network.utils.Logger
import com.star.union.starunion.Utils.StarResUtil
import com.star.union.starunion.Utils.ElvaTorUtil
import java.io.UnsupportedEncodingException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.net.URLDecoder
import org.json.JSONObject

/**
 * 收银台
 */
object ThirdStarCheckstand {

    /**
     * Fully qualified SDK class name, used both for the presence check and for Class.forName.
     */
    private const val SDK_PACKAGE_PATH: String = "com.star.seaart.sdk.pay.StarPayApi"
    /**
     * Set by the three-argument init from its clientId argument.
     */
    var CLIENT_ID: String? = null
    var LANGUAGE_CODE: String? = null

    /**
     * Evaluated once; when false, starPayApiClass logs a warning and both listener setters return
     * early.
     */
    private val isLoadSdk: Boolean by lazy {
        ElvaTorUtil.isPresent(SDK_PACKAGE_PATH)
    }

    private val gson: Gson by lazy {
        Gson()
    }

    /**
     * When null, the safe calls in invokeApiMethod skip getMethod and invoke, so every forwarded
     * API becomes a silent no-op.
     */
    private val starPayApiClass: Class<*>? by lazy {
        if (isLoadSdk) try {
            Class.forName(SDK_PACKAGE_PATH)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            Logger.error(e.stackTraceToString())
            null
        } else {
            Logger.error("严重警告：没有找到StarCheckstand相关的依赖，相关服务不可用，如果调用相关API可能会出现崩溃！！！！")
            null
        }
    }

    /**
     * Reads the static INSTANCE field as the receiver for instance methods; any reflection failure
     * yields null.
     */
    private val starPayApiInstance: Any? by lazy {
        try {
            val instanceField = starPayApiClass?.getField("INSTANCE")
            instanceField?.get(null)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 通用方法调用
     */
    private fun invokeApiMethod(methodName: String, parameterTypes: Array<Class<*>>, vararg args: Any?) {
        // Exceptions from lookup or invocation are printed and dropped, and the invoked method's
        // return value is discarded.
        try {
            // parameterTypes must match the declared signature exactly; int and boolean parameters
            // need javaPrimitiveType because getMethod does not treat boxed Integer as int.
            val method = starPayApiClass?.getMethod(methodName, *parameterTypes)
            method?.invoke(starPayApiInstance, *args)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 初始化SDK
     *
     * @param context Application
     */
    fun init(context: Context?) {
        // The SDK environment and the client id resource are both chosen from this operation
        // string.
        val operation = StarUnionSDK.getInstance().operation
        val stringName: String
        val env: Int

        // With an empty or null operation nothing is initialized and no listeners are registered.
        if (TextUtils.isEmpty(operation)) {
            Logger.error("收银台-未设置环境")
            return
        }

        // Example: "Release" gives env 1 and the release client id resource; any other non-empty
        // value gives env 2 and the production resource name.
        if (operation == "Release") {
            env = 1
            stringName = "star_checkstand_clientId_release"
        } else {
            env = 2
            stringName = "star_checkstand_clientId_production"
        }

        // The client id is looked up by resource type and name at runtime.
        val clientId = StarResUtil.getString(context, "string", stringName)

        init(context, env, clientId)
    }

    /**
     * Sdk初始化
     * @param context Application->context
     * @param environment 环境：1 或 2，默认 2
     * @param clientId 客户端id
     */
    fun init(context: Context?, environment: Int = 2, clientId: String? = null) {
        Logger.d("初始化收银台：environment：$environment,clientId：$clientId--operation:${StarUnionSDK.getInstance().operation}")

        // Stored before forwarding, so it is kept even if the SDK call fails or the SDK is absent.
        CLIENT_ID = clientId
        invokeApiMethod("init", arrayOf(Context::class.java, Int::class.javaPrimitiveType!!, String::class.java), context, environment, clientId)

        // Each init call builds and registers fresh proxies, replacing whatever the SDK setters
        // held before.
        setSysOrderStausListener()
        setPayResultListener()
    }

    /**
     * 设置语言
     * @param languageCode 语言代码
     */
    fun setLanguage(languageCode: String?) {
        // Stored locally even when the SDK call does nothing.
        LANGUAGE_CODE = languageCode
        invokeApiMethod("setLanguage", arrayOf(String::class.java), languageCode)
    }

    /**
     * 是否展示 pay 日志
     * @param isShow true：展示 false：不展示
     */
    fun isShowLog(isShow: Boolean) {
        invokeApiMethod("isShowLog", arrayOf(Boolean::class.javaPrimitiveType!!), isShow)
    }

    /**
     * 启动支付
     * @param sysOrderId 系统订单id
     */
    fun startPay(sysOrderId: String) {
        invokeApiMethod("startPay", arrayOf(String::class.java), sysOrderId)
    }

    /**
     * 跳转H5
     */
    fun startWebPay(context: Context?, type: Int = 0, webUrl: String?) {
        if (webUrl != null) {
            // Percent-escapes are decoded once before forwarding; for example "%2F" becomes "/"
            // and "+" becomes a space.
            val decodeUrl = URLDecoder.decode(webUrl, "UTF-8")
            invokeApiMethod("startWebPay", arrayOf(Context::class.java, Int::class.javaPrimitiveType!!, String::class.java), context, type, decodeUrl)
        }
    }

    /**
     * 更新用户信息
     * @param deviceId 设备id
     * @param accountId 用户唯一id
     * @param roleId 角色id
     */
    fun updateUserInfo(deviceId: String? = null, accountId: String? = null, roleId: String? = null) {
        invokeApiMethod("updateUserInfo", arrayOf(String::class.java, String::class.java, String::class.java), deviceId, accountId, roleId)
    }

    /**
     * UTF-8 is always supported by the JVM, so the declared exception does not occur in practice;
     * the annotation only exposes it to Java callers.
     */
    @Throws(UnsupportedEncodingException::class)
    fun jumpWeb(context: Context?, type: Int = 0, webUrl: String?) {
        if (webUrl != null) {
            val decodeUrl = URLDecoder.decode(webUrl, "UTF-8")
            invokeApiMethod("jumpWeb", arrayOf(Context::class.java, Int::class.javaPrimitiveType!!, String::class.java), context, type, decodeUrl)
        }
    }

    /**
     *
     * 设置系统订单状态监听
     *
     */
    private fun setSysOrderStausListener() {
        // Without the SDK the listener interface class cannot be loaded, so registration is
        // skipped.
        if (!isLoadSdk) return

        listenerInterface("com.star.seaart.sdk.pay.listeners.SysOrderStatusListener", "setSysOrderStausListener")
    }

    /**
     *
     * 设置支付结果监听
     *
     */
    private fun setPayResultListener() {
        if (!isLoadSdk) return

        listenerInterface("com.star.seaart.sdk.pay.listeners.PayResultListener", "setPayResultListener")
    }

    /**
     *
     * 获取不到SDK没有对应的方法，只能通过反射的方法来使用
     *
     * @param className  类名
     * @param methodName 需要设置的方法
     */
    private fun listenerInterface(className: String, methodName: String) {
        try {
            val listenerClass = Class.forName(className)
            // The proxy implements the SDK listener interface loaded by name, and every call on it
            // reaches this handler, which routes by method name alone and reads arguments by
            // position.
            val proxyInstance = Proxy.newProxyInstance(listenerClass.classLoader, arrayOf(listenerClass),
                InvocationHandler { _, method, args ->
                    val name = method.name

                    Logger.d("收银台-支付回调-name：$name")

                    when (name) {
                        "onOrderInfoCallback" -> {
                            // Safe casts turn an argument of an unexpected type into null instead
                            // of throwing.
                            val code = args[0] as? Int
                            val msg = args[1] as? String
                            val orderInfo = args[2]

                            Logger.d("收银台-onOrderInfoCallback-code：$code, msg：$msg, orderInfo：$orderInfo")

                            handlerPayResult(code, msg, orderInfo)
                        }

                        "paySuccess" -> {
                            val sysOrderId = args[0] as? String
                            val paymentChannelType = args[1] as? Int
                            val payResult = args[2]

                            Logger.d("收银台-paySuccess-sysOrderId:$sysOrderId-paymentChannelType：$paymentChannelType, payResult：$payResult")

                            // Success is always reported with code 20000 and a fixed message,
                            // whatever payResult holds.
                            checkstandListener?.onPayResult(sysOrderId, 20000, "支付成功！")
                        }

                        "payError" -> {
                            val sysOrderId = args[0] as? String
                            val paymentChannelType = args[1] as? Int
                            val code = args[2] as? Int
                            val msg = args[3] as? String

                            Logger.d("收银台-payError-sysOrderId:$sysOrderId-paymentChannelType：$paymentChannelType, code：$code, msg：$msg")

                            checkstandListener?.onPayResult(sysOrderId, code, msg)
                        }
                    }
                    // Every handled call returns null, which fits listener methods declared void.
                    null
                })
            // Registers the proxy through the SDK setter whose single parameter type is the
            // listener interface.
            invokeApiMethod(methodName, arrayOf(listenerClass), proxyInstance)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 处理支付结果回调
     */
    private fun handlerPayResult(code: Int?, msg: String?, orderInfo: Any?) {
        // Any code other than 20000, or no orderInfo, reaches onOrderResult with no order info.
        if (code != 20000 || orderInfo == null) {
            checkstandListener?.onOrderResult(code, msg, null)
            return
        }

        try {
            // orderInfo is an SDK object of unknown type; serializing it with Gson and parsing the
            // result as a JSONObject gives the listener a type-independent view, and output that
            // is not a JSON object throws, so no callback is made.
            val orderInfoJson = gson.toJson(orderInfo)
            val orderInfoObject = JSONObject(orderInfoJson)
            checkstandListener?.onOrderResult(code, msg, orderInfoObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Holds a single listener: setting it again replaces the previous one, and null stops
     * delivery.
     */
    private var checkstandListener: CheckstandListener? = null

    fun setCheckstandListener(checkstandListener: CheckstandListener?) {
        this.checkstandListener = checkstandListener
    }

    /**
     * onOrderResult receives the order lookup result, with orderInfo non-null only for code 20000;
     * onPayResult receives the payment outcome for a system order id.
     */
    interface CheckstandListener {
        /**
         * 得到订单信息的回调
         *
         * @param code        请求状态码
         * @param msg
         * @param orderInfo   订单信息（只有在状态码为20000的时候返回正确）
         */
        fun onOrderResult(code: Int?, msg: String?, orderInfo: JSONObject?)

        /**
         * 支付回调
         *
         * @param code 状态码 20000:支付成功
         * @param msg  错误信息
         */
        fun onPayResult(sysOrderId: String?, code: Int?, msg: String?)
    }
}
