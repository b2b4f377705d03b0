package com.amazon.mp3.billing

import android.util.Base64
import com.amazon.epic.gpb.utils.idgen.generateObfuscatedAccountId

open class ObfuscatedAccountIdEncryptionUtil {

    /**
     * Open so that subclasses can replace the id generation.
     */
    open fun generateObfuscatedAccountId(purchaseHandleId: String): String {
        // The callback turns the raw bytes into a single-line Base64 string, because NO_WRAP adds
        // no line breaks.
        return generateObfuscatedAccountId(purchaseHandleId, ::encryptBase64StringSHA256)
    }

    private fun encryptBase64StringSHA256(str: ByteArray): String {
        return Base64.encodeToString(str, Base64.NO_WRAP)
    }
}
