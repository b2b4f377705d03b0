/*
 * Converts the id-only album selection between JSON and its model object: fromJson looks through
 * the current object for "id" and builds the model from it, and toJson writes that one key back.
 * Neither direction keeps any state between calls.
 */
package com.amazon.music.platform.graphql.generated.fragment

import com.amazon.music.platform.graphql.generated.fragment.VisualLikesAlbum
import com.amazon.music.platform.graphql.generated.fragment.VisualLikesAlbumImpl_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object VisualLikesAlbumImpl_ResponseAdapter {
  public object VisualLikesAlbum : Adapter<com.amazon.music.platform.graphql.generated.fragment.VisualLikesAlbum> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.VisualLikesAlbum {
      var _id: String? = null

      // A key other than "id" sets nothing, and the loop ends once selectName reports no further
      // listed name.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // With no "id" key, or a JSON null for it, the model gets a null id instead of failing.
      return com.amazon.music.platform.graphql.generated.fragment.VisualLikesAlbum(
        id = _id,
      )
    }

    /**
     * "id" is written on every call, as JSON null when the value is null.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.VisualLikesAlbum) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
