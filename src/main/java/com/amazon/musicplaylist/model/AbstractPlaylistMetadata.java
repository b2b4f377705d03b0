/*
 * Holds the shared metadata of a playlist as 20 mutable fields with plain getters and setters. It
 * defines value semantics over those fields: equals, hashCode and compareTo all read the same 20
 * values through their getters, so a subclass that overrides a getter changes all three together.
 * compareTo walks the fields in a fixed order and the first field that differs decides the result.
 * No field is validated or required, so any object or Date field may be null and every comparison
 * has to cope with that.
 */
package com.amazon.musicplaylist.model;

import java.util.Arrays;
import java.util.Date;

public abstract class AbstractPlaylistMetadata implements Comparable<AbstractPlaylistMetadata> {
  /**
   * Arrays.hashCode of a one-element array is 31 + the element's hashCode, so this constant is
   * derived only from the class name string; it is the first value hashed in hashCode.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplaylist.model.AbstractPlaylistMetadata");

  /**
   * Null-safe equality: two nulls are equal, and a null never equals a non-null. Boolean and int
   * arguments arrive autoboxed, so Boolean.equals and Integer.equals compare them by value.
   */
  private static boolean internalEqualityCheck(final Object current, final Object other) {
    return current == other ||
        current != null &&
            current.equals(other);
  }

  /**
   * The varargs call packs the values into an array, and Arrays.hashCode folds them as 31 * h +
   * element hash. A null element adds 0 and does not throw.
   */
  private static int internalHashCodeCompute(final Object... fields) {
    return Arrays.hashCode(fields);
  }

  @Override
  @Deprecated
  public int compareTo(@Deprecated final AbstractPlaylistMetadata other) {
    // A null argument returns -1 instead of throwing, so this object sorts before null.
    if ( other == null ) return -1;
    if ( other == this ) return 0;
    int c;
    {
      final String current = getSharedPlaylistId();
      final String sub = other.getSharedPlaylistId();
      // This reference test covers both nulls and the same object with no compareTo call. Past it,
      // a null value sorts before any non-null value, and two non-null values fall through to
      // their natural order.
      if ( current != sub ) {
        if ( current == null ) return -1;
        if ( sub == null ) return 1;

        c = current.compareTo(sub);
        if ( c != 0 ) return c;
      }
    }
    {
      final Image current = getBannerArt();
      final Image sub = other.getBannerArt();
      if ( current != sub ) {
        if ( current == null ) return -1;
        if ( sub == null ) return 1;

        c = current.compareTo(sub);
        if ( c != 0 ) return c;
      }
    }
    {
      // Booleans order false before true: for example, a playlist that cannot edit its contents
      // compares as -1 against one that can.
      final boolean current = isCanEditContents();
      final boolean sub = other.isCanEditContents();
      if ( current != sub ) {
        if ( !current ) return -1;

        return 1;
      }
    }
    {
      final String current = getSharingUrl();
      final String sub = other.getSharingUrl();
      if ( current != sub ) {
        if ( current == null ) return -1;
        if ( sub == null ) return 1;

        c = current.compareTo(sub);
        if ( c != 0 ) return c;
      }
    }
    {
      final boolean current = isCanRenamePlaylist();
      final boolean sub = other.isCanRenamePlaylist();
      if ( current != sub ) {
        if ( !current ) return -1;

        return 1;
      }
    }
    {
      final String current = getVersion();
      final String sub = other.getVersion();
      if ( current != sub ) {
        if ( current == null ) return -1;
        if ( sub == null ) return 1;

        c = current.compareTo(sub);
        if ( c != 0 ) return c;
      }
    }
    {
      final boolean current = isCanRemovePlaylist();
      final boolean sub = other.isCanRemovePlaylist();
      if ( current != sub ) {
        if ( !current ) return -1;

        return 1;
      }
    }
    {
      // Ints are compared with < and not by subtraction, so extreme values cannot overflow. For
      // example, subtracting Integer.MAX_VALUE from -1 would wrap to a positive number, but here
      // it correctly yields -1.
      final int current = getTotalTrackCount();
      final int sub = other.getTotalTrackCount();
      if ( current != sub ) {
        if ( current < sub ) return -1;

        return 1;
      }
    }
    {
      final int current = getDurationSeconds();
      final int sub = other.getDurationSeconds();
      if ( current != sub ) {
        if ( current < sub ) return -1;

        return 1;
      }
    }
    {
      final boolean current = isGeneratedForCustomer();
      final boolean sub = other.isGeneratedForCustomer();
      if ( current != sub ) {
        if ( !current ) return -1;

        return 1;
      }
    }
    {
      final Image current = getFourSquareArt();
      final Image sub = other.getFourSquareArt();
      if ( current != sub ) {
        if ( current == null ) return -1;
        if ( sub == null ) return 1;

        c = current.compareTo(sub);
        if ( c != 0 ) return c;
      }
    }
    {
      final String current = getVisibility();
      final String sub = other.getVisibility();
      if ( current != sub ) {
        if ( current == null ) return -1;
        if ( sub == null ) return 1;

        c = current.compareTo(sub);
        if ( c != 0 ) return c;
      }
    }
    {
      final String current = getPlaylistId();
      final String sub = other.getPlaylistId();
      if ( current != sub ) {
        if ( current == null ) return -1;
        if ( sub == null ) return 1;

        c = current.compareTo(sub);
        if ( c != 0 ) return c;
      }
    }
    {
      final String current = getDescription();
      final String sub = other.getDescription();
      if ( current != sub ) {
        if ( current == null ) return -1;
        if ( sub == null ) return 1;

        c = current.compareTo(sub);
        if ( c != 0 ) return c;
      }
    }
    {
      final boolean current = isCanReorderPlaylist();
      final boolean sub = other.isCanReorderPlaylist();
      if ( current != sub ) {
        if ( !current ) return -1;

        return 1;
      }
    }
    {
      // Dates compare by their millisecond timestamps, so an earlier date sorts first.
      final Date current = getCreatedDate();
      final Date sub = other.getCreatedDate();
      if ( current != sub ) {
        if ( current == null ) return -1;
        if ( sub == null ) return 1;

        c = current.compareTo(sub);
        if ( c != 0 ) return c;
      }
    }
    {
      final String current = getTitle();
      final String sub = other.getTitle();
      if ( current != sub ) {
        if ( current == null ) return -1;
        if ( sub == null ) return 1;

        c = current.compareTo(sub);
        if ( c != 0 ) return c;
      }
    }
    {
      final boolean current = isIsShareableType();
      final boolean sub = other.isIsShareableType();
      if ( current != sub ) {
        if ( !current ) return -1;

        return 1;
      }
    }
    {
      final Date current = getLastModifiedDate();
      final Date sub = other.getLastModifiedDate();
      if ( current != sub ) {
        if ( current == null ) return -1;
        if ( sub == null ) return 1;

        c = current.compareTo(sub);
        if ( c != 0 ) return c;
      }
    }
    {
      final Date current = getGoLiveDate();
      final Date sub = other.getGoLiveDate();
      if ( current != sub ) {
        if ( current == null ) return -1;
        if ( sub == null ) return 1;

        c = current.compareTo(sub);
        if ( c != 0 ) return c;
      }
    }
    // Reached only when all 20 fields compared as equal or were both null.
    return 0;
  }

