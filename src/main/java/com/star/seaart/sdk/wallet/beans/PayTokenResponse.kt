/*
 * Holds a nullable payment-token reply, and reports the freeze time divided by 60.
 */
package com.star.seaart.sdk.wallet.beans

data class PayTokenResponse(val payment_token: String? = null,val validation_status:Int?=null,val remaining_attempts:Int?=null,val remaining_freeze_time:Long?=null) {

    fun getRemainingFreezeTime(): Long {
        if (null != remaining_freeze_time) {
            // Integer division truncates, so 150 gives 2, and a null freeze time gives 0.
            return remaining_freeze_time / 60
        }
        return 0L
    }

}
