/*
 * Serializes SocialProfilesFollowedQuery's variables: id and limit always, and cursor only when
 * present. Parsing them back throws, so the adapter is one-way.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.SocialProfilesFollowedQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.optional

/**
 * Writes the variables of SocialProfilesFollowedQuery. It is never used to parse them.
 */
public object SocialProfilesFollowedQuery_VariablesAdapter : Adapter<SocialProfilesFollowedQuery> {
  /**
   * Throws IllegalStateException on any call. These variables are only ever written, never read.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SocialProfilesFollowedQuery = error("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SocialProfilesFollowedQuery,
  ) {
    // id goes through StringAdapter, not a nullable adapter, so the model always holds a non-null
    // id here.
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("limit")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.limit)
    // The presence check, not nullness, decides whether the key is written. A Present cursor
    // holding null still produces "cursor": null, while Absent produces no key.
    if (value.cursor is Optional.Present) {
      writer.name("cursor")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.cursor)
    }
  }
}
