/*
 * Writes ArtistMerchQuery's variables. id is always written, while limit and cursor are each
 * written only when their Optional is Present.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.ArtistMerchQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.optional

/**
 * Writes the variables of ArtistMerchQuery. It is never used to parse them.
 */
public object ArtistMerchQuery_VariablesAdapter : Adapter<ArtistMerchQuery> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ArtistMerchQuery = error("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ArtistMerchQuery,
  ) {
    writer.name("id")
    // The required id is written first as a plain string.
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    // Absent omits limit, Present(null) writes "limit": null, and Present(5.0) writes "limit":
    // 5.0.
    if (value.limit is Optional.Present) {
      writer.name("limit")
      NullableDoubleAdapter.optional().toJson(writer, customScalarAdapters, value.limit)
    }
    // cursor follows the same Absent, Present(null) and Present(value) rules as limit.
    if (value.cursor is Optional.Present) {
      writer.name("cursor")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.cursor)
    }
  }
}
