package com.amazon.music.platform.graphql.generated.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object `TrackImpl_ResponseAdapter$Eligibility` : Adapter<Track.Eligibility> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename"
  )

  /**
   * If __typename is absent, the !! throws NullPointerException instead of building an Eligibility
   * with a null type. The rewind is needed because the fragment adapter reads the object from its
   * start.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Track.Eligibility {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Read the same object again for the embedded fragment fields
    reader.rewind()
    val eligibility = EligibilityImpl_ResponseAdapter.Eligibility.fromJson(reader, customScalarAdapters)
    return Track.Eligibility(
      __typename = __typename!!,
      eligibility = eligibility
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Track.Eligibility
  ) {
    // Writes only fields, not the surrounding braces; the obj() wrapper in the Track adapter opens
    // and closes the object.
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    EligibilityImpl_ResponseAdapter.Eligibility.toJson(writer, customScalarAdapters,
        value.eligibility)
  }
}
