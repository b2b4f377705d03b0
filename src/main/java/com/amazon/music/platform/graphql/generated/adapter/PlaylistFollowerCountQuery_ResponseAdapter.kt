/*
 * Converts the JSON result of PlaylistFollowerCountQuery to and from its model classes. Data reads
 * the top-level "playlist" object through Playlist, which picks out "id" and "followerCount".
 * Neither level delegates to a fragment or rewinds, so plain obj() without buffering is enough.
 * toJson writes the same keys in the same order that fromJson reads them.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.PlaylistFollowerCountQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object PlaylistFollowerCountQuery_ResponseAdapter {
  public object Data : Adapter<PlaylistFollowerCountQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("playlist")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistFollowerCountQuery.Data {
      var _playlist: PlaylistFollowerCountQuery.Playlist? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A missing "playlist" key and a JSON null both yield a null playlist.
          0 -> _playlist = Playlist.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return PlaylistFollowerCountQuery.Data(
        playlist = _playlist,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistFollowerCountQuery.Data) {
      writer.name("playlist")
      Playlist.obj().nullable().toJson(writer, customScalarAdapters, value.playlist)
    }
  }

  public object Playlist : Adapter<PlaylistFollowerCountQuery.Playlist> {
    /**
     * The when below maps index 0 to id and index 1 to followerCount, so this order and the
     * branches must change together.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "followerCount")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistFollowerCountQuery.Playlist {
      var _id: String? = null
      var _followerCount: Double? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // followerCount is read as a Double, so a JSON count of 42 arrives as 42.0. A null or
          // missing value stays null.
          1 -> _followerCount = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return PlaylistFollowerCountQuery.Playlist(
        id = _id,
        followerCount = _followerCount,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistFollowerCountQuery.Playlist) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("followerCount")
      // A null followerCount is written as JSON null, not omitted.
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.followerCount)
    }
  }
}
