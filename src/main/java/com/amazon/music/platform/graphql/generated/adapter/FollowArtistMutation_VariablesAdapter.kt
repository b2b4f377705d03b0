/*
 * Writes the optional "id" variable of FollowArtistMutation into the request variables; reading
 * variables back is not supported.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.FollowArtistMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.optional

/**
 * Writes the variables of FollowArtistMutation. It is never used to parse them.
 */
public object FollowArtistMutation_VariablesAdapter : Adapter<FollowArtistMutation> {
  /**
   * Always throws IllegalStateException through Kotlin's error.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FollowArtistMutation = error("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FollowArtistMutation,
  ) {
    // An Absent id writes no key at all. Optional.Present(null) writes "id": null, because the
    // inner adapter is NullableStringAdapter.
    if (value.id is Optional.Present) {
      writer.name("id")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.id)
    }
  }
}
