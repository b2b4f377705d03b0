/*
 * Describes a paged GraphQL query that reads the followers of a user by id, for the Apollo Kotlin
 * runtime. A caller passes the user id, a page size and an optional cursor. The runtime serializes
 * these through the variables adapter and parses the reply into Data, User, Followers, Edge and
 * Node. Followers.pageInfo reports hasNextPage and a token, and each Node exposes its profile
 * fields through the SocialProfilesFollowsEmbedded fragment.
 */
package com.amazon.music.platform.graphql.generated

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.amazon.music.platform.graphql.generated.adapter.SocialProfileFollowersQuery_ResponseAdapter
import com.amazon.music.platform.graphql.generated.adapter.SocialProfileFollowersQuery_VariablesAdapter
import com.amazon.music.platform.graphql.generated.fragment.SocialProfilesFollowsEmbedded
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * id and limit are declared non-null (String! and Float!) in the document, so they are plain
 * values. Only cursor is Optional, and leaving it Absent omits it from the request.
 */
public class SocialProfileFollowersQuery(
  public val id: String,
  public val limit: Double,
  public val cursor: Optional<String?> = Optional.Absent,
) : Query<SocialProfileFollowersQuery.Data> {
  override fun id(): String = "8583bd6bd47da12ade6234df0db8e3d3bc4594d5f82fc3717904cd357e51bd57"

  override fun name(): String = "SocialProfileFollowers"

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = ObjectType.Builder(name = "Query").build()
  ).build()

  override fun document(): String =
      "query SocialProfileFollowers(${'$'}id: String!, ${'$'}limit: Float!, ${'$'}cursor: String) { user(id: ${'$'}id) { followers(limit: ${'$'}limit, cursor: ${'$'}cursor) { pageInfo { hasNextPage token } edgeCount edges { node { __typename ...socialProfilesFollowsEmbedded } } } } }  fragment image on Image { width height aspectRatio url externalUrl imageType description }  fragment socialProfilesFollowsEmbedded on User { id url name handle visibility images { __typename ...image } }"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) = SocialProfileFollowersQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = SocialProfileFollowersQuery_ResponseAdapter.Data.obj()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SocialProfileFollowersQuery) return false

    // limit is compared with Double.equals rather than ==, so NaN equals NaN and 0.0 differs from
    // -0.0. This matches how limit.hashCode() behaves, which keeps equal instances hashing alike.
    return id == other.id &&
        limit.equals(other.limit) &&
        cursor == other.cursor
  }

  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + limit.hashCode()
    result = 31 * result + cursor.hashCode()
    return result
  }

  override fun toString(): String = "SocialProfileFollowersQuery(id=$id, limit=$limit, cursor=$cursor)"

  public data class Data(
    public val user: User?,
  ) : Query.Data

  public data class User(
    public val followers: Followers?,
  )

  public data class Followers(
    public val pageInfo: PageInfo?,
    public val edgeCount: Double?,
    public val edges: List<Edge>?,
  ) {
    /**
     * Returns edges without null entries, or null when edges itself is null. An empty list stays
     * empty.
     */
    public fun edgesFilterNotNull(): List<Edge>? = edges?.filterNotNull()
  }

  /**
   * hasNextPage is always present in a parsed page, while token may be null.
   */
  public data class PageInfo(
    public val hasNextPage: Boolean,
    public val token: String?,
  )

  public data class Edge(
    public val node: Node?,
  )

  public data class Node(
    public val __typename: String,
    public val socialProfilesFollowsEmbedded: SocialProfilesFollowsEmbedded,
  )

  public companion object
}
