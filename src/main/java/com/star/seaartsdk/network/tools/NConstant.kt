package com.star.seaartsdk.network.tools

object NConstant {
    /** Debug logs of the network library. */
    var deBug = false
}
