package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.SetAlbumLikeStateMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object `SetAlbumLikeStateMutation_ResponseAdapter$SetAlbumLikeState`: Adapter<SetAlbumLikeStateMutation.SetAlbumLikeState> {
    /**
     * Index 0 is edges and 1 is edgeCount. Keep the when branches in the same order as this list.
     */
    private val RESPONSE_NAMES: List<String> = listOf("edges", "edgeCount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetAlbumLikeStateMutation.SetAlbumLikeState {
        var _edges: List<SetAlbumLikeStateMutation.Edge?>? = null
        var _edgeCount: Double? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The list and each element are both nullable, so [null, {...}] gives a list with
                // a null entry. obj(true) buffers each edge so the Edge adapter can rewind.
                0 -> _edges = `SetAlbumLikeStateMutation_ResponseAdapter$Edge`.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
                // edgeCount is kept as a Double and is not checked against the size of edges.
                1 -> _edgeCount = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return SetAlbumLikeStateMutation.SetAlbumLikeState(edges = _edges, edgeCount = _edgeCount)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetAlbumLikeStateMutation.SetAlbumLikeState) {
        writer.name("edges")
        `SetAlbumLikeStateMutation_ResponseAdapter$Edge`.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.edges)
        writer.name("edgeCount")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.edgeCount)
    }
}
