package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.SocialProfileFollowersQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object `SocialProfileFollowersQuery_ResponseAdapter$Followers` : Adapter<SocialProfileFollowersQuery.Followers> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "pageInfo",
    "edgeCount",
    "edges"
  )

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SocialProfileFollowersQuery.Followers {
    var pageInfo: SocialProfileFollowersQuery.PageInfo? = null
    // edgeCount is read as a Double, not an integer, so a JSON 3 comes back as 3.0.
    var edgeCount: Double? = null
    var edges: List<SocialProfileFollowersQuery.Edge?>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> pageInfo =
            `SocialProfileFollowersQuery_ResponseAdapter$PageInfo`.obj().nullable().fromJson(reader,
            customScalarAdapters)
        1 -> edgeCount = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        // The outer nullable passes "edges": null through as null. The inner nullable keeps null
        // entries, so [null, {...}] gives a two-element list whose first entry is null.
        2 -> edges =
            `SocialProfileFollowersQuery_ResponseAdapter$Edge`.obj().nullable().list().nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // Keys absent from the object leave their fields null rather than failing.
    return SocialProfileFollowersQuery.Followers(
      pageInfo = pageInfo,
      edgeCount = edgeCount,
      edges = edges
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SocialProfileFollowersQuery.Followers,
  ) {
    // Write order is fixed as pageInfo, edgeCount, edges, and each key is written even when null.
    writer.name("pageInfo")
    `SocialProfileFollowersQuery_ResponseAdapter$PageInfo`.obj().nullable().toJson(writer, customScalarAdapters,
        value.pageInfo)

    writer.name("edgeCount")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.edgeCount)

    writer.name("edges")
    `SocialProfileFollowersQuery_ResponseAdapter$Edge`.obj().nullable().list().nullable().toJson(writer,
        customScalarAdapters, value.edges)
  }
}
