/*
 * Request bean for reading preferences. It carries a namespace and a list of keys on top of the
 * identifying fields of CirrusBaseRequestV2. The nested Builder sets both the base fields and
 * these two fields on a single instance and returns that instance from build. Equality and hash
 * combine the base class's own results with the two fields.
 */
package com.amazon.stratus;

import com.amazon.cirrus.shared.model.CirrusBaseRequestV2;
import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.stratus#RetrievePreferencesRequest. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class RetrievePreferencesRequest extends CirrusBaseRequestV2 {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.stratus.RetrievePreferencesRequest");

  private String namespace;
  /**
   * The setter stores the caller's list itself, not a copy. Later edits to that list change equals
   * and hashCode.
   */
  private List<String> keys;

  public String getNamespace() {
    return namespace;
  }

  public void setNamespace(final String namespace) {
    this.namespace = namespace;
  }

  public List<String> getKeys() {
    return keys;
  }

  public void setKeys(final List<String> keys) {
    this.keys = keys;
  }

  /**
   * Each call returns a new Builder, and each Builder has its own request.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fills a request field by field; the _2 setters are those of the base request.
   */
  public static class Builder {
    /**
     * Every with call writes straight into this object, and build returns the same object. Calling
     * build twice gives the same request, and setting a value after build changes a request
     * already handed out.
     */
    private final RetrievePreferencesRequest request = new RetrievePreferencesRequest();

    public Builder withCustomerId_2(final String customerId) {
      request.setCustomerId(customerId);
      return this;
    }

    public Builder withDeviceId_2(final String deviceId) {
      request.setDeviceId(deviceId);
      return this;
    }

    public Builder withDeviceType_2(final String deviceType) {
      request.setDeviceType(deviceType);
      return this;
    }

    public Builder withNamespace(final String namespace) {
      request.setNamespace(namespace);
      return this;
    }

    public Builder withKeys(final List<String> keys) {
      request.setKeys(keys);
      return this;
    }

    public RetrievePreferencesRequest build() {
      return request;
    }
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof RetrievePreferencesRequest)) {
      return false;
    }
    final RetrievePreferencesRequest other = (RetrievePreferencesRequest) obj;
    // Lists are equal only when their elements appear in the same order, so keys [a, b] and [b, a]
    // make unequal requests.
    return super.equals(obj)
        && internalEqualityCheck(getNamespace(), other.getNamespace())
        && internalEqualityCheck(getKeys(), other.getKeys());
  }

  @Override
  public int hashCode() {
    // The seed comes first, then the base hash, then the namespace and the keys. Moving any of
    // them changes the result.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getNamespace(), getKeys());
  }
}
