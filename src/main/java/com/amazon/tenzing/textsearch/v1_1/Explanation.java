/*
 * Holds one node of an explanation tree: ids, a String-to-String map, a Boolean, a Float, three
 * strings and a detail list of child Explanation nodes. Values are set through setters or the
 * Builder, and collections are stored by reference. equals and hashCode walk the whole tree,
 * because List.equals and List.hashCode call the children's own methods. compareTo visits the
 * eight fields in declaration order.
 */
package com.amazon.tenzing.textsearch.v1_1;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Coral model com.amazon.tenzing.textsearch.v1_1#Explanation. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class Explanation implements Comparable<Explanation> {

  /**
   * Equals 31 plus the class-name string's hash; it seeds hashCode so this type hashes apart from
   * other models.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.tenzing.textsearch.v1_1.Explanation");

  private String indexId;
  private Map<String, String> rankingFeatures;
  /**
   * Child explanations, so equality and hashing cost grows with the size of the subtree.
   */
  private List<Explanation> detail;
  private Boolean match;
  /**
   * Compared with Float.equals, under which NaN equals NaN but 0.0f and -0.0f are unequal.
   */
  private Float value;
  private String description;
  private String clusterId;
  private String query;

  public String getIndexId() {
    return indexId;
  }

  public void setIndexId(final String indexId) {
    this.indexId = indexId;
  }

  public Map<String, String> getRankingFeatures() {
    return rankingFeatures;
  }

  public void setRankingFeatures(final Map<String, String> rankingFeatures) {
    this.rankingFeatures = rankingFeatures;
  }

  public List<Explanation> getDetail() {
    return detail;
  }

  public void setDetail(final List<Explanation> detail) {
    this.detail = detail;
  }

  /**
   * Returns the Boolean, which is null when unset, so unboxing it in a condition throws
   * NullPointerException.
   */
  public Boolean isMatch() {
    return match;
  }

  public void setMatch(final Boolean match) {
    this.match = match;
  }

  public Float getValue() {
    return value;
  }

  public void setValue(final Float value) {
    this.value = value;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(final String description) {
    this.description = description;
  }

  public String getClusterId() {
    return clusterId;
  }

  public void setClusterId(final String clusterId) {
    this.clusterId = clusterId;
  }

  public String getQuery() {
    return query;
  }

  public void setQuery(final String query) {
    this.query = query;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds values until build copies them into a new instance; unset fields stay null, and the map
   * and list are passed on by reference.
   */
  public static class Builder {
    protected String indexId;
    protected Map<String, String> rankingFeatures;
    protected List<Explanation> detail;
    protected Boolean match;
    protected Float value;
    protected String description;
    protected String clusterId;
    protected String query;

    public Builder withIndexId(final String indexId) {
      this.indexId = indexId;
      return this;
    }

    public Builder withRankingFeatures(final Map<String, String> rankingFeatures) {
      this.rankingFeatures = rankingFeatures;
      return this;
    }

    public Builder withDetail(final List<Explanation> detail) {
      this.detail = detail;
      return this;
    }

    public Builder withMatch(final Boolean match) {
      this.match = match;
      return this;
    }

    public Builder withValue(final Float value) {
      this.value = value;
      return this;
    }

    public Builder withDescription(final String description) {
      this.description = description;
      return this;
    }

    public Builder withClusterId(final String clusterId) {
      this.clusterId = clusterId;
      return this;
    }

    public Builder withQuery(final String query) {
      this.query = query;
      return this;
    }

    public Explanation build() {
      final Explanation instance = new Explanation();
      instance.setIndexId(indexId);
      instance.setRankingFeatures(rankingFeatures);
      instance.setDetail(detail);
      instance.setMatch(match);
      instance.setValue(value);
      instance.setDescription(description);
      instance.setClusterId(clusterId);
      instance.setQuery(query);
      return instance;
    }
  }

  /**
   * True for two nulls or the same reference; otherwise lhs.equals decides, recursing into nested
   * explanations for the detail list.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof Explanation)) {
      return false;
    }
    final Explanation other = (Explanation) obj;
    return true
        && internalEqualityCheck(getIndexId(), other.getIndexId())
        && internalEqualityCheck(getRankingFeatures(), other.getRankingFeatures())
        && internalEqualityCheck(getDetail(), other.getDetail())
        && internalEqualityCheck(isMatch(), other.isMatch())
        && internalEqualityCheck(getValue(), other.getValue())
        && internalEqualityCheck(getDescription(), other.getDescription())
        && internalEqualityCheck(getClusterId(), other.getClusterId())
        && internalEqualityCheck(getQuery(), other.getQuery());
  }

  @Override
  public int hashCode() {
    // With all eight fields null the result is (31 + classNameHashCode) * 31^8, wrapping on int
    // overflow; otherwise the map and list hashes fold in their entries and children.
    return internalHashCodeCompute(classNameHashCode, getIndexId(), getRankingFeatures(), getDetail(), isMatch(), getValue(), getDescription(), getClusterId(), getQuery());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final Explanation other) {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    int result;
    if ((result = compareField(getIndexId(), other.getIndexId())) != 0) {
      return result;
    }
    // A map or list that is not Comparable, such as HashMap or ArrayList, orders by its hashCode
    // when unequal, so the order of two different maps reflects their hashes, not their contents.
    if ((result = compareField(getRankingFeatures(), other.getRankingFeatures())) != 0) {
      return result;
    }
    if ((result = compareField(getDetail(), other.getDetail())) != 0) {
      return result;
    }
    // Boolean.compareTo puts false before true, and Float.compareTo puts -0.0f before 0.0f and NaN
    // after every other value.
    if ((result = compareField(isMatch(), other.isMatch())) != 0) {
      return result;
    }
    if ((result = compareField(getValue(), other.getValue())) != 0) {
      return result;
    }
    if ((result = compareField(getDescription(), other.getDescription())) != 0) {
      return result;
    }
    if ((result = compareField(getClusterId(), other.getClusterId())) != 0) {
      return result;
    }
    if ((result = compareField(getQuery(), other.getQuery())) != 0) {
      return result;
    }
    return 0;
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
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
