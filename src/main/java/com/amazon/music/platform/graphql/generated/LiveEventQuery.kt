/*
 * Describes the LiveEvent query, which fetches a single live event by its required id. document()
 * sends the liveEvent fragment together with every fragment it depends on (image, artistEmbedded,
 * lineup, albumEmbedded, eligibility, merch, playlistEmbedded). The operation text must define
 * each fragment it spreads, so all of them are included. serializeVariables writes id through the
 * generated variables adapter, and adapter() parses the reply into Data, whose liveEvent wraps the
 * parsed fragment.
 */
package com.amazon.music.platform.graphql.generated

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.amazon.music.platform.graphql.generated.adapter.LiveEventQuery_ResponseAdapter
import com.amazon.music.platform.graphql.generated.adapter.LiveEventQuery_VariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import java.io.IOException

public data class LiveEventQuery(
  public val id: String,
) : Query<LiveEventQuery.Data> {
  override fun id(): String = "22df7c639291a180ec11f9017d4bb0f5d621e4cb0b24eed7a7ab383e7740b315"

  override fun document(): String =
      "query LiveEvent(${'$'}id: String!) { liveEvent(id: ${'$'}id) { __typename ...liveEvent } }  fragment image on Image { width height aspectRatio url externalUrl imageType description }  fragment artistEmbedded on Artist { id name images { __typename ...image } }  fragment lineup on Lineup { id scheduledStartDate scheduledEndDate actualStartDate actualEndDate status endpoints { type url } artists { artist { __typename ...artistEmbedded } startDate endDate } }  fragment albumEmbedded on Album { id title releaseDate images { __typename ...image } }  fragment eligibility on Eligibility { isDownloadable isPreviewable isPrimeEligible isPurchaseable isPreorderable isAllAccess playbackSubscriptionTiers playback { shuffleType canPlayOnDemand } }  fragment merch on Merch { id name images { __typename ...image } price format assetType relatedAssetTypes eligibility { __typename ...eligibility } }  fragment playlistEmbedded on Playlist { id title images { __typename ...image } }  fragment liveEvent on LiveEvent { id name location venue presentedBy description startDate endDate status lineupGroups { id lineups { __typename ...lineup } } lineupGroupNameType images { __typename ...image } albums { __typename ...albumEmbedded } merch { __typename ...merch } playlists { __typename ...playlistEmbedded } }"

  override fun name(): String = "LiveEvent"

  /**
   * Identifies the top-level "data" object as the Query type for the Apollo runtime. This has the
   * same shape as in the other operations here, apart from the type name.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = ObjectType.Builder(name = "Query").build()
  ).build()

  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    LiveEventQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = LiveEventQuery_ResponseAdapter.Data.obj()

  /**
   * liveEvent is nullable, so callers must handle a response whose liveEvent field is null before
   * reading the fragment.
   */
  public data class Data(
    public val liveEvent: LiveEvent?,
  ) : Query.Data

  public data class LiveEvent(
    public val __typename: String,
    public val liveEvent: com.amazon.music.platform.graphql.generated.fragment.LiveEvent,
  )

  public companion object
}
