/*
 * Catalog entity data for one track, covering its descriptive details, artist and album links,
 * asset and content details, user-state flags, popularity, parental controls and play mode
 * eligibility. Every field is a nullable wrapper or reference that starts null and is stored
 * exactly as set. equals and hashCode extend the parent's versions over the same twenty fields in
 * declaration order, so adding a field means adding it to both.
 */
package com.amazon.musicensembleservice.brush;

import com.amazon.musicensembleservice.PlaymodeEligibility;
import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.musicensembleservice.brush#Track. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class Track extends CatalogEntity {

  /**
   * Class seed: Arrays.hashCode of the class name alone, which is 31 plus its String hash.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.Track");

  private String title;
  /**
   * A Long, unlike the Integer fields, so values beyond the int range fit; this class does not fix
   * the unit.
   */
  private Long duration;
  private Integer trackNumber;
  private Integer discNumber;
  private List<Artist> artists;
  private String concatenatedArtistName;
  private Album album;
  private String assetType;
  /**
   * List fields are kept by reference and compared with List.equals, so element order counts, and
   * later edits through the caller's list change both equality and hash.
   */
  private List<AssetQuality> assetQualities;
  private List<String> contentEncoding;
  private List<String> contentTiers;
  private Commentary commentary;
  private Image image;
  /**
   * The four flags are Boolean objects, so each can be true, false or null, and equality keeps the
   * three states apart.
   */
  private Boolean hasLyrics;
  private Boolean isInLibrary;
  private Boolean isOwned;
  private Boolean isLiked;
  private Integer popularity;
  private ParentalControls parentalControls;
  private PlaymodeEligibility playmodeEligibility;

  public String getTitle() {
    return title;
  }

  public void setTitle(final String title) {
    this.title = title;
  }

  public Long getDuration() {
    return duration;
  }

  public void setDuration(final Long duration) {
    this.duration = duration;
  }

  public Integer getTrackNumber() {
    return trackNumber;
  }

  public void setTrackNumber(final Integer trackNumber) {
    this.trackNumber = trackNumber;
  }

  public Integer getDiscNumber() {
    return discNumber;
  }

  public void setDiscNumber(final Integer discNumber) {
    this.discNumber = discNumber;
  }

  public List<Artist> getArtists() {
    return artists;
  }

  public void setArtists(final List<Artist> artists) {
    this.artists = artists;
  }

  public String getConcatenatedArtistName() {
    return concatenatedArtistName;
  }

  public void setConcatenatedArtistName(final String concatenatedArtistName) {
    this.concatenatedArtistName = concatenatedArtistName;
  }

  public Album getAlbum() {
    return album;
  }

  public void setAlbum(final Album album) {
    this.album = album;
  }

  public String getAssetType() {
    return assetType;
  }

  public void setAssetType(final String assetType) {
    this.assetType = assetType;
  }

  public List<AssetQuality> getAssetQualities() {
    return assetQualities;
  }

  public void setAssetQualities(final List<AssetQuality> assetQualities) {
    this.assetQualities = assetQualities;
  }

  public List<String> getContentEncoding() {
    return contentEncoding;
  }

  public void setContentEncoding(final List<String> contentEncoding) {
    this.contentEncoding = contentEncoding;
  }

  public List<String> getContentTiers() {
    return contentTiers;
  }

  public void setContentTiers(final List<String> contentTiers) {
    this.contentTiers = contentTiers;
  }

  public Commentary getCommentary() {
    return commentary;
  }

  public void setCommentary(final Commentary commentary) {
    this.commentary = commentary;
  }

  public Image getImage() {
    return image;
  }

  public void setImage(final Image image) {
    this.image = image;
  }

  /**
   * Accessor names put "is" in front of the full field name, giving isHasLyrics here and
   * isIsInLibrary, isIsOwned and isIsLiked below; equals and hashCode call them by these names.
   */
  public Boolean isHasLyrics() {
    return hasLyrics;
  }

  public void setHasLyrics(final Boolean hasLyrics) {
    this.hasLyrics = hasLyrics;
  }

  public Boolean isIsInLibrary() {
    return isInLibrary;
  }

  public void setIsInLibrary(final Boolean isInLibrary) {
    this.isInLibrary = isInLibrary;
  }

  public Boolean isIsOwned() {
    return isOwned;
  }

  public void setIsOwned(final Boolean isOwned) {
    this.isOwned = isOwned;
  }

  public Boolean isIsLiked() {
    return isLiked;
  }

  public void setIsLiked(final Boolean isLiked) {
    this.isLiked = isLiked;
  }

  public Integer getPopularity() {
    return popularity;
  }

  public void setPopularity(final Integer popularity) {
    this.popularity = popularity;
  }

  public ParentalControls getParentalControls() {
    return parentalControls;
  }

  public void setParentalControls(final ParentalControls parentalControls) {
    this.parentalControls = parentalControls;
  }

  public PlaymodeEligibility getPlaymodeEligibility() {
    return playmodeEligibility;
  }

  public void setPlaymodeEligibility(final PlaymodeEligibility playmodeEligibility) {
    this.playmodeEligibility = playmodeEligibility;
  }

  /**
   * Null-tolerant comparison: two nulls match, a null and a value do not, and equals is only ever
   * called on a non-null left side.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  /**
   * Arrays.hashCode starts at 1 and, for each entry, multiplies by 31 and adds the entry's hash,
   * which is 0 for null. A Boolean adds 1231 for true or 1237 for false.
   */
  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    // Null and objects of other types fail this test and return false; instances of Track
    // subclasses pass it.
    if (!(obj instanceof Track)) {
      return false;
    }
    final Track other = (Track) obj;
    // Runs the parent's equals first, then compares the fields in declaration order and stops at
    // the first mismatch. For two tracks that differ only in popularity, every earlier field is
    // compared before false is returned.
    return super.equals(obj)
        && internalEqualityCheck(getTitle(), other.getTitle())
        && internalEqualityCheck(getDuration(), other.getDuration())
        && internalEqualityCheck(getTrackNumber(), other.getTrackNumber())
        && internalEqualityCheck(getDiscNumber(), other.getDiscNumber())
        && internalEqualityCheck(getArtists(), other.getArtists())
        && internalEqualityCheck(getConcatenatedArtistName(), other.getConcatenatedArtistName())
        && internalEqualityCheck(getAlbum(), other.getAlbum())
        && internalEqualityCheck(getAssetType(), other.getAssetType())
        && internalEqualityCheck(getAssetQualities(), other.getAssetQualities())
        && internalEqualityCheck(getContentEncoding(), other.getContentEncoding())
        && internalEqualityCheck(getContentTiers(), other.getContentTiers())
        && internalEqualityCheck(getCommentary(), other.getCommentary())
        && internalEqualityCheck(getImage(), other.getImage())
        && internalEqualityCheck(isHasLyrics(), other.isHasLyrics())
        && internalEqualityCheck(isIsInLibrary(), other.isIsInLibrary())
        && internalEqualityCheck(isIsOwned(), other.isIsOwned())
        && internalEqualityCheck(isIsLiked(), other.isIsLiked())
        && internalEqualityCheck(getPopularity(), other.getPopularity())
        && internalEqualityCheck(getParentalControls(), other.getParentalControls())
        && internalEqualityCheck(getPlaymodeEligibility(), other.getPlaymodeEligibility());
  }

  @Override
  public int hashCode() {
    // Hashes 22 values: the class seed, the parent hash, then the twenty fields. With every field
    // null, each field adds 0, so the result depends only on the seed and the parent hash.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getTitle(), getDuration(), getTrackNumber(), getDiscNumber(), getArtists(), getConcatenatedArtistName(), getAlbum(), getAssetType(), getAssetQualities(), getContentEncoding(), getContentTiers(), getCommentary(), getImage(), isHasLyrics(), isIsInLibrary(), isIsOwned(), isIsLiked(), getPopularity(), getParentalControls(), getPlaymodeEligibility());
  }
}
