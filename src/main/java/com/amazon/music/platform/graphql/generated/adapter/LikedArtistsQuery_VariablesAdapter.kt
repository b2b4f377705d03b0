/*
 * Writes the one optional variable of LikedArtistsQuery, "cursor", into the request variables;
 * this adapter cannot read variables back.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.LikedArtistsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.optional

/**
 * Writes the variables of LikedArtistsQuery. It is never used to parse them.
 */
public object LikedArtistsQuery_VariablesAdapter : Adapter<LikedArtistsQuery> {
  /**
   * error always throws IllegalStateException here.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      LikedArtistsQuery = error("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: LikedArtistsQuery,
  ) {
    // Only Optional.Present reaches the writer: Absent leaves "cursor" out, and Present(null)
    // writes "cursor": null.
    if (value.cursor is Optional.Present) {
      writer.name("cursor")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.cursor)
    }
  }
}
