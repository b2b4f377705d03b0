package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.SocialProfileFollowersQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object `SocialProfileFollowersQuery_ResponseAdapter$Edge` : Adapter<SocialProfileFollowersQuery.Edge> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "node"
  )

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SocialProfileFollowersQuery.Edge {
    var node: SocialProfileFollowersQuery.Node? = null
    // Any selectName result other than 0 ends the loop, leaving node null.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(true) buffers the node object so the Node adapter can rewind and read it a second
        // time for its fragment. Plain obj() would not allow that.
        0 -> node =
            `SocialProfileFollowersQuery_ResponseAdapter$Node`.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return SocialProfileFollowersQuery.Edge(
      node = node
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SocialProfileFollowersQuery.Edge,
  ) {
    writer.name("node")
    `SocialProfileFollowersQuery_ResponseAdapter$Node`.obj(true).nullable().toJson(writer,
        customScalarAdapters, value.node)
  }
}
