/*
 * Settings for a dialog: action type, texts and a delay.
 */
package com.star.seaart.sdk.pay.bean

import com.star.seaart.sdk.pay.enums.DialogActionType

/**
 * Content is required, while the other fields are optional and delayTime defaults to zero.
 */
data class DiaLogConfigBean(
    val type: DialogActionType?=null,
    val title: String?=null,
    val content: String,
    val startTxt: String?=null,
    val endTxt: String?=null,
    val delayTime: Long=0
)
