package com.amazon.music.platform.graphql.generated.fragment

/**
 * A list of artist edges, each pairing an artist with its role.
 */
data class ArtistConnection(
    val edges: List<Edge>?,
) {
  /**
   * node and role are each nullable, so an edge may carry neither.
   */
  data class Edge(
    val node: Node?,
    val role: String?,
  )

  data class Node(
    val __typename: String,
    val artistEmbedded: ArtistEmbedded,
  )
}
