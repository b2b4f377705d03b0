package com.amazon.music.platform.graphql.generated.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object `TrackImpl_ResponseAdapter$Artist` : Adapter<Track.Artist> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename"
  )

  /**
   * The loop ends once selectName returns no index in RESPONSE_NAMES. The rewind lets the embedded
   * adapter read every field again. A missing __typename fails at the !! with
   * NullPointerException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Track.Artist {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Read the same object again for the embedded fragment fields
    reader.rewind()
    val artistEmbedded = ArtistEmbeddedImpl_ResponseAdapter.ArtistEmbedded.fromJson(reader,
        customScalarAdapters)
    return Track.Artist(
      __typename = __typename!!,
      artistEmbedded = artistEmbedded
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Track.Artist
  ) {
    // No object is opened here. The caller wraps this adapter with obj(), so __typename and the
    // embedded fields land in one object.
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    ArtistEmbeddedImpl_ResponseAdapter.ArtistEmbedded.toJson(writer, customScalarAdapters,
        value.artistEmbedded)
  }
}
