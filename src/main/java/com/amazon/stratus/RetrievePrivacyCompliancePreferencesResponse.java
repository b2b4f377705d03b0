/*
 * Holds the result of a privacy-compliance preference lookup: a map from namespace to a map of
 * preference keys and their string values. equals and hashCode depend only on that map, with a
 * class-name constant mixed into the hash, and compareTo orders by it. The class has no parent
 * beyond Object, so no super calls affect these results. The matching deserializer fills the map
 * through setPreferencesByNamespace.
 */
package com.amazon.stratus;

import java.util.Arrays;
import java.util.Map;

/**
 * The reply for fetching privacy compliance related preferences.
 */
public class RetrievePrivacyCompliancePreferencesResponse implements Comparable<RetrievePrivacyCompliancePreferencesResponse> {

    private static boolean internalEqualityCheck(Object obj1, Object obj2) {
        return obj1 == obj2 || (obj1 != null && obj1.equals(obj2));
    }

    private static int internalHashCodeCompute(Object... obj) {
        return Arrays.hashCode(obj);
    }
    /**
     * Mixes the class name into every hash, computed once when the class loads.
     */
    private static final int classNameHashCode = internalHashCodeCompute(RetrievePrivacyCompliancePreferencesResponse.class.getName());
    /**
     * Namespace mapped to a map of key to value, for example {"ns":{"k":"v"}}; it stays null until
     * set.
     */
    private Map<String, Map<String, String>> preferencesByNamespace;

    public RetrievePrivacyCompliancePreferencesResponse() {
        super();
    }

    /**
     * A null other gives -1, and the same object gives 0. A null map sorts before a non-null one.
     * Maps are usually not Comparable, so unequal maps are ordered by hashCode. For {} against
     * {"a":{}} the hashes are 0 and 97^0 = 97, which gives -1. Unequal maps whose hashes collide
     * compare as 0 even though equals is false.
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated RetrievePrivacyCompliancePreferencesResponse other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        Map<String, Map<String, String>> preferencesByNamespace_parsed = getPreferencesByNamespace();
        Map<String, Map<String, String>> preferencesByNamespace_valueOther = other.getPreferencesByNamespace();
        if (preferencesByNamespace_parsed != preferencesByNamespace_valueOther) {
            if (preferencesByNamespace_parsed == null) {
                return -1;
            }
            if (preferencesByNamespace_valueOther == null) {
                return 1;
            }
            if (preferencesByNamespace_parsed instanceof Comparable<?>) {
                int tempResult = ((Comparable) preferencesByNamespace_parsed).compareTo(preferencesByNamespace_valueOther);
                if (tempResult != 0) {
                    return tempResult;
                }
            } else {
                if (!preferencesByNamespace_parsed.equals(preferencesByNamespace_valueOther)) {
                    int hashParsed = preferencesByNamespace_parsed.hashCode();
                    int hashOther = preferencesByNamespace_valueOther.hashCode();
                    if (hashParsed < hashOther) {
                        return -1;
                    }
                    if (hashParsed > hashOther) {
                        return 1;
                    }
                }
            }
        }
        // Reached when the maps are the same reference, equal, or tied on hash.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // Rejects null and every other type before the cast.
        if (!(other instanceof RetrievePrivacyCompliancePreferencesResponse)) {
            return false;
        }
        RetrievePrivacyCompliancePreferencesResponse decodedEquals = (RetrievePrivacyCompliancePreferencesResponse) other;
        return internalEqualityCheck(getPreferencesByNamespace(), decodedEquals.getPreferencesByNamespace());
    }

    /**
     * Preferences with key and value in string.
     *
     * @return Map
     */
    public Map<String, Map<String, String>> getPreferencesByNamespace() {
        return preferencesByNamespace;
    }

    @Override
    public int hashCode() {
        // Equal maps give equal hashes, matching equals, because the same class-name constant is
        // used every time.
        return internalHashCodeCompute(classNameHashCode, getPreferencesByNamespace());
    }

    /**
     * Preferences with key and value in string.
     *
     * @param preferencesByNamespace Map
     */
    public void setPreferencesByNamespace(final Map<String, Map<String, String>> preferencesByNamespace) {
        // Keeps the caller's map reference, so later changes to that map show through the getter,
        // equals and hashCode.
        this.preferencesByNamespace = preferencesByNamespace;
    }
}
