/*
 * Holds six mutable string attributes with a fluent Builder, value equality, hashing and ordering.
 * equals, hashCode, compareTo and Builder.populate all take the attributes in one fixed order:
 * marketplaceId, externalReferenceId, paymentMethodId, customerId, paymentPreferenceId,
 * preferenceType. hashCode reads the current field values. Changing an attribute through a setter
 * after the key is placed in a hash-based collection therefore leaves it in the wrong bucket.
 */
package com.amazon.stratus;

import java.util.Arrays;

/**
 * PaymentsPreferenceKey Object.
 */
public class PaymentsPreferenceKey implements Comparable<PaymentsPreferenceKey> {
    /**
     * All six attributes start as null, and nothing here rejects null.
     */
    private String customerId;

    private String externalReferenceId;

    private String marketplaceId;

    private String paymentMethodId;

    private String paymentPreferenceId;

    private String preferenceType;

    /**
     * True when both refer to the same object, including both null, or when lhs is non-null and
     * equals rhs. A null lhs with a non-null rhs gives false.
     */
    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        return lhs==rhs || ((lhs!=null) && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode starts at 1 and folds each element in as 31 * result + element hash,
     * counting null as 0. An all-null key therefore hashes from classNameHashCode alone.
     */
    private static int internalHashCodeCompute(final Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * @param other The other object to compare against
     * @return int -1 if the other PaymentsPreferenceKey is {@code null} or this object's attribute value is {@code null}, 1 if the other object's attribute value is {@code null}, otherwise the result of comparing the first differing attribute values, 0 if these {@link PaymentsPreferenceKey} objects are equal
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated final PaymentsPreferenceKey other) {
        // A null argument returns -1 instead of throwing, so a non-null key orders before null.
        if (other == null) {
            return -1;
        }

        if (other == this) {
            return 0;
        }

        int ret;

        // Attributes are compared in priority order, and the first one that differs decides the
        // result. Example: marketplaceId "A1" against "A2" returns '1' - '2' = -1 from
        // String.compareTo, whatever the other five hold.
        final Object lhsMarketplaceId = getMarketplaceId();
        final Object rhsMarketplaceId = other.getMarketplaceId();

        // A reference check that is false when both are null or the same String, which makes this
        // attribute a tie. Otherwise null sorts first: null against "X" gives -1, and "X" against
        // null gives 1.
        if (lhsMarketplaceId != rhsMarketplaceId) {
            if (lhsMarketplaceId == null) {
                return -1;
            }

            if (rhsMarketplaceId == null) {
                return 1;
            }

            // Both values are non-null Strings here, so the raw Comparable cast calls
            // String.compareTo. That returns a character or length difference, not just -1 or 1.
            ret = ((Comparable) lhsMarketplaceId).compareTo(rhsMarketplaceId);
            if (ret != 0) {
                return ret;
            }
        }
        // Reached only when marketplaceId tied; the same null-first rule applies to each remaining
        // attribute in turn.
        final Object lhsExternalReferenceId = getExternalReferenceId();
        final Object rhsExternalReferenceId = other.getExternalReferenceId();

        if (lhsExternalReferenceId != rhsExternalReferenceId) {
            if (lhsExternalReferenceId == null) {
                return -1;
            }

            if (rhsExternalReferenceId == null) {
                return 1;
            }

            ret = ((Comparable) lhsExternalReferenceId).compareTo(rhsExternalReferenceId);
            if (ret != 0) {
                return ret;
            }
        }
        final Object lhsPaymentMethodId = getPaymentMethodId();
        final Object rhsPaymentMethodId = other.getPaymentMethodId();

        if (lhsPaymentMethodId != rhsPaymentMethodId) {
            if (lhsPaymentMethodId == null) {
                return -1;
            }

            if (rhsPaymentMethodId == null) {
                return 1;
            }

            ret = ((Comparable) lhsPaymentMethodId).compareTo(rhsPaymentMethodId);
            if (ret != 0) {
                return ret;
            }
        }
        final Object lhsCustomerId = getCustomerId();
        final Object rhsCustomerId = other.getCustomerId();

        if (lhsCustomerId != rhsCustomerId) {
            if (lhsCustomerId == null) {
                return -1;
            }

            if (rhsCustomerId == null) {
                return 1;
            }

            ret = ((Comparable) lhsCustomerId).compareTo(rhsCustomerId);
            if (ret != 0) {
                return ret;
            }
        }
        final Object lhsPaymentPreferenceId = getPaymentPreferenceId();
        final Object rhsPaymentPreferenceId = other.getPaymentPreferenceId();

        if (lhsPaymentPreferenceId != rhsPaymentPreferenceId) {
            if (lhsPaymentPreferenceId == null) {
                return -1;
            }

            if (rhsPaymentPreferenceId == null) {
                return 1;
            }

            ret = ((Comparable) lhsPaymentPreferenceId).compareTo(rhsPaymentPreferenceId);
            if (ret != 0) {
                return ret;
            }
        }
        // preferenceType has the lowest priority. If it also ties, the result is 0, which matches
        // equals because String.compareTo is 0 exactly when the strings are equal.
        final Object lhsPreferenceType = getPreferenceType();
        final Object rhsPreferenceType = other.getPreferenceType();

        if (lhsPreferenceType != rhsPreferenceType) {
            if (lhsPreferenceType == null) {
                return -1;
            }

            if (rhsPreferenceType == null) {
                return 1;
            }

            ret = ((Comparable) lhsPreferenceType).compareTo(rhsPreferenceType);
            if (ret != 0) {
                return ret;
            }
        }

        // no more member
        return 0;
    }

    /**
     * @param other The other object to compare against
     * @return boolean true if these PaymentsPreferenceKey are equal, false otherwise
     */
    @Override
    public boolean equals(final Object other) {
        // instanceof is false for null, so equals(null) returns false; it also accepts any
        // subclass instance.
        if (!(other instanceof PaymentsPreferenceKey)) {
            return false;
        }

        final PaymentsPreferenceKey that = (PaymentsPreferenceKey) other;

        // Stops at the first mismatching attribute, checking them in the same order as compareTo.
        return internalEqualityCheck(getMarketplaceId(), that.getMarketplaceId()) &&
               internalEqualityCheck(getExternalReferenceId(), that.getExternalReferenceId()) &&
               internalEqualityCheck(getPaymentMethodId(), that.getPaymentMethodId()) &&
               internalEqualityCheck(getCustomerId(), that.getCustomerId()) &&
               internalEqualityCheck(getPaymentPreferenceId(), that.getPaymentPreferenceId()) &&
               internalEqualityCheck(getPreferenceType(), that.getPreferenceType());
    }

    /**
     * @return String The value of customerId
     */
    public String getCustomerId() {
        return customerId;
    }

    /**
     * @return String The value of externalReferenceId
     */
    public String getExternalReferenceId() {
        return externalReferenceId;
    }

    /**
     * @return String The value of marketplaceId
     */
    public String getMarketplaceId() {
        return marketplaceId;
    }

    /**
     * @return String The value of paymentMethodId
     */
    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    /**
     * @return String The value of paymentPreferenceId
     */
    public String getPaymentPreferenceId() {
        return paymentPreferenceId;
    }

    /**
     * @return String The value of preferenceType
     */
    public String getPreferenceType() {
        return preferenceType;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // classNameHashCode is folded in first, so the hash depends on the class name as well as
        // on the six attributes. The attributes follow the same order as equals, so equal keys
        // hash alike.
        return internalHashCodeCompute(classNameHashCode,
                                       getMarketplaceId(),
                                       getExternalReferenceId(),
                                       getPaymentMethodId(),
                                       getCustomerId(),
                                       getPaymentPreferenceId(),
                                       getPreferenceType());
    }

    /**
     * @param customerId The value to set in customerId
     */
    public void setCustomerId(final String customerId) {
        // Setters replace the value without checks, null included, and so change the results of
        // equals, hashCode and compareTo.
        this.customerId = customerId;
    }

    /**
     * @param externalReferenceId The value to set in externalReferenceId
     */
    public void setExternalReferenceId(final String externalReferenceId) {
        this.externalReferenceId = externalReferenceId;
    }

    /**
     * @param marketplaceId The value to set in marketplaceId
     */
    public void setMarketplaceId(final String marketplaceId) {
        this.marketplaceId = marketplaceId;
    }

    /**
     * @param paymentMethodId The value to set in paymentMethodId
     */
    public void setPaymentMethodId(final String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    /**
     * @param paymentPreferenceId The value to set in paymentPreferenceId
     */
    public void setPaymentPreferenceId(final String paymentPreferenceId) {
        this.paymentPreferenceId = paymentPreferenceId;
    }

    /**
     * @param preferenceType The value to set in preferenceType
     */
    public void setPreferenceType(final String preferenceType) {
        this.preferenceType = preferenceType;
    }

    /**
     * Computed once at class initialization as Arrays.hashCode of a one-element array, which is 31
     * plus the class name's String hash. Being static, it is set before any instance can call
     * hashCode, even though it is declared after the methods.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.stratus.PaymentsPreferenceKey");

    /**
     * Returns a fresh Builder whose six attributes all start as null.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Helper class to create {@link PaymentsPreferenceKey} objects.
     */
    public static class Builder {

        protected String customerId;

        protected String externalReferenceId;

        protected String marketplaceId;

        protected String paymentMethodId;

        protected String paymentPreferenceId;

        protected String preferenceType;

        /**
         * Each call creates a new key, so one Builder can produce several independent keys, and
         * later with calls leave keys already built unchanged.
         */
        public PaymentsPreferenceKey build() {
            final PaymentsPreferenceKey md = new PaymentsPreferenceKey();
            populate(md);

            return md;
        }

        /**
         * Copies every builder attribute, null included, through the setters, so attributes never
         * set stay null on the built key.
         */
        protected void populate(final PaymentsPreferenceKey md) {
            md.setMarketplaceId(marketplaceId);
            md.setExternalReferenceId(externalReferenceId);
            md.setPaymentMethodId(paymentMethodId);
            md.setCustomerId(customerId);
            md.setPaymentPreferenceId(paymentPreferenceId);
            md.setPreferenceType(preferenceType);
        }

        /**
         * Each with method stores its value and returns this builder for chaining; calling one
         * twice keeps the last value.
         */
        public Builder withCustomerId(final String customerId) {
            this.customerId = customerId;
            return this;
        }
        public Builder withExternalReferenceId(final String externalReferenceId) {
            this.externalReferenceId = externalReferenceId;
            return this;
        }
        public Builder withMarketplaceId(final String marketplaceId) {
            this.marketplaceId = marketplaceId;
            return this;
        }
        public Builder withPaymentMethodId(final String paymentMethodId) {
            this.paymentMethodId = paymentMethodId;
            return this;
        }
        public Builder withPaymentPreferenceId(final String paymentPreferenceId) {
            this.paymentPreferenceId = paymentPreferenceId;
            return this;
        }
        public Builder withPreferenceType(final String preferenceType) {
            this.preferenceType = preferenceType;
            return this;
        }
    }
}
