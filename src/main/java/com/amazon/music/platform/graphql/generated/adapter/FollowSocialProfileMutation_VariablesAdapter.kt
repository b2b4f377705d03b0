/*
 * Puts the optional "id" of FollowSocialProfileMutation into the JSON variables object, and works
 * only in that direction.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.FollowSocialProfileMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.optional

/**
 * Writes the variables of FollowSocialProfileMutation. It is never used to parse them.
 */
public object FollowSocialProfileMutation_VariablesAdapter : Adapter<FollowSocialProfileMutation> {
  /**
   * Every call ends in IllegalStateException from error.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FollowSocialProfileMutation = error("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FollowSocialProfileMutation,
  ) {
    // For example, Optional.Present("p1") writes "id": "p1". Optional.Absent leaves the variables
    // object without an "id" key. Present(null) writes "id": null.
    if (value.id is Optional.Present) {
      writer.name("id")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.id)
    }
  }
}
