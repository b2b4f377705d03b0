package com.amazon.music.platform.graphql.generated.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object `PlaylistEmbeddedImpl_ResponseAdapter$Image` : Adapter<PlaylistEmbedded.Image> {
  private val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PlaylistEmbedded.Image {
    var __typename: String? = null
    while(true) {
      // Reads only __typename. The loop ends at the first name not in RESPONSE_NAMES or at the end
      // of the object.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The image fragment is read from the same object, so start over
    reader.rewind()
    // The image fragment reads its own fields from the same rewound object.
    val image = `ImageImpl_ResponseAdapter$Image`.fromJson(reader, customScalarAdapters)

    // Throws NullPointerException if the object had no __typename.
    return PlaylistEmbedded.Image(
      __typename = __typename!!,
      image = image
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PlaylistEmbedded.Image,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // The fragment's fields go into the same object, beside __typename, matching how fromJson
    // reads them.
    `ImageImpl_ResponseAdapter$Image`.toJson(writer, customScalarAdapters, value.image)
  }
}
