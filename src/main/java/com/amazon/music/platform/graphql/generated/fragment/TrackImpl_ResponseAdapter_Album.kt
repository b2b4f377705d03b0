package com.amazon.music.platform.graphql.generated.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object `TrackImpl_ResponseAdapter$Album` : Adapter<Track.Album> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename"
  )

  /**
   * Reads only __typename first, then rewinds so the embedded adapter gets the whole object. If
   * __typename never appears, the !! below throws NullPointerException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Track.Album {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Read the same object again for the embedded fragment fields
    reader.rewind()
    val albumEmbedded = AlbumEmbeddedImpl_ResponseAdapter.AlbumEmbedded.fromJson(reader,
        customScalarAdapters)
    return Track.Album(
      __typename = __typename!!,
      albumEmbedded = albumEmbedded
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Track.Album
  ) {
    // Writes into an object the caller has already opened. __typename comes first, then the album
    // fragment's fields.
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    AlbumEmbeddedImpl_ResponseAdapter.AlbumEmbedded.toJson(writer, customScalarAdapters,
        value.albumEmbedded)
  }
}
