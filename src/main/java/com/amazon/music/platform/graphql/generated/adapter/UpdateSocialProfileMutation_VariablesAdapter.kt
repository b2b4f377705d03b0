/*
 * Writes the variables of the social-profile update mutation as JSON, and refuses to read them
 * back: fromJson always throws IllegalStateException. Each of the five string variables is written
 * only when it is Optional.Present. An Absent value leaves its key out entirely, while
 * Present(null) writes the key with a JSON null.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.UpdateSocialProfileMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.optional

public object UpdateSocialProfileMutation_VariablesAdapter :
    Adapter<UpdateSocialProfileMutation> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpdateSocialProfileMutation = error("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateSocialProfileMutation,
  ) {
    // For example, name = Present("x") with every other variable Absent writes just the key "name"
    // with the value "x".
    if (value.name is Optional.Present) {
      writer.name("name")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters,
          value.name)
    }
    if (value.visibility is Optional.Present) {
      writer.name("visibility")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters,
          value.visibility)
    }
    if (value.playbackVisibility is Optional.Present) {
      writer.name("playbackVisibility")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters,
          value.playbackVisibility)
    }
    if (value.imageUrl is Optional.Present) {
      writer.name("imageUrl")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters,
          value.imageUrl)
    }
    // Keys always come out in this fixed order, whatever order the values were set in.
    if (value.handle is Optional.Present) {
      writer.name("handle")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters,
          value.handle)
    }
  }
}
