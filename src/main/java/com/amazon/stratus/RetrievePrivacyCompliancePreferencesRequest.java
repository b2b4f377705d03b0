/*
 * Holds the parameters of a request for privacy-compliance preferences (customer, key list,
 * locale, marketplace, namespace and session) on top of StratusAnonymousRequest. equals and
 * hashCode combine the parent's result with every field through null-tolerant helpers, so two
 * requests match only when the parent parts and all six fields match. compareTo orders by keys,
 * then marketplaceId, customerId, sessionId, locale and namespace, and falls back to the parent's
 * ordering. Only keys and namespace have setters in this class.
 */
package com.amazon.stratus;

import java.util.Arrays;
import java.util.List;

/**
 * The request for fetching privacy compliance related preferences.
 */
public class RetrievePrivacyCompliancePreferencesRequest extends StratusAnonymousRequest {

    /**
     * True when both references are the same, including both null, or when obj1.equals(obj2)
     * holds; null against a non-null value gives false.
     */
    private static boolean internalEqualityCheck(Object obj1, Object obj2) {
        return obj1 == obj2 || (obj1 != null && obj1.equals(obj2));
    }

    /**
     * Arrays.hashCode over the varargs array: argument order changes the result, and a null
     * element counts as 0.
     */
    private static int internalHashCodeCompute(Object... obj) {
        return Arrays.hashCode(obj);
    }
    /**
     * Makes the hash depend on the class name as well as the field values, computed once when the
     * class loads.
     */
    private static final int classNameHashCode = internalHashCodeCompute(RetrievePrivacyCompliancePreferencesRequest.class.getName());
    private String customerId;
    private List<String> keys;
    private String locale;
    private String marketplaceId;
    private String namespace;

    private String sessionId;

    public RetrievePrivacyCompliancePreferencesRequest() {
        super();
    }

