/*
 * Defines a GraphQL query that loads one album by id, with full details for each of its tracks.
 * Apollo sends document() or id() with the id written by serializeVariables. It reads the reply
 * through adapter() into Data, where album is null when the server returns none. Each Album
 * carries the album fragment plus a separate tracks list, and each entry in that list wraps a full
 * track fragment.
 */
package com.amazon.music.platform.graphql.generated

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.amazon.music.platform.graphql.generated.adapter.AlbumDetailQuery_ResponseAdapter
import com.amazon.music.platform.graphql.generated.adapter.AlbumDetailQuery_VariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * id is a required String!, so it is always written to the variables JSON.
 */
data class AlbumDetailQuery(
  val id: String,
) : Query<AlbumDetailQuery.Data> {
  data class Data(
    val album: Album?,
  ) : Query.Data

  /**
   * Tracks arrive twice. The album fragment holds them under the alias albumTracks with only
   * trackEmbedded fields, while tracks holds them again with the larger track fragment, which adds
   * url, artists and album. tracks may be null apart from the fragment's own list.
   */
  data class Album(
    val __typename: String,
    val tracks: List<Track>?,
    val album: com.amazon.music.platform.graphql.generated.fragment.Album,
  )

  /**
   * The fragment type is written fully qualified because the nested Track class would otherwise
   * shadow it.
   */
  data class Track(
    val __typename: String,
    val track: com.amazon.music.platform.graphql.generated.fragment.Track,
  )

  /**
   * The top-level tracks selection and the albumTracks alias inside the album fragment both query
   * the same tracks field, and the alias keeps their results from colliding.
   */
  override fun document(): String = "query AlbumDetail(\$id: String!) { album(id: \$id) { __typename ...album tracks { __typename ...track } } }  fragment eligibility on Eligibility { isDownloadable isPreviewable isPrimeEligible isPurchaseable isPreorderable isAllAccess playbackSubscriptionTiers playback { shuffleType canPlayOnDemand } }  fragment image on Image { width height aspectRatio url externalUrl imageType description }  fragment artistEmbedded on Artist { id name images { __typename ...image } }  fragment artistConnection on ArtistConnection { edges { node { __typename ...artistEmbedded } role } }  fragment parentalSettings on ParentalSettings { hasExplicitLanguage isKidFriendly }  fragment trackEmbedded on Track { id title duration mediaType trackNumber languageOfPerformance eligibility { __typename ...eligibility } parentalSettings { __typename ...parentalSettings } contributingArtists { __typename ...artistConnection } images { __typename ...image } audioQualities }  fragment album on Album { id title url releaseDate eligibility { __typename ...eligibility } images { __typename ...image } artists { __typename ...artistEmbedded } contributingArtists { __typename ...artistConnection } duration label parentalSettings { __typename ...parentalSettings } albumTracks: tracks { __typename ...trackEmbedded } trackCount copyright languageOfPerformance audioQualities }  fragment albumEmbedded on Album { id title releaseDate images { __typename ...image } }  fragment track on Track { id title url artists { __typename ...artistEmbedded } contributingArtists { __typename ...artistConnection } album { __typename ...albumEmbedded } duration eligibility { __typename ...eligibility } parentalSettings { __typename ...parentalSettings } releaseDate images { __typename ...image } mediaType trackNumber languageOfPerformance audioQualities }"

  override fun name(): String = "AlbumDetail"

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = ObjectType.Builder(name = "Query").build()
  ).build()

  /**
   * Identifies this exact document text, so any edit to document() leaves it out of step.
   */
  override fun id(): String = "f3002af695a62f4e0c1f4bac33922aa9d72c76d3e9dd4867e38ce5ccd4166829"

  /**
   * The reply is turned into Data only through this adapter, so the fields it reads must match the
   * selection in document().
   */
  override fun adapter(): Adapter<Data> = AlbumDetailQuery_ResponseAdapter.Data.obj()

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
  ) {
    // Writes the single id variable as declared by $id in document().
    AlbumDetailQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  companion object
}
