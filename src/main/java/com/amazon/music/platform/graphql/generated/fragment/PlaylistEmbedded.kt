/*
 * A playlist reduced to id, title and images; unlike Playlist, the image list may itself hold null
 * entries.
 */
package com.amazon.music.platform.graphql.generated.fragment

data class PlaylistEmbedded(
  val id: String?,
  val title: String?,
  val images: List<Image?>?
) {
  data class Image(
    val __typename: String,
    val image: com.amazon.music.platform.graphql.generated.fragment.Image
  )
}
