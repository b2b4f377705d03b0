/*
 * Mutable value holder for an asin, a language, per-widget minimum and maximum result counts, a
 * map from widget id to an integer, and parental-control settings, layered on the fields
 * RequestIdentity keeps. equals, hashCode and compareTo all read the fields through the getters
 * and fold in the superclass's own result. Objects that are equal here therefore also hash alike,
 * provided RequestIdentity keeps that rule itself. compareTo sends each field pair through
 * compareField and asks the superclass only after every field here ties.
 */
package com.amazon.music.storeservice.model;

import com.amazon.musicensembleservice.AllowedParentalControls;
import com.amazon.musicensembleservice.RequestIdentity;
import java.util.Arrays;
import java.util.Map;

/**
 * Coral model com.amazon.music.storeservice.model#GetSimilarityRecommendationsRequest. Equality, hash and ordering cover the same fields, in declaration order, then the superclass's.
 */
public class GetSimilarityRecommendationsRequest extends RequestIdentity {

  /**
   * Arrays.hashCode of a one-element array is 31 plus the name's hash; mixing it into hashCode
   * makes the result depend on the class as well as on the field values.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.storeservice.model.GetSimilarityRecommendationsRequest");

  private String asin;
  private String lang;
  private Integer minResultsPerWidget;
  private Integer maxResultsPerWidget;
  /**
   * Held by reference, so editing the map after setting it changes later equals, hashCode and
   * compareTo results.
   */
  private Map<String, Integer> widgetIdTokenMap;
  private AllowedParentalControls allowedParentalControls;

  public String getAsin() {
    return asin;
  }

  public void setAsin(final String asin) {
    this.asin = asin;
  }

  public String getLang() {
    return lang;
  }

  public void setLang(final String lang) {
    this.lang = lang;
  }

  public Integer getMinResultsPerWidget() {
    return minResultsPerWidget;
  }

  public void setMinResultsPerWidget(final Integer minResultsPerWidget) {
    this.minResultsPerWidget = minResultsPerWidget;
  }

  public Integer getMaxResultsPerWidget() {
    return maxResultsPerWidget;
  }

  public void setMaxResultsPerWidget(final Integer maxResultsPerWidget) {
    this.maxResultsPerWidget = maxResultsPerWidget;
  }

  public Map<String, Integer> getWidgetIdTokenMap() {
    return widgetIdTokenMap;
  }

  public void setWidgetIdTokenMap(final Map<String, Integer> widgetIdTokenMap) {
    this.widgetIdTokenMap = widgetIdTokenMap;
  }

  public AllowedParentalControls getAllowedParentalControls() {
    return allowedParentalControls;
  }

  public void setAllowedParentalControls(final AllowedParentalControls allowedParentalControls) {
    this.allowedParentalControls = allowedParentalControls;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    // Null-safe: two nulls match through ==, a lone null on the left fails, and otherwise
    // lhs.equals(rhs) decides, so (null, null) is true and (null, "en") is false.
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    // Starts at 1 and, for each element, multiplies by 31 and adds that element's hash, with null
    // counting as 0, so argument order shapes the result.
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof GetSimilarityRecommendationsRequest)) {
      return false;
    }
    final GetSimilarityRecommendationsRequest other = (GetSimilarityRecommendationsRequest) obj;
    return true
        && super.equals(obj)
        && internalEqualityCheck(getAsin(), other.getAsin())
        && internalEqualityCheck(getLang(), other.getLang())
        && internalEqualityCheck(getMinResultsPerWidget(), other.getMinResultsPerWidget())
        && internalEqualityCheck(getMaxResultsPerWidget(), other.getMaxResultsPerWidget())
        && internalEqualityCheck(getWidgetIdTokenMap(), other.getWidgetIdTokenMap())
        && internalEqualityCheck(getAllowedParentalControls(), other.getAllowedParentalControls());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getAsin(), getLang(), getMinResultsPerWidget(), getMaxResultsPerWidget(), getWidgetIdTokenMap(), getAllowedParentalControls());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash. An object of another subtype orders after this one.
   */
  @Override
  public int compareTo(final RequestIdentity other) {
    // A null argument gives -1, so this object sorts ahead of null rather than throwing.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    if (!(other instanceof GetSimilarityRecommendationsRequest)) {
      return 1;
    }
    final GetSimilarityRecommendationsRequest that = (GetSimilarityRecommendationsRequest) other;
    int result;
    if ((result = compareField(getAsin(), that.getAsin())) != 0) {
      return result;
    }
    if ((result = compareField(getLang(), that.getLang())) != 0) {
      return result;
    }
    if ((result = compareField(getMinResultsPerWidget(), that.getMinResultsPerWidget())) != 0) {
      return result;
    }
    if ((result = compareField(getMaxResultsPerWidget(), that.getMaxResultsPerWidget())) != 0) {
      return result;
    }
    // A Map is not Comparable, so this pair is settled by equals and then by comparing the two
    // maps' hashCode values.
    if ((result = compareField(getWidgetIdTokenMap(), that.getWidgetIdTokenMap())) != 0) {
      return result;
    }
    if ((result = compareField(getAllowedParentalControls(), that.getAllowedParentalControls())) != 0) {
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
      // Both sides come from the same getter, so their types match. Integer 3 against Integer 7
      // gives a negative result, as does "de" against "en" by character order.
      return ((Comparable) lhs).compareTo(rhs);
    }
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
