/*
 * Wraps a drop-in order response whose result payload stays untyped until it is converted to a
 * DropInResultDataBean on demand.
 */
package com.star.seaart.sdk.pay.bean

import com.star.seaart.sdk.pay.utils.MConstant

data class DropInOrderDataBean(
    val result_data: Any? = null,
    val detail_result: Any? = null,
) {
    // Round-trips result_data through JSON to read it as a DropInResultDataBean.
    fun getDetailResultBean(): DropInResultDataBean? {
        return try {
            MConstant._gson.fromJson(
                MConstant._gson.toJson(result_data),
                DropInResultDataBean::class.java
            )
        } catch (e: Exception) {
            // Any conversion failure is printed and turned into null, so callers must handle null
            // as well as a null result_data.
            e.printStackTrace()
            null
        }
    }
}
