/*
 * Serializes the variables of ProfileUserWithProfilePermissionsQuery for a request. toJson emits
 * only the optional "profileIds" list, and fromJson throws IllegalStateException through error()
 * on every call.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.ProfileUserWithProfilePermissionsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.optional

/**
 * Writes the variables of ProfileUserWithProfilePermissionsQuery. It is never used to parse them.
 */
public object ProfileUserWithProfilePermissionsQuery_VariablesAdapter : Adapter<ProfileUserWithProfilePermissionsQuery> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ProfileUserWithProfilePermissionsQuery = error("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ProfileUserWithProfilePermissionsQuery,
  ) {
    // Absent omits the "profileIds" key altogether. Present(null) writes "profileIds": null, and
    // Present(listOf("p1")) writes ["p1"]. The chain unwraps Optional, then null, then writes each
    // string.
    if (value.profileIds is Optional.Present) {
      writer.name("profileIds")
      StringAdapter.list().nullable().optional().toJson(writer, customScalarAdapters, value.profileIds)
    }
  }
}
