package com.amazon.music.platform.graphql.generated.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object `TrackImpl_ResponseAdapter$ContributingArtists` : Adapter<Track.ContributingArtists> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename"
  )

  /**
   * Reads __typename, rewinds, then parses the same object as an ArtistConnection fragment. The
   * rewind needs a reader that can replay the object, which obj(true) in the Track adapter
   * provides. A missing __typename throws at the !!.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Track.ContributingArtists {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Read the same object again for the embedded fragment fields
    reader.rewind()
    val artistConnection = ArtistConnectionImpl_ResponseAdapter.ArtistConnection.fromJson(reader,
        customScalarAdapters)
    return Track.ContributingArtists(
      __typename = __typename!!,
      artistConnection = artistConnection
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Track.ContributingArtists
  ) {
    // Fields are written straight into the enclosing object, and the connection fragment adds its
    // own after __typename.
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    ArtistConnectionImpl_ResponseAdapter.ArtistConnection.toJson(writer, customScalarAdapters,
        value.artistConnection)
  }
}
