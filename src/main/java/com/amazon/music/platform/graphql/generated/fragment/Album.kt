/*
 * Holds one album record as sixteen nullable, read-only fields and gives it value semantics by
 * hand: equals, hashCode and toString each walk the same sixteen fields in declaration order.
 * Equality is structural, so two instances built from the same data compare equal and hash the
 * same, and can serve as map keys or be deduplicated in sets. Six nested wrapper types each pair a
 * non-null __typename with one object. Nested objects and lists delegate to their own equals and
 * hashCode, so the comparison goes only as deep as those types define it.
 */
package com.amazon.music.platform.graphql.generated.fragment

/**
 * Every property may be null; the equality below treats two nulls in the same field as equal and a
 * null against a value as different.
 */
class Album(
  val id: String?,
  val title: String?,
  val url: String?,
  val releaseDate: String?,
  val eligibility: Eligibility?,
  val images: List<Image>?,
  val artists: List<Artist>?,
  val contributingArtists: ContributingArtists?,
  val duration: Double?,
  val label: String?,
  val parentalSettings: ParentalSettings?,
  val albumTracks: List<AlbumTrack>?,
  val trackCount: Double?,
  val copyright: String?,
  val languageOfPerformance: String?,
  val audioQualities: List<String>?
) {
  /**
   * Checks identity first as a shortcut, then type, then each field in declaration order, and
   * returns false at the first mismatch. List fields such as images use List equality, so the same
   * elements in a different order make two albums unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Album) return false
    if (id != other.id) return false
    if (title != other.title) return false
    if (url != other.url) return false
    if (releaseDate != other.releaseDate) return false
    if (eligibility != other.eligibility) return false
    if (images != other.images) return false
    if (artists != other.artists) return false
    if (contributingArtists != other.contributingArtists) return false
    // Doubles are compared with equals(), not IEEE 754 ==
    if ((duration as Any?) != (other.duration as Any?)) return false
    if (label != other.label) return false
    if (parentalSettings != other.parentalSettings) return false
    if (albumTracks != other.albumTracks) return false
    // This uses the same boxed comparison as duration: two NaN track counts are equal here, while
    // 0.0 and -0.0 are not, which matches how Double.hashCode treats them below.
    if ((trackCount as Any?) != (other.trackCount as Any?)) return false
    if (copyright != other.copyright) return false
    if (languageOfPerformance != other.languageOfPerformance) return false
    if (audioQualities != other.audioQualities) return false
    return true
  }

  /**
   * Folds each field into a running value as result = 31 * result + h, with 0 for null, in the
   * same order equals checks them; Int overflow wraps silently. For example, id "a" (hash 97) with
   * every other field null gives 97 multiplied by 31 fifteen times, wrapped to Int. Any field
   * hashed here must also be compared in equals, or equal objects could hash differently.
   */
  override fun hashCode(): Int {
    var result = id?.hashCode() ?: 0
    result = 31 * result + (title?.hashCode() ?: 0)
    result = 31 * result + (url?.hashCode() ?: 0)
    result = 31 * result + (releaseDate?.hashCode() ?: 0)
    result = 31 * result + (eligibility?.hashCode() ?: 0)
    result = 31 * result + (images?.hashCode() ?: 0)
    result = 31 * result + (artists?.hashCode() ?: 0)
    result = 31 * result + (contributingArtists?.hashCode() ?: 0)
    result = 31 * result + (duration?.hashCode() ?: 0)
    result = 31 * result + (label?.hashCode() ?: 0)
    result = 31 * result + (parentalSettings?.hashCode() ?: 0)
    result = 31 * result + (albumTracks?.hashCode() ?: 0)
    result = 31 * result + (trackCount?.hashCode() ?: 0)
    result = 31 * result + (copyright?.hashCode() ?: 0)
    result = 31 * result + (languageOfPerformance?.hashCode() ?: 0)
    result = 31 * result + (audioQualities?.hashCode() ?: 0)
    return result
  }

  /**
   * Null fields print as the text null, and nested objects and lists print through their own
   * toString.
   */
  override fun toString(): String =
      "Album(id=$id, title=$title, url=$url, releaseDate=$releaseDate, eligibility=$eligibility, images=$images, artists=$artists, contributingArtists=$contributingArtists, duration=$duration, label=$label, parentalSettings=$parentalSettings, albumTracks=$albumTracks, trackCount=$trackCount, copyright=$copyright, languageOfPerformance=$languageOfPerformance, audioQualities=$audioQualities)"

  /**
   * The field type is written fully qualified because, inside Album, the simple name Eligibility
   * refers to this nested class. Two wrappers are equal only when both the __typename and the
   * wrapped object match.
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

    /**
     * Both fields are non-null, so no null fallback is needed; the result is 31 * hash of
     * __typename + hash of the wrapped object.
     */
    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + eligibility.hashCode()
      return result
    }

    override fun toString(): String = "Eligibility(__typename=$__typename, eligibility=$eligibility)"
  }

  /**
   * This follows the same pattern as Eligibility: the fully qualified type keeps the field from
   * resolving to this nested Image.
   */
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
   * This is the element type of artists. Two such lists are equal only if they have the same
   * length and pairwise equal wrappers in the same order.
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
   * Wraps a single ArtistConnection rather than a list, so contributing artists compare as one
   * object through ArtistConnection's own equals.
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

  /**
   * The type is fully qualified for the same reason as Eligibility, since the nested class shadows
   * the simple name ParentalSettings here.
   */
  class ParentalSettings(
    val __typename: String,
    val parentalSettings: com.amazon.music.platform.graphql.generated.fragment.ParentalSettings
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ParentalSettings) return false
      if (__typename != other.__typename) return false
      if (parentalSettings != other.parentalSettings) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + parentalSettings.hashCode()
      return result
    }

    override fun toString(): String =
        "ParentalSettings(__typename=$__typename, parentalSettings=$parentalSettings)"
  }

  /**
   * This is the element type of albumTracks, so track order in that list is part of album equality
   * and of the album hash.
   */
  class AlbumTrack(
    val __typename: String,
    val trackEmbedded: TrackEmbedded
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is AlbumTrack) return false
      if (__typename != other.__typename) return false
      if (trackEmbedded != other.trackEmbedded) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + trackEmbedded.hashCode()
      return result
    }

    override fun toString(): String = "AlbumTrack(__typename=$__typename, trackEmbedded=$trackEmbedded)"
  }
}
