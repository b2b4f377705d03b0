/*
 * Describes a GraphQL query that fetches several playlists by id in one request, with full details
 * built from nested fragments. The Apollo runtime takes the operation id, name and document from
 * this object. It serializes the optional ids list through PlaylistsQuery_VariablesAdapter and
 * decodes the response into Data through PlaylistsQuery_ResponseAdapter. Each result entry keeps
 * its __typename and a fragment.Playlist value, and callers reach title, tracks, curator and the
 * other fields through that fragment value.
 */
package com.amazon.music.platform.graphql.generated

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.amazon.music.platform.graphql.generated.adapter.PlaylistsQuery_ResponseAdapter
import com.amazon.music.platform.graphql.generated.adapter.PlaylistsQuery_VariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class PlaylistsQuery(
  val ids: Optional<List<String>?> = Optional.Absent,
) : Query<PlaylistsQuery.Data> {
  /**
   * This is a constant, not derived from document(), so changing the query text does not change
   * it.
   */
  override fun id(): String = "98c143e653beb0ec483670c8bc358e603eaecf7d1baa8dd318c78ad8e4481ae1"

  override fun name(): String = "Playlists"

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = ObjectType.Builder(name = "Query").build()
  ).build()

  /**
   * The text is the operation followed by every fragment it reaches. The playlist fragment spreads
   * eligibility, image and trackEmbedded. trackEmbedded in turn spreads parentalSettings,
   * artistConnection and image, and artistConnection spreads artistEmbedded. Adding or removing a
   * field means editing this text together with the fragment types that hold the parsed values.
   */
  override fun document(): String =
      "query Playlists(\$ids: [String]) { playlists(ids: \$ids) { __typename ...playlist } }  fragment eligibility on Eligibility { isDownloadable isPreviewable isPrimeEligible isPurchaseable isPreorderable isAllAccess playbackSubscriptionTiers playback { shuffleType canPlayOnDemand } }  fragment image on Image { width height aspectRatio url externalUrl imageType description }  fragment parentalSettings on ParentalSettings { hasExplicitLanguage isKidFriendly }  fragment artistEmbedded on Artist { id name images { __typename ...image } }  fragment artistConnection on ArtistConnection { edges { node { __typename ...artistEmbedded } role } }  fragment trackEmbedded on Track { id title duration mediaType trackNumber languageOfPerformance eligibility { __typename ...eligibility } parentalSettings { __typename ...parentalSettings } contributingArtists { __typename ...artistConnection } images { __typename ...image } audioQualities }  fragment playlist on Playlist { id title url trackCount eligibility { __typename ...eligibility } images { __typename ...image } tracks { edges { node { __typename ...trackEmbedded } } } curator { name } duration }"

  override fun adapter(): Adapter<PlaylistsQuery.Data> = PlaylistsQuery_ResponseAdapter.Data.obj()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = PlaylistsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  public data class Data(
    val playlists: List<Playlist?>?,
  ) : Query.Data

  /**
   * The property type is fully qualified because the fragment class shares the simple name
   * Playlist with this wrapper.
   */
  public data class Playlist(
    val __typename: String,
    val playlist: com.amazon.music.platform.graphql.generated.fragment.Playlist,
  )

  public companion object
}
