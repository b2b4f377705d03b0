package com.amazon.music.platform.graphql.generated.fragment

data class ProfileWithUserEmbedded(
  /**
   * The social profile's identifier.
   */
  val id: String?,
  /**
   * The social profile's name.
   */
  val name: String?,
  /**
   * The list of profile images.
   */
  val images: List<Image?>?,
  /**
   * Profile type.
   */
  val profileType: String?,
  /**
   * Social profile's user.
   */
  val user: User?
) {
  /**
   * Holds a required typename plus the Image fragment parsed from the same JSON object.
   */
  data class Image(
    val __typename: String,
    val image: com.amazon.music.platform.graphql.generated.fragment.Image
  )

  /**
   * Same shape as Image: a required typename plus the embedded fragment read from the same object.
   */
  data class User(
    val __typename: String,
    val socialProfilesUserBasicEmbedded: SocialProfilesUserBasicEmbedded
  )
}
