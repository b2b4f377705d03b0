package com.amazon.musicensembleservice.stations;

import com.amazon.musicensembleservice.ContentInfo;

import java.util.Arrays;
import java.util.List;

/**
 * Plain data holder. equals and hashCode use the same six fields, and compareTo orders by them in
 * declaration order.
 */
public class Category implements Comparable<Category> {
  /**
   * Mixed into hashCode so that another type with equal field values is less likely to share a
   * hash.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.stations.Category");

  /**
   * browseId
   */
  private String browseId;

  /**
   * Extra information about the content.
   */
  private ContentInfo contentInfo;

  /**
   * ID to uniquely identify the category
   */
  private String categoryId;

  /**
   * URL for a foreground image
   */
  private String foregroundImageUrl;

  /**
   * A station map Id for Category
   */
  private List<String> stationMapIds;

  /**
   * Title of the category
   */
  private String title;

  /**
   * Null-safe: two nulls are equal, and null never equals a non-null value.
   */
  private static boolean internalEqualityCheck(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }

  /**
   * Arrays.hashCode over the arguments, where a null argument contributes 0.
   */
  private static int internalHashCodeCompute(Object... values) {
    return Arrays.hashCode(values);
  }

  @Deprecated
  @Override
  public int compareTo(@Deprecated Category o) {
    // A null argument sorts after this object. Within each field, a null value sorts before a
    // non-null one.
    if (o == null) return -1;
    if (o == this) return 0;
    // Compare each field in turn; the first difference decides.
    {
      Comparable lhs = getBrowseId();
      Comparable rhs = o.getBrowseId();
      // The same reference, including both null, means no difference for this field.
      if (lhs != rhs) {
        if (lhs == null) return -1;
        if (rhs == null) return 1;
        int r = lhs.compareTo(rhs);
        if (r != 0) return r;
      }
    }
    {
      Comparable lhs = getContentInfo();
      Comparable rhs = o.getContentInfo();
      if (lhs != rhs) {
        if (lhs == null) return -1;
        if (rhs == null) return 1;
        int r = lhs.compareTo(rhs);
        if (r != 0) return r;
      }
    }
    {
      Comparable lhs = getCategoryId();
      Comparable rhs = o.getCategoryId();
      if (lhs != rhs) {
        if (lhs == null) return -1;
        if (rhs == null) return 1;
        int r = lhs.compareTo(rhs);
        if (r != 0) return r;
      }
    }
    {
      Comparable lhs = getForegroundImageUrl();
      Comparable rhs = o.getForegroundImageUrl();
      if (lhs != rhs) {
        if (lhs == null) return -1;
        if (rhs == null) return 1;
        int r = lhs.compareTo(rhs);
        if (r != 0) return r;
      }
    }
    {
      Object lhs = getStationMapIds();
      Object rhs = o.getStationMapIds();
      if (lhs != rhs) {
        if (lhs == null) return -1;
        if (rhs == null) return 1;
        // A list that isn't Comparable is ordered by hash code. Unequal lists with equal hash
        // codes fall through to title.
        if (lhs instanceof Comparable) {
          int r = ((Comparable)lhs).compareTo(rhs);
          if (r != 0) return r;
        } else if (!lhs.equals(rhs)) {
          int lhsHashCode = lhs.hashCode();
          int rhsHashCode = rhs.hashCode();
          if (lhsHashCode < rhsHashCode) {
           return -1;
          } else if (lhsHashCode > rhsHashCode){
            return 1;
          }
        }
      }
    }
    {
      Comparable lhs = getTitle();
      Comparable rhs = o.getTitle();
      if (lhs != rhs) {
        if (lhs == null) return -1;
        if (rhs == null) return 1;
        int r = lhs.compareTo(rhs);
        if (r != 0) return r;
      }
    }
    return 0;
  }

  @Override
  public boolean equals(Object obj) {
    // instanceof also rejects null, so equals(null) is false.
    if (!(obj instanceof Category)) return false;
    Category o = (Category)obj;
    return 
     internalEqualityCheck(getBrowseId(), o.getBrowseId())
     && internalEqualityCheck(getContentInfo(), o.getContentInfo())
     && internalEqualityCheck(getCategoryId(), o.getCategoryId())
     && internalEqualityCheck(getForegroundImageUrl(), o.getForegroundImageUrl())
     && internalEqualityCheck(getStationMapIds(), o.getStationMapIds())
     && internalEqualityCheck(getTitle(), o.getTitle())
    ;
  }

  /**
   * Get browseId
   */
  public String getBrowseId() {
    return this.browseId;
  }

  /**
   * Get extra information about the content.
   */
  public ContentInfo getContentInfo() {
    return this.contentInfo;
  }

  /**
   * Get iD to uniquely identify the category
   */
  public String getCategoryId() {
    return this.categoryId;
  }

  /**
   * Get uRL for a foreground image
   */
  public String getForegroundImageUrl() {
    return this.foregroundImageUrl;
  }

  /**
   * Get a station map Id for Category
   */
  public List<String> getStationMapIds() {
    return this.stationMapIds;
  }

  /**
   * Get title of the category
   */
  public String getTitle() {
    return this.title;
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(
     classNameHashCode,
     getBrowseId(), getContentInfo(), getCategoryId(), getForegroundImageUrl(), getStationMapIds(), getTitle()
    );
  }

  /**
   * Set browseId
   */
  public void setBrowseId(String browseId) {
    this.browseId = browseId;
  }

  /**
   * Set extra information about the content.
   */
  public void setContentInfo(ContentInfo contentInfo) {
    this.contentInfo = contentInfo;
  }

  /**
   * Set iD to uniquely identify the category
   */
  public void setCategoryId(String categoryId) {
    this.categoryId = categoryId;
  }

  /**
   * Set uRL for a foreground image
   */
  public void setForegroundImageUrl(String foregroundImageUrl) {
    this.foregroundImageUrl = foregroundImageUrl;
  }

  /**
   * Set a station map Id for Category
   */
  public void setStationMapIds(List<String> stationMapIds) {
    // The list is stored without copying, so changing it later changes the results of equals,
    // hashCode and compareTo.
    this.stationMapIds = stationMapIds;
  }

  /**
   * Set title of the category
   */
  public void setTitle(String title) {
    this.title = title;
  }
}
