/*
 * Holds the parameters of one instant search request as twelve nullable fields with getters and
 * setters, plus a Builder that copies collected values into a new request. equals and hashCode use
 * the same twelve fields, so equal requests hash alike. The hash also mixes in a constant taken
 * from the class name. compareTo checks the fields in a fixed order, counts null as the smallest
 * value and returns at the first difference.
 */
package com.amazon.tenzing.textsearch.v1_1;

import java.util.Arrays;

public class InstantSearchRequest implements Comparable<InstantSearchRequest> {
  /**
   * Computed once; Arrays.hashCode of a one-element array is 31 plus the string's hash.
   */
  private static final int classNameHashCode = internalHashCodeCompute(
      "com.amazon.tenzing.textsearch.v1_1.InstantSearchRequest");

  private String locale;

  private CustomerIdentity customerIdentity;

  private String musicTerritory;

  private InstantTextSpecification textSpec;

  /**
   * A Boolean object, so unset (null) is told apart from false; its getter is isExplain.
   */
  private Boolean explain;

  private String query;

  private String useCaseProfile;

  /**
   * Integer rather than int, so an unset limit stays null.
   */
  private Integer maxResults;

  private String contentTier;

  private InstantEntitySpecification entitySpec;

  private String activityId;

  private String queryId;

