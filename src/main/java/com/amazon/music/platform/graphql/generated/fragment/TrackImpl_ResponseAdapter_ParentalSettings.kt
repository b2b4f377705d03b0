package com.amazon.music.platform.graphql.generated.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object `TrackImpl_ResponseAdapter$ParentalSettings` : Adapter<Track.ParentalSettings> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename"
  )

  /**
   * Reads __typename, then rewinds so the parental settings fragment parses the same object from
   * its first field. A missing __typename makes the !! throw NullPointerException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Track.ParentalSettings {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Read the same object again for the embedded fragment fields
    reader.rewind()
    val parentalSettings = ParentalSettingsImpl_ResponseAdapter.ParentalSettings.fromJson(reader,
        customScalarAdapters)
    return Track.ParentalSettings(
      __typename = __typename!!,
      parentalSettings = parentalSettings
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Track.ParentalSettings
  ) {
    // Nothing is opened here. __typename and the fragment's fields go into the object the obj()
    // wrapper in the Track adapter has started.
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    ParentalSettingsImpl_ResponseAdapter.ParentalSettings.toJson(writer, customScalarAdapters,
        value.parentalSettings)
  }
}
