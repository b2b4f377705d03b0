/*
 * Reads and writes the social profile action fragment for Apollo GraphQL responses: a nullable
 * eligibility flag and a nullable reason string. fromJson collects both by name from the current
 * object, and toJson writes them back in the same order.
 */
package com.amazon.music.platform.graphql.generated.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ProfileActionImpl_ResponseAdapter {
  object ProfileAction :
      Adapter<com.amazon.music.platform.graphql.generated.fragment.ProfileAction> {
    /**
     * Positions 0 and 1 match the when branches in fromJson.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "isEligible",
      "reason"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.amazon.music.platform.graphql.generated.fragment.ProfileAction {
      // Both start null, so {"reason":"x"} gives isEligible null and reason "x".
      var isEligible: Boolean? = null
      var reason: String? = null
      // The loop ends on any result other than 0 or 1, including the -1 that selectName returns at
      // the end of the object.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> isEligible = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> reason = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return com.amazon.music.platform.graphql.generated.fragment.ProfileAction(
        isEligible = isEligible,
        reason = reason
      )
    }

    /**
     * Both keys are always written; a null value comes out as JSON null through the nullable
     * adapters.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.amazon.music.platform.graphql.generated.fragment.ProfileAction
    ) {
      writer.name("isEligible")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isEligible)

      writer.name("reason")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.reason)
    }
  }
}
