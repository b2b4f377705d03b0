/*
 * Holds one playlist as immutable values where every top-level field may be null; track data lies
 * three levels down, in Tracks, each Edge, then its Node.
 */
package com.amazon.music.platform.graphql.generated.fragment

data class Playlist(
  val id: String?,
  val title: String?,
  val url: String?,
  val trackCount: Double?,
  val eligibility: Eligibility?,
  val images: List<Image>?,
  val tracks: Tracks?,
  val curator: Curator?,
  val duration: Double?
) {
  /**
   * Like Image and Node, wraps a same-named shared fragment beside its __typename, hence the fully
   * qualified type.
   */
  data class Eligibility(
    val __typename: String,
    val eligibility: com.amazon.music.platform.graphql.generated.fragment.Eligibility
  )

  data class Image(
    val __typename: String,
    val image: com.amazon.music.platform.graphql.generated.fragment.Image
  )

  data class Tracks(
    val edges: List<Edge>?
  )

  data class Curator(
    val name: String?
  )

  data class Edge(
    val node: Node?
  )

  data class Node(
    val __typename: String,
    val trackEmbedded: com.amazon.music.platform.graphql.generated.fragment.TrackEmbedded
  )
}
