/*
 * Writes UnfollowArtistMutation's id variable only when it is set. The parsing direction throws.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.UnfollowArtistMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.optional

/**
 * Writes the variables of UnfollowArtistMutation. It is never used to parse them.
 */
public object UnfollowArtistMutation_VariablesAdapter : Adapter<UnfollowArtistMutation> {
  /**
   * Throws IllegalStateException on every call.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UnfollowArtistMutation = error("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UnfollowArtistMutation,
  ) {
    // id is wrapped in Optional, but its inner adapter is StringAdapter, so a present id holds a
    // non-null string. When id is absent, the output object stays empty.
    if (value.id is Optional.Present) {
      writer.name("id")
      StringAdapter.optional().toJson(writer, customScalarAdapters, value.id)
    }
  }
}
