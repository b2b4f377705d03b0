/*
 * Reads and writes the TracksQuery response, where tracks is a nullable list of nullable Track
 * objects. Each Track object is buffered as a whole. Its __typename is read first, then the buffer
 * is rewound so TrackImpl_ResponseAdapter.Track can read the track fragment from the same object.
 * toJson writes __typename and lets the fragment adapter add its output to that same object.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.TracksQuery
import com.amazon.music.platform.graphql.generated.fragment.TrackImpl_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object TracksQuery_ResponseAdapter {
  public object Data : Adapter<TracksQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("tracks")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TracksQuery.Data {
      var _tracks: List<TracksQuery.Track?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) is what makes the rewind in Track.fromJson possible, and each array element
          // is buffered separately.
          0 -> _tracks = Track.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return TracksQuery.Data(
        tracks = _tracks,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TracksQuery.Data) {
      writer.name("tracks")
      Track.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.tracks)
    }
  }

  public object Track : Adapter<TracksQuery.Track> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TracksQuery.Track {
      var ___typename: String? = null

      while (true) {
        // This pass keeps only __typename and skips every other key. The fragment adapter reads
        // those keys after the rewind.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment fields are read from the same object again
      reader.rewind()
      val _track = TrackImpl_ResponseAdapter.Track.fromJson(reader, customScalarAdapters)

      // __typename must be present in every element. If it is missing, !! throws
      // NullPointerException, and this happens after the fragment has already been read.
      return TracksQuery.Track(
        __typename = ___typename!!,
        track = _track,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TracksQuery.Track) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Writes into the object opened by obj(true) without a key of its own.
      TrackImpl_ResponseAdapter.Track.toJson(writer, customScalarAdapters, value.track)
    }
  }
}
