// Stand-in for the maker's Google Play billing id-generation utility, which the registry doesn't serve.
package com.amazon.epic.gpb.utils.idgen

import java.security.MessageDigest

/**
 * The obfuscated account id handed to Google Play billing for a purchase: the SHA-256 digest of
 * the purchase handle id, turned into text by [encode].
 */
fun generateObfuscatedAccountId(purchaseHandleId: String, encode: (ByteArray) -> String): String {
    val digest = MessageDigest.getInstance("SHA-256").digest(purchaseHandleId.toByteArray(Charsets.UTF_8))
    return encode(digest)
}