  /**
   * The fields below are read only through their getters by equals, hashCode and compareTo. Date
   * and Image values are stored as the given references, so mutating a stored Date afterwards
   * changes this object's hashCode and ordering.
   */
  private Image bannerArt;

  private boolean canEditContents;

  private boolean canRemovePlaylist;

  private boolean canRenamePlaylist;

  private boolean canReorderPlaylist;

  private Date createdDate;

  private String description;

  /**
   * No range check is made; a negative value is stored and compared like any other.
   */
  private int durationSeconds;

  private Image fourSquareArt;

  private boolean generatedForCustomer;

  private Date goLiveDate;

  private Date lastModifiedDate;

  private String playlistId;

  private String sharedPlaylistId;

  private String sharingUrl;

  private String title;

  private int totalTrackCount;

  private boolean isShareableType;

  private String version;

  private String visibility;

  /**
   * Because of instanceof, a null argument gives false, and objects of two different subclasses
   * with the same 20 values are equal. Fields are checked in the same order as compareTo, and the
   * first mismatch ends the method.
   */
  @Override
  public boolean equals(final Object obj) {
    if ( !( obj instanceof AbstractPlaylistMetadata ) ) return false;

    AbstractPlaylistMetadata that = (AbstractPlaylistMetadata) obj;
    if ( !internalEqualityCheck(getSharedPlaylistId(), that.getSharedPlaylistId()) ) return false;
    if ( !internalEqualityCheck(getBannerArt(), that.getBannerArt()) ) return false;
    if ( !internalEqualityCheck(isCanEditContents(), that.isCanEditContents()) ) return false;
    if ( !internalEqualityCheck(getSharingUrl(), that.getSharingUrl()) ) return false;
    if ( !internalEqualityCheck(isCanRenamePlaylist(), that.isCanRenamePlaylist()) ) return false;
    if ( !internalEqualityCheck(getVersion(), that.getVersion()) ) return false;
    if ( !internalEqualityCheck(isCanRemovePlaylist(), that.isCanRemovePlaylist()) ) return false;
    if ( !internalEqualityCheck(getTotalTrackCount(), that.getTotalTrackCount()) ) return false;
    if ( !internalEqualityCheck(getDurationSeconds(), that.getDurationSeconds()) ) return false;
    if ( !internalEqualityCheck(isGeneratedForCustomer(), that.isGeneratedForCustomer()) ) return false;
    if ( !internalEqualityCheck(getFourSquareArt(), that.getFourSquareArt()) ) return false;
    if ( !internalEqualityCheck(getVisibility(), that.getVisibility()) ) return false;
    if ( !internalEqualityCheck(getPlaylistId(), that.getPlaylistId()) ) return false;
    if ( !internalEqualityCheck(getDescription(), that.getDescription()) ) return false;
    if ( !internalEqualityCheck(isCanReorderPlaylist(), that.isCanReorderPlaylist()) ) return false;
    if ( !internalEqualityCheck(getCreatedDate(), that.getCreatedDate()) ) return false;
    if ( !internalEqualityCheck(getTitle(), that.getTitle()) ) return false;
    if ( !internalEqualityCheck(isIsShareableType(), that.isIsShareableType()) ) return false;
    if ( !internalEqualityCheck(getLastModifiedDate(), that.getLastModifiedDate()) ) return false;
    if ( !internalEqualityCheck(getGoLiveDate(), that.getGoLiveDate()) ) return false;
    return true;
  }

