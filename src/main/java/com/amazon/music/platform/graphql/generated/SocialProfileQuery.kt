/*
 * Describes one GraphQL query for the Apollo Kotlin runtime. The runtime takes the id, text and
 * name from the companion constants, writes the variables through the generated variables adapter,
 * and reads the JSON reply into Data through the response adapter. The query reads the user field
 * twice under the aliases me and other, so one request returns the current user's follow data and
 * the profile of the user with the given id.
 */
package com.amazon.music.platform.graphql.generated

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.amazon.music.platform.graphql.generated.adapter.SocialProfileQuery_ResponseAdapter
import com.amazon.music.platform.graphql.generated.adapter.SocialProfileQuery_VariablesAdapter
import com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * cursor is an Optional, so leaving it Absent and passing Present(null) are different values and
 * compare unequal in equals.
 */
class SocialProfileQuery(
  val id: String,
  val limit: Double,
  val cursor: Optional<String?>
) : Query<SocialProfileQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = ObjectType.Builder(name = "Query").build()
  ).build()

  /**
   * obj() wraps the generated Data adapter as an object adapter for the reply's data object.
   */
  override fun adapter(): Adapter<Data> = SocialProfileQuery_ResponseAdapter.Data.obj()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SocialProfileQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SocialProfileQuery) return false
    // limit is compared with equals rather than == so it agrees with Double.hashCode: equals
    // treats NaN as equal to itself and 0.0 as different from -0.0.
    return id == other.id && limit.equals(other.limit) && cursor == other.cursor
  }

  /**
   * Compute a hash code leveraging the identifying fields
   */
  override fun hashCode(): Int {
    // Folds the hashes as (31 * id + limit) * 31 + cursor, with Int overflow wrapping; hashes 1,
    // 2, 3 give (31 + 2) * 31 + 3 = 1026.
    var result = id.hashCode()
    result = 31 * result + limit.hashCode()
    result = 31 * result + cursor.hashCode()
    return result
  }

  override fun toString(): String = "SocialProfileQuery(id=$id, limit=$limit, cursor=$cursor)"

  /**
   * me and other are both aliases of the user field, and either is null when the server returns
   * null for it.
   */
  data class Data(
    val me: Me?,
    val other: Other?
  ) : Query.Data

  /**
   * this block returns if the user is followed by the requesting users
   */
  data class Me(
    val id: String?,
    /**
     * this is used to check if id is followed
     */
    val followedUsers: FollowedUsers?
  )

  /**
   * The query filters followedUsers by a one-element list holding $id, so edgeCount counts only
   * within that filter.
   */
  data class FollowedUsers(
    val edgeCount: Double?
  )

  /**
   * The fragment's playlists selection uses $limit and $cursor, so those variables shape only this
   * part of the result.
   */
  data class Other(
    val __typename: String,
    val socialProfilesUserEmbedded: SocialProfilesUserEmbedded
  )

  companion object {
    const val OPERATION_ID: String =
        "86eacba78e41ce8fc687c66aa03e2b1ea2b95aa8b47de8a08d912d2268c10e65"

    /**
     * The fragments it spreads are defined after the query in the same string, so the text is
     * complete on its own.
     */
    const val OPERATION_DOCUMENT: String =
        "query SocialProfile(\$id: String!, \$limit: Float!, \$cursor: String) { me: user { id followedUsers(userIds: [\$id]) { edgeCount } } other: user(id: \$id) { __typename ...socialProfilesUserEmbedded } }  fragment image on Image { width height aspectRatio url externalUrl imageType description }  fragment eligibility on Eligibility { isDownloadable isPreviewable isPrimeEligible isPurchaseable isPreorderable isAllAccess playbackSubscriptionTiers playback { shuffleType canPlayOnDemand } }  fragment socialProfilesPlaylistEmbedded on Playlist { id title url trackCount eligibility { __typename ...eligibility } images { __typename ...image } followerCount visibility }  fragment socialProfilesUserEmbedded on User { id url name handle images { __typename ...image } visibility playbackVisibility playlists(limit: \$limit, cursor: \$cursor) { edges { cursor node { __typename ...socialProfilesPlaylistEmbedded } } totalCount edgeCount pageInfo { hasNextPage token } } followers { totalCount } followedUsers { totalCount } followedArtists { totalCount } }"

    const val OPERATION_NAME: String = "SocialProfile"
  }
}