    /**
     * A null other returns -1, so null sorts after this request. A request of another subtype
     * returns 1 and sorts before it. Within each field, null sorts before non-null, and the first
     * field that differs decides the result.
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated StratusAnonymousRequest other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        if (!(other instanceof RetrievePrivacyCompliancePreferencesRequest)) {
            return 1;
        }
        RetrievePrivacyCompliancePreferencesRequest typedOther = (RetrievePrivacyCompliancePreferencesRequest) other;
        List<String> keys_parsed = getKeys();
        List<String> keys_valueOther = typedOther.getKeys();
        // The reference check skips the field when both lists are the same object or both are
        // null.
        if (keys_parsed != keys_valueOther) {
            if (keys_parsed == null) {
                return -1;
            }
            if (keys_valueOther == null) {
                return 1;
            }
            // Common List implementations are not Comparable, so the hash branch usually runs. For
            // ["a"] against ["b"] the hashes are 31+97=128 and 31+98=129, which gives -1. Unequal
            // lists whose hashes collide tie on this field, and the comparison moves on to
            // marketplaceId.
            if (keys_parsed instanceof Comparable<?>) {
                int tempResult = ((Comparable) keys_parsed).compareTo(keys_valueOther);
                if (tempResult != 0) {
                    return tempResult;
                }
            } else {
                if (!keys_parsed.equals(keys_valueOther)) {
                    int hashParsed = keys_parsed.hashCode();
                    int hashOther = keys_valueOther.hashCode();
                    if (hashParsed < hashOther) {
                        return -1;
                    }
                    if (hashParsed > hashOther) {
                        return 1;
                    }
                }
            }
        }
        // The getters return Strings, so the raw Comparable cast gives String.compareTo, which is
        // lexicographic. For "US" against "UK" it returns 'S'-'K' = 8.
        Comparable marketplaceId_parsed = (Comparable) getMarketplaceId();
        Comparable marketplaceId_valueOther = (Comparable) typedOther.getMarketplaceId();
        if (marketplaceId_parsed != marketplaceId_valueOther) {
            if (marketplaceId_parsed == null) {
                return -1;
            }
            if (marketplaceId_valueOther == null) {
                return 1;
            }
            int tempResult = marketplaceId_parsed.compareTo(marketplaceId_valueOther);
            if (tempResult != 0) {
                return tempResult;
            }
        }
        Comparable customerId_parsed = (Comparable) getCustomerId();
        Comparable customerId_valueOther = (Comparable) typedOther.getCustomerId();
        if (customerId_parsed != customerId_valueOther) {
            if (customerId_parsed == null) {
                return -1;
            }
            if (customerId_valueOther == null) {
                return 1;
            }
            int tempResult = customerId_parsed.compareTo(customerId_valueOther);
            if (tempResult != 0) {
                return tempResult;
            }
        }
        Comparable sessionId_parsed = (Comparable) getSessionId();
        Comparable sessionId_valueOther = (Comparable) typedOther.getSessionId();
        if (sessionId_parsed != sessionId_valueOther) {
            if (sessionId_parsed == null) {
                return -1;
            }
            if (sessionId_valueOther == null) {
                return 1;
            }
            int tempResult = sessionId_parsed.compareTo(sessionId_valueOther);
            if (tempResult != 0) {
                return tempResult;
            }
        }
        Comparable locale_parsed = (Comparable) getLocale();
        Comparable locale_valueOther = (Comparable) typedOther.getLocale();
        if (locale_parsed != locale_valueOther) {
            if (locale_parsed == null) {
                return -1;
            }
            if (locale_valueOther == null) {
                return 1;
            }
            int tempResult = locale_parsed.compareTo(locale_valueOther);
            if (tempResult != 0) {
                return tempResult;
            }
        }
        Comparable namespace_parsed = (Comparable) getNamespace();
        Comparable namespace_valueOther = (Comparable) typedOther.getNamespace();
        if (namespace_parsed != namespace_valueOther) {
            if (namespace_parsed == null) {
                return -1;
            }
            if (namespace_valueOther == null) {
                return 1;
            }
            int tempResult = namespace_parsed.compareTo(namespace_valueOther);
            if (tempResult != 0) {
                return tempResult;
            }
        }
        // When all six fields tie, the parent's compareTo decides.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object other) {
        // instanceof also rejects null, so equals(null) returns false.
        if (!(other instanceof RetrievePrivacyCompliancePreferencesRequest)) {
            return false;
        }
        RetrievePrivacyCompliancePreferencesRequest decodedEquals = (RetrievePrivacyCompliancePreferencesRequest) other;
        // The parent's equals is checked first with the original argument, and the && chain stops
        // at the first field that differs.
        return (super.equals(other) && internalEqualityCheck(getKeys(), decodedEquals.getKeys())
                && internalEqualityCheck(getMarketplaceId(), decodedEquals.getMarketplaceId())
                && internalEqualityCheck(getCustomerId(), decodedEquals.getCustomerId())
                && internalEqualityCheck(getSessionId(), decodedEquals.getSessionId())
                && internalEqualityCheck(getLocale(), decodedEquals.getLocale())
                && internalEqualityCheck(getNamespace(), decodedEquals.getNamespace()));
    }

    /**
     * The customer id.
     *
     * @return String
     */
    public String getCustomerId() {
        return customerId;
    }

    /**
     * A collection of keys of the preferences to retrieve.
     *
     * @return List
     */
    public List<String> getKeys() {
        return keys;
    }

    /**
     * The locale.
     *
     * @return String
     */
    public String getLocale() {
        return locale;
    }

    /**
     * The marketplace id.
     *
     * @return String
     */
    public String getMarketplaceId() {
        return marketplaceId;
    }

    /**
     * Namespace for prefix of keys
     *
     * @return String
     */
    public String getNamespace() {
        return namespace;
    }

    /**
     * The session id.
     *
     * @return String
     */
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public int hashCode() {
        // Hashes the parent's hash, the class-name hash and the six fields in the same order that
        // equals compares them, so requests that are equal here hash alike if the parent's own
        // equals and hashCode agree.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getKeys(), getMarketplaceId(), getCustomerId(), getSessionId(), getLocale(), getNamespace());
    }

    /**
     * A collection of keys of the preferences to retrieve.
     *
     * @param keys List
     */
    public void setKeys(final List<String> keys) {
        // Stores the caller's list reference itself. Changing that list later changes getKeys,
        // equals and hashCode, which moves a request that is already stored in a hash-based
        // collection.
        this.keys = keys;
    }

    /**
     * Namespace for prefix of keys
     *
     * @param namespace String
     */
    public void setNamespace(final String namespace) {
        this.namespace = namespace;
    }

}
