/*
 * Holds one capability's details as a mutable bean with value semantics: a capability name, a
 * per-customer grant limit and an expiry date. equals checks the three fields through a
 * null-tolerant helper. hashCode mixes a fixed class-name hash with the same fields. compareTo
 * walks them in the same order through compareField. All three field types are Comparable, so two
 * equal instances also compare as 0.
 */
package com.amazon.stratus;

import java.util.Arrays;
import java.util.Date;

/**
 * Coral model com.amazon.stratus#DeviceCapabilityDetailsBase. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class DeviceCapabilityDetailsBase implements Comparable<DeviceCapabilityDetailsBase> {

  /**
   * Computed once from the fully qualified name and placed first in hashCode, so the result is not
   * just the hash of the three fields.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.stratus.DeviceCapabilityDetailsBase");

  private String capability;
  /**
   * Boxed, so an unset limit stays null; equals, hashCode and compareTo all accept null here.
   */
  private Integer maxGrantsPerCustomer;
  /**
   * The setter stores the caller's Date reference and the getter hands it back, so mutating that
   * Date later changes this object's hash and ordering.
   */
  private Date validUntil;

  public String getCapability() {
    return capability;
  }

  public void setCapability(final String capability) {
    this.capability = capability;
  }

  public Integer getMaxGrantsPerCustomer() {
    return maxGrantsPerCustomer;
  }

  public void setMaxGrantsPerCustomer(final Integer maxGrantsPerCustomer) {
    this.maxGrantsPerCustomer = maxGrantsPerCustomer;
  }

  public Date getValidUntil() {
    return validUntil;
  }

  public void setValidUntil(final Date validUntil) {
    this.validUntil = validUntil;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    // True for the same reference, which includes both being null; otherwise lhs.equals decides,
    // and a null lhs with a non-null rhs gives false.
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    // Arrays.hashCode is order-sensitive and counts a null element as 0, so argument order must
    // stay fixed across calls.
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof DeviceCapabilityDetailsBase)) {
      return false;
    }
    final DeviceCapabilityDetailsBase other = (DeviceCapabilityDetailsBase) obj;
    return true
        && internalEqualityCheck(getCapability(), other.getCapability())
        && internalEqualityCheck(getMaxGrantsPerCustomer(), other.getMaxGrantsPerCustomer())
        && internalEqualityCheck(getValidUntil(), other.getValidUntil());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, getCapability(), getMaxGrantsPerCustomer(), getValidUntil());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final DeviceCapabilityDetailsBase other) {
    // A null argument returns -1, so this instance sorts before it; a null field, by contrast,
    // sorts first inside compareField.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    int result;
    // The first field that differs decides; for example, capability "a" against "b" returns
    // negative before the limit is looked at.
    if ((result = compareField(getCapability(), other.getCapability())) != 0) {
      return result;
    }
    if ((result = compareField(getMaxGrantsPerCustomer(), other.getMaxGrantsPerCustomer())) != 0) {
      return result;
    }
    if ((result = compareField(getValidUntil(), other.getValidUntil())) != 0) {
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
    // Reached for non-Comparable values: equal values give 0, and otherwise the hash codes decide,
    // e.g. hashes 3 and 7 give a negative result.
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
