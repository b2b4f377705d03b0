package com.amazon.music.platform.graphql.generated.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object `TrackImpl_ResponseAdapter$Image` : Adapter<Track.Image> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename"
  )

  /**
   * After __typename is read, the rewind returns to the object's start so the image fragment can
   * parse every field. A missing __typename throws at the !!.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Track.Image {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Read the same object again for the embedded fragment fields
    reader.rewind()
    val image = ImageImpl_ResponseAdapter.Image.fromJson(reader, customScalarAdapters)
    return Track.Image(
      __typename = __typename!!,
      image = image
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Track.Image
  ) {
    // Writes fields only; the enclosing object is opened and closed by the caller's obj() wrapper.
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    ImageImpl_ResponseAdapter.Image.toJson(writer, customScalarAdapters, value.image)
  }
}
