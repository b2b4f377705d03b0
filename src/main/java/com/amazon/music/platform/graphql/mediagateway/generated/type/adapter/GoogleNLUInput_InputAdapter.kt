/*
 * Serializes a GoogleNLUInput as GraphQL input JSON for Apollo, and only in the write direction.
 * The required query field is always written. Each optional media field is written only when its
 * Optional is Present, so Absent fields are left out rather than sent as null.
 */
package com.amazon.music.platform.graphql.mediagateway.generated.type.adapter

import com.amazon.music.platform.graphql.mediagateway.generated.type.GoogleNLUInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object GoogleNLUInput_InputAdapter : Adapter<GoogleNLUInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GoogleNLUInput {
    // Input types are only sent, never read back, so any attempt to deserialize one fails at once.
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GoogleNLUInput,
  ) {
    // Query goes through the non-null StringAdapter with no Present check, so every call writes
    // it.
    writer.name("query")
    StringAdapter.toJson(writer, customScalarAdapters, value.query)
    // Present(null) still writes "mediaFocus": null, while Absent writes no key at all, which
    // keeps an explicit null separate from an omitted field.
    if (value.mediaFocus is com.apollographql.apollo3.api.Optional.Present) {
      writer.name("mediaFocus")
      // The optional() wrapper unwraps the Present value before NullableStringAdapter writes the
      // string or null.
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters,
          value.mediaFocus)
    }
    if (value.mediaTitle is com.apollographql.apollo3.api.Optional.Present) {
      writer.name("mediaTitle")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters,
          value.mediaTitle)
    }
    if (value.mediaAlbum is com.apollographql.apollo3.api.Optional.Present) {
      writer.name("mediaAlbum")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters,
          value.mediaAlbum)
    }
    if (value.mediaArtist is com.apollographql.apollo3.api.Optional.Present) {
      writer.name("mediaArtist")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters,
          value.mediaArtist)
    }
    if (value.mediaGenre is com.apollographql.apollo3.api.Optional.Present) {
      writer.name("mediaGenre")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters,
          value.mediaGenre)
    }
    if (value.mediaPlaylist is com.apollographql.apollo3.api.Optional.Present) {
      writer.name("mediaPlaylist")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters,
          value.mediaPlaylist)
    }
    // Fields are emitted in the order of these statements.
    if (value.mediaRadioChannel is com.apollographql.apollo3.api.Optional.Present) {
      writer.name("mediaRadioChannel")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters,
          value.mediaRadioChannel)
    }
  }
}
