/*
 * Holds a reduced album record with six nullable fields and gives it value equality, a matching
 * hash and a readable string, all over the same fields in the same order. Its nested wrappers each
 * pair a __typename with one object. They are separate types from the like-named ones inside
 * Album. Because equals checks its own type, an AlbumBasic never equals an Album, and their nested
 * wrappers never equal each other, even when the contents are identical.
 */
package com.amazon.music.platform.graphql.generated.fragment

class AlbumBasic(
  val id: String?,
  val title: String?,
  val eligibility: Eligibility?,
  val images: List<Image>?,
  val artists: List<Artist>?,
  val contributingArtists: ContributingArtists?
) {
  /**
   * Returns false at the first differing field. A null matches only null, and list fields need
   * equal elements in the same order.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AlbumBasic) return false
    if (id != other.id) return false
    if (title != other.title) return false
    if (eligibility != other.eligibility) return false
    if (images != other.images) return false
    if (artists != other.artists) return false
    if (contributingArtists != other.contributingArtists) return false
    return true
  }

  /**
   * Uses the 31-multiplier fold, with 0 for null, over exactly the fields equals compares, so
   * equal instances hash equally. For example, all fields null gives 0.
   */
  override fun hashCode(): Int {
    var result = id?.hashCode() ?: 0
    result = 31 * result + (title?.hashCode() ?: 0)
    result = 31 * result + (eligibility?.hashCode() ?: 0)
    result = 31 * result + (images?.hashCode() ?: 0)
    result = 31 * result + (artists?.hashCode() ?: 0)
    result = 31 * result + (contributingArtists?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
      "AlbumBasic(id=$id, title=$title, eligibility=$eligibility, images=$images, artists=$artists, contributingArtists=$contributingArtists)"

  /**
   * The fully qualified field type is needed because the simple name Eligibility here means this
   * nested class, which is also what the type check in equals tests against.
   */
  class Eligibility(
    val __typename: String,
    val eligibility: com.amazon.music.platform.graphql.generated.fragment.Eligibility
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Eligibility) return false
      if (__typename != other.__typename) return false
      if (eligibility != other.eligibility) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + eligibility.hashCode()
      return result
    }

    override fun toString(): String = "Eligibility(__typename=$__typename, eligibility=$eligibility)"
  }

  class Image(
    val __typename: String,
    val image: com.amazon.music.platform.graphql.generated.fragment.Image
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Image) return false
      if (__typename != other.__typename) return false
      if (image != other.image) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + image.hashCode()
      return result
    }

    override fun toString(): String = "Image(__typename=$__typename, image=$image)"
  }

  /**
   * This is the wrapper for each entry of artists. Its hash combines the two fields as 31 * hash
   * of __typename + hash of artistEmbedded.
   */
  class Artist(
    val __typename: String,
    val artistEmbedded: ArtistEmbedded
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Artist) return false
      if (__typename != other.__typename) return false
      if (artistEmbedded != other.artistEmbedded) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + artistEmbedded.hashCode()
      return result
    }

    override fun toString(): String = "Artist(__typename=$__typename, artistEmbedded=$artistEmbedded)"
  }

  /**
   * Holds one connection object, not a list; equality delegates to ArtistConnection's own equals.
   */
  class ContributingArtists(
    val __typename: String,
    val artistConnection: ArtistConnection
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ContributingArtists) return false
      if (__typename != other.__typename) return false
      if (artistConnection != other.artistConnection) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + artistConnection.hashCode()
      return result
    }

    override fun toString(): String =
        "ContributingArtists(__typename=$__typename, artistConnection=$artistConnection)"
  }
}
