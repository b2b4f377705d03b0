/*
 * Converts the ArtistConnection fragment between JSON and its model through three nested adapters:
 * the connection reads an edges list, each edge reads a node and a role, and each node reads
 * __typename and then rewinds so the ArtistEmbedded fragment adapter can read the same object
 * again. Writing follows the same path, with each adapter emitting its fields in a fixed order.
 */
package com.amazon.music.platform.graphql.generated.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ArtistConnectionImpl_ResponseAdapter {
  object ArtistConnection : Adapter<com.amazon.music.platform.graphql.generated.fragment.ArtistConnection> {
    private val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.ArtistConnection {
      var edges: List<com.amazon.music.platform.graphql.generated.fragment.ArtistConnection.Edge>? = null
      // selectName returns the position of the next name in RESPONSE_NAMES, and any other result
      // ends the loop; a missing edges field leaves edges null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The edges list may be null, but no nullable() wraps each entry, so every entry must be
          // an edge object; plain obj() suffices because Edge reads its fields in one pass.
          0 -> edges = ArtistConnectionImpl_ResponseAdapter.Edge.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.amazon.music.platform.graphql.generated.fragment.ArtistConnection(
        edges = edges
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.ArtistConnection) {
      // The name is written even when edges is null, giving "edges": null rather than dropping the
      // field.
      writer.name("edges")
      ArtistConnectionImpl_ResponseAdapter.Edge.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge : Adapter<com.amazon.music.platform.graphql.generated.fragment.ArtistConnection.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("node", "role")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.ArtistConnection.Edge {
      var node: com.amazon.music.platform.graphql.generated.fragment.ArtistConnection.Node? = null
      var role: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Node rewinds to read its embedded fragment, so it needs a buffered object.
          0 -> node = ArtistConnectionImpl_ResponseAdapter.Node.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // role may be absent or JSON null; either way it stays null in the Edge.
          1 -> role = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return com.amazon.music.platform.graphql.generated.fragment.ArtistConnection.Edge(
        node = node,
        role = role
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.ArtistConnection.Edge) {
      writer.name("node")
      // toJson uses the same obj(true) wrapping as fromJson, and a null node is written as JSON
      // null.
      ArtistConnectionImpl_ResponseAdapter.Node.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
      writer.name("role")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.role)
    }
  }

  object Node : Adapter<com.amazon.music.platform.graphql.generated.fragment.ArtistConnection.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.ArtistConnection.Node {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Only __typename is matched here; once another name or the object's end comes up, the
          // loop stops and the rest is left to the embedded fragment.
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the embedded fragment fields
      reader.rewind()
      // ArtistEmbedded parses the whole object again from its start, and its result is kept beside
      // __typename.
      val artistEmbedded = ArtistEmbeddedImpl_ResponseAdapter.ArtistEmbedded.fromJson(reader, customScalarAdapters)
      // __typename!! throws NullPointerException when the first pass found no __typename, so a
      // node without one fails to parse.
      return com.amazon.music.platform.graphql.generated.fragment.ArtistConnection.Node(
        __typename = __typename!!,
        artistEmbedded = artistEmbedded
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.ArtistConnection.Node) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No field name is written before this call: the fragment's fields go into the same object
      // after __typename, which is the flat shape Node.fromJson expects to read back.
      ArtistEmbeddedImpl_ResponseAdapter.ArtistEmbedded.toJson(writer, customScalarAdapters, value.artistEmbedded)
    }
  }
}
