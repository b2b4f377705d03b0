/*
 * Describes the GraphQL query that fetches one page of a user's playlists, for the Apollo Kotlin
 * runtime. The runtime takes the id, text and name from the companion constants and writes id,
 * limit and cursor through the generated variables adapter. It then parses the reply into Data,
 * User, Playlists, PageInfo, Edge and Node, nested in that order.
 */
package com.amazon.music.platform.graphql.generated

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.amazon.music.platform.graphql.generated.adapter.SocialProfileUserPlaylistsQuery_ResponseAdapter
import com.amazon.music.platform.graphql.generated.adapter.SocialProfileUserPlaylistsQuery_VariablesAdapter
import com.amazon.music.platform.graphql.generated.fragment.SocialProfilesPlaylistEmbedded
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * As in SocialProfileQuery, two instances with the same id, limit and cursor compare equal and
 * hash alike, and a cursor left Absent differs from Present(null).
 */
class SocialProfileUserPlaylistsQuery(
  val id: String,
  val limit: Double,
  val cursor: Optional<String?>
) : Query<SocialProfileUserPlaylistsQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = ObjectType.Builder(name = "Query").build()
  ).build()

  override fun adapter(): Adapter<Data> = SocialProfileUserPlaylistsQuery_ResponseAdapter.Data.obj()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SocialProfileUserPlaylistsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SocialProfileUserPlaylistsQuery) return false
    // equals on limit keeps it consistent with limit.hashCode below, whereas == on Double is false
    // for NaN against NaN.
    return id == other.id && limit.equals(other.limit) && cursor == other.cursor
  }

  /**
   * Compute a hash code leveraging the identifying fields
   */
  override fun hashCode(): Int {
    // Same 31-based fold: hashes 1, 2, 3 for id, limit and cursor give 1026.
    var result = id.hashCode()
    result = 31 * result + limit.hashCode()
    result = 31 * result + cursor.hashCode()
    return result
  }

  override fun toString(): String =
      "SocialProfileUserPlaylistsQuery(id=$id, limit=$limit, cursor=$cursor)"

  data class Data(
    val user: User?
  ) : Query.Data

  data class User(
    val playlists: Playlists?
  )

  /**
   * pageInfo, edgeCount and edges may each be null, and edges may also hold null entries.
   */
  data class Playlists(
    val pageInfo: PageInfo?,
    val edgeCount: Double?,
    val edges: List<Edge?>?
  ) {
    /**
     * Drops null entries, so [null, e] gives [e]. The result stays null when edges is null.
     */
    fun edgesFilterNotNull(): List<Edge>? = edges?.filterNotNull()
  }

  /**
   * hasNextPage is non-null, while token may be null.
   */
  data class PageInfo(
    val hasNextPage: Boolean,
    val token: String?
  )

  data class Edge(
    val node: Node?
  )

  /**
   * The socialProfilesPlaylistEmbedded fragment pulls in the eligibility and image fragments,
   * which the document defines inline.
   */
  data class Node(
    val __typename: String,
    val socialProfilesPlaylistEmbedded: SocialProfilesPlaylistEmbedded
  )

  companion object {
    const val OPERATION_ID: String =
        "ccfa3b10faf7a58b87bc248ba5e6577f3914944336f27559d72cc5cab5caf620"

    /**
     * Spreads only the playlist fragment, so unlike SocialProfile it fetches no profile, follower
     * or follow-check fields.
     */
    const val OPERATION_DOCUMENT: String =
        "query SocialProfileUserPlaylists(\$id: String!, \$limit: Float!, \$cursor: String) { user(id: \$id) { playlists(limit: \$limit, cursor: \$cursor) { pageInfo { hasNextPage token } edgeCount edges { node { __typename ...socialProfilesPlaylistEmbedded } } } } }  fragment eligibility on Eligibility { isDownloadable isPreviewable isPrimeEligible isPurchaseable isPreorderable isAllAccess playbackSubscriptionTiers playback { shuffleType canPlayOnDemand } }  fragment image on Image { width height aspectRatio url externalUrl imageType description }  fragment socialProfilesPlaylistEmbedded on Playlist { id title url trackCount eligibility { __typename ...eligibility } images { __typename ...image } followerCount visibility }"

    const val OPERATION_NAME: String = "SocialProfileUserPlaylists"
  }
}
