/*
 * Serializes the query's only variable, an optional cursor string, into a JSON writer, and rejects
 * any attempt to read variables back.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.UserLikedAlbumsAllWithPageTokenQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.optional

/**
 * Writes the variables of UserLikedAlbumsAllWithPageTokenQuery. It is never used to parse them.
 */
public object UserLikedAlbumsAllWithPageTokenQuery_VariablesAdapter : Adapter<UserLikedAlbumsAllWithPageTokenQuery> {
  /**
   * error() throws IllegalStateException, so any caller that tries to parse variables with this
   * adapter fails at once.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UserLikedAlbumsAllWithPageTokenQuery = error("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserLikedAlbumsAllWithPageTokenQuery,
  ) {
    // An Absent cursor writes nothing, so the name is left out entirely; a Present cursor holding
    // null is written as the name followed by JSON null.
    if (value.cursor is Optional.Present) {
      writer.name("cursor")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.cursor)
    }
  }
}
