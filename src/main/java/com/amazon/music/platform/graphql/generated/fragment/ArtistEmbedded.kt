/*
 * Compact artist: nullable ID, name and image list, whose entries may be null.
 */
package com.amazon.music.platform.graphql.generated.fragment

/**
 * Represents an Artist.
 */
data class ArtistEmbedded(
    val id: String?,
    val name: String?,
    val images: List<Image?>?,
) {
  /**
   * Adapter reads __typename, then rewinds to parse this object again as Image.
   */
  data class Image(
    val __typename: String,
    val image: com.amazon.music.platform.graphql.generated.fragment.Image,
  )
}
