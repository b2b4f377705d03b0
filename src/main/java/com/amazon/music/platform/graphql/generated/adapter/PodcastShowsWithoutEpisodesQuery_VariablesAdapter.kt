/*
 * Serializes the variables of PodcastShowsWithoutEpisodesQuery for a request. toJson emits only
 * the optional "ids" list, and fromJson throws IllegalStateException through error() on every
 * call.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.PodcastShowsWithoutEpisodesQuery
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
 * Writes the variables of PodcastShowsWithoutEpisodesQuery. It is never used to parse them.
 */
public object PodcastShowsWithoutEpisodesQuery_VariablesAdapter : Adapter<PodcastShowsWithoutEpisodesQuery> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PodcastShowsWithoutEpisodesQuery = error("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PodcastShowsWithoutEpisodesQuery,
  ) {
    // Absent leaves the "ids" key out of the request entirely. Present(null) writes "ids": null,
    // and Present(listOf("a", "b")) writes ["a","b"]. The adapter chain unwraps Optional first,
    // then null, then writes each string.
    if (value.ids is Optional.Present) {
      writer.name("ids")
      StringAdapter.list().nullable().optional().toJson(writer, customScalarAdapters, value.ids)
    }
  }
}
