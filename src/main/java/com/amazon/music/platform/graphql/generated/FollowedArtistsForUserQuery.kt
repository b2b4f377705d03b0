/*
 * Describes the FollowedArtistsForUser query, which fetches one page of a user's followed artists.
 * The three constructor values become the query variables. serializeVariables hands them to the
 * generated variables adapter, and adapter() reads the response into nested Data, User,
 * FollowedArtists, Edge and Node objects that mirror the selection set in document(). Each edge's
 * node wraps the artistEmbedded fragment, which itself pulls in the image fragment.
 */
package com.amazon.music.platform.graphql.generated

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.amazon.music.platform.graphql.generated.adapter.FollowedArtistsForUserQuery_ResponseAdapter
import com.amazon.music.platform.graphql.generated.adapter.FollowedArtistsForUserQuery_VariablesAdapter
import com.amazon.music.platform.graphql.generated.fragment.ArtistEmbedded
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import java.io.IOException

public data class FollowedArtistsForUserQuery(
  public val id: String,
  public val limit: Double,
  public val cursor: Optional<String?>,
) : Query<FollowedArtistsForUserQuery.Data> {
  override fun id(): String = "4e3055bfcce8078443ffeb343a85e486af0f79263a8a6a3532a9eb33d308f55a"

  override fun document(): String =
      "query FollowedArtistsForUser(${'$'}id: String!, ${'$'}limit: Float!, ${'$'}cursor: String) { user(id: ${'$'}id) { followedArtists(limit: ${'$'}limit, cursor: ${'$'}cursor) { pageInfo { hasNextPage token } edgeCount edges { node { __typename ...artistEmbedded } followState } } } }  fragment image on Image { width height aspectRatio url externalUrl imageType description }  fragment artistEmbedded on Artist { id name images { __typename ...image } }"

  override fun name(): String = "FollowedArtistsForUser"

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = ObjectType.Builder(name = "Query").build()
  ).build()

  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    FollowedArtistsForUserQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = FollowedArtistsForUserQuery_ResponseAdapter.Data.obj()

  public data class Data(
    public val user: User?,
  ) : Query.Data

  public data class User(
    /**
     * Artists followed by user
     */
    public val followedArtists: FollowedArtists?,
  )

  /**
   * Artists followed by user
   */
  public data class FollowedArtists(
    public val pageInfo: PageInfo?,
    public val edgeCount: Double?,
    public val edges: List<Edge?>?,
  ) {
    /**
     * Returns null when edges is null, otherwise a new list without null entries: [a, null, b]
     * gives [a, b], and an empty list stays empty.
     */
    public fun edgesFilterNotNull(): List<Edge>? = edges?.filterNotNull()
  }

  public data class PageInfo(
    public val hasNextPage: Boolean,
    public val token: String?,
  )

  public data class Edge(
    public val node: Node?,
    public val followState: String?,
  )

  public data class Node(
    public val __typename: String,
    public val artistEmbedded: ArtistEmbedded,
  )

  public companion object
}
