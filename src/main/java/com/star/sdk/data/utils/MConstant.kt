package com.star.sdk.data.utils

object MConstant {
    /** The data SDK's secret id, sent as XH-SECRET-ID with every request. */
    var SECRET_ID: String = ""
}
