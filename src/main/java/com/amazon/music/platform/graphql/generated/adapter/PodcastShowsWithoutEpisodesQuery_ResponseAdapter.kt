/*
 * Converts the JSON result of PodcastShowsWithoutEpisodesQuery to and from its model classes. Data
 * reads the "podcastShows" array. PodcastShow reads "__typename" from each show, rewinds, and
 * passes the same object to the basic podcast-show fragment adapter, which fills podcastShowBasic.
 * Data wraps PodcastShow with obj(true) so each show object is buffered and can be rewound.
 * Writing follows the same order: __typename first, then the fragment's fields into the same
 * object.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.PodcastShowsWithoutEpisodesQuery
import com.amazon.music.platform.graphql.generated.fragment.PodcastShowBasicImpl_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object PodcastShowsWithoutEpisodesQuery_ResponseAdapter {
  public object Data : Adapter<PodcastShowsWithoutEpisodesQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("podcastShows")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PodcastShowsWithoutEpisodesQuery.Data {
      var _podcastShows: List<PodcastShowsWithoutEpisodesQuery.PodcastShow?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The list and its entries are each nullable, so an array of [null, {...}] gives a first
          // entry of null. obj(true) is required by the rewind in PodcastShow.fromJson.
          0 -> _podcastShows = PodcastShow.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return PodcastShowsWithoutEpisodesQuery.Data(
        podcastShows = _podcastShows,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PodcastShowsWithoutEpisodesQuery.Data) {
      writer.name("podcastShows")
      PodcastShow.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.podcastShows)
    }
  }

  public object PodcastShow : Adapter<PodcastShowsWithoutEpisodesQuery.PodcastShow> {
    /**
     * The first pass matches only "__typename". The loop ends when selectName reports no further
     * listed key, and the fragment pass after the rewind reads the rest.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PodcastShowsWithoutEpisodesQuery.PodcastShow {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment fields are read from the same object again
      reader.rewind()
      val _podcastShowBasic = PodcastShowBasicImpl_ResponseAdapter.PodcastShowBasic.fromJson(reader, customScalarAdapters)

      // If "__typename" was missing, ___typename is still null and !! throws NullPointerException.
      return PodcastShowsWithoutEpisodesQuery.PodcastShow(
        __typename = ___typename!!,
        podcastShowBasic = _podcastShowBasic,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PodcastShowsWithoutEpisodesQuery.PodcastShow) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The writer is still inside the show object opened by obj(true), so the fragment's output
      // becomes sibling keys of __typename.
      PodcastShowBasicImpl_ResponseAdapter.PodcastShowBasic.toJson(writer, customScalarAdapters, value.podcastShowBasic)
    }
  }
}
