/*
 * Serialises the single googleAssistantInput variable of RecommendForGoogleAssistantQuery as one
 * key whose value is a nested object written by GoogleAssistantInput_InputAdapter.
 */
package com.amazon.music.platform.graphql.mediagateway.generated.adapter

import com.amazon.music.platform.graphql.mediagateway.generated.RecommendForGoogleAssistantQuery
import com.amazon.music.platform.graphql.mediagateway.generated.type.adapter.GoogleAssistantInput_InputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Writes the variables of RecommendForGoogleAssistantQuery. It is never used to parse them.
 */
public object RecommendForGoogleAssistantQuery_VariablesAdapter : Adapter<RecommendForGoogleAssistantQuery> {
  /**
   * Kotlin's error() throws IllegalStateException, so any read attempt fails at once.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      RecommendForGoogleAssistantQuery = error("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RecommendForGoogleAssistantQuery,
  ) {
    writer.name("googleAssistantInput")
    // obj() wraps the input's fields in a JSON object, so they nest under "googleAssistantInput".
    GoogleAssistantInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.googleAssistantInput)
  }
}
