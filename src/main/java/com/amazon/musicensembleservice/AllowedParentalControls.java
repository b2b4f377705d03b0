/*
 * Value holder for a single nullable Boolean that says whether explicit content may be displayed.
 * Equality, hashing and ordering depend only on that one field, so two instances with the same
 * value behave the same in sets, maps and sorted collections. A null field is treated as its own
 * value and sorts before false and true.
 */
package com.amazon.musicensembleservice;

import java.util.Arrays;

/**
 * Container class for preferences around parental controls.
 */

public class AllowedParentalControls implements Comparable<AllowedParentalControls> {

    /**
     * Mixed into hashCode, so the hash depends on the type name as well as the field.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.AllowedParentalControls");
    private Boolean hasExplicitLanguage;

    /**
     * Null-tolerant equality: two nulls are equal, and a null never equals a non-null.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return ((lhs == rhs)||((lhs!= null)&&lhs.equals(rhs)));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Deprecated
    @Override
    public int compareTo(@Deprecated()
    AllowedParentalControls other) {
        // A null argument sorts after this object, which is the opposite of how a null field is
        // ordered below.
        if (other == null) {
            return (-1);
        }
        if (other == this) {
            return 0;
        }
        Comparable lhsisHasExplicitLanguage = this.isHasExplicitLanguage();
        Comparable rhsisHasExplicitLanguage = other.isHasExplicitLanguage();
        // The reference check skips the work when both are the same object or both null. Otherwise
        // nulls sort first and Boolean order applies, so false against true gives a negative
        // result.
        if (lhsisHasExplicitLanguage!= rhsisHasExplicitLanguage) {
            if (lhsisHasExplicitLanguage == null) {
                return (-1);
            }
            if (rhsisHasExplicitLanguage == null) {
                return 1;
            }
            int comparison = lhsisHasExplicitLanguage.compareTo(rhsisHasExplicitLanguage);
            if (comparison!= 0) {
                return (comparison);
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object rhs) {
        if (rhs instanceof AllowedParentalControls) {
            AllowedParentalControls other = ((AllowedParentalControls) rhs);
            return internalEqualityCheck(this.isHasExplicitLanguage(), other.isHasExplicitLanguage());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode gives 31*(31+classNameHashCode)+h, where h is 0 for a null field or the
        // Boolean's own hash otherwise.
        Object[] hashCodeParts = new Object[] {
            classNameHashCode, this.isHasExplicitLanguage()
        }
        ;
        return internalHashCodeCompute(hashCodeParts);
    }

    /**
     * Whether explicit content may be displayed.
     */
    public Boolean isHasExplicitLanguage() {
        return hasExplicitLanguage;
    }

    /**
     * Sets whether explicit content may be displayed.
     */
    public void setHasExplicitLanguage(Boolean hasExplicitLanguage) {
        this.hasExplicitLanguage = hasExplicitLanguage;
    }

}
