/*
 * Holds nullable fields for one entry, where eligibility and each image pair a __typename with a
 * shared fragment; both counts are Double, so whole numbers arrive as floating-point values.
 */
package com.amazon.music.platform.graphql.generated.fragment

data class SocialProfilesPlaylistEmbedded(
  val id: String?,
  val title: String?,
  val url: String?,
  val trackCount: Double?,
  val eligibility: Eligibility?,
  val images: List<Image?>?,
  val followerCount: Double?,
  val visibility: String?
) {
  data class Eligibility(
    val __typename: String,
    val eligibility: com.amazon.music.platform.graphql.generated.fragment.Eligibility
  )

  data class Image(
    val __typename: String,
    val image: com.amazon.music.platform.graphql.generated.fragment.Image
  )
}
