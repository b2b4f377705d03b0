/*
 * Describes the UserLikedAlbumsAllWithPageToken operation, which returns one page of liked albums
 * per request. The cursor is sent through UserLikedAlbumsAllWithPageTokenQuery_VariablesAdapter.
 * The response is parsed into Data → User → LikedAlbums → Edge → UserAlbumLikeEdge → Node → Album
 * fragment. Because this is a data class, equals, hashCode and copy are generated from cursor, and
 * Absent is not equal to Present(null).
 */
package com.amazon.music.platform.graphql.generated

import com.amazon.music.platform.graphql.generated.adapter.UserLikedAlbumsAllWithPageTokenQuery_ResponseAdapter
import com.amazon.music.platform.graphql.generated.adapter.UserLikedAlbumsAllWithPageTokenQuery_VariablesAdapter
import com.amazon.music.platform.graphql.generated.fragment.Album
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Albums the user likes, one page per call. Optional.Absent leaves cursor out of the request; Present(null) asks for the first page.
 */
public data class UserLikedAlbumsAllWithPageTokenQuery(
  public val cursor: Optional<String?> = Optional.Absent,
) : Query<UserLikedAlbumsAllWithPageTokenQuery.Data> {
  /**
   * A fixed operation id that is paired with document(). Keep the two in step when either one
   * changes.
   */
  public override fun id(): String =
      "63d03c83af4642c35c9478e1932cf6899e34931b4d2da920dde2ed1f94ce571d"

  /**
   * The album fragment also pulls every track (aliased albumTracks, through trackEmbedded), plus
   * eligibility, parental settings, artist connections and images at both album and track level. A
   * single page can therefore be large. Field changes here need matching changes to the generated
   * fragment classes and adapters.
   */
  public override fun document(): String =
      "query UserLikedAlbumsAllWithPageToken(${'$'}cursor: String) { user { likedAlbums(cursor: ${'$'}cursor) { pageInfo { hasNextPage token } edges { __typename ...userAlbumLikeEdge } } } }  fragment eligibility on Eligibility { isDownloadable isPreviewable isPrimeEligible isPurchaseable isPreorderable isAllAccess playbackSubscriptionTiers playback { shuffleType canPlayOnDemand } }  fragment image on Image { width height aspectRatio url externalUrl imageType description }  fragment artistEmbedded on Artist { id name images { __typename ...image } }  fragment artistConnection on ArtistConnection { edges { node { __typename ...artistEmbedded } role } }  fragment parentalSettings on ParentalSettings { hasExplicitLanguage isKidFriendly }  fragment trackEmbedded on Track { id title duration mediaType trackNumber languageOfPerformance eligibility { __typename ...eligibility } parentalSettings { __typename ...parentalSettings } contributingArtists { __typename ...artistConnection } images { __typename ...image } audioQualities }  fragment album on Album { id title url releaseDate eligibility { __typename ...eligibility } images { __typename ...image } artists { __typename ...artistEmbedded } contributingArtists { __typename ...artistConnection } duration label parentalSettings { __typename ...parentalSettings } albumTracks: tracks { __typename ...trackEmbedded } trackCount copyright languageOfPerformance audioQualities }  fragment userAlbumLikeEdge on UserAlbumLikeEdge { likeState likeStateUpdatedAt node { __typename ...album } }"

  /**
   * The operation name must match the name declared in document().
   */
  public override fun name(): String = "UserLikedAlbumsAllWithPageToken"

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = ObjectType.Builder(name = "Query").build()
  ).build()

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // cursor is written only when Present, and Present(null) is sent as JSON null.
    UserLikedAlbumsAllWithPageTokenQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() makes the Data adapter read and write the whole data object.
   */
  public override fun adapter(): Adapter<Data> = UserLikedAlbumsAllWithPageTokenQuery_ResponseAdapter.Data.obj()

  public data class Data(
    public val user: User?,
  ) : Query.Data

  public data class User(
    public val likedAlbums: LikedAlbums?,
  )

  public data class LikedAlbums(
    public val pageInfo: PageInfo?,
    public val edges: List<Edge?>?,
  ) {
    /**
     * Returns null when edges is null; otherwise returns the edges with null entries removed.
     */
    public fun edgesFilterNotNull(): List<Edge>? = edges?.filterNotNull()
  }

  /**
   * Only token is nullable; hasNextPage is always present.
   */
  public data class PageInfo(
    public val hasNextPage: Boolean,
    public val token: String?,
  )

  /**
   * Each edge keeps its __typename together with the userAlbumLikeEdge fragment read from the same
   * object.
   */
  public data class Edge(
    public val __typename: String,
    public val userAlbumLikeEdge: UserAlbumLikeEdge,
  )

  /**
   * The fields of the userAlbumLikeEdge fragment spread on each edge.
   */
  public data class UserAlbumLikeEdge(
    public val likeState: String?,
    public val likeStateUpdatedAt: String?,
    public val node: Node?,
  )

  /**
   * The album fragment is parsed from the same JSON object that supplies __typename.
   */
  public data class Node(
    public val __typename: String,
    public val album: Album,
  )

  /**
   * An empty companion object.
   */
  public companion object
}
