package com.amazon.stratus;

import java.util.Arrays;

/**
 * PaymentInfo Object.
 */
public class PaymentInfo implements Comparable<PaymentInfo> {
    /**
     * Both fields may be null, and equals, hashCode and compareTo all treat null as a real value.
     */
    private String paymentPortalClientId;

    private PaymentsPreferenceKey paymentsPreferenceKey;

    /**
     * Null-safe equality: two nulls are equal, and null never equals a non-null value.
     */
    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        return lhs==rhs || ((lhs!=null) && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode folds the elements in order as 31 * result + element hash, with null
     * counting as 0.
     */
    private static int internalHashCodeCompute(final Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * @param other The other object to compare against
     * @return int -1 if the other PaymentInfo is {@code null} or this object's attribute value is {@code null}, 1 if the other object's attribute value is {@code null}, otherwise the result of comparing the first differing attribute values, 0 if these {@link PaymentInfo} objects are equal
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated final PaymentInfo other) {
        if (other == null) {
            return -1;
        }

        if (other == this) {
            return 0;
        }

        int ret;

        final Object lhsPaymentPortalClientId = getPaymentPortalClientId();
        final Object rhsPaymentPortalClientId = other.getPaymentPortalClientId();

        // The same reference, including both null, counts as equal and falls through to the next
        // field.
        if (lhsPaymentPortalClientId != rhsPaymentPortalClientId) {
            if (lhsPaymentPortalClientId == null) {
                return -1;
            }

            if (rhsPaymentPortalClientId == null) {
                return 1;
            }

            ret = ((Comparable) lhsPaymentPortalClientId).compareTo(rhsPaymentPortalClientId);
            if (ret != 0) {
                return ret;
            }
        }
        final Object lhsPaymentsPreferenceKey = getPaymentsPreferenceKey();
        final Object rhsPaymentsPreferenceKey = other.getPaymentsPreferenceKey();

        if (lhsPaymentsPreferenceKey != rhsPaymentsPreferenceKey) {
            if (lhsPaymentsPreferenceKey == null) {
                return -1;
            }

            if (rhsPaymentsPreferenceKey == null) {
                return 1;
            }

            // Delegates to PaymentsPreferenceKey.compareTo, so ties are broken by its six fields
            // in turn.
            ret = ((Comparable) lhsPaymentsPreferenceKey).compareTo(rhsPaymentsPreferenceKey);
            if (ret != 0) {
                return ret;
            }
        }

        // no more member
        return 0;
    }

    /**
     * @param other The other object to compare against
     * @return boolean true if these PaymentInfo are equal, false otherwise
     */
    @Override
    public boolean equals(final Object other) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(other instanceof PaymentInfo)) {
            return false;
        }

        final PaymentInfo that = (PaymentInfo) other;

        return internalEqualityCheck(getPaymentPortalClientId(), that.getPaymentPortalClientId()) &&
               internalEqualityCheck(getPaymentsPreferenceKey(), that.getPaymentsPreferenceKey());
    }

    /**
     * @return String The value of paymentPortalClientId
     */
    public String getPaymentPortalClientId() {
        return paymentPortalClientId;
    }

    /**
     * @return PaymentsPreferenceKey The value of paymentsPreferenceKey
     */
    public PaymentsPreferenceKey getPaymentsPreferenceKey() {
        return paymentsPreferenceKey;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // The class-name hash is mixed in first. With both fields null the result is (31 +
        // classNameHashCode) * 961, using int wrap-around.
        return internalHashCodeCompute(classNameHashCode,
                                       getPaymentPortalClientId(),
                                       getPaymentsPreferenceKey());
    }

    /**
     * @param paymentPortalClientId The value to set in paymentPortalClientId
     */
    public void setPaymentPortalClientId(final String paymentPortalClientId) {
        this.paymentPortalClientId = paymentPortalClientId;
    }

    /**
     * @param paymentsPreferenceKey The value to set in paymentsPreferenceKey
     */
    public void setPaymentsPreferenceKey(final PaymentsPreferenceKey paymentsPreferenceKey) {
        this.paymentsPreferenceKey = paymentsPreferenceKey;
    }

    /**
     * This is assigned during class initialisation, so it is set before any instance can call
     * hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.stratus.PaymentInfo");

    /**
     * Helper class to create {@link PaymentInfo} objects.
     */
    public static class Builder {

        protected String paymentPortalClientId;

        protected PaymentsPreferenceKey paymentsPreferenceKey;

        /**
         * Each call returns a new instance. Unset fields stay null, and the builder can be reused.
         */
        public PaymentInfo build() {
            final PaymentInfo md = new PaymentInfo();
            populate(md);

            return md;
        }

        /**
         * This is protected so a subclass builder can fill the inherited fields before adding its
         * own.
         */
        protected void populate(final PaymentInfo md) {
            md.setPaymentPortalClientId(paymentPortalClientId);
            md.setPaymentsPreferenceKey(paymentsPreferenceKey);
        }

        public Builder withPaymentPortalClientId(final String paymentPortalClientId) {
            this.paymentPortalClientId = paymentPortalClientId;
            return this;
        }
        public Builder withPaymentsPreferenceKey(final PaymentsPreferenceKey paymentsPreferenceKey) {
            this.paymentsPreferenceKey = paymentsPreferenceKey;
            return this;
        }
    }
}
