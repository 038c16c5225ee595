/*
 * Declares the init and session calls a tracker must support, and through Md5Hasher hashes a
 * string's UTF-8 bytes with MD5 into lowercase hex.
 */
package com.brarera.iqos.main.analytics

import android.content.Context
import java.nio.charset.StandardCharsets
import java.security.MessageDigest

interface AnalyticsTracker {

    companion object Md5Hasher {

        fun md5(value: String) =
                MessageDigest.getInstance(MD5)
                        .digest(value.toByteArray(StandardCharsets.UTF_8))
                        .toHex()

        private fun ByteArray.toHex(): String {
            val sb = StringBuilder()

            for (item in this) {
                // Masking with 0xff maps signed bytes to 0–255, so each one gives two hex digits,
                // e.g. -1 gives "ff".
                sb.append(String.format("%02x", item.toInt() and 0xff))
            }

            return sb.toString()
        }

        private const val MD5 = "MD5"
    }

    fun init(context: Context)

    fun startSession()

    fun endSession()

}
