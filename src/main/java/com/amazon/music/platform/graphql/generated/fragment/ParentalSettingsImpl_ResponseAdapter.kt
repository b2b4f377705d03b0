/*
 * Converts ParentalSettings between JSON and the data class. It reads two optional Boolean keys
 * into local variables and writes them back in the same fixed order.
 */
package com.amazon.music.platform.graphql.generated.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ParentalSettingsImpl_ResponseAdapter {
  /**
   * Works on the inside of an object that is already open. The caller begins and ends that object.
   */
  object ParentalSettings : Adapter<com.amazon.music.platform.graphql.generated.fragment.ParentalSettings> {
    /**
     * @return an instance of [com.amazon.music.platform.graphql.generated.fragment.ParentalSettings] built from [reader]
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.ParentalSettings {
        // A key absent from the response, or sent as JSON null, leaves its flag null.
        var hasExplicitLanguage: Boolean? = null
        var isKidFriendly: Boolean? = null

        // Keys may come in either order, and the loop exits once selectName returns something
        // other than 0 or 1.
        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> hasExplicitLanguage = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
            1 -> isKidFriendly = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }

        return com.amazon.music.platform.graphql.generated.fragment.ParentalSettings(
            hasExplicitLanguage = hasExplicitLanguage,
            isKidFriendly = isKidFriendly
        )

    }

    /**
     * Writes the fields of [value] to [writer] using [customScalarAdapters] for adapters
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.ParentalSettings)  {
            // Both keys are always written, and null is written out explicitly when a flag is
            // unset.
            writer.name("hasExplicitLanguage")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.hasExplicitLanguage)
            writer.name("isKidFriendly")
            NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isKidFriendly)
    }

    /**
     * The list positions are the indices matched in fromJson, so the two must stay aligned.
     */
    private val RESPONSE_NAMES = listOf("hasExplicitLanguage", "isKidFriendly")
  }
}
