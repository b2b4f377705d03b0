/*
 * Defines a GraphQL query that fetches the users a given user follows, a page at a time, and maps
 * the response onto nested data classes. The constructor holds the three variables, and
 * serializeVariables passes them to the variables adapter. adapter() returns the response adapter
 * that builds Data from JSON. The result runs Data to User to FollowedUsers to Edge to Node, and
 * every level can be null except Node's own fields. PageInfo carries hasNextPage and a token next
 * to the nullable cursor variable.
 */
package com.amazon.music.platform.graphql.generated

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.amazon.music.platform.graphql.generated.adapter.SocialProfilesFollowedQuery_ResponseAdapter
import com.amazon.music.platform.graphql.generated.adapter.SocialProfilesFollowedQuery_VariablesAdapter
import com.amazon.music.platform.graphql.generated.fragment.SocialProfilesFollowsEmbedded
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * limit is a Double because the document declares $limit as Float!. cursor is wrapped in Optional
 * because $cursor is the only nullable variable, while $id and $limit are required.
 */
data class SocialProfilesFollowedQuery(
  public val id: String,
  public val limit: Double,
  public val cursor: Optional<String?>,
) : Query<SocialProfilesFollowedQuery.Data> {
  public override fun id(): String =
      "3351124f1db3ed9d30ee3d03c8cd4ae6b0fe588c8a490a9b6f5d879a9dbaa015"

  public override fun name(): String = "SocialProfilesFollowed"

  /**
   * The root field is named "data" and typed as the schema's Query object, and it is shared by the
   * three queries in these files.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = ObjectType.Builder(name = "Query").build()
  ).build()

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit  {
    SocialProfilesFollowedQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  public override fun adapter(): Adapter<Data> = SocialProfilesFollowedQuery_ResponseAdapter.Data.obj()

  /**
   * Each node asks for __typename along with the socialProfilesFollowsEmbedded fragment, and that
   * fragment in turn spreads the image fragment. So both fragment definitions must stay appended
   * after the query.
   */
  public override fun document(): String =
      "query SocialProfilesFollowed(\$id: String!, \$limit: Float!, \$cursor: String) { user(id: \$id) { followedUsers(limit: \$limit, cursor: \$cursor) { pageInfo { hasNextPage token } edgeCount edges { node { __typename ...socialProfilesFollowsEmbedded } } } } }  fragment image on Image { width height aspectRatio url externalUrl imageType description }  fragment socialProfilesFollowsEmbedded on User { id url name handle visibility images { __typename ...image } }"

  public companion object

  public data class Data(
    public val user: User?,
  ) : Query.Data

  public data class User(
    public val followedUsers: FollowedUsers?,
  )

  /**
   * edgeCount is a Double? and edges is a nullable list of nullable entries, so callers must
   * handle a missing list as well as gaps inside it.
   */
  public data class FollowedUsers(
    public val pageInfo: PageInfo?,
    public val edgeCount: Double?,
    public val edges: List<Edge?>?,
  ) {
    /**
     * Only null entries are dropped, and a null edges list stays null. For example, [e1, null, e2]
     * gives [e1, e2], and an empty list stays empty.
     */
    public fun edgesFilterNotNull(): List<Edge>? = edges?.filterNotNull()
  }

  public data class PageInfo(
    public val hasNextPage: Boolean,
    public val token: String?,
  )

  public data class Edge(
    public val node: Node?,
  )

  /**
   * The fragment data is kept as its own object instead of being spread into Node's fields, and
   * __typename is non-null here.
   */
  public data class Node(
    public val __typename: String,
    public val socialProfilesFollowsEmbedded: SocialProfilesFollowsEmbedded,
  )
}
