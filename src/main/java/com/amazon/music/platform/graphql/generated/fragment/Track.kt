/*
 * Holds one track's fields as an immutable value; every top-level property is nullable, and each
 * nested wrapper pairs a GraphQL __typename with one non-null payload of another fragment type.
 */
package com.amazon.music.platform.graphql.generated.fragment

data class Track(
  val id: String?,
  val title: String?,
  val url: String?,
  val artists: List<Artist>?,
  val contributingArtists: ContributingArtists?,
  val album: Album?,
  val duration: Double?,
  val eligibility: Eligibility?,
  val parentalSettings: ParentalSettings?,
  val releaseDate: String?,
  val images: List<Image>?,
  val mediaType: String?,
  val trackNumber: Double?,
  val languageOfPerformance: String?,
  val audioQualities: List<String>?
) {
  /**
   * Each wrapper requires both fields, so an absent value shows up only as a null track property.
   */
  data class Artist(
    val __typename: String,
    val artistEmbedded: ArtistEmbedded
  )

  data class ContributingArtists(
    val __typename: String,
    val artistConnection: ArtistConnection
  )

  data class Album(
    val __typename: String,
    val albumEmbedded: AlbumEmbedded
  )

  /**
   * Here and in the two classes below, the payload type is fully qualified because its simple name
   * would resolve to the nested class itself.
   */
  data class Eligibility(
    val __typename: String,
    val eligibility: com.amazon.music.platform.graphql.generated.fragment.Eligibility
  )

  data class ParentalSettings(
    val __typename: String,
    val parentalSettings: com.amazon.music.platform.graphql.generated.fragment.ParentalSettings
  )

  data class Image(
    val __typename: String,
    val image: com.amazon.music.platform.graphql.generated.fragment.Image
  )
}
