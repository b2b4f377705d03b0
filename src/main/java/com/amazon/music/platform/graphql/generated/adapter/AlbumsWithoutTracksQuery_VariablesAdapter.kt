/*
 * Turns an AlbumsWithoutTracksQuery's optional ids list into its JSON variable.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.AlbumsWithoutTracksQuery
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
 * Writes the variables of AlbumsWithoutTracksQuery. It is never used to parse them.
 */
public object AlbumsWithoutTracksQuery_VariablesAdapter : Adapter<AlbumsWithoutTracksQuery> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AlbumsWithoutTracksQuery = error("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AlbumsWithoutTracksQuery,
  ) {
    // Absent leaves ids out of the request entirely.
    if (value.ids is Optional.Present) {
      writer.name("ids")
      // The adapter chain unwraps Present, allows a null list, and otherwise writes each id as a
      // string. Example: Present(listOf("a","b")) gives "ids": ["a","b"], and Present(null) gives
      // "ids": null.
      StringAdapter.list().nullable().optional().toJson(writer, customScalarAdapters, value.ids)
    }
  }
}
