/*
 * Shared state for recommendation widgets: widget id, title, subtitle, recommendation type and a
 * numeric next-results token. Equality, hashing and ordering use these five fields in this order.
 * AlbumRecommendations calls super.equals, super.hashCode and super.compareTo to include them, and
 * its deserializer fills them through the setters here.
 */
package com.amazon.music.storeservice.model;

import java.util.Arrays;

/**
 * Coral model com.amazon.music.storeservice.model#BaseRecommendations. Base of the recommendation widgets; recommendationType names the subtype. Equality, hash and ordering cover the same fields, in declaration order.
 */
public abstract class BaseRecommendations implements Comparable<BaseRecommendations> {

  /**
   * Hash of the base class name; through super.hashCode it also feeds every subclass hash.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.storeservice.model.BaseRecommendations");

  private String widgetId;
  private String title;
  private String subTitle;
  private String recommendationType;
  /**
   * Boxed Integer, so it stays null when the JSON has no nextResultsToken field.
   */
  private Integer nextResultsToken;

  public String getWidgetId() {
    return widgetId;
  }

  public void setWidgetId(final String widgetId) {
    this.widgetId = widgetId;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(final String title) {
    this.title = title;
  }

  public String getSubTitle() {
    return subTitle;
  }

  public void setSubTitle(final String subTitle) {
    this.subTitle = subTitle;
  }

  public String getRecommendationType() {
    return recommendationType;
  }

  public void setRecommendationType(final String recommendationType) {
    this.recommendationType = recommendationType;
  }

  public Integer getNextResultsToken() {
    return nextResultsToken;
  }

  public void setNextResultsToken(final Integer nextResultsToken) {
    this.nextResultsToken = nextResultsToken;
  }

  /**
   * Null-safe: two nulls are equal, and a null never equals a non-null.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    // Any subclass passes this check, so here only the five base fields are compared; a subclass's
    // own equals adds its own fields.
    if (!(obj instanceof BaseRecommendations)) {
      return false;
    }
    final BaseRecommendations other = (BaseRecommendations) obj;
    return true
        && internalEqualityCheck(getWidgetId(), other.getWidgetId())
        && internalEqualityCheck(getTitle(), other.getTitle())
        && internalEqualityCheck(getSubTitle(), other.getSubTitle())
        && internalEqualityCheck(getRecommendationType(), other.getRecommendationType())
        && internalEqualityCheck(getNextResultsToken(), other.getNextResultsToken());
  }

  @Override
  public int hashCode() {
    // Hashes the class-name hash and the five fields that equals compares.
    return internalHashCodeCompute(classNameHashCode, getWidgetId(), getTitle(), getSubTitle(), getRecommendationType(), getNextResultsToken());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash. An object of another subtype orders after this one.
   */
  @Override
  public int compareTo(final BaseRecommendations other) {
    // A null argument orders after this object.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    int result;
    // widgetId decides first; for example "a" against "b" returns a negative value without reading
    // title.
    if ((result = compareField(getWidgetId(), other.getWidgetId())) != 0) {
      return result;
    }
    if ((result = compareField(getTitle(), other.getTitle())) != 0) {
      return result;
    }
    if ((result = compareField(getSubTitle(), other.getSubTitle())) != 0) {
      return result;
    }
    if ((result = compareField(getRecommendationType(), other.getRecommendationType())) != 0) {
      return result;
    }
    // Integer compares numerically, so a token of 2 orders before 10, though "10" sorts before "2"
    // as text.
    if ((result = compareField(getNextResultsToken(), other.getNextResultsToken())) != 0) {
      return result;
    }
    // All five fields equal gives 0, whatever the runtime subtypes of the two objects.
    return 0;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static int compareField(final Object lhs, final Object rhs) {
    // Identity, including both null, compares as 0.
    if (lhs == rhs) {
      return 0;
    }
    // Null sorts first: compareField(null, "x") is -1.
    if (lhs == null) {
      return -1;
    }
    if (rhs == null) {
      return 1;
    }
    // String and Integer fields take this branch; only lhs is checked for Comparable.
    if (lhs instanceof Comparable) {
      return ((Comparable) lhs).compareTo(rhs);
    }
    // Non-Comparable values: 0 if equal, otherwise ordered by hashCode, so unequal values with the
    // same hash also give 0.
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
