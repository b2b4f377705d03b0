/*
 * Describes a GraphQL query that fetches podcast shows by id with only basic show fields (id,
 * title, url, author and images) and no episodes. The Apollo runtime takes the operation id, name
 * and document from this object. It writes the ids variable through
 * PodcastShowsWithoutEpisodesQuery_VariablesAdapter and reads the response into Data through
 * PodcastShowsWithoutEpisodesQuery_ResponseAdapter. Each result is a PodcastShow wrapper that
 * carries __typename and a PodcastShowBasic fragment value.
 */
package com.amazon.music.platform.graphql.generated

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.amazon.music.platform.graphql.generated.fragment.PodcastShowBasic
import com.amazon.music.platform.graphql.generated.adapter.PodcastShowsWithoutEpisodesQuery_ResponseAdapter
import com.amazon.music.platform.graphql.generated.adapter.PodcastShowsWithoutEpisodesQuery_VariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class PodcastShowsWithoutEpisodesQuery(
  val ids: Optional<List<String>?> = Optional.Absent,
) : Query<PodcastShowsWithoutEpisodesQuery.Data> {
  /**
   * This is a constant, not computed from document() here, so it stays the same if the query text
   * is edited.
   */
  override fun id(): String = "f2fd96eeb6b5d029faaca9dac407ef1e54679fef04da91e9205621d4a32e7277"

  override fun name(): String = "PodcastShowsWithoutEpisodes"

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = ObjectType.Builder(name = "Query").build()
  ).build()

  /**
   * The document includes podcastShowBasic and the image fragment it spreads. Its image fragment
   * text matches the one in PlaylistsQuery, but each query carries its own copy, so editing one
   * does not change the other.
   */
  override fun document(): String =
      "query PodcastShowsWithoutEpisodes(\$ids: [String]) { podcastShows(ids: \$ids) { __typename ...podcastShowBasic } }  fragment image on Image { width height aspectRatio url externalUrl imageType description }  fragment podcastShowBasic on PodcastShow { id title url author images { __typename ...image } }"

  override fun adapter(): Adapter<PodcastShowsWithoutEpisodesQuery.Data> =
      PodcastShowsWithoutEpisodesQuery_ResponseAdapter.Data.obj()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = PodcastShowsWithoutEpisodesQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  /**
   * Both the list and its entries are nullable, so callers must handle a null list as well as null
   * entries.
   */
  public data class Data(
    val podcastShows: List<PodcastShow?>?,
  ) : Query.Data

  /**
   * __typename is non-null because the query selects it explicitly. The show's own fields live
   * only in podcastShowBasic.
   */
  public data class PodcastShow(
    val __typename: String,
    val podcastShowBasic: PodcastShowBasic,
  )

  public companion object
}