  /**
   * Leaves every field null; Builder.build starts from this.
   */
  public InstantSearchRequest() {
    super();
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Two nulls count as equal, and equals is never called on a null left side; ("a", null) gives
   * false.
   */
  private static boolean internalEqualityCheck(Object lhs, Object rhs) {
    return lhs == rhs || (lhs != null && lhs.equals(rhs));
  }

  /**
   * Arrays.hashCode is order-sensitive and counts a null element as 0.
   */
  private static int internalHashCodeCompute(Object... theObjects) {
    return Arrays.hashCode(theObjects);
  }

  @SuppressWarnings("all")
  @Override
  @Deprecated
  public int compareTo(@Deprecated InstantSearchRequest arg0) {
    // A null argument returns -1, placing this request before null, instead of throwing.
    if (arg0 == null) {
      return -1;
    }
    if (arg0 == this) {
      return 0;
    }
    int c;
    {
      // Pattern for every block below: the same reference, including both null, is a tie; null
      // sorts first; otherwise the field's own compareTo decides. For locales "en_US" and "fr_FR",
      // String comparison is negative, so that result is returned and no later field is examined.
      Comparable lhs = (Comparable) getLocale();
      Comparable rhs = (Comparable) arg0.getLocale();
      if (lhs != rhs) {
        if (lhs == null) {
          return -1;
        }
        if (rhs == null) {
          return 1;
        }
        if (0 != (c = lhs.compareTo(rhs))) {
          return c;
        }
      }
    }
    {
      // Relies on CustomerIdentity's own compareTo through a raw Comparable cast.
      Comparable lhs = (Comparable) getCustomerIdentity();
      Comparable rhs = (Comparable) arg0.getCustomerIdentity();
      if (lhs != rhs) {
        if (lhs == null) {
          return -1;
        }
        if (rhs == null) {
          return 1;
        }
        if (0 != (c = lhs.compareTo(rhs))) {
          return c;
        }
      }
    }
    {
      Comparable lhs = (Comparable) getMusicTerritory();
      Comparable rhs = (Comparable) arg0.getMusicTerritory();
      if (lhs != rhs) {
        if (lhs == null) {
          return -1;
        }
        if (rhs == null) {
          return 1;
        }
        if (0 != (c = lhs.compareTo(rhs))) {
          return c;
        }
      }
    }
    {
      Comparable lhs = (Comparable) getTextSpec();
      Comparable rhs = (Comparable) arg0.getTextSpec();
      if (lhs != rhs) {
        if (lhs == null) {
          return -1;
        }
        if (rhs == null) {
          return 1;
        }
        if (0 != (c = lhs.compareTo(rhs))) {
          return c;
        }
      }
    }
    {
      // Boolean.compareTo places false before true.
      Comparable lhs = (Comparable) isExplain();
      Comparable rhs = (Comparable) arg0.isExplain();
      if (lhs != rhs) {
        if (lhs == null) {
          return -1;
        }
        if (rhs == null) {
          return 1;
        }
        if (0 != (c = lhs.compareTo(rhs))) {
          return c;
        }
      }
    }
    {
      Comparable lhs = (Comparable) getQuery();
      Comparable rhs = (Comparable) arg0.getQuery();
      if (lhs != rhs) {
        if (lhs == null) {
          return -1;
        }
        if (rhs == null) {
          return 1;
        }
        if (0 != (c = lhs.compareTo(rhs))) {
          return c;
        }
      }
    }
    {
      Comparable lhs = (Comparable) getUseCaseProfile();
      Comparable rhs = (Comparable) arg0.getUseCaseProfile();
      if (lhs != rhs) {
        if (lhs == null) {
          return -1;
        }
        if (rhs == null) {
          return 1;
        }
        if (0 != (c = lhs.compareTo(rhs))) {
          return c;
        }
      }
    }
    {
      // Integers compare numerically, so maxResults 10 sorts before 25.
      Comparable lhs = (Comparable) getMaxResults();
      Comparable rhs = (Comparable) arg0.getMaxResults();
      if (lhs != rhs) {
        if (lhs == null) {
          return -1;
        }
        if (rhs == null) {
          return 1;
        }
        if (0 != (c = lhs.compareTo(rhs))) {
          return c;
        }
      }
    }
    {
      Comparable lhs = (Comparable) getContentTier();
      Comparable rhs = (Comparable) arg0.getContentTier();
      if (lhs != rhs) {
        if (lhs == null) {
          return -1;
        }
        if (rhs == null) {
          return 1;
        }
        if (0 != (c = lhs.compareTo(rhs))) {
          return c;
        }
      }
    }
    {
      Comparable lhs = (Comparable) getEntitySpec();
      Comparable rhs = (Comparable) arg0.getEntitySpec();
      if (lhs != rhs) {
        if (lhs == null) {
          return -1;
        }
        if (rhs == null) {
          return 1;
        }
        if (0 != (c = lhs.compareTo(rhs))) {
          return c;
        }
      }
    }
    {
      Comparable lhs = (Comparable) getActivityId();
      Comparable rhs = (Comparable) arg0.getActivityId();
      if (lhs != rhs) {
        if (lhs == null) {
          return -1;
        }
        if (rhs == null) {
          return 1;
        }
        if (0 != (c = lhs.compareTo(rhs))) {
          return c;
        }
      }
    }
    {
      Comparable lhs = (Comparable) getQueryId();
      Comparable rhs = (Comparable) arg0.getQueryId();
      if (lhs != rhs) {
        if (lhs == null) {
          return -1;
        }
        if (rhs == null) {
          return 1;
        }
        if (0 != (c = lhs.compareTo(rhs))) {
          return c;
        }
      }
    }
    // Reached only when all twelve fields tie.
    return 0;
  }

  @Override
  public boolean equals(Object object) {
    // instanceof is false for null, so equals(null) returns false without a separate check.
    if (!(object instanceof InstantSearchRequest)) {
      return false;
    }
    InstantSearchRequest other = ((InstantSearchRequest) object);
    if (!internalEqualityCheck(this.getLocale(), other.getLocale())) {
      return false;
    }
    if (!internalEqualityCheck(this.getCustomerIdentity(), other.getCustomerIdentity())) {
      return false;
    }
    if (!internalEqualityCheck(this.getMusicTerritory(), other.getMusicTerritory())) {
      return false;
    }
    if (!internalEqualityCheck(this.getTextSpec(), other.getTextSpec())) {
      return false;
    }
    // Boolean values compare by value; null equals only null.
    if (!internalEqualityCheck(this.isExplain(), other.isExplain())) {
      return false;
    }
    if (!internalEqualityCheck(this.getQuery(), other.getQuery())) {
      return false;
    }
    if (!internalEqualityCheck(this.getUseCaseProfile(), other.getUseCaseProfile())) {
      return false;
    }
    if (!internalEqualityCheck(this.getMaxResults(), other.getMaxResults())) {
      return false;
    }
    if (!internalEqualityCheck(this.getContentTier(), other.getContentTier())) {
      return false;
    }
    if (!internalEqualityCheck(this.getEntitySpec(), other.getEntitySpec())) {
      return false;
    }
    if (!internalEqualityCheck(this.getActivityId(), other.getActivityId())) {
      return false;
    }
    if (!internalEqualityCheck(this.getQueryId(), other.getQueryId())) {
      return false;
    }
    return true;
  }

  public String getActivityId() {
    return activityId;
  }

  public String getContentTier() {
    return contentTier;
  }

  public CustomerIdentity getCustomerIdentity() {
    return customerIdentity;
  }

  public InstantEntitySpecification getEntitySpec() {
    return entitySpec;
  }

  public String getLocale() {
    return locale;
  }

  public Integer getMaxResults() {
    return maxResults;
  }

  public String getMusicTerritory() {
    return musicTerritory;
  }

  public String getQuery() {
    return query;
  }

  public String getQueryId() {
    return queryId;
  }

  public InstantTextSpecification getTextSpec() {
    return textSpec;
  }

  public String getUseCaseProfile() {
    return useCaseProfile;
  }

  @Override
  public int hashCode() {
    // Hashes the same fields as equals, in the same order, after the class-name constant.
    return internalHashCodeCompute(
        classNameHashCode,
        this.getLocale(),
        this.getCustomerIdentity(),
        this.getMusicTerritory(),
        this.getTextSpec(),
        this.isExplain(),
        this.getQuery(),
        this.getUseCaseProfile(),
        this.getMaxResults(),
        this.getContentTier(),
        this.getEntitySpec(),
        this.getActivityId(),
        this.getQueryId());
  }

  public Boolean isExplain() {
    return explain;
  }

  public void setActivityId(String activityId) {
    this.activityId = activityId;
  }

  public void setContentTier(String contentTier) {
    this.contentTier = contentTier;
  }

  public void setCustomerIdentity(CustomerIdentity customerIdentity) {
    this.customerIdentity = customerIdentity;
  }

  public void setEntitySpec(InstantEntitySpecification entitySpec) {
    this.entitySpec = entitySpec;
  }

  public void setExplain(Boolean explain) {
    this.explain = explain;
  }

  public void setLocale(String locale) {
    this.locale = locale;
  }

  public void setMaxResults(Integer maxResults) {
    this.maxResults = maxResults;
  }

  public void setMusicTerritory(String musicTerritory) {
    this.musicTerritory = musicTerritory;
  }

  public void setQuery(String query) {
    this.query = query;
  }

  public void setQueryId(String queryId) {
    this.queryId = queryId;
  }

  public void setTextSpec(InstantTextSpecification textSpec) {
    this.textSpec = textSpec;
  }

  public void setUseCaseProfile(String useCaseProfile) {
    this.useCaseProfile = useCaseProfile;
  }

  /**
   * Collects values through chained with methods; build can be called many times, each call giving
   * a fresh request.
   */
  public static class Builder {

    protected String activityId;

    protected String contentTier;

    protected CustomerIdentity customerIdentity;

    protected InstantEntitySpecification entitySpec;

    protected Boolean explain;

    protected String locale;

    protected Integer maxResults;

    protected String musicTerritory;

    protected String query;

    protected String queryId;

    protected InstantTextSpecification textSpec;

    protected String useCaseProfile;

    public Builder() {
      super();
    }

    /**
     * Each call creates a new request, so later builder changes do not reach requests already
     * built.
     */
    public InstantSearchRequest build() {
      InstantSearchRequest result = new InstantSearchRequest();
      populate(result);
      return result;
    }

    /**
     * Copies every builder field onto result, unset ones as null, overwriting whatever result held
     * before.
     */
    protected void populate(InstantSearchRequest result) {
      result.setLocale(locale);
      result.setCustomerIdentity(customerIdentity);
      result.setMusicTerritory(musicTerritory);
      result.setTextSpec(textSpec);
      result.setExplain(explain);
      result.setQuery(query);
      result.setUseCaseProfile(useCaseProfile);
      result.setMaxResults(maxResults);
      result.setContentTier(contentTier);
      result.setEntitySpec(entitySpec);
      result.setActivityId(activityId);
      result.setQueryId(queryId);
    }

    /**
     * Each with method stores its value and returns this builder for chaining.
     */
    public InstantSearchRequest.Builder withActivityId(String activityId) {
      this.activityId = activityId;
      return this;
    }

    public InstantSearchRequest.Builder withContentTier(String contentTier) {
      this.contentTier = contentTier;
      return this;
    }

    public InstantSearchRequest.Builder withEntitySpec(InstantEntitySpecification entitySpec) {
      this.entitySpec = entitySpec;
      return this;
    }

    public InstantSearchRequest.Builder withMaxResults(Integer maxResults) {
      this.maxResults = maxResults;
      return this;
    }

    public InstantSearchRequest.Builder withQuery(String query) {
      this.query = query;
      return this;
    }

    public InstantSearchRequest.Builder withQueryId(String queryId) {
      this.queryId = queryId;
      return this;
    }

    public InstantSearchRequest.Builder withTextSpec(InstantTextSpecification textSpec) {
      this.textSpec = textSpec;
      return this;
    }
  }
}
