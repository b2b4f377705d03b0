/*
 * Reads and writes the TracksIdsQuery response: a nullable list named tracks whose entries may
 * each be null. Each entry holds a nullable id and a nullable album, and the album has a nullable
 * id. Data hands the list to Track through a chain of wrapping adapters, and Track hands album to
 * Album. Every toJson walks the same path and writes keys in RESPONSE_NAMES order. No field here
 * is required, so a missing key only leaves a null.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.TracksIdsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object TracksIdsQuery_ResponseAdapter {
  public object Data : Adapter<TracksIdsQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("tracks")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TracksIdsQuery.Data {
      var _tracks: List<TracksIdsQuery.Track?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The adapters apply from the inside out: Track.obj() reads one object, nullable() lets
          // an entry be null, list() reads the array, and the outer nullable() lets tracks itself
          // be null. For [{"id":"t1"}, null] the result has two entries, and the second is null.
          0 -> _tracks = Track.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return TracksIdsQuery.Data(
        tracks = _tracks,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TracksIdsQuery.Data) {
      writer.name("tracks")
      Track.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.tracks)
    }
  }

  public object Track : Adapter<TracksIdsQuery.Track> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "album")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TracksIdsQuery.Track {
      var _id: String? = null
      var _album: TracksIdsQuery.Album? = null

      // Keys other than id and album are skipped by selectName. The loop ends when selectName
      // returns -1 because the object has no keys left.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _album = Album.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return TracksIdsQuery.Track(
        id = _id,
        album = _album,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TracksIdsQuery.Track) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("album")
      // album is written through obj(), so a non-null album becomes a nested object and a null one
      // becomes a JSON null.
      Album.obj().nullable().toJson(writer, customScalarAdapters, value.album)
    }
  }

  public object Album : Adapter<TracksIdsQuery.Album> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TracksIdsQuery.Album {
      var _id: String? = null

      while (true) {
        // A missing id key and an explicit JSON null both leave the album's id null.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return TracksIdsQuery.Album(
        id = _id,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TracksIdsQuery.Album) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
