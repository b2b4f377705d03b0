/*
 * Carries a suggest request: five identifying strings (deviceId, customerId, musicTerritory,
 * deviceType, sessionId), a requested size and the query text. It is a mutable bean set through
 * setters with no validation, so any field may be null and size may hold any Integer, including
 * zero or a negative value. equals, hashCode and compareTo read the same seven fields in the same
 * order, deviceId first and query last.
 */
package com.amazon.tenzing.textsearch.v1_1;

/**
 * Request for Suggest API.
 * 
 * 
 */
public class SuggestRequest implements Comparable<SuggestRequest> {

    /**
     * Computed once when the class loads, and used as the first element hashed in hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.tenzing.textsearch.v1_1.SuggestRequest");

    /**
     * No field has an initialiser, so a freshly constructed request has all seven fields null.
     */
    private String deviceId;
    private String customerId;
    private String musicTerritory;
    private String deviceType;
    private String sessionId;
    private Integer size;
    private String query;

    public SuggestRequest()
    {
    }

    /**
     * Returns true for two nulls or for the same reference; otherwise it defers to obj1.equals,
     * and gives false when only obj1 is null.
     */
    private static boolean internalEqualityCheck(Object obj1, Object obj2) {
        return ((obj1 == obj2)||((obj1 != null)&&obj1 .equals(obj2)));
    }

