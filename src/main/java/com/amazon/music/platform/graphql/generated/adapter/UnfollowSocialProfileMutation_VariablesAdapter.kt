/*
 * Writes UnfollowSocialProfileMutation's single variable, id, as a JSON string. The reverse
 * direction throws.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.UnfollowSocialProfileMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Writes the variables of UnfollowSocialProfileMutation. It is never used to parse them.
 */
public object UnfollowSocialProfileMutation_VariablesAdapter : Adapter<UnfollowSocialProfileMutation> {
  /**
   * Throws IllegalStateException, because there is no parsing path for these variables.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UnfollowSocialProfileMutation = error("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UnfollowSocialProfileMutation,
  ) {
    // id has no presence check, so the key is written on every call.
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
  }
}
