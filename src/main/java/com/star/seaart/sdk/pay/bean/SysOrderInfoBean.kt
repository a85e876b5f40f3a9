/*
 * Holds order details with amounts as decimal strings, and turns them into display text or
 * rounded-up whole-number amounts.
 */
package com.star.seaart.sdk.pay.bean

import com.star.seaart.sdk.pay.utils.WCommonUtils
import java.math.BigDecimal
import java.math.RoundingMode

data class SysOrderInfoBean(
    val country_code: String? = null, //位置
    val cp_order_id: String? = null,
    val mark_price: String? = null, //标价，是元
    val currency: String? = null, //显示货币
    val is_sandbox: Int? = null,
    val language_code: String? = null,
    val price: String? = null, //报价金额，是元
    val order_status: Int? = null,
    val sys_order_id: String? = null,
    val package_name: String? = null,
) {
    /**
     * Channel 5 shows the marked price as an HB amount, null shows nothing, and any other channel
     * shows currency plus formatted price.
     */
    fun getShowPrice(paymentChannelType: Int?): Any {
        return when (paymentChannelType) {
            5 -> "HB $hbPrice"
            null -> ""
            else -> "$currency ${WCommonUtils.formatPayAmount(price)}"
        }
    }

    /**
     * Marked price times 100, rounded up: "1.234" gives 124; a null or unparsable price gives 0.
     */
    private val hbPrice: Long
        get() = mark_price?.toBigDecimalOrNull()?.multiply(BigDecimal("100"))?.setScale(0, RoundingMode.CEILING)?.toLong() ?: 0

    //本地币金额转换为 adyen 金额（乘以币种倍数）
    fun getAdyenPrice(): Long {
        // A null or unparsable price counts as zero; with a multiple of 100, "9.99" gives 999, and
        // any fraction left rounds up.
        return (price?.toBigDecimalOrNull() ?: BigDecimal.ZERO).multiply(BigDecimal(WCommonUtils.getCurrencyMultiple(currency).toString())).setScale(0, RoundingMode.CEILING).toLong()
    }
}
