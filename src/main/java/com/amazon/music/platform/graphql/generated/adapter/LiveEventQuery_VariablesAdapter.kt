/*
 * Writes the single required "id" variable of LiveEventQuery; fromJson is not supported and
 * throws.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.LiveEventQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Writes the variables of LiveEventQuery. It is never used to parse them.
 */
public object LiveEventQuery_VariablesAdapter : Adapter<LiveEventQuery> {
  /**
   * Every call throws IllegalStateException through Kotlin's error.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      LiveEventQuery = error("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: LiveEventQuery,
  ) {
    // id is not Optional, so the key is written on every call, through the non-null StringAdapter.
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
  }
}
