/*
 * Mutable holder for account, role and device ids, all nullable and defaulting to null.
 */
package com.star.seaart.sdk.pay.bean

data class UserInfoBean(var account_id: String? = null, var role_id: String? = null, var device_id: String? = null)
