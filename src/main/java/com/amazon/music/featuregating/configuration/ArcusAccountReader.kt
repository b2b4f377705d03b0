/*
 * Reads the configId field from a JSON string with default Json settings. Malformed JSON, a
 * missing configId or an unknown key all surface as ArcusAccountNotFound.
 */
package com.amazon.music.featuregating.configuration

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

internal object ArcusAccountReader {
    @Serializable
    private data class ArcusAccount(val configId: String)

    public class ArcusAccountNotFound : Throwable()

    @Throws(ArcusAccountNotFound::class)
    fun getArcusConfigId(configString: String): String {
        return try {
            Json.decodeFromString(ArcusAccount.serializer(), configString)
        } catch (e: Exception) {
            throw ArcusAccountNotFound()
        }.configId
    }
}
