/*
 * OkHttp interceptor that forwards each request unchanged and reports failures as a payment
 * network-error event. Transport exceptions are reported with code -1 and non-2xx responses with
 * their HTTP code. For successful text responses, it peeks the top-level JSON code and msg without
 * consuming the body, and it reports any code found other than 20000.
 */
package com.star.seaart.sdk.pay.net.interceptor

import android.content.Context
import android.util.Log
import com.star.seaart.sdk.pay.events.AFEventHelp
import com.star.seaartsdk.network.tools.WCommonUtils
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.RequestBody
import okio.Buffer

class TrackingInterceptor(context: Context? = null) : Interceptor {
    /**
     * Keeps only the application context, so a passed Activity is not retained; null disables
     * reporting but not logging.
     */
    private val appContext = context?.applicationContext
    private val SUCCESS_CODE = 20000

    // 初始探测大小，用于快速检查 JSON 开头几行
    private val INITIAL_PEEK_SIZE = 1024L

    // 首次探测未找到 code 时的最大读取大小
    private val MAX_SAFE_BODY_SIZE = 1024 * 1024L

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toString()
        val method = request.method

        // 1. 获取请求参数 (仅限文本类型)
        val requestBody = request.body
        // Requests with no body or a non-text body are recorded as "Binary".
        val params = if (isTextType(requestBody?.contentType())) {
            requestBodyToString(requestBody)
        } else {
            "Binary"
        }

        val response: Response
        try {
            response = chain.proceed(request)
        } catch (e: Exception) {
            // 4. 网络异常捕获 (断网、超时)
            trackError(url, method, params, -1, e.message)
            // Rethrown after reporting so the caller still sees the failure.
            throw e
        }

        // 2. HTTP 状态码检查 (判断网络层是否成功，如断网、404、500)
        if (!response.isSuccessful) {
            trackError(url, method, params, response.code, response.message)
            // Error responses are returned without their bodies being parsed.
            return response
        }

        // 3. 业务层状态码检查 (解析 Response Body)
        val responseBody = response.body
        if (responseBody != null && isTextType(responseBody.contentType())) {
            // peekBody 不会关闭原 Response，可以安全读取
            // 可以先读取几KB数据，通常 code 和 msg 都在前面
            try {
                // 第一次尝试：只读取 1KB 数据（速度最快）
                var result = parseBusinessInfoFromPeek(response, INITIAL_PEEK_SIZE)

                // 如果1KB内没找到 code，且数据没读完，扩大读取范围到 1MB
                if (result.first == -999 && responseBody.contentLength() == -1L ||
                    (result.first == -999 && responseBody.contentLength() <= MAX_SAFE_BODY_SIZE)) {
                    result = parseBusinessInfoFromPeek(response, MAX_SAFE_BODY_SIZE)
                }

                val bizCode = result.first
                val bizMsg = result.second

                //正确则不传
                if (bizCode != SUCCESS_CODE && bizCode != -999) {
                    trackError(url, method, params, bizCode, bizMsg)
                }
            } catch (e: Exception) {
                // 解析失败不应该中断业务，只记录日志
                Log.e("Tracking", "解析失败: ${e.message}")
            }
        }
        return response
    }

    // 流式读取 JSON，只读取必要的字段，效率极高
    private fun parseBusinessInfoFromPeek(response: Response, peekSize: Long): Pair<Int, String> {
        // 只读取指定大小的字节，不加载整个 Body
        val bufferedSource = response.peekBody(peekSize)
        // 使用 Android 原生支持的 JsonReader 流式读取
        val reader = android.util.JsonReader(java.io.InputStreamReader(bufferedSource.source().inputStream(), "UTF-8"))

        var foundCode: Int = -999 // -999 表示未找到
        var foundMsg = ""

        // Only top-level keys are examined; other values are skipped whole. Any parse error,
        // including input cut off by the peek limit, ends parsing and keeps what was found so far.
        try {
            reader.beginObject()
            while (reader.hasNext()) {
                val name = reader.nextName()
                when (name) {
                    "code" -> {
                        // 兼容 code 是 int 或 string 的情况
                        foundCode = readIntOrString(reader)
                    }
                    "msg", "message" -> {
                        // msg and message fill the same slot, so whichever comes later wins.
                        foundMsg = reader.nextString()
                    }
                    else -> {
                        // 关键：skipValue 会跳过复杂的 data 对象等，不进入内存
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
        } catch (e: Exception) {
            // JSON 格式不标准可能会抛异常，忽略
        } finally {
            reader.close()
        }
        return Pair(foundCode, foundMsg)
    }

    /**
     * Accepts a numeric code or a string such as "20000"; a non-integer string gives -999.
     */
    private fun readIntOrString(reader: android.util.JsonReader): Int {
        return try {
            reader.nextInt()
        } catch (e: Exception) {
            // 如果读取Int失败，尝试读字符串再转
            val s = reader.nextString()
            s.toIntOrNull() ?: -999
        }
    }

    private fun isTextType(contentType: MediaType?): Boolean {
        if (contentType == null) return false

        // Substring matching on the full media type means "application/json; charset=utf-8" counts
        // as text.
        val type = contentType.toString().lowercase()

        return type.contains("json") ||
                type.contains("text") ||
                type.contains("x-www-form-urlencoded")

    }

    private fun requestBodyToString(body: RequestBody?): String {
        // Any failure while writing the body gives an empty string.
        return try {
            val buffer = Buffer()
            body?.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * @param errCode HTTP状态码(如 404, 500) 或 业务码(如 10001) 或 异常码(-1)
     */
    private fun trackError(url: String, method: String, params: String, errCode: Int, errMsg: String?) {
        // Logged for every error, prefixed with whether a context exists; the event is sent only
        // when one does.
        WCommonUtils.wNetLogD("(${appContext != null})准备AF上报-> URL: $url, Code: $errCode, Msg: $errMsg,params：$params")
        if (appContext != null) {
            //发送数据
            val map = HashMap<String, Any>()
            map["code"] = errCode
            map["msg"] = errMsg ?: ""
            map["url"] = url
            map["params"] = params
            //上报AF
            AFEventHelp.paymentEvent(appContext, AFEventHelp.STAR_CHECKSTAND_NET_ERROR, map)
        }
    }
}
