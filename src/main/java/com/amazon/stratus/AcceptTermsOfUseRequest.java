package com.amazon.stratus;

import com.amazon.cirrus.shared.model.CirrusBaseRequestV2;
import com.amazon.cirrus.shared.model.TermsOfUse;

import java.util.Arrays;

/**
 * Request carrying one terms-of-use response on top of the CirrusBaseRequestV2 fields. equals,
 * hashCode and compareTo all defer to the base class for those fields.
 */
public class AcceptTermsOfUseRequest extends CirrusBaseRequestV2 {

    /**
     * Mixed into hashCode so that another type holding equal field values hashes differently.
     */
    private static final int classNameHashCode = internalHashCodeCompute( "com.amazon.stratus.AcceptTermsOfUseRequest" );


    private TermsOfUse termsOfUse;

    /**
     * Null-safe equality: two nulls match, and a null never equals a non-null.
     */
    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(final Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    @Deprecated
    @SuppressWarnings( "checkstyle:RedundantModifier" )
    public int compareTo(@Deprecated final CirrusBaseRequestV2 other) {
        // A null argument sorts after this object, but a null termsOfUse below sorts before a
        // non-null one.
        if (other == null) return -1;
        if (other == this) return 0;
        // An instance of any other CirrusBaseRequestV2 type sorts before this one.
        if (!(other instanceof AcceptTermsOfUseRequest)) return 1;
        final AcceptTermsOfUseRequest rhs = (AcceptTermsOfUseRequest) other;
        Comparable lhsTermsofUse = getTermsOfUse();
        TermsOfUse rhsTermsofUse = rhs.getTermsOfUse();
        if (lhsTermsofUse != rhsTermsofUse) {
            if (lhsTermsofUse == null) return -1;
            if (rhsTermsofUse == null) return 1;
            int cmp = lhsTermsofUse.compareTo(rhsTermsofUse);
            if (cmp != 0) return cmp;
        }
        // Ties on termsOfUse are broken by the base-class fields.
        return super.compareTo(other);
    }

    @Override
    @SuppressWarnings("checkstyle:all")
    public boolean equals(final Object other) {
        return (other instanceof AcceptTermsOfUseRequest) ? (super.equals(other) && internalEqualityCheck(this.getTermsOfUse(), ((AcceptTermsOfUseRequest)other).getTermsOfUse())) : false;
    }

    /**
     * Get a value for the account's response to a terms of use prompt.
     * 
     * @return Get a value for the account's response to a terms of use prompt.
     */

    public TermsOfUse getTermsOfUse() {
        return termsOfUse;
    }

    @Override
    @SuppressWarnings("checkstyle:all")
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, this.getTermsOfUse());
    }

    /**
     * Set a value for the account's response to a terms of use prompt.
     * 
     * @param termsOfUse Set a value for the account's response to a terms of use prompt.
     */

    public void setTermsOfUse(final TermsOfUse termsOfUse) {
        this.termsOfUse = termsOfUse;
    }
}
