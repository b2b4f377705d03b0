package com.amazon.mp3.voice.hints.network

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads the hint phrases of a hint service answer. The hints are an array, either the body itself
 * or its "hints" member; each hint is a phrase, or an object holding it as "text" or "phrase".
 * Hints with no phrase are skipped.
 */
class AHSResponseDeserializer : JsonDeserializer<AHSHints> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): AHSHints {
        val hints = when {
            json == null -> null
            json.isJsonArray -> json.asJsonArray
            json.isJsonObject -> json.asJsonObject.get(HINTS)?.takeIf { it.isJsonArray }?.asJsonArray
            else -> null
        }
        return AHSHints(hints?.mapNotNull { phraseOf(it) } ?: emptyList())
    }

    private fun phraseOf(hint: JsonElement): String? = when {
        hint.isJsonPrimitive -> hint.asString
        hint.isJsonObject -> PHRASE_MEMBERS.asSequence()
            .mapNotNull { hint.asJsonObject.get(it)?.takeIf { member -> member.isJsonPrimitive }?.asString }
            .firstOrNull()
        else -> null
    }

    private companion object {
        const val HINTS = "hints"
        val PHRASE_MEMBERS = listOf("text", "phrase")
    }
}
