/*
 * Wallet account details plus a list of per-coin balances; every field defaults to null.
 */
package com.star.seaart.sdk.wallet.beans

data class AccountInfoBean(
    val identify_id: String? = null,
    val status: Int? = null,      //账号状态
    val kyc_status: Int? = null,  //用户审核状态
    var password_status: Int? = null,   //密码状态
    val email: String? = null,  //email
    val name: String? = null,  //name
    val avatar: String? = null,  //头像/图像
    val balance_info: List<BalanceInfoBean>? = null
) {
    /**
     * Returns the first balance whose coin_type is 1, or null if the list is null, empty or has no
     * such entry.
     */
    fun getHbInfo(): BalanceInfoBean? {
        return balance_info?.firstOrNull { it.coin_type == 1 }
    }
}
