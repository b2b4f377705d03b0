/*
 * Describes a paged GraphQL query that fetches one artist by id, that artist's embedded fields,
 * and a page of related merchandise. Apollo reads document() or id() to build the request and
 * serializeVariables() to write id, limit and cursor. It then uses adapter() to parse the reply
 * into Data, Artist, RelatedMerch, Edge, Node and PageInfo, whose shape mirrors the selections in
 * OPERATION_DOCUMENT.
 */
package com.amazon.music.platform.graphql.generated

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.amazon.music.platform.graphql.generated.adapter.ArtistMerchQuery_ResponseAdapter
import com.amazon.music.platform.graphql.generated.adapter.ArtistMerchQuery_VariablesAdapter
import com.amazon.music.platform.graphql.generated.fragment.ArtistEmbedded
import com.amazon.music.platform.graphql.generated.fragment.Merch
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * limit and cursor default to Optional.Absent, which differs from Optional.Present(null), so an
 * omitted variable and an explicit null give unequal queries under equals().
 */
class ArtistMerchQuery(
  val id: String,
  val limit: Optional<Double?> = Optional.Absent,
  val cursor: Optional<String?> = Optional.Absent,
) : Query<ArtistMerchQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = ObjectType.Builder(name = "Query").build()
  ).build()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit =
      ArtistMerchQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = ArtistMerchQuery_ResponseAdapter.Data.obj()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ArtistMerchQuery) return false
    return id == other.id &&
        limit == other.limit &&
        cursor == other.cursor
  }

  /**
   * Combines the three variable hashes with multiplier 31, so queries equal under equals() hash
   * alike; hashes a, b and c for id, limit and cursor give 31*(31*a+b)+c.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + limit.hashCode()
    result = 31 * result + cursor.hashCode()
    return result
  }

  override fun toString(): String = "ArtistMerchQuery(id=$id, limit=$limit, cursor=$cursor)"

  data class Data(
    val artist: Artist?,
  ) : Query.Data

  /**
   * artistEmbedded holds the artistEmbedded fragment fields read from the same artist object as
   * relatedMerch.
   */
  data class Artist(
    val __typename: String,
    val relatedMerch: RelatedMerch?,
    val artistEmbedded: ArtistEmbedded,
  )

  data class RelatedMerch(
    val edges: List<Edge>?,
    val edgeCount: Double?,
    val pageInfo: PageInfo?,
  )

  data class PageInfo(
    val hasNextPage: Boolean,
    val token: String?,
  )

  data class Edge(
    val node: Node?,
  )

  data class Node(
    val __typename: String,
    val merch: Merch,
  )

  companion object {
    const val OPERATION_ID: String =
        "59c534bcd1e4b6a52fc9b372f6db41cc81f6629405dc431b2dc52c5388284f27"

    const val OPERATION_NAME: String = "ArtistMerch"

    /**
     * Query text with the image, artistEmbedded, eligibility and merch fragments appended;
     * eligibility appears because merch spreads it, and each \$ keeps Kotlin from reading a
     * variable as a string template.
     */
    const val OPERATION_DOCUMENT: String =
        "query ArtistMerch(\$id: String!, \$limit: Float, \$cursor: String) { artist(id: \$id) { __typename ...artistEmbedded relatedMerch(limit: \$limit, cursor: \$cursor) { edges { node { __typename ...merch } } edgeCount pageInfo { hasNextPage token } } } }  fragment image on Image { width height aspectRatio url externalUrl imageType description }  fragment artistEmbedded on Artist { id name images { __typename ...image } }  fragment eligibility on Eligibility { isDownloadable isPreviewable isPrimeEligible isPurchaseable isPreorderable isAllAccess playbackSubscriptionTiers playback { shuffleType canPlayOnDemand } }  fragment merch on Merch { id name images { __typename ...image } price format assetType relatedAssetTypes eligibility { __typename ...eligibility } }"
  }
}
