/*
 * Holds one user's social profile, with every top-level field nullable, including images, a paged
 * playlist list and follower and follow counts. Playlists nest as edges, each pairing a cursor
 * with a node that wraps an embedded playlist object.
 */
package com.amazon.music.platform.graphql.generated.fragment

data class SocialProfilesUserEmbedded(
  val id: String?,
  val url: String?,
  val name: String?,
  val handle: String?,
  val images: List<Image>?,
  val visibility: String?,
  val playbackVisibility: String?,
  val playlists: Playlists?,
  val followers: Followers?,
  val followedUsers: FollowedUsers?,
  val followedArtists: FollowedArtists?
) {
  data class Image(
    val __typename: String,
    val image: com.amazon.music.platform.graphql.generated.fragment.Image
  )

  /**
   * Counts here are typed as Double, not integers.
   */
  data class Playlists(
    val edges: List<Edge>?,
    val totalCount: Double?,
    val edgeCount: Double?,
    val pageInfo: PageInfo?
  )

  data class Followers(
    val totalCount: Double?
  )

  data class FollowedUsers(
    val totalCount: Double?
  )

  data class FollowedArtists(
    val totalCount: Double?
  )

  data class Edge(
    val cursor: String?,
    val node: Node?
  )

  data class Node(
    val __typename: String,
    val socialProfilesPlaylistEmbedded: SocialProfilesPlaylistEmbedded
  )

  /**
   * hasNextPage is always present, while token may be null.
   */
  data class PageInfo(
    val hasNextPage: Boolean,
    val token: String?
  )
}
