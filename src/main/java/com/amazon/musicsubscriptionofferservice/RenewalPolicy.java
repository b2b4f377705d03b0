/*
 * Holds a single nullable Boolean, autoRenew, so the flag has three states: true, false or unset.
 * Equality, hashing and ordering are all based on that one value.
 */
package com.amazon.musicsubscriptionofferservice;

import java.util.Arrays;

public class RenewalPolicy implements Comparable<RenewalPolicy> {
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicsubscriptionofferservice.RenewalPolicy");
    private Boolean autoRenew;

    private static boolean internalEqualityCheck(Object x, Object y) {
        return (x == y) || ((x != null) && x.equals(y));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public Boolean isAutoRenew() {
        return autoRenew;
    }

    /**
     * A null argument returns -1. Otherwise an unset flag on this side sorts first, and Boolean
     * ordering puts false before true. Example: this false and other true gives a negative result,
     * and both unset gives 0.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated final RenewalPolicy o) {

        if (o == null) {
            return -1;
        }

        if (o == this) {
            return 0;
        }

        int cmp;

        Comparable<Boolean> autoRenew_ = isAutoRenew();
        Boolean o_autoRenew_ = o.isAutoRenew();
        if (autoRenew_ != o_autoRenew_) {
            if (autoRenew_ == null) {
                return -1;
            } else if (o_autoRenew_ == null) {
                return 1;
            }
            cmp = autoRenew_.compareTo(o_autoRenew_);
            if (cmp != 0) {
                return cmp;
            }
        }

        return 0;
    }

    /**
     * Combines the class-name hash with autoRenew, so an unset flag hashes consistently with
     * equals.
     */
    @Override
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode,
                isAutoRenew());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RenewalPolicy)) {
            return false;
        }

        final RenewalPolicy other = (RenewalPolicy)o;
        return internalEqualityCheck(isAutoRenew(), other.isAutoRenew());
    }


    public void setAutoRenew(Boolean autoRenew) {
        this.autoRenew = autoRenew;
    }

}
