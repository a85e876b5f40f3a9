/*
 * Holds a drop-in payment result and converts the action, or the whole bean, into org.json objects
 * through Gson.
 */
package com.star.seaart.sdk.pay.bean

import com.star.seaart.sdk.pay.utils.MConstant
import org.json.JSONException
import org.json.JSONObject

data class DropInResultDataBean(
    val resultCode: String? = null,
    val action: Any? = null,
    val refusalReason: String? = null,
    val refusalReasonCode: Int? = null
) {
    /**
     * Returns null when there is no action; otherwise the action is serialized with Gson and
     * reparsed, which throws if it is not a JSON object.
     */
    fun getActionJSON(): JSONObject? {
        if (action != null)
            return JSONObject(MConstant._gson.toJson(action))
        return null
    }

    @Throws(JSONException::class)
    fun getJSONData(): JSONObject {
        return JSONObject(MConstant._gson.toJson(this))
    }
}
