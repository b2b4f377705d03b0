/*
 * Converts the setAlbumLikeState mutation's response between JSON and data classes. Data holds a
 * nullable SetAlbumLikeState, which holds a nullable list of Edge objects and a nullable
 * edgeCount. Each Edge first takes its __typename, then rewinds and hands the same JSON object to
 * the AlbumLikeStateEdge fragment adapter. Reading an Edge therefore needs a reader that can
 * rewind, which is why SetAlbumLikeState wraps Edge in a buffered obj(true).
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.SetAlbumLikeStateMutation
import com.amazon.music.platform.graphql.generated.fragment.AlbumLikeStateEdgeImpl_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object SetAlbumLikeStateMutation_ResponseAdapter {
  object Data: Adapter<SetAlbumLikeStateMutation.Data> {
      private val RESPONSE_NAMES: List<String> = listOf("setAlbumLikeState")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetAlbumLikeStateMutation.Data {
          var _setAlbumLikeState: SetAlbumLikeStateMutation.SetAlbumLikeState? = null
          while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                  // A JSON null gives a null setAlbumLikeState; this object is read without
                  // buffering because its adapter never rewinds.
                  0 -> _setAlbumLikeState = SetAlbumLikeState.obj().nullable().fromJson(reader, customScalarAdapters)
                  else -> break
              }
          }
          return SetAlbumLikeStateMutation.Data(setAlbumLikeState = _setAlbumLikeState)
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetAlbumLikeStateMutation.Data) {
          writer.name("setAlbumLikeState")
          SetAlbumLikeState.obj().nullable().toJson(writer, customScalarAdapters, value.setAlbumLikeState)
      }
  }

  object Edge: Adapter<SetAlbumLikeStateMutation.Edge> {
      private val RESPONSE_NAMES: List<String> = listOf("__typename")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetAlbumLikeStateMutation.Edge {
          // Only __typename is read in this pass; the fragment fields are picked up after the
          // rewind.
          var __typename: String? = null
          while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                  else -> break
              }
          }
          // The fragment fields are read from the same object again
          reader.rewind()
          val albumLikeStateEdge = AlbumLikeStateEdgeImpl_ResponseAdapter.AlbumLikeStateEdge.fromJson(reader, customScalarAdapters)
          // The !! throws if the object had no __typename, so a response without it fails here
          // rather than building an Edge.
          return SetAlbumLikeStateMutation.Edge(
              __typename = __typename!!,
              albumLikeStateEdge = albumLikeStateEdge
          )
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetAlbumLikeStateMutation.Edge) {
          writer.name("__typename")
          StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
          // Writes the fragment's fields into the same JSON object after __typename, mirroring how
          // fromJson reads both from one object.
          AlbumLikeStateEdgeImpl_ResponseAdapter.AlbumLikeStateEdge.toJson(writer, customScalarAdapters, value.albumLikeStateEdge)
      }
  }

  object SetAlbumLikeState: Adapter<SetAlbumLikeStateMutation.SetAlbumLikeState> {
      private val RESPONSE_NAMES: List<String> = listOf("edges", "edgeCount")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetAlbumLikeStateMutation.SetAlbumLikeState {
          var _edges: List<SetAlbumLikeStateMutation.Edge>? = null
          var _edgeCount: Double? = null
          while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                  // obj(true) buffers each edge so Edge.fromJson can rewind; list() is not given a
                  // nullable element adapter, so only the whole list may be null, not its
                  // elements.
                  0 -> _edges = Edge.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
                  // edgeCount is read as a Double, so a count written as 3 in JSON reads as 3.0,
                  // and a null stays null.
                  1 -> _edgeCount = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                  else -> break
              }
          }
          return SetAlbumLikeStateMutation.SetAlbumLikeState(edges = _edges, edgeCount = _edgeCount)
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetAlbumLikeStateMutation.SetAlbumLikeState) {
          writer.name("edges")
          // A null list is written as null; each present edge goes through Edge.toJson.
          Edge.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.edges)
          writer.name("edgeCount")
          NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.edgeCount)
      }
  }
}
