/*
 * Holds a podcast show's basic fields, each nullable; each image wraps the shared Image fragment
 * alongside its __typename.
 */
package com.amazon.music.platform.graphql.generated.fragment

data class PodcastShowBasic(
  val id: String?,
  val title: String?,
  val url: String?,
  val author: String?,
  val images: List<Image>?
) {
  data class Image(
    val __typename: String,
    val image: com.amazon.music.platform.graphql.generated.fragment.Image
  )
}
