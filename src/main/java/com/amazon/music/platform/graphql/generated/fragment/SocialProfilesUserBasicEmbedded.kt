/*
 * Holds a basic user's nullable id, name and handle, plus optional images that each pair a
 * __typename with the shared Image fragment.
 */
package com.amazon.music.platform.graphql.generated.fragment

data class SocialProfilesUserBasicEmbedded(
  val id: String?,
  val name: String?,
  val handle: String?,
  val images: List<Image?>?
) {
  data class Image(
    val __typename: String,
    val image: com.amazon.music.platform.graphql.generated.fragment.Image
  )
}
