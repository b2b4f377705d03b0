/*
 * A request with an optional display language on top of the fields inherited from RequestIdentity.
 * equals and hashCode combine the superclass result with displayLanguage. compareTo checks
 * displayLanguage first and falls back to the superclass comparison only when the languages tie.
 */
package com.amazon.musicensembleservice;

import java.util.Arrays;

/**
 * Request to get available content languages
 */

public class GetAvailableContentLanguagesRequest extends RequestIdentity {

    /**
     * Class-name hash added to hashCode next to super.hashCode(), so that subclasses with the same
     * inherited and own values still hash differently.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.GetAvailableContentLanguagesRequest");

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    private static int internalHashCodeCompute(Object ... hashCodeElements) {
        return Arrays.hashCode(hashCodeElements);
    }

    /**
     * Returns -1 for null, 0 for the same instance, and 1 for any RequestIdentity that is not of
     * this request type. Example: display language "de" against "en" returns a negative number
     * without calling the superclass.
     */
    @Deprecated
    public int compareTo(@Deprecated RequestIdentity requestIdentity) {

        if (requestIdentity == null) {
            return -1;
        }

        if (requestIdentity == this) {
            // Same instance, they have to be equal
            return 0;
        }




        // Any other RequestIdentity compares as smaller, so this type sorts after it.
        if (!(requestIdentity instanceof GetAvailableContentLanguagesRequest)) {
            return 1;
        }

        GetAvailableContentLanguagesRequest pojo =
                (GetAvailableContentLanguagesRequest) requestIdentity;



        {
            Comparable lhsValue = this.getDisplayLanguage();
            Comparable rhsValue = pojo.getDisplayLanguage();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }

                int localCompareResult = lhsValue.compareTo(rhsValue);
                if (localCompareResult != 0) {
                    return localCompareResult;
                }
            }
        }

        // Reached only when the display languages tie, so the inherited fields break the tie.
        return super.compareTo(requestIdentity);
    }

    @Override
    public boolean equals(Object rhsObject) {
        if (!(rhsObject instanceof GetAvailableContentLanguagesRequest)) {
            return false;
        }
        GetAvailableContentLanguagesRequest other =
                (GetAvailableContentLanguagesRequest) rhsObject;

                // Both the superclass equality and a matching display language are required; an
                // object that is not of this request type fails the instanceof check first.
                return super.equals(other) &&
                internalEqualityCheck(this.getDisplayLanguage(), other.getDisplayLanguage())
                        ;
    }

    /**
     * Display language for ContentLanguage
     */
    private String displayLanguage;

    /**
     * @return Display language for ContentLanguage
     */
    public String getDisplayLanguage() {
        return displayLanguage;
    }

    @Override
    public int hashCode() {
        // super.hashCode() brings in the inherited state, so requests that are equal in both parts
        // produce the same hash.
        return internalHashCodeCompute(super.hashCode(), 
                classNameHashCode, getDisplayLanguage());
    }

    /**
     * @param displayLanguage Display language for ContentLanguage
     */
    public void setDisplayLanguage(String displayLanguage) {
        this.displayLanguage = displayLanguage;
    }
}
