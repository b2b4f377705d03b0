/*
 * Holds one track's optional fields as an immutable value with structural equality, hashing and a
 * readable string, so two instances built from the same data compare equal and can serve as map
 * keys. The four nested classes each pair a non-null __typename string with one non-null value,
 * and the track's fields refer to these holders rather than to the wrapped types. Every top-level
 * field is nullable, and all three overrides treat null as an ordinary value.
 */
package com.amazon.music.platform.graphql.generated.fragment

class TrackEmbedded(
  val id: String?,
  val title: String?,
  val duration: Double?,
  val mediaType: String?,
  val trackNumber: Double?,
  val languageOfPerformance: String?,
  val eligibility: Eligibility?,
  val parentalSettings: ParentalSettings?,
  val contributingArtists: ContributingArtists?,
  val images: List<Image>?,
  val audioQualities: List<String>?
) {
  /**
   * Checks identity first as a shortcut, then compares all eleven properties in declaration order
   * and returns false at the first mismatch, so two instances with the same nulls in the same
   * places are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TrackEmbedded) return false
    if (id != other.id) return false
    if (title != other.title) return false
    if (duration != other.duration) return false
    if (mediaType != other.mediaType) return false
    if (trackNumber != other.trackNumber) return false
    if (languageOfPerformance != other.languageOfPerformance) return false
    if (eligibility != other.eligibility) return false
    if (parentalSettings != other.parentalSettings) return false
    if (contributingArtists != other.contributingArtists) return false
    // List equality is element-wise and order-sensitive, so it relies on the nested Image.equals.
    if (images != other.images) return false
    if (audioQualities != other.audioQualities) return false
    return true
  }

  /**
   * Folds the same eleven fields that equals compares, so equal instances always hash equally.
   * Each step is result = 31 * result + fieldHash, with null contributing 0, so an instance with
   * every field null hashes to 0. Integer overflow simply wraps.
   */
  override fun hashCode(): Int {
    var result = id?.hashCode() ?: 0
    result = 31 * result + (title?.hashCode() ?: 0)
    result = 31 * result + (duration?.hashCode() ?: 0)
    result = 31 * result + (mediaType?.hashCode() ?: 0)
    result = 31 * result + (trackNumber?.hashCode() ?: 0)
    result = 31 * result + (languageOfPerformance?.hashCode() ?: 0)
    result = 31 * result + (eligibility?.hashCode() ?: 0)
    result = 31 * result + (parentalSettings?.hashCode() ?: 0)
    result = 31 * result + (contributingArtists?.hashCode() ?: 0)
    result = 31 * result + (images?.hashCode() ?: 0)
    result = 31 * result + (audioQualities?.hashCode() ?: 0)
    return result
  }

  /**
   * Lists every field by name in declaration order, printing null fields as "null".
   */
  override fun toString(): String =
      "TrackEmbedded(id=$id, title=$title, duration=$duration, mediaType=$mediaType," +
        " trackNumber=$trackNumber, languageOfPerformance=$languageOfPerformance," +
        " eligibility=$eligibility, parentalSettings=$parentalSettings," +
        " contributingArtists=$contributingArtists, images=$images," +
        " audioQualities=$audioQualities)"

  /**
   * Pairs a __typename string with the package-level Eligibility value of the same name; it has no
   * fields of its own beyond these two.
   */
  class Eligibility(
    val __typename: String,
    val eligibility: com.amazon.music.platform.graphql.generated.fragment.Eligibility,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Eligibility) return false
      if (__typename != other.__typename) return false
      if (eligibility != other.eligibility) return false
      return true
    }

    /**
     * Combines the two hashes as typenameHash * 31 + valueHash, matching the two fields that
     * equals compares.
     */
    override fun hashCode(): Int = __typename.hashCode() * 31 + eligibility.hashCode()

    override fun toString(): String = "Eligibility(__typename=$__typename, eligibility=$eligibility)"
  }

  class ParentalSettings(
    val __typename: String,
    val parentalSettings: com.amazon.music.platform.graphql.generated.fragment.ParentalSettings,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ParentalSettings) return false
      if (__typename != other.__typename) return false
      if (parentalSettings != other.parentalSettings) return false
      return true
    }

    override fun hashCode(): Int = __typename.hashCode() * 31 + parentalSettings.hashCode()

    override fun toString(): String =
        "ParentalSettings(__typename=$__typename, parentalSettings=$parentalSettings)"
  }

  /**
   * Wraps an ArtistConnection together with its __typename; equality and hashing cover both
   * fields.
   */
  class ContributingArtists(
    val __typename: String,
    val artistConnection: ArtistConnection,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ContributingArtists) return false
      if (__typename != other.__typename) return false
      if (artistConnection != other.artistConnection) return false
      return true
    }

    override fun hashCode(): Int = __typename.hashCode() * 31 + artistConnection.hashCode()

    override fun toString(): String =
        "ContributingArtists(__typename=$__typename, artistConnection=$artistConnection)"
  }

  /**
   * Pairs a __typename with the package-level Image value, and is the element type of the track's
   * images list.
   */
  class Image(
    val __typename: String,
    val image: com.amazon.music.platform.graphql.generated.fragment.Image,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Image) return false
      if (__typename != other.__typename) return false
      if (image != other.image) return false
      return true
    }

    override fun hashCode(): Int = __typename.hashCode() * 31 + image.hashCode()

    override fun toString(): String = "Image(__typename=$__typename, image=$image)"
  }
}
