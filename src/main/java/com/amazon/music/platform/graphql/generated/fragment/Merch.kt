/*
 * Holds one Merch record in which every top-level field is nullable. Image and Eligibility each
 * pair a required __typename string with the shared fragment object of the same name.
 */
package com.amazon.music.platform.graphql.generated.fragment

data class Merch(
  val id: String?,
  val name: String?,
  val images: List<Image?>?,
  val price: String?,
  val format: String?,
  val assetType: String?,
  val relatedAssetTypes: List<String?>?,
  val eligibility: Eligibility?,
) {
  data class Image(
    val __typename: String,
    val image: com.amazon.music.platform.graphql.generated.fragment.Image,
  )

  data class Eligibility(
    val __typename: String,
    val eligibility: com.amazon.music.platform.graphql.generated.fragment.Eligibility,
  )
}
