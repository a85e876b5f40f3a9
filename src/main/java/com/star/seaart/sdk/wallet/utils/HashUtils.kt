package com.star.seaart.sdk.wallet.utils

import java.security.MessageDigest

object HashUtils {
    data class HashResult(val hash: String)

    /** SHA-256 of the words, as lower-case hex; only this hash leaves the device. */
    fun wordsToHash(words: String?): HashResult {
        val digest = MessageDigest.getInstance("SHA-256").digest((words ?: "").toByteArray(Charsets.UTF_8))
        return HashResult(digest.joinToString("") { "%02x".format(it) })
    }
}
