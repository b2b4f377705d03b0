package com.amazon.musicensembleservice.brush;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.musicensembleservice.brush#Track. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class Track extends MusicEntity {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.Track");

  private String title;
  private Long duration;
  private Integer trackNumber;
  private Integer discNumber;
  private List<Artist> artists;
  private List<String> contentTiers;
  private Commentary commentary;
  private Image image;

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

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof Track)) {
      return false;
    }
    final Track other = (Track) obj;
    return super.equals(obj)
        && internalEqualityCheck(getTitle(), other.getTitle())
        && internalEqualityCheck(getDuration(), other.getDuration())
        && internalEqualityCheck(getTrackNumber(), other.getTrackNumber())
        && internalEqualityCheck(getDiscNumber(), other.getDiscNumber())
        && internalEqualityCheck(getArtists(), other.getArtists())
        && internalEqualityCheck(getContentTiers(), other.getContentTiers())
        && internalEqualityCheck(getCommentary(), other.getCommentary())
        && internalEqualityCheck(getImage(), other.getImage());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getTitle(), getDuration(), getTrackNumber(), getDiscNumber(), getArtists(), getContentTiers(), getCommentary(), getImage());
  }
}
