/*
 * Serializes the optional "id" variable of PlaylistFollowerCountQuery; parsing variables is
 * rejected.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.PlaylistFollowerCountQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.optional

/**
 * Writes the variables of PlaylistFollowerCountQuery. It is never used to parse them.
 */
public object PlaylistFollowerCountQuery_VariablesAdapter : Adapter<PlaylistFollowerCountQuery> {
  /**
   * Always throws IllegalStateException.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PlaylistFollowerCountQuery = error("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PlaylistFollowerCountQuery,
  ) {
    // For example, Optional.Present("pl-1") writes "id": "pl-1", and Present(null) writes "id":
    // null. Optional.Absent writes nothing, so the variables object has no id key.
    if (value.id is Optional.Present) {
      writer.name("id")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.id)
    }
  }
}
