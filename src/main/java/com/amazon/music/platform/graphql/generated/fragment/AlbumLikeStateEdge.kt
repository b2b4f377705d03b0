/*
 * Edge whose optional node pairs a type name with VisualLikesAlbum data.
 */
package com.amazon.music.platform.graphql.generated.fragment

data class AlbumLikeStateEdge(
    val node: Node?,
) {
  data class Node(
    val __typename: String,
    val visualLikesAlbum: VisualLikesAlbum,
  )
}
