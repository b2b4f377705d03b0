/*
 * Converts between JSON and AlbumDetailQuery results through three nested adapters: Data reads the
 * album, Album reads __typename and the tracks list, and Track reads each track's __typename.
 * Album and Track each rewind after their own fields and pass the same object to a fragment
 * adapter, AlbumImpl_ResponseAdapter.Album or TrackImpl_ResponseAdapter.Track. The fragment's
 * result is kept beside the plain fields. Their callers wrap them with obj(true) so the object is
 * buffered and can be read twice. toJson follows the same order, writing named fields first and
 * fragment fields into the same object last.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.AlbumDetailQuery
import com.amazon.music.platform.graphql.generated.fragment.AlbumImpl_ResponseAdapter
import com.amazon.music.platform.graphql.generated.fragment.TrackImpl_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object AlbumDetailQuery_ResponseAdapter {
  public object Album : Adapter<AlbumDetailQuery.Album> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
      "tracks"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlbumDetailQuery.Album {
      var __typename: String? = null
      var tracks: List<AlbumDetailQuery.Track>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // Each list item is buffered on its own by obj(true) so Track.fromJson can rewind it;
          // nullable() covers only the whole list, and the items themselves are not wrapped in
          // nullable().
          1 -> tracks = Track.obj(true).list().nullable()
              .fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment fields are read from the same object again
      reader.rewind()
      // Runs after rewind, so the fragment adapter sees the album fields from the start, including
      // those already read above.
      val albumImplAlbum = AlbumImpl_ResponseAdapter.Album.fromJson(reader, customScalarAdapters)

      // The album value comes from the fragment, while __typename!! throws when the object had no
      // __typename.
      return AlbumDetailQuery.Album(
        __typename = __typename!!,
        tracks = tracks,
        album = albumImplAlbum
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AlbumDetailQuery.Album,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      writer.name("tracks")
      Track.obj(true).list().nullable().toJson(writer,
          customScalarAdapters, value.tracks)

      AlbumImpl_ResponseAdapter.Album.toJson(writer, customScalarAdapters, value.album)
    }
  }

  public object Data : Adapter<AlbumDetailQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "album"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlbumDetailQuery.Data {
      var album: AlbumDetailQuery.Album? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the album object, which Album.fromJson needs for its rewind.
          0 -> album = Album.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return AlbumDetailQuery.Data(
        album = album
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AlbumDetailQuery.Data,
    ) {
      writer.name("album")
      Album.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.album)
    }
  }

  public object Track : Adapter<AlbumDetailQuery.Track> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlbumDetailQuery.Track {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment fields are read from the same object again
      reader.rewind()
      // For example, given a track object holding __typename and the Track fragment's fields, the
      // loop takes __typename, rewind returns to the object's start, and this call reads the
      // fragment's fields.
      val trackImplTrack = TrackImpl_ResponseAdapter.Track.fromJson(reader, customScalarAdapters)

      return AlbumDetailQuery.Track(
        __typename = __typename!!,
        track = trackImplTrack
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AlbumDetailQuery.Track,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      TrackImpl_ResponseAdapter.Track.toJson(writer, customScalarAdapters, value.track)
    }
  }
}
