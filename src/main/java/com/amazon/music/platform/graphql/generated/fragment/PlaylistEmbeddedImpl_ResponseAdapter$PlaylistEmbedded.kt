package com.amazon.music.platform.graphql.generated.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object `PlaylistEmbeddedImpl_ResponseAdapter$PlaylistEmbedded` : Adapter<PlaylistEmbedded> {
  private val RESPONSE_NAMES: List<String> = listOf("id", "title", "images")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PlaylistEmbedded {
    var id: String? = null
    var title: String? = null
    var images: List<PlaylistEmbedded.Image?>? = null
    while(true) {
      // Fields may arrive in any order, and any that are absent stay null.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // Read from the outside in: images may be null, otherwise a list whose entries may each be
        // null. obj(true) buffers each entry so the Image adapter can rewind it.
        2 -> images = `PlaylistEmbeddedImpl_ResponseAdapter$Image`.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return PlaylistEmbedded(
      id = id,
      title = title,
      images = images
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PlaylistEmbedded,
  ) {
    writer.name("id")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("title")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("images")
    // Uses the same adapter chain as fromJson, so a null list or null entry is written back as
    // JSON null.
    `PlaylistEmbeddedImpl_ResponseAdapter$Image`.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.images)
  }
}
