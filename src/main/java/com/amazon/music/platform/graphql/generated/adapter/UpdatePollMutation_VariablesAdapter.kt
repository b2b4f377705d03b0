/*
 * Writes UpdatePollMutation's pollid and userOption variables, each only when set, in that order.
 * fromJson always throws.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.UpdatePollMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.optional

/**
 * Writes the variables of UpdatePollMutation. It is never used to parse them.
 */
public object UpdatePollMutation_VariablesAdapter : Adapter<UpdatePollMutation> {
  /**
   * Throws IllegalStateException. These variables are write-only.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpdatePollMutation = error("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdatePollMutation,
  ) {
    // Each variable is checked on its own. When pollid is set and userOption is absent, only
    // pollid is written; when neither is set, the object stays empty.
    if (value.pollid is Optional.Present) {
      writer.name("pollid")
      StringAdapter.optional().toJson(writer, customScalarAdapters, value.pollid)
    }
    // userOption comes after pollid, so when both are present the output is
    // {"pollid":...,"userOption":...} in that order.
    if (value.userOption is Optional.Present) {
      writer.name("userOption")
      StringAdapter.optional().toJson(writer, customScalarAdapters, value.userOption)
    }
  }
}
