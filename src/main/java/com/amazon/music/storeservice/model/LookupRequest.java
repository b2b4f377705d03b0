/*
 * Mutable value holder for a list of asins, a list of features, a language, a stub flag and
 * parental-control settings, on top of RequestIdentity's fields. equals and hashCode each combine
 * the superclass result with these five fields read through their accessors. compareTo orders by
 * the same fields in the same order through compareField and leaves a full tie to RequestIdentity.
 */
package com.amazon.music.storeservice.model;

import com.amazon.musicensembleservice.AllowedParentalControls;
import com.amazon.musicensembleservice.RequestIdentity;
import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.music.storeservice.model#LookupRequest. Equality, hash and ordering cover the same fields, in declaration order, then the superclass's.
 */
public class LookupRequest extends RequestIdentity {

  /**
   * Arrays.hashCode of a one-element array is 31 plus the name's hash, so hashCode carries a
   * class-specific term.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.storeservice.model.LookupRequest");

  /**
   * Both lists are held by reference, so changing them after setting them changes later equals,
   * hashCode and compareTo results.
   */
  private List<String> asins;
  private List<String> features;
  private String lang;
  private Boolean stub;
  private AllowedParentalControls allowedParentalControls;

  public List<String> getAsins() {
    return asins;
  }

  public void setAsins(final List<String> asins) {
    this.asins = asins;
  }

  public List<String> getFeatures() {
    return features;
  }

  public void setFeatures(final List<String> features) {
    this.features = features;
  }

  public String getLang() {
    return lang;
  }

  public void setLang(final String lang) {
    this.lang = lang;
  }

  /**
   * Returns the boxed field, which may be null when it was never set.
   */
  public Boolean isStub() {
    return stub;
  }

  public void setStub(final Boolean stub) {
    this.stub = stub;
  }

  public AllowedParentalControls getAllowedParentalControls() {
    return allowedParentalControls;
  }

  public void setAllowedParentalControls(final AllowedParentalControls allowedParentalControls) {
    this.allowedParentalControls = allowedParentalControls;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    // Two nulls match through ==; otherwise lhs must be non-null and its equals decides.
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof LookupRequest)) {
      return false;
    }
    final LookupRequest other = (LookupRequest) obj;
    return true
        && super.equals(obj)
        && internalEqualityCheck(getAsins(), other.getAsins())
        && internalEqualityCheck(getFeatures(), other.getFeatures())
        && internalEqualityCheck(getLang(), other.getLang())
        && internalEqualityCheck(isStub(), other.isStub())
        && internalEqualityCheck(getAllowedParentalControls(), other.getAllowedParentalControls());
  }

  @Override
  public int hashCode() {
    // Lists hash by their elements in order, and a null field adds 0 at its position.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getAsins(), getFeatures(), getLang(), isStub(), getAllowedParentalControls());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash. An object of another subtype orders after this one.
   */
  @Override
  public int compareTo(final RequestIdentity other) {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    if (!(other instanceof LookupRequest)) {
      return 1;
    }
    final LookupRequest that = (LookupRequest) other;
    int result;
    // Lists are not Comparable, so unequal asin lists order by hashCode: ["a"] hashes to 31 + 97 =
    // 128 and ["b"] to 129, giving -1.
    if ((result = compareField(getAsins(), that.getAsins())) != 0) {
      return result;
    }
    if ((result = compareField(getFeatures(), that.getFeatures())) != 0) {
      return result;
    }
    if ((result = compareField(getLang(), that.getLang())) != 0) {
      return result;
    }
    // Boolean compares with false before true, so a false stub against a true one returns a
    // negative value.
    if ((result = compareField(isStub(), that.isStub())) != 0) {
      return result;
    }
    if ((result = compareField(getAllowedParentalControls(), that.getAllowedParentalControls())) != 0) {
      return result;
    }
    // Reached only when all five fields tie; the RequestIdentity fields decide the rest.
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
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
