/*
 * Holds recommended tracks and their content info on top of BaseRecommendations. equals, hashCode
 * and compareTo each combine these two fields with the superclass result. Any BaseRecommendations
 * that is not a TrackRecommendations is never equal to one and sorts against it by class name.
 */
package com.amazon.music.storeservice.model;

import com.amazon.musicensembleservice.ContentInfo;
import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.music.storeservice.model#TrackRecommendations. Equality, hash and ordering cover the same fields, in declaration order, then the superclass's.
 */
public class TrackRecommendations extends BaseRecommendations {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.storeservice.model.TrackRecommendations");

  private ContentInfo contentInfo;
  /**
   * The setter stores the list reference as given, and the getter returns that same reference.
   */
  private List<RecommendedTrackItem> tracks;

  public ContentInfo getContentInfo() {
    return contentInfo;
  }

  public void setContentInfo(final ContentInfo contentInfo) {
    this.contentInfo = contentInfo;
  }

  public List<RecommendedTrackItem> getTracks() {
    return tracks;
  }

  public void setTracks(final List<RecommendedTrackItem> tracks) {
    this.tracks = tracks;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof TrackRecommendations)) {
      return false;
    }
    final TrackRecommendations other = (TrackRecommendations) obj;
    // The superclass check runs first. The fields then match when both are null or equal by their
    // own equals.
    return true
        && super.equals(obj)
        && internalEqualityCheck(getContentInfo(), other.getContentInfo())
        && internalEqualityCheck(getTracks(), other.getTracks());
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode mixes the class-name hash, the superclass hash and both fields in that
    // order, with a null field counting as 0.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getContentInfo(), getTracks());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash. Objects of different subtypes order by class name.
   */
  @Override
  public int compareTo(final BaseRecommendations other) {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    if (!(other instanceof TrackRecommendations)) {
      return getClass().getName().compareTo(other.getClass().getName());
    }
    final TrackRecommendations that = (TrackRecommendations) other;
    int result;
    if ((result = compareField(getContentInfo(), that.getContentInfo())) != 0) {
      return result;
    }
    // A tracks list that is not Comparable reaches compareField's last line: equal lists give 0
    // and others order by hashCode. Unequal lists with the same hash therefore tie here and go on
    // to the superclass comparison.
    if ((result = compareField(getTracks(), that.getTracks())) != 0) {
      return result;
    }
    return super.compareTo(other);
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static int compareField(final Object lhs, final Object rhs) {
    if (lhs == rhs) {
      return 0;
    }
    if (lhs == null) {
      return -1;
    }
    if (rhs == null) {
      return 1;
    }
    if (lhs instanceof Comparable) {
      return ((Comparable) lhs).compareTo(rhs);
    }
    // Equal values give 0, and unequal ones order by hash code, so distinct values with the same
    // hash compare as 0.
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
