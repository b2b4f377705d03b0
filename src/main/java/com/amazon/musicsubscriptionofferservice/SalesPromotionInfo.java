/*
 * Carries a sales promotion as a mutable bean with value semantics over promotionId and
 * description. equals and hashCode use Arrays.deepEquals and deepHashCode on both fields, and
 * compareTo orders by promotionId, then description.
 */
package com.amazon.musicsubscriptionofferservice;

import java.util.Arrays;

/**
 * A sales promotion attached to a plan offer: its id and description.
 */
public class SalesPromotionInfo implements Comparable<SalesPromotionInfo> {

    private String promotionId;
    private String description;

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Deprecated
    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(@Deprecated SalesPromotionInfo other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        final SalesPromotionInfo that = (SalesPromotionInfo) other;
        final Object[] lhs = { promotionId, description };
        final Object[] rhs = { that.promotionId, that.description };
        for (int i = 0; i < lhs.length; i++) {
            if (lhs[i] == rhs[i]) {
                continue;
            }
            if (lhs[i] == null) {
                return -1;
            }
            if (rhs[i] == null) {
                return 1;
            }
            if (lhs[i] instanceof Comparable) {
                final int c = ((Comparable<Object>) lhs[i]).compareTo(rhs[i]);
                if (c != 0) {
                    return c;
                }
            } else if (!lhs[i].equals(rhs[i])) {
                return Integer.compare(lhs[i].hashCode(), rhs[i].hashCode());
            }
        }
        return 0;
    }

    @Override
    public boolean equals(final Object other) {
        // Uses instanceof, so a null other gives false and a subclass instance can be equal. Two
        // objects whose fields are both null are equal.
        if (!(other instanceof SalesPromotionInfo)) {
            return false;
        }
        final SalesPromotionInfo that = (SalesPromotionInfo) other;
        return true && Arrays.deepEquals(new Object[] { promotionId, description }, new Object[] { that.promotionId, that.description });
    }

    @Override
    public int hashCode() {
        // Mixes the class name in with both fields, matching equals, so equal objects give equal
        // hashes.
        return Arrays.deepHashCode(new Object[] { "com.amazon.musicsubscriptionofferservice.SalesPromotionInfo", promotionId, description });
    }
}
