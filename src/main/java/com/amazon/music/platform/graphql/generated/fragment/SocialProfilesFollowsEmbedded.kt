/*
 * Holds the nullable fields of one entry, where each image pairs a __typename with the shared
 * image fragment.
 */
package com.amazon.music.platform.graphql.generated.fragment

data class SocialProfilesFollowsEmbedded(
  val id: String?,
  val url: String?,
  val name: String?,
  val handle: String?,
  val visibility: String?,
  val images: List<Image?>?
) {
  data class Image(
    val __typename: String,
    val image: com.amazon.music.platform.graphql.generated.fragment.Image
  )
}
