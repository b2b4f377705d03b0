/*
 * Defines a GraphQL query that takes the same optional id list as TracksIdsQuery but fetches full
 * track details. The document spreads a track fragment that depends on several others:
 * artistEmbedded, artistConnection, albumEmbedded, eligibility, parentalSettings and image. Each
 * response item is a Track that holds __typename and wraps the generated fragment.Track type.
 * serializeVariables and adapter() delegate to the generated adapters in the same way as the other
 * queries.
 */
package com.amazon.music.platform.graphql.generated

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.amazon.music.platform.graphql.generated.adapter.TracksQuery_ResponseAdapter
import com.amazon.music.platform.graphql.generated.adapter.TracksQuery_VariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * As in TracksIdsQuery, ids defaults to Optional.Absent so that callers may omit it.
 */
data class TracksQuery(
  public val ids: Optional<List<String>> = Optional.Absent,
) : Query<TracksQuery.Data> {
  public override fun id(): String =
      "064c222329ffab7b7a18f15cd3c0f2f61322e5b88a5ca046e932a2c52832c32b"

  public override fun name(): String = "Tracks"

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = ObjectType.Builder(name = "Query").build()
  ).build()

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit  {
    TracksQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  public override fun adapter(): Adapter<Data> = TracksQuery_ResponseAdapter.Data.obj()

  /**
   * Each fragment used by track, directly or through artistConnection and albumEmbedded, is
   * defined once after the query. A spread with no matching definition would make the document
   * invalid GraphQL.
   */
  public override fun document(): String =
      "query Tracks(\$ids: [String]) { tracks(ids: \$ids) { __typename ...track } }  fragment image on Image { width height aspectRatio url externalUrl imageType description }  fragment artistEmbedded on Artist { id name images { __typename ...image } }  fragment artistConnection on ArtistConnection { edges { node { __typename ...artistEmbedded } role } }  fragment albumEmbedded on Album { id title releaseDate images { __typename ...image } }  fragment eligibility on Eligibility { isDownloadable isPreviewable isPrimeEligible isPurchaseable isPreorderable isAllAccess playbackSubscriptionTiers playback { shuffleType canPlayOnDemand } }  fragment parentalSettings on ParentalSettings { hasExplicitLanguage isKidFriendly }  fragment track on Track { id title url artists { __typename ...artistEmbedded } contributingArtists { __typename ...artistConnection } album { __typename ...albumEmbedded } duration eligibility { __typename ...eligibility } parentalSettings { __typename ...parentalSettings } releaseDate images { __typename ...image } mediaType trackNumber languageOfPerformance audioQualities }"

  public companion object

  public data class Data(
    public val tracks: List<Track?>?,
  ) : Query.Data

  /**
   * The fragment type is fully qualified because this nested class is also named Track and would
   * otherwise shadow it.
   */
  public data class Track(
    public val __typename: String,
    public val track: com.amazon.music.platform.graphql.generated.fragment.Track,
  )
}
