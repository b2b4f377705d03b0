/*
 * Artist identifiers, follower count, images, name and URL, all nullable.
 */
package com.amazon.music.platform.graphql.generated.fragment

/**
 * Represents an Artist.
 */
data class Artist(
    val id: String?,
    val globalAsin: String?,
    val localAsin: String?,
    val followerCount: Double?,
    val images: List<Image>?,
    val name: String?,
    val url: String?,
) {
  /**
   * Wraps the shared Image fragment with its type name.
   */
  data class Image(
    val __typename: String,
    val image: com.amazon.music.platform.graphql.generated.fragment.Image,
  )
}
