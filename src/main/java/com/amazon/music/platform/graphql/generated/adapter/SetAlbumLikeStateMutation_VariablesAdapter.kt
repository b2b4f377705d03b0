/*
 * Serializes the two optional variables, albumId and likeState, writing each key only when its
 * Optional is Present.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.SetAlbumLikeStateMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.optional

/**
 * Writes the variables of SetAlbumLikeStateMutation. It is never used to parse them.
 */
public object SetAlbumLikeStateMutation_VariablesAdapter : Adapter<SetAlbumLikeStateMutation> {
  /**
   * Throws IllegalStateException on any call, because these variables are only ever written.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SetAlbumLikeStateMutation = error("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SetAlbumLikeStateMutation,
  ) {
    // An Absent value writes no key at all, while Present(null) writes the key with a JSON null,
    // so the two cases stay distinct in the output.
    if (value.albumId is Optional.Present) {
      writer.name("albumId")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.albumId)
    }
    if (value.likeState is Optional.Present) {
      writer.name("likeState")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.likeState)
    }
  }
}
