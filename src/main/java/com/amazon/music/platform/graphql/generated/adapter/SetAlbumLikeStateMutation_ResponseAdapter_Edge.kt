package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.SetAlbumLikeStateMutation
import com.amazon.music.platform.graphql.generated.fragment.`AlbumLikeStateEdgeImpl_ResponseAdapter$AlbumLikeStateEdge`
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * An Edge joins its __typename with the AlbumLikeStateEdge fragment fields, both read from one
 * JSON object.
 */
object `SetAlbumLikeStateMutation_ResponseAdapter$Edge`: Adapter<SetAlbumLikeStateMutation.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetAlbumLikeStateMutation.Edge {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // __typename is required. If the key never appears, the !! below throws
                // NullPointerException.
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The fragment fields are read from the same object again
        reader.rewind()
        // rewind() needs a reader that can go back, which is why SetAlbumLikeState reads edges
        // with obj(true).
        val albumLikeStateEdge = `AlbumLikeStateEdgeImpl_ResponseAdapter$AlbumLikeStateEdge`.fromJson(reader, customScalarAdapters)
        return SetAlbumLikeStateMutation.Edge(
            __typename = __typename!!,
            albumLikeStateEdge = albumLikeStateEdge
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetAlbumLikeStateMutation.Edge) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // The fragment's fields go into the same object right after __typename, with no key of
        // their own.
        `AlbumLikeStateEdgeImpl_ResponseAdapter$AlbumLikeStateEdge`.toJson(writer, customScalarAdapters, value.albumLikeStateEdge)
    }
}