    /**
     * The arguments arrive as one Object array. Varargs boxing turns the int class hash into an
     * Integer, whose hash is the int itself.
     */
    private static int internalHashCodeCompute(Object... args) {
        return java.util.Arrays.hashCode(args);
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated SuggestRequest other) {
        // Returns -1 for a null argument, so this object orders before null.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        {
            Object lhsDeviceId;
            lhsDeviceId = this.getDeviceId();
            Object rhsDeviceId;
            rhsDeviceId = other.getDeviceId();
            // Reference inequality skips this block when both values are null or identical.
            // Otherwise a null orders first, and two non-null strings compare lexicographically.
            if (lhsDeviceId != rhsDeviceId) {
                if (lhsDeviceId == null) {
                    return -1;
                }
                if (rhsDeviceId == null) {
                    return 1;
                }
                // Example: a deviceId of "A" against "B" gives a negative result here, and the
                // later fields are never read.
                Comparable comparable = ((Comparable) lhsDeviceId);
                int comparison = (comparable.compareTo(((Comparable) rhsDeviceId)));
                if (comparison!= 0) {
                    return comparison;
                }
            }
        }
        {
            Object lhsCustomerId;
            lhsCustomerId = this.getCustomerId();
            Object rhsCustomerId;
            rhsCustomerId = other.getCustomerId();
            if (lhsCustomerId != rhsCustomerId) {
                if (lhsCustomerId == null) {
                    return -1;
                }
                if (rhsCustomerId == null) {
                    return 1;
                }
                Comparable comparable = ((Comparable) lhsCustomerId);
                int comparison = (comparable.compareTo(((Comparable) rhsCustomerId)));
                if (comparison!= 0) {
                    return comparison;
                }
            }
        }
        {
            // Territories compare as plain strings, so "GB" orders before "US".
            Object lhsMusicTerritory;
            lhsMusicTerritory = this.getMusicTerritory();
            Object rhsMusicTerritory;
            rhsMusicTerritory = other.getMusicTerritory();
            if (lhsMusicTerritory != rhsMusicTerritory) {
                if (lhsMusicTerritory == null) {
                    return -1;
                }
                if (rhsMusicTerritory == null) {
                    return 1;
                }
                Comparable comparable = ((Comparable) lhsMusicTerritory);
                int comparison = (comparable.compareTo(((Comparable) rhsMusicTerritory)));
                if (comparison!= 0) {
                    return comparison;
                }
            }
        }
        {
            Object lhsDeviceType;
            lhsDeviceType = this.getDeviceType();
            Object rhsDeviceType;
            rhsDeviceType = other.getDeviceType();
            if (lhsDeviceType != rhsDeviceType) {
                if (lhsDeviceType == null) {
                    return -1;
                }
                if (rhsDeviceType == null) {
                    return 1;
                }
                Comparable comparable = ((Comparable) lhsDeviceType);
                int comparison = (comparable.compareTo(((Comparable) rhsDeviceType)));
                if (comparison!= 0) {
                    return comparison;
                }
            }
        }
        {
            Object lhsSessionId;
            lhsSessionId = this.getSessionId();
            Object rhsSessionId;
            rhsSessionId = other.getSessionId();
            if (lhsSessionId != rhsSessionId) {
                if (lhsSessionId == null) {
                    return -1;
                }
                if (rhsSessionId == null) {
                    return 1;
                }
                Comparable comparable = ((Comparable) lhsSessionId);
                int comparison = (comparable.compareTo(((Comparable) rhsSessionId)));
                if (comparison!= 0) {
                    return comparison;
                }
            }
        }
        {
            Object lhsSize;
            lhsSize = this.getSize();
            Object rhsSize;
            rhsSize = other.getSize();
            // Sizes are checked by reference first, so two distinct Integer objects holding the
            // same number still reach compareTo and tie at 0. Different sizes compare numerically,
            // so 5 orders before 10.
            if (lhsSize != rhsSize) {
                if (lhsSize == null) {
                    return -1;
                }
                if (rhsSize == null) {
                    return 1;
                }
                Comparable comparable = ((Comparable) lhsSize);
                int comparison = (comparable.compareTo(((Comparable) rhsSize)));
                if (comparison!= 0) {
                    return comparison;
                }
            }
        }
        {
            Object lhsQuery;
            lhsQuery = this.getQuery();
            Object rhsQuery;
            rhsQuery = other.getQuery();
            // query is compared last, so two requests that differ only in query text are ordered
            // by it, for example "cat" before "dog".
            if (lhsQuery != rhsQuery) {
                if (lhsQuery == null) {
                    return -1;
                }
                if (rhsQuery == null) {
                    return 1;
                }
                Comparable comparable = ((Comparable) lhsQuery);
                int comparison = (comparable.compareTo(((Comparable) rhsQuery)));
                if (comparison!= 0) {
                    return comparison;
                }
            }
        }
        // Reached only when all seven fields tie, each being the same reference on both sides or
        // comparing as 0.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // A null argument, or any object that is not a SuggestRequest, gives false.
        if (!(other instanceof SuggestRequest)) {
            return false;
        }
        SuggestRequest rhs = ((SuggestRequest) other);
        // The && chain stops at the first field that differs, checking fields in the same order as
        // compareTo.
        return ((((((internalEqualityCheck(this.getDeviceId(), rhs.getDeviceId())&&internalEqualityCheck(this.getCustomerId(), rhs.getCustomerId()))&&internalEqualityCheck(this.getMusicTerritory(), rhs.getMusicTerritory()))&&internalEqualityCheck(this.getDeviceType(), rhs.getDeviceType()))&&internalEqualityCheck(this.getSessionId(), rhs.getSessionId()))&&internalEqualityCheck(this.getSize(), rhs.getSize()))&&internalEqualityCheck(this.getQuery(), rhs.getQuery()));
    }

    /**
     * the customer id.
     */
    public String getCustomerId() {
        return this.customerId;
    }

    /**
     * the device id.
     */
    public String getDeviceId() {
        return this.deviceId;
    }

    /**
     * the device type.
     */
    public String getDeviceType() {
        return this.deviceType;
    }

    /**
     * the music territory (e.g. US).
     */
    public String getMusicTerritory() {
        return this.musicTerritory;
    }

    /**
     * the query string.
     */
    public String getQuery() {
        return this.query;
    }

    /**
     * the session id.
     */
    public String getSessionId() {
        return this.sessionId;
    }

    /**
     * the number of suggestions requested.
     */
    public Integer getSize() {
        return this.size;
    }

    @Override
    public int hashCode() {
        // Eight elements are hashed: the class hash, then the seven fields in compareTo order.
        // With all fields null, the result is 31^8 plus 31^7 times the class hash, with int
        // wraparound.
        return internalHashCodeCompute(SuggestRequest.classNameHashCode, this.getDeviceId(), this.getCustomerId(), this.getMusicTerritory(), this.getDeviceType(), this.getSessionId(), this.getSize(), this.getQuery());
    }

    /**
     * the customer id.
     */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * the device id.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * the device type.
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * the music territory (e.g. US).
     */
    public void setMusicTerritory(String musicTerritory) {
        this.musicTerritory = musicTerritory;
    }

    /**
     * the query string.
     */
    public void setQuery(String query) {
        // The query is stored exactly as given. An empty string differs from null in equals and
        // hashCode, and null orders before it in compareTo.
        this.query = query;
    }

    /**
     * the session id.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * the number of suggestions requested.
     */
    public void setSize(Integer size) {
        // No range check is made, so a null, zero or negative size is kept and reaches equals,
        // hashCode and compareTo unchanged.
        this.size = size;
    }

}
