package com.amazon.tenzing.textsearch.v1_1;

import java.util.Arrays;
import java.util.List;

/** Single search request */
public class SearchRequest implements Comparable<SearchRequest> {
  /** Locale indicating the country and language of the customer making the request. */
  private String locale;

  /**
   * Indicates whether or not to include all raw features in the response and score explanation.
   */
  private Boolean explain;

  /**
   * The features to extract for a list of applications along with the optional model name to use
   * for each.
   */
  private FeaturesRequest features;

  /** Provides all details of a customer's identity. */
  private CustomerIdentity customerIdentity;

  /** The result specifications in term of pagination and artifact type from the search result */
  private List<ResultSpecification> resultSpecs;

  /** An optional field to indicate music territory */
  private String musicTerritory;

  /** The actual query. The query content depends on the use case. */
  private String query;

  /** An optional field to further qualify the query */
  private String queryMetadata;

  /** An optional field to indicate use case profile. */
  private String useCaseProfile;

  /**
   * Two requests are equal only when all nine fields are equal. The instanceof test lets a
   * subclass instance compare equal to a SearchRequest. Keep this field list in step with hashCode
   * and compareTo.
   */
  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof SearchRequest)) {
      return false;
    } else {
      SearchRequest other = (SearchRequest) obj;
      return (internalEqualityCheck(this.getLocale(), other.getLocale())
          && internalEqualityCheck(this.isExplain(), other.isExplain())
          && internalEqualityCheck(this.getFeatures(), other.getFeatures())
          && internalEqualityCheck(this.getCustomerIdentity(), other.getCustomerIdentity())
          && internalEqualityCheck(this.getResultSpecs(), other.getResultSpecs())
          && internalEqualityCheck(this.getMusicTerritory(), other.getMusicTerritory())
          && internalEqualityCheck(this.getQuery(), other.getQuery())
          && internalEqualityCheck(this.getQueryMetadata(), other.getQueryMetadata())
          && internalEqualityCheck(this.getUseCaseProfile(), other.getUseCaseProfile()));
    }
  }

  /**
   * Null-tolerant equality: two nulls are equal, and a null never equals a non-null.
   */
  private static boolean internalEqualityCheck(Object lhs, Object rhs) {
    return lhs == rhs || (lhs != null && lhs.equals(rhs));
  }

  /**
   * Per-class seed, computed once: the hash of a one-element array holding the class name string.
   */
  private static final int classNameHashCode =
      internalHashCodeCompute("com.amazon.tenzing.textsearch.v1_1.SearchRequest");

  @Override
  public int hashCode() {
    int result = classNameHashCode;
    // Arrays.hashCode folds the seed and each field as 31 * h + element hash, with a null field
    // counting as 0. Equal requests hash alike as long as each field type's hashCode agrees with
    // its equals.
    result =
        internalHashCodeCompute(
            result,
            getLocale(),
            isExplain(),
            getFeatures(),
            getCustomerIdentity(),
            getResultSpecs(),
            getMusicTerritory(),
            getQuery(),
            getQueryMetadata(),
            getUseCaseProfile());
    return result;
  }

  /**
   * Varargs wrapper, so a single String argument is hashed as a one-element array rather than as
   * the string itself.
   */
  private static int internalHashCodeCompute(Object... objs) {
    return Arrays.hashCode(objs);
  }

  /**
   * Compares the fields in declaration order. A null argument yields -1; a null field orders
   * before a non-null one.
   */
  @Deprecated
  @Override
  public int compareTo(@Deprecated SearchRequest other) {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    // The reference test skips a field that is the same object, or null, on both sides. Locale is
    // compared through a raw Comparable cast; as a String it orders lexicographically by char
    // value.
    if (this.getLocale() != other.getLocale()) {
      if (this.getLocale() == null) {
        return -1;
      } else if (other.getLocale() == null) {
        return 1;
      } else {
        int compare = ((Comparable) this.getLocale()).compareTo(other.getLocale());
        if (compare != 0) {
          return compare;
        }
      }
    }
    // Boolean orders false before true. Equal boxed values that are distinct objects reach
    // compareTo, which then returns 0.
    if (this.isExplain() != other.isExplain()) {
      if (this.isExplain() == null) {
        return -1;
      } else if (other.isExplain() == null) {
        return 1;
      } else {
        int compare = ((Comparable) this.isExplain()).compareTo(other.isExplain());
        if (compare != 0) {
          return compare;
        }
      }
    }
    if (this.getFeatures() != other.getFeatures()) {
      if (this.getFeatures() == null) {
        return -1;
      } else if (other.getFeatures() == null) {
        return 1;
      } else {
        int compare = this.getFeatures().compareTo(other.getFeatures());
        if (compare != 0) {
          return compare;
        }
      }
    }
    if (this.getCustomerIdentity() != other.getCustomerIdentity()) {
      if (this.getCustomerIdentity() == null) {
        return -1;
      } else if (other.getCustomerIdentity() == null) {
        return 1;
      } else {
        int compare = this.getCustomerIdentity().compareTo(other.getCustomerIdentity());
        if (compare != 0) {
          return compare;
        }
      }
    }
    if (this.getResultSpecs() != other.getResultSpecs()) {
      if (this.getResultSpecs() == null) {
        return -1;
      } else if (other.getResultSpecs() == null) {
        return 1;
      } else if (this.getResultSpecs() instanceof Comparable) {
        int compare = ((Comparable) this.getResultSpecs()).compareTo(other.getResultSpecs());
        if (compare != 0) {
          return compare;
        }
      } else if (!this.getResultSpecs().equals(other.getResultSpecs())) {
        // Only the sign of the hash comparison is passed on, as -1 or 1.
        int compare = ((Integer) this.getResultSpecs().hashCode()).compareTo(other.getResultSpecs().hashCode());
        if (compare < 0) {
          return -1;
        } else if (compare > 0) {
          return 1;
        }
      }
    }
    if (this.getMusicTerritory() != other.getMusicTerritory()) {
      if (this.getMusicTerritory() == null) {
        return -1;
      } else if (other.getMusicTerritory() == null) {
        return 1;
      } else {
        int compare = this.getMusicTerritory().compareTo(other.getMusicTerritory());
        if (compare != 0) {
          return compare;
        }
      }
    }
    if (this.getQuery() != other.getQuery()) {
      if (this.getQuery() == null) {
        return -1;
      } else if (other.getQuery() == null) {
        return 1;
      } else {
        int compare = this.getQuery().compareTo(other.getQuery());
        if (compare != 0) {
          return compare;
        }
      }
    }
    if (this.getQueryMetadata() != other.getQueryMetadata()) {
      if (this.getQueryMetadata() == null) {
        return -1;
      } else if (other.getQueryMetadata() == null) {
        return 1;
      } else {
        int compare = this.getQueryMetadata().compareTo(other.getQueryMetadata());
        if (compare != 0) {
          return compare;
        }
      }
    }
    if (this.getUseCaseProfile() != other.getUseCaseProfile()) {
      if (this.getUseCaseProfile() == null) {
        return -1;
      } else if (other.getUseCaseProfile() == null) {
        return 1;
      } else {
        int compare = this.getUseCaseProfile().compareTo(other.getUseCaseProfile());
        if (compare != 0) {
          return compare;
        }
      }
    }
    // 0 means no field produced an ordering; this matches equals only where each field's compareTo
    // matches its equals.
    return 0;
  }

  /**
   * Each call returns a fresh builder with every field null.
   */
  public static SearchRequest.Builder builder() {
    return new Builder();
  }

  /**
   * The SearchRequest.Builder type fluent builder's build method returns a new instance of the
   * SearchRequest type. Specific initializations are performed based on the SearchRequest type's
   * declared fields.
   */
  public static class Builder {
    /**
     * These fields are protected so a subclass can set them. Only features, query, queryMetadata
     * and resultSpecs have a with-method here, so build() otherwise leaves locale, explain,
     * customerIdentity, musicTerritory and useCaseProfile null.
     */
    protected String locale;
    protected Boolean explain;
    protected FeaturesRequest features;
    protected CustomerIdentity customerIdentity;
    protected List<ResultSpecification> resultSpecs;
    protected String musicTerritory;
    protected String query;
    protected String queryMetadata;
    protected String useCaseProfile;

    /**
     * Each call makes a new request, so one builder can yield several. They share whatever object
     * and list references the builder holds.
     */
    public SearchRequest build() {
      final SearchRequest result = new SearchRequest();
      populate(result);
      return result;
    }

    /**
     * Copies every builder field, null or not, onto the target through its setters. It is
     * protected so a subclass builder can populate its own result.
     */
    protected void populate(final SearchRequest result) {
      result.setLocale(locale);
      result.setExplain(explain);
      result.setFeatures(features);
      result.setCustomerIdentity(customerIdentity);
      result.setResultSpecs(resultSpecs);
      result.setMusicTerritory(musicTerritory);
      result.setQuery(query);
      result.setQueryMetadata(queryMetadata);
      result.setUseCaseProfile(useCaseProfile);
    }

    public Builder withFeatures(FeaturesRequest features) {
      this.features = features;
      return this;
    }

    public Builder withQuery(String query) {
      this.query = query;
      return this;
    }

    public Builder withQueryMetadata(String queryMetadata) {
      this.queryMetadata = queryMetadata;
      return this;
    }

    /**
     * Stores the list reference as given, so later changes to that list show through every request
     * built from it.
     */
    public Builder withResultSpecs(List<ResultSpecification> resultSpecs) {
      this.resultSpecs = resultSpecs;
      return this;
    }
  }

  /** Locale indicating the country and language of the customer making the request. */
  public String getLocale() {
    return locale;
  }

  /**
   * Indicates whether or not to include all raw features in the response and score explanation.
   */
  public Boolean isExplain() {
    return explain;
  }

  /**
   * The features to extract for a list of applications along with the optional model name to use
   * for each.
   */
  public FeaturesRequest getFeatures() {
    return features;
  }

  /** Provides all details of a customer's identity. */
  public CustomerIdentity getCustomerIdentity() {
    return customerIdentity;
  }

  /** The result specifications in term of pagination and artifact type from the search result */
  public List<ResultSpecification> getResultSpecs() {
    // Returns the stored list itself. Changing it alters this request's equals, hashCode and
    // ordering.
    return resultSpecs;
  }

  /** An optional field to indicate music territory */
  public String getMusicTerritory() {
    return musicTerritory;
  }

  /** The actual query. The query content depends on the use case. */
  public String getQuery() {
    return query;
  }

  /** An optional field to further qualify the query */
  public String getQueryMetadata() {
    return queryMetadata;
  }

  /** An optional field to indicate use case profile. */
  public String getUseCaseProfile() {
    return useCaseProfile;
  }

  /** Locale indicating the country and language of the customer making the request. */
  public void setLocale(
      final String locale) {
    this.locale = locale;
  }

  /**
   * Indicates whether or not to include all raw features in the response and score explanation.
   */
  public void setExplain(
      final Boolean explain) {
    this.explain = explain;
  }

  /**
   * The features to extract for a list of applications along with the optional model name to use
   * for each.
   */
  public void setFeatures(
      final FeaturesRequest features) {
    this.features = features;
  }

  /** Provides all details of a customer's identity. */
  public void setCustomerIdentity(
      final CustomerIdentity customerIdentity) {
    this.customerIdentity = customerIdentity;
  }

  /** The result specifications in term of pagination and artifact type from the search result */
  public void setResultSpecs(
      final List<ResultSpecification> resultSpecs) {
    // Stores the reference without copying.
    this.resultSpecs = resultSpecs;
  }

  /** An optional field to indicate music territory */
  public void setMusicTerritory(
      final String musicTerritory) {
    this.musicTerritory = musicTerritory;
  }

  /** The actual query. The query content depends on the use case. */
  public void setQuery(
      final String query) {
    this.query = query;
  }

  /** An optional field to further qualify the query */
  public void setQueryMetadata(
      final String queryMetadata) {
    this.queryMetadata = queryMetadata;
  }

  /** An optional field to indicate use case profile. */
  public void setUseCaseProfile(
      final String useCaseProfile) {
    this.useCaseProfile = useCaseProfile;
  }
}
