/*
 * Defines a GraphQL query that loads several albums by id in one request, each with basic fields
 * and no track list. Apollo sends document() or id() with the ids written by serializeVariables.
 * It parses the reply through adapter() into Data, whose albums list may be null. Each album's
 * fields are grouped under the albumBasic fragment.
 */
package com.amazon.music.platform.graphql.generated

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.amazon.music.platform.graphql.generated.adapter.AlbumsWithoutTracksQuery_ResponseAdapter
import com.amazon.music.platform.graphql.generated.adapter.AlbumsWithoutTracksQuery_VariablesAdapter
import com.amazon.music.platform.graphql.generated.fragment.AlbumBasic
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * ids defaults to Optional.Absent, so AlbumsWithoutTracksQuery() sends no ids variable at all.
 * Optional.Present(listOf("a", "b")) sends both strings. The schema type [String] admits null
 * elements, but this List<String> cannot hold any.
 */
data class AlbumsWithoutTracksQuery(
  val ids: Optional<List<String>?> = Optional.Absent,
) : Query<AlbumsWithoutTracksQuery.Data> {
  data class Data(
    val albums: List<Album>?,
  ) : Query.Data

  /**
   * Unlike AlbumDetailQuery, this fragment selects no tracks, url or releaseDate.
   */
  data class Album(
    val __typename: String,
    val albumBasic: AlbumBasic,
  )

  /**
   * Only the albumBasic fragment and the fragments it nests are included.
   */
  override fun document(): String = "query AlbumsWithoutTracks(\$ids: [String]) { albums(ids: \$ids) { __typename ...albumBasic } }  fragment eligibility on Eligibility { isDownloadable isPreviewable isPrimeEligible isPurchaseable isPreorderable isAllAccess playbackSubscriptionTiers playback { shuffleType canPlayOnDemand } }  fragment image on Image { width height aspectRatio url externalUrl imageType description }  fragment artistEmbedded on Artist { id name images { __typename ...image } }  fragment artistConnection on ArtistConnection { edges { node { __typename ...artistEmbedded } role } }  fragment albumBasic on Album { id title eligibility { __typename ...eligibility } images { __typename ...image } artists { __typename ...artistEmbedded } contributingArtists { __typename ...artistConnection } }"

  override fun name(): String = "AlbumsWithoutTracks"

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = ObjectType.Builder(name = "Query").build()
  ).build()

  override fun id(): String = "94c2291ae5575b1fb0032265ead13b9fc152696404bf370e3cc7ac104c42a744"

  override fun adapter(): Adapter<Data> = AlbumsWithoutTracksQuery_ResponseAdapter.Data.obj()

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
  ) {
    // Writes ids only in the form the Optional allows, as declared by $ids in document().
    AlbumsWithoutTracksQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  companion object
}
