/*
 * Parses and writes the data of AlbumsWithoutTracksQuery. The Data adapter reads an optional
 * albums list. For each album, Album reads __typename, rewinds, and then lets
 * AlbumBasicImpl_ResponseAdapter read the albumBasic fragment from the same JSON object.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.AlbumsWithoutTracksQuery
import com.amazon.music.platform.graphql.generated.fragment.AlbumBasicImpl_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object AlbumsWithoutTracksQuery_ResponseAdapter {
  /**
   * A field absent from the response leaves albums null, because the loop only assigns it on a
   * matching key.
   */
  public object Data : Adapter<AlbumsWithoutTracksQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("albums")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlbumsWithoutTracksQuery.Data {
      var _albums: List<AlbumsWithoutTracksQuery.Album>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each album object so that Album.fromJson can rewind it. Without
          // buffering, rewind() would have nothing to go back to.
          0 -> _albums = Album.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AlbumsWithoutTracksQuery.Data(
        albums = _albums,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlbumsWithoutTracksQuery.Data) {
      writer.name("albums")
      // The albums key is always written, as JSON null when value.albums is null.
      Album.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.albums)
    }
  }

  /**
   * This adapter must run with a buffered reader, which is why every caller uses obj(true).
   */
  public object Album : Adapter<AlbumsWithoutTracksQuery.Album> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlbumsWithoutTracksQuery.Album {
      // A missing __typename leaves this null, and the !! below then throws NullPointerException.
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment fields are read from the same object again
      reader.rewind()
      // The fragment adapter reads its own fields from the rewound object.
      val _albumBasic = AlbumBasicImpl_ResponseAdapter.AlbumBasic.fromJson(reader, customScalarAdapters)

      // __typename is required, so the !! turns its absence into a thrown exception instead of a
      // partial album.
      return AlbumsWithoutTracksQuery.Album(
        __typename = ___typename!!,
        albumBasic = _albumBasic,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlbumsWithoutTracksQuery.Album) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields go into the same JSON object as __typename, with no nested key.
      AlbumBasicImpl_ResponseAdapter.AlbumBasic.toJson(writer, customScalarAdapters, value.albumBasic)
    }
  }
}
