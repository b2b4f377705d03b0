/*
 * Describes the LikedArtists GraphQL operation to the Apollo runtime. id(), document() and name()
 * identify it, serializeVariables() hands cursor to LikedArtistsQuery_VariablesAdapter, and
 * adapter() parses the response. Parsing walks the nested classes Data → User → LikedArtists →
 * Edge → UserLikedArtistEdge → Node → Artist fragment. Every level except the fragment holders is
 * nullable. pageInfo is returned beside the edges of each page.
 */
package com.amazon.music.platform.graphql.generated

import com.amazon.music.platform.graphql.generated.adapter.LikedArtistsQuery_ResponseAdapter
import com.amazon.music.platform.graphql.generated.adapter.LikedArtistsQuery_VariablesAdapter
import com.amazon.music.platform.graphql.generated.fragment.Artist
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Artists the user likes (follows), one page per call, each edge with its like state and when it last changed.
 * Optional.Absent leaves cursor out of the request; Present(null) asks for the first page.
 */
public class LikedArtistsQuery(
  public val cursor: Optional<String?> = Optional.Absent,
) : Query<LikedArtistsQuery.Data> {
  /**
   * Equality depends on cursor alone, and Optional.Absent is not equal to Present(null). Two
   * queries that send different variables therefore never compare equal.
   */
  public override fun equals(other: Any?): Boolean =
      other is LikedArtistsQuery && other.cursor == cursor

  public override fun hashCode(): Int = cursor.hashCode()

  /**
   * A fixed operation id that is paired with the text in document(). If either one is edited, the
   * other must be updated to match.
   */
  public override fun id(): String =
      "42bfa127d079a53c0ae87e4110ac281e7a3a3206f0d37e3c6b95508a93f477dc"

  /**
   * Edges spread the userLikedArtistEdge fragment, which nests the artist and image fragments. Any
   * field added or removed here needs matching changes to the data classes below and to the
   * response adapters.
   */
  public override fun document(): String =
      "query LikedArtists(${'$'}cursor: String) { user { likedArtists(cursor: ${'$'}cursor) { pageInfo { hasNextPage token } edges { __typename ...userLikedArtistEdge } } } }  fragment image on Image { width height aspectRatio url externalUrl imageType description }  fragment artist on Artist { id globalAsin localAsin followerCount images { __typename ...image } name url }  fragment userLikedArtistEdge on UserLikedArtistEdge { likeState likeStateUpdatedAt node { __typename ...artist } }"

  public override fun name(): String = "LikedArtists"

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = ObjectType.Builder(name = "Query").build()
  ).build()

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // The variables adapter writes cursor only when it is Present.
    LikedArtistsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the Data adapter so it reads and writes the top-level data object.
   */
  public override fun adapter(): Adapter<Data> = LikedArtistsQuery_ResponseAdapter.Data.obj()

  public data class Data(
    public val user: User?,
  ) : Query.Data

  public data class User(
    public val likedArtists: LikedArtists?,
  )

  public data class LikedArtists(
    public val pageInfo: PageInfo?,
    public val edges: List<Edge?>?,
  ) {
    /**
     * Returns null when edges is null; otherwise returns a list with the null entries removed.
     * Example: [e1, null, e2] gives [e1, e2].
     */
    public fun edgesFilterNotNull(): List<Edge>? = edges?.filterNotNull()
  }

  /**
   * hasNextPage is never null, but token may be null.
   */
  public data class PageInfo(
    public val hasNextPage: Boolean,
    public val token: String?,
  )

  /**
   * __typename sits beside the fragment data that was read from the same edge object.
   */
  public data class Edge(
    public val __typename: String,
    public val userLikedArtistEdge: UserLikedArtistEdge,
  )

  /**
   * The fields of the userLikedArtistEdge fragment spread on each edge.
   */
  public data class UserLikedArtistEdge(
    public val likeState: String?,
    public val likeStateUpdatedAt: String?,
    public val node: Node?,
  )

  /**
   * The artist fields come from the artist fragment, which is read from the same JSON object as
   * __typename.
   */
  public data class Node(
    public val __typename: String,
    public val artist: Artist,
  )

  public companion object
}
