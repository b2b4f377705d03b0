/*
 * Mutable holder for a territory id and a marketplace id, with equality, hashing and ordering all
 * built from those same two fields in the same order. equals and hashCode both go through the
 * private null-tolerant helpers, so two instances whose fields are equal or both null are equal
 * and hash alike. compareTo orders by territoryId first and looks at marketplaceId only when the
 * territories tie.
 */
package com.amazon.dmvideodeliveryservice;

import java.util.Arrays;

public class CustomerInfo implements Comparable<CustomerInfo> {
    private String territoryId;
    private String marketplaceId;
    /**
     * Seed folded into every instance hash; Arrays.hashCode of a one-element array holding the
     * name gives 31 + the name's String hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.dmvideodeliveryservice.CustomerInfo");

    public String getTerritoryId() {
        return this.territoryId;
    }

    public void setTerritoryId(final String territoryId) {
        this.territoryId = territoryId;
    }

    public String getMarketplaceId() {
        return this.marketplaceId;
    }

    public void setMarketplaceId(final String marketplaceId) {
        this.marketplaceId = marketplaceId;
    }

    @Override
    public boolean equals(final Object other) {
        // instanceof is false for null, so equals(null) returns false here without a separate
        // check.
        if (!(other instanceof CustomerInfo)) {
            return false;
        }

        final CustomerInfo rhs = (CustomerInfo) other;
        return internalEqualityCheck(getTerritoryId(), rhs.getTerritoryId())
               && internalEqualityCheck(getMarketplaceId(), rhs.getMarketplaceId());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds left with factor 31 and counts a null element as 0: with seed c,
        // territory hash t and marketplace hash m the result is ((31 + c) * 31 + t) * 31 + m,
        // wrapping on int overflow.
        return internalHashCodeCompute(classNameHashCode, getTerritoryId(), getMarketplaceId());
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated final CustomerInfo other) {
        // A null argument sorts after this object, while a null field (checked below) sorts before
        // a non-null one.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }

        String thisTerritoryId = getTerritoryId();
        String otherTerritoryId = other.getTerritoryId();
        // The reference check treats the same String instance, or both fields null, as a tie and
        // falls through to the next field. String.compareTo is case-sensitive, so a territory "Z"
        // sorts before "a".
        if (thisTerritoryId != otherTerritoryId) {
            if (thisTerritoryId == null) {
                return -1;
            }
            if (otherTerritoryId == null) {
                return 1;
            }
            int result = thisTerritoryId.compareTo(otherTerritoryId);
            if (result != 0) {
                return result;
            }
        }

        String thisMarketplaceId = getMarketplaceId();
        String otherMarketplaceId = other.getMarketplaceId();
        if (thisMarketplaceId != otherMarketplaceId) {
            if (thisMarketplaceId == null) {
                return -1;
            }
            if (otherMarketplaceId == null) {
                return 1;
            }
            int result = thisMarketplaceId.compareTo(otherMarketplaceId);
            if (result != 0) {
                return result;
            }
        }

        return 0;
    }

    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        // Identity first, so two null fields count as equal without calling equals on null.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(final Object... values) {
        return Arrays.hashCode(values);
    }
}
