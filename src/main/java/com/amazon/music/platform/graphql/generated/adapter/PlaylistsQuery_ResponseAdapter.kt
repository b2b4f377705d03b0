/*
 * Converts the JSON result of PlaylistsQuery to and from its model classes. Data reads the
 * "playlists" array, and Playlist reads each element in two passes. The first pass reads
 * "__typename"; after a rewind, the second reads the whole object again through the playlist
 * fragment adapter. The rewind only works because Data wraps Playlist with obj(true), which
 * buffers each playlist object. toJson writes __typename and then lets the fragment adapter fill
 * in the rest of the same object.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.PlaylistsQuery
import com.amazon.music.platform.graphql.generated.fragment.PlaylistImpl_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object PlaylistsQuery_ResponseAdapter {
  public object Data : Adapter<PlaylistsQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("playlists")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistsQuery.Data {
      var _playlists: List<PlaylistsQuery.Playlist?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Both the list and each entry may be null, giving List<Playlist?>?. A missing key
          // leaves _playlists null.
          0 -> _playlists = Playlist.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return PlaylistsQuery.Data(
        playlists = _playlists,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistsQuery.Data) {
      writer.name("playlists")
      Playlist.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.playlists)
    }
  }

  public object Playlist : Adapter<PlaylistsQuery.Playlist> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaylistsQuery.Playlist {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment fields are read from the same object again
      reader.rewind()
      val _playlist = PlaylistImpl_ResponseAdapter.Playlist.fromJson(reader, customScalarAdapters)

      // A playlist object without "__typename" leaves ___typename null, and !! then throws
      // NullPointerException. Data.fromJson does not catch it, so it propagates to Data.fromJson's
      // caller.
      return PlaylistsQuery.Playlist(
        __typename = ___typename!!,
        playlist = _playlist,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaylistsQuery.Playlist) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No key is written first, so the fragment's fields become siblings of __typename inside the
      // playlist object.
      PlaylistImpl_ResponseAdapter.Playlist.toJson(writer, customScalarAdapters, value.playlist)
    }
  }
}
