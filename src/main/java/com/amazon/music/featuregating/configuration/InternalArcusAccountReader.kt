/*
 * Parses the account config once, when the reader is built, and serves every lookup from that
 * decoded list. Any decoding failure is reported as ArcusAccountNotFound, including a root that is
 * not an array, so a constructed reader always holds parsed accounts.
 */
package com.amazon.music.featuregating.configuration

import com.amazon.music.featuregating.configuration.ArcusAccountReader.ArcusAccountNotFound
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonTransformingSerializer
import kotlinx.serialization.json.buildJsonObject

/** Reads Arcus accounts from a config data String holding a JSON array of title/configId objects.
 * The array is wrapped into an object under "accounts" before it is deserialized.
 */
class InternalArcusAccountReader(configData: String) {
    @Serializable
    private data class InternalArcusAccounts(
        val accounts: List<InternalArcusAccount>
    )

    @Serializable
    private data class InternalArcusAccount(
        val title: String,
        val configId: String
    )

    private val arcusAccounts: InternalArcusAccounts = try {
        Json.decodeFromString(InternalArcusAccountsSerializer(), configData)
    } catch (ex: Exception) {
        // The original exception is dropped, so callers cannot tell malformed JSON from a missing
        // field.
        throw ArcusAccountNotFound()
    }

    /**
     * Keeps the array order and any duplicate titles.
     */
    fun getEnvironments(): List<String> = arcusAccounts.accounts.map { it.title }
    /**
     * Scans the list in order and returns the first exact title match, so later duplicates are
     * never reached; an unknown title throws.
     */
    fun getConfigId(title: String): String =
        arcusAccounts.accounts.firstOrNull { it.title == title }?.configId ?: throw ArcusAccountNotFound()

    private class InternalArcusAccountsSerializer :
        JsonTransformingSerializer<InternalArcusAccounts>(InternalArcusAccounts.serializer()) {
        override fun transformDeserialize(element: JsonElement) = buildJsonObject {
            // An object or primitive root fails here with IllegalArgumentException, which the
            // constructor converts.
            require(element is JsonArray)
            put("accounts", element)
        }
    }
}
