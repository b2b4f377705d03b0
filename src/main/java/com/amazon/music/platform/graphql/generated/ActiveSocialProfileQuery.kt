/*
 * Defines a GraphQL query that fetches the signed-in user's profile along with one page of that
 * user's playlists, for an Apollo Kotlin client. The client builds the request from document() or
 * id() and writes limit and cursor through serializeVariables. It then parses the reply with
 * adapter() into Data, whose user carries its fields in the socialProfilesUserEmbedded fragment.
 * Only the playlists field uses the two variables, so changing them pages through playlists while
 * the rest of the user stays the same.
 */
package com.amazon.music.platform.graphql.generated

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.amazon.music.platform.graphql.generated.adapter.ActiveSocialProfileQuery_ResponseAdapter
import com.amazon.music.platform.graphql.generated.adapter.ActiveSocialProfileQuery_VariablesAdapter
import com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * limit goes out as the Float! variable, so whole counts are sent as doubles. cursor is Optional
 * so it can be left out entirely, which differs from sending an explicit null.
 */
data class ActiveSocialProfileQuery(
  val limit: Double,
  val cursor: Optional<String?>,
) : Query<ActiveSocialProfileQuery.Data> {
  data class Data(
    val user: User?,
  ) : Query.Data

  /**
   * __typename is queried next to the fragment spread, and every field of that fragment lands in
   * socialProfilesUserEmbedded.
   */
  data class User(
    val __typename: String,
    val socialProfilesUserEmbedded: SocialProfilesUserEmbedded,
  )

  /**
   * The text carries every fragment the query spreads, nested ones included, because the server
   * needs all of them in one document.
   */
  override fun document(): String = "query ActiveSocialProfile(\$limit: Float!, \$cursor: String) { user { __typename ...socialProfilesUserEmbedded } }  fragment image on Image { width height aspectRatio url externalUrl imageType description }  fragment eligibility on Eligibility { isDownloadable isPreviewable isPrimeEligible isPurchaseable isPreorderable isAllAccess playbackSubscriptionTiers playback { shuffleType canPlayOnDemand } }  fragment socialProfilesPlaylistEmbedded on Playlist { id title url trackCount eligibility { __typename ...eligibility } images { __typename ...image } followerCount visibility }  fragment socialProfilesUserEmbedded on User { id url name handle images { __typename ...image } visibility playbackVisibility playlists(limit: \$limit, cursor: \$cursor) { edges { cursor node { __typename ...socialProfilesPlaylistEmbedded } } totalCount edgeCount pageInfo { hasNextPage token } } followers { totalCount } followedUsers { totalCount } followedArtists { totalCount } }"

  override fun name(): String = "ActiveSocialProfile"

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = ObjectType.Builder(name = "Query").build()
  ).build()

  /**
   * Identifies this exact document text; if document() is edited, this value no longer matches it.
   */
  override fun id(): String = "28afd17539ee7fff8cc6f25a88a8e61ee8032ce0c562e281d109602fd01af42d"

  override fun adapter(): Adapter<Data> = ActiveSocialProfileQuery_ResponseAdapter.Data.obj()

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
  ) {
    ActiveSocialProfileQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  companion object
}
