/*
 * Serializes the single optional "ids" variable of ArtistsImagesQuery into the request's variables
 * object; fromJson only throws.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.ArtistsImagesQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.optional

/**
 * Writes the variables of ArtistsImagesQuery. It is never used to parse them.
 */
public object ArtistsImagesQuery_VariablesAdapter : Adapter<ArtistsImagesQuery> {
  /**
   * Kotlin's error throws IllegalStateException with this message on every call.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ArtistsImagesQuery = error("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ArtistsImagesQuery,
  ) {
    // Optional.Absent writes nothing, so the key is left out. Optional.Present(null) writes "ids":
    // null. Present(listOf("a", null)) writes an array whose null entry passes through
    // NullableStringAdapter as JSON null.
    if (value.ids is Optional.Present) {
      writer.name("ids")
      NullableStringAdapter.list().nullable().optional().toJson(writer, customScalarAdapters, value.ids)
    }
  }
}
