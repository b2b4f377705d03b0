package com.amazon.music.platform.graphql.generated.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

// @generated
object AlbumLikeStateEdgeImpl_ResponseAdapter {
  // Adapter for AlbumLikeStateEdge
  object AlbumLikeStateEdge : Adapter<com.amazon.music.platform.graphql.generated.fragment.AlbumLikeStateEdge> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "node"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.AlbumLikeStateEdge {
      var node: com.amazon.music.platform.graphql.generated.fragment.AlbumLikeStateEdge.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> node = Node.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.amazon.music.platform.graphql.generated.fragment.AlbumLikeStateEdge(
        node = node
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.AlbumLikeStateEdge) {
      writer.name("node")
      Node.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  // Adapter for Node
  object Node : Adapter<com.amazon.music.platform.graphql.generated.fragment.AlbumLikeStateEdge.Node> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.AlbumLikeStateEdge.Node {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
      val visualLikesAlbum = VisualLikesAlbumImpl_ResponseAdapter.VisualLikesAlbum.fromJson(reader, customScalarAdapters)
      return com.amazon.music.platform.graphql.generated.fragment.AlbumLikeStateEdge.Node(
        __typename = __typename!!,
        visualLikesAlbum = visualLikesAlbum
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.AlbumLikeStateEdge.Node) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      VisualLikesAlbumImpl_ResponseAdapter.VisualLikesAlbum.toJson(writer, customScalarAdapters, value.visualLikesAlbum)
    }
  }
}