  public Image getBannerArt() {
    return this.bannerArt;
  }

  public Date getCreatedDate() {
    return this.createdDate;
  }

  public String getDescription() {
    return this.description;
  }

  public int getDurationSeconds() {
    return this.durationSeconds;
  }

  public Image getFourSquareArt() {
    return this.fourSquareArt;
  }

  public Date getGoLiveDate() {
    return this.goLiveDate;
  }

  public Date getLastModifiedDate() {
    return this.lastModifiedDate;
  }

  public String getPlaylistId() {
    return this.playlistId;
  }

  public String getSharedPlaylistId() {
    return this.sharedPlaylistId;
  }

  public String getSharingUrl() {
    return this.sharingUrl;
  }

  public String getTitle() {
    return this.title;
  }

  public int getTotalTrackCount() {
    return this.totalTrackCount;
  }

  public String getVersion() {
    return this.version;
  }

  public String getVisibility() {
    return this.visibility;
  }

  /**
   * Hashes the class-name constant followed by the same 20 values that equals checks, so equal
   * objects get equal hash codes. Changing a field changes the result, so don't change a field
   * while the object sits in a hash-based collection.
   */
  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, getSharedPlaylistId(), getBannerArt(), isCanEditContents(), getSharingUrl(), isCanRenamePlaylist(), getVersion(), isCanRemovePlaylist(), getTotalTrackCount(), getDurationSeconds(), isGeneratedForCustomer(), getFourSquareArt(), getVisibility(), getPlaylistId(), getDescription(), isCanReorderPlaylist(), getCreatedDate(), getTitle(), isIsShareableType(), getLastModifiedDate(), getGoLiveDate());
  }

  public boolean isCanEditContents() {
    return this.canEditContents;
  }

  public boolean isCanRemovePlaylist() {
    return this.canRemovePlaylist;
  }

  public boolean isCanRenamePlaylist() {
    return this.canRenamePlaylist;
  }

  public boolean isCanReorderPlaylist() {
    return this.canReorderPlaylist;
  }

  public boolean isGeneratedForCustomer() {
    return this.generatedForCustomer;
  }

  public boolean isIsShareableType() {
    return this.isShareableType;
  }

  /**
   * Setters store the argument as given, with no null check and no copy.
   */
  public void setBannerArt(final Image bannerArt) {
    this.bannerArt = bannerArt;
  }

  public void setCanEditContents(final boolean canEditContents) {
    this.canEditContents = canEditContents;
  }

  public void setCanRemovePlaylist(final boolean canRemovePlaylist) {
    this.canRemovePlaylist = canRemovePlaylist;
  }

  public void setCanRenamePlaylist(final boolean canRenamePlaylist) {
    this.canRenamePlaylist = canRenamePlaylist;
  }

  public void setCanReorderPlaylist(final boolean canReorderPlaylist) {
    this.canReorderPlaylist = canReorderPlaylist;
  }

  public void setCreatedDate(final Date createdDate) {
    this.createdDate = createdDate;
  }

  public void setDescription(final String description) {
    this.description = description;
  }

  public void setDurationSeconds(final int durationSeconds) {
    this.durationSeconds = durationSeconds;
  }

  public void setFourSquareArt(final Image fourSquareArt) {
    this.fourSquareArt = fourSquareArt;
  }

  public void setGeneratedForCustomer(final boolean generatedForCustomer) {
    this.generatedForCustomer = generatedForCustomer;
  }

  public void setGoLiveDate(final Date goLiveDate) {
    this.goLiveDate = goLiveDate;
  }

  public void setIsShareableType(final boolean isShareableType) {
    this.isShareableType = isShareableType;
  }

  public void setLastModifiedDate(final Date lastModifiedDate) {
    this.lastModifiedDate = lastModifiedDate;
  }

  public void setPlaylistId(final String playlistId) {
    this.playlistId = playlistId;
  }

  public void setSharedPlaylistId(final String sharedPlaylistId) {
    this.sharedPlaylistId = sharedPlaylistId;
  }

  public void setSharingUrl(final String sharingUrl) {
    this.sharingUrl = sharingUrl;
  }

  public void setTitle(final String title) {
    this.title = title;
  }

  public void setTotalTrackCount(final int totalTrackCount) {
    this.totalTrackCount = totalTrackCount;
  }

  public void setVersion(final String version) {
    this.version = version;
  }

  public void setVisibility(final String visibility) {
    this.visibility = visibility;
  }
}
