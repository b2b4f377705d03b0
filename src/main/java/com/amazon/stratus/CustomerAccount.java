package com.amazon.stratus;

import com.amazon.cirrus.shared.model.TermsOfUseAccepted;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Describes a customer's account.
 */
public class CustomerAccount implements Comparable<CustomerAccount> {
    /**
     * A hash code based on the class name.
     */
    private static final int classNameHashCode;
    static {
        classNameHashCode = internalHashCodeCompute(CustomerAccount.class.getName());
    }

    private AccountInfo accountInfo;

    private AccountVerified accountVerified;

    private Map<String, String> customerBenefits;

    private List<TermsOfUseAccepted> termsOfUse;

    /**
     * Null-safe equality: two nulls are equal, and a null never equals a non-null value.
     */
    private static boolean internalEqualityCheck(final Object left, final Object right) {
        return left == right || (left != null && left.equals(right));
    }

    private static int internalHashCodeCompute(final Object ... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Compare to another object.
     * <dl>
     * <dt>less than</dt>
     * <dd>
     * If the supplied object is greater than this object or if the supplied
     * object is of a type that has not yet been determined to be greater than
     * this object.
     * </dd>
     * <dt>equal</dt>
     * <dd>If the supplied object is equal to this object.</dd>
     * <dt>greater than</dt>
     * <dd>
     * If the supplied object is less than this object or if the supplied object
     * is of a type that has not yet been discovered to be less than this
     * object.
     * </dd>
     * </dl>
     *
     * @param other
     *            object to compare with.
     * @return an integer indicating whether the other object is less than,
     *         equal to, or greater than this object.
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated final CustomerAccount other) {
        // A null argument sorts after this object.
        if (other == null) return -1;
        if (other == this) return 0;
        {
            // Sort keys in order: accountInfo, termsOfUse, accountVerified, customerBenefits, the
            // same order used by equals and hashCode. A null field sorts before a non-null one.
            final Comparable lhs = getAccountInfo();
            final AccountInfo rhs = other.getAccountInfo();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else {
                    final int comparison = lhs.compareTo(rhs);
                    if (comparison != 0) return comparison;
                }
            }
        }
        {
            // Lists are not Comparable, so unequal lists are ordered by hash code. Unequal lists
            // with the same hash code leave this step undecided, and the next field decides.
            final Object lhs = getTermsOfUse();
            final Object rhs = other.getTermsOfUse();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else if (lhs instanceof Comparable) {
                    final int comparison = ((Comparable) lhs).compareTo(rhs);
                    if (comparison != 0) return comparison;
                } else if (lhs.equals(rhs) == false) {
                    // For example, a one-element list hashes to 31 plus the element's hash, so
                    // element hashes 5 and 7 give 36 and 38, and the first list sorts earlier.
                    final int lhsHashCode = lhs.hashCode();
                    final int rhsHashCode = rhs.hashCode();
                    if (lhsHashCode < rhsHashCode) {
                        return -1;
                    } else if (lhsHashCode > rhsHashCode) {
                        return 1;
                    }
                }
            }
        }
        {
            // AccountVerified is held as a Comparable here, so it must implement Comparable.
            final Comparable lhs = getAccountVerified();
            final AccountVerified rhs = other.getAccountVerified();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else {
                    final int comparison = lhs.compareTo(rhs);
                    if (comparison != 0) return comparison;
                }
            }
        }
        {
            // Maps take the same hash-code fallback. A map's hash code is the sum of its entry
            // hashes, so the order of entries does not affect it.
            final Object lhs = getCustomerBenefits();
            final Object rhs = other.getCustomerBenefits();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else if (lhs instanceof Comparable) {
                    final int comparison = ((Comparable) lhs).compareTo(rhs);
                    if (comparison != 0) return comparison;
                } else if (lhs.equals(rhs) == false) {
                    final int lhsHashCode = lhs.hashCode();
                    final int rhsHashCode = rhs.hashCode();
                    if (lhsHashCode < rhsHashCode) {
                        return -1;
                    } else if (lhsHashCode > rhsHashCode) {
                        return 1;
                    }
                }
            }
        }
        // Reached when all four fields are equal or could not be told apart by hash code.
        return 0;
    }

    @Override
    public boolean equals(final Object obj) {
        // This uses instanceof, so a subclass instance with the same four fields is equal to this
        // one.
        if ((obj instanceof CustomerAccount) == false) return false;
        final CustomerAccount casted = (CustomerAccount)obj;
        return internalEqualityCheck(getAccountInfo(), casted.getAccountInfo())
               && internalEqualityCheck(getTermsOfUse(), casted.getTermsOfUse())
               && internalEqualityCheck(getAccountVerified(), casted.getAccountVerified())
               && internalEqualityCheck(getCustomerBenefits(), casted.getCustomerBenefits());
    }

    /**
     * @return Basic profile for the customer
     */
    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    /**
     * @return is the user verified. Undefined if not set.
     */
    public AccountVerified getAccountVerified() {
        return accountVerified;
    }

    /**
     * @return Map of benefit instances currently granted this customer. Not set if no benefits are granted.
     */
    public Map<String, String> getCustomerBenefits() {
        return customerBenefits;
    }

    /**
     * @return The most recent acceptance of the terms of use by a customer, including the customer indicating that they do not accept.  The presence, or not, of this structure does not in itself indicate that the customer is or is not entitled to any service. It is a purely informational statement.
     */
    public List<TermsOfUseAccepted> getTermsOfUse() {
        return termsOfUse;
    }

    @Override
    public int hashCode() {
        // The class-name hash is mixed in with the same four fields that equals compares, so equal
        // accounts hash alike.
        return internalHashCodeCompute(classNameHashCode,
                                       getAccountInfo(),
                                       getTermsOfUse(),
                                       getAccountVerified(),
                                       getCustomerBenefits());
    }

    /**
     * @param accountInfo <p>Basic profile for the customer</p>
     */
    public void setAccountInfo(final AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    /**
     * @param accountVerified <p>is the user verified. Undefined if not set.</p>
     */
    public void setAccountVerified(final AccountVerified accountVerified) {
        this.accountVerified = accountVerified;
    }

    /**
     * @param customerBenefits <p>Map of benefit instances currently granted this customer. Not set if no benefits are granted.</p>
     */
    public void setCustomerBenefits(final Map<String, String> customerBenefits) {
        // The map is stored by reference. Later changes to it change this account's equals,
        // hashCode and ordering.
        this.customerBenefits = customerBenefits;
    }

    /**
     * @param termsOfUse <p>The most recent acceptance of the terms of use by a customer, including the customer indicating that they do not accept.  The presence, or not, of this structure does not in itself indicate that the customer is or is not entitled to any service. It is a purely informational statement.</p>
     */
    public void setTermsOfUse(final List<TermsOfUseAccepted> termsOfUse) {
        // The list is stored by reference. Later changes to it change this account's equals,
        // hashCode and ordering.
        this.termsOfUse = termsOfUse;
    }
}
