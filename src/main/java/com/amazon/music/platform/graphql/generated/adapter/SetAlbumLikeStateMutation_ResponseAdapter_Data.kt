package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.SetAlbumLikeStateMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Top-level "data" of the album like-state mutation, holding the single nullable field
 * setAlbumLikeState.
 */
object `SetAlbumLikeStateMutation_ResponseAdapter$Data`: Adapter<SetAlbumLikeStateMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("setAlbumLikeState")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetAlbumLikeStateMutation.Data {
        var _setAlbumLikeState: SetAlbumLikeStateMutation.SetAlbumLikeState? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Null when the key is absent or its value is JSON null.
                0 -> _setAlbumLikeState = `SetAlbumLikeStateMutation_ResponseAdapter$SetAlbumLikeState`.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return SetAlbumLikeStateMutation.Data(setAlbumLikeState = _setAlbumLikeState)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetAlbumLikeStateMutation.Data) {
        // The key is written even when the value is null, so the output always contains
        // setAlbumLikeState.
        writer.name("setAlbumLikeState")
        `SetAlbumLikeStateMutation_ResponseAdapter$SetAlbumLikeState`.obj().nullable().toJson(writer, customScalarAdapters, value.setAlbumLikeState)
    }
}
