/*
 * Writes TracksIdsQuery's single ids variable, a list of strings, and only when it has been set.
 * Parsing is refused.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.TracksIdsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.optional

/**
 * Writes the variables of TracksIdsQuery. It is never used to parse them.
 */
public object TracksIdsQuery_VariablesAdapter : Adapter<TracksIdsQuery> {
  /**
   * Throws IllegalStateException whenever it is called.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TracksIdsQuery = error("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TracksIdsQuery,
  ) {
    // With Optional.Absent the object gets no keys at all, and Present(["a","b"]) writes
    // "ids":["a","b"]. list() writes each entry with StringAdapter, so the entries are non-null
    // strings.
    if (value.ids is Optional.Present) {
      writer.name("ids")
      StringAdapter.list().optional().toJson(writer, customScalarAdapters, value.ids)
    }
  }
}
