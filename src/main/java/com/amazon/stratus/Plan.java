/*
 * Mutable value type for a plan: identifier, price, currency, marketplace, an optional contract
 * Period, a promo flag and an optional nested default rollover Plan. equals, hashCode and
 * compareTo all cover the same seven fields through the two private helpers. The nested Plan and
 * Period are therefore compared and hashed by value through their own methods. compareTo checks
 * fields in a fixed priority, isPromo first and currencyCode last, and returns at the first
 * difference, placing null fields before non-null ones.
 */
package com.amazon.stratus;

import java.math.BigDecimal;
import java.util.Arrays;

public class Plan implements Comparable<Plan> {
    /**
     * Computed once at class load and put first in hashCode's array, so the class name takes part
     * in every hash along with the fields.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.stratus.Plan");
    private String planId;
    private BigDecimal price;
    private String currencyCode;
    private String marketplaceId;
    private Period contractPeriod;
    private Boolean isPromo;
    /**
     * Another Plan, so plans can nest in a chain of rollover plans; equals, hashCode and compareTo
     * each recurse into it.
     */
    private Plan defaultRolloverPlan;

    /**
     * True for the same reference, including both null; otherwise defers to val1.equals, so a null
     * val1 with a non-null val2 gives false.
     */
    private static boolean internalEqualityCheck(final Object val1, final Object val2) {
        return val1 == val2 || (val1 != null && val1.equals(val2));
    }

    private static int internalHashCodeCompute(final Object... vals) {
        return Arrays.hashCode(vals);
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated final Plan other) {
        // A null argument places this Plan first instead of throwing.
        if(other == null) {
            return -1;
        }
        if(other == this) {
            return 0;
        }
        int comparedValue;
        final Boolean thisIsPromo = this.isIsPromo();
        final Boolean thatIsPromo = other.isIsPromo();
        // The reference test skips the field when both sides hold the same object or are both
        // null; each following field check works the same way.
        if(thisIsPromo != thatIsPromo) {
            if(thisIsPromo == null) {
                return -1;
            }
            if(thatIsPromo == null) {
                return 1;
            }
            // Boolean.compareTo puts false before true, so non-promo plans sort ahead of promo
            // plans, and a null flag sorts ahead of both.
            comparedValue = thisIsPromo.compareTo(thatIsPromo);
            if(comparedValue != 0) {
                return comparedValue;
            }
        }
        final BigDecimal thisPrice = this.getPrice();
        final BigDecimal thatPrice = other.getPrice();
        if(thisPrice != thatPrice) {
            if(thisPrice == null) {
                return -1;
            }
            if(thatPrice == null) {
                return 1;
            }
            // BigDecimal.compareTo ignores scale, so prices 5.0 and 5.00 give 0 here and ordering
            // moves on to marketplaceId. equals below uses BigDecimal.equals, for which those two
            // prices differ.
            comparedValue = thisPrice.compareTo(thatPrice);
            if(comparedValue != 0) {
                return comparedValue;
            }
        }
        final String thisMarketplaceId = this.getMarketplaceId();
        final String thatMarketplaceId = other.getMarketplaceId();
        if(thisMarketplaceId != thatMarketplaceId) {
            if(thisMarketplaceId == null) {
                return -1;
            }
            if(thatMarketplaceId == null) {
                return 1;
            }
            comparedValue = thisMarketplaceId.compareTo(thatMarketplaceId);
            if(comparedValue != 0) {
                return comparedValue;
            }
        }
        final Plan thisDefaultRolloverPlan = this.getDefaultRolloverPlan();
        final Plan thatDefaultRolloverPlan = other.getDefaultRolloverPlan();
        if(thisDefaultRolloverPlan != thatDefaultRolloverPlan) {
            if(thisDefaultRolloverPlan == null) {
                return -1;
            }
            if(thatDefaultRolloverPlan == null) {
                return 1;
            }
            // Recurses into the nested Plan's compareTo, which walks all of its own fields and any
            // deeper rollover plan before this level's planId is looked at.
            comparedValue = thisDefaultRolloverPlan.compareTo(thatDefaultRolloverPlan);
            if(comparedValue != 0) {
                return comparedValue;
            }
        }
        final String thisPlanId = this.getPlanId();
        final String thatPlanId = other.getPlanId();
        if(thisPlanId != thatPlanId) {
            if(thisPlanId == null) {
                return -1;
            }
            if(thatPlanId == null) {
                return 1;
            }
            comparedValue = thisPlanId.compareTo(thatPlanId);
            if(comparedValue != 0) {
                return comparedValue;
            }
        }
        final Period thisContractPeriod = this.getContractPeriod();
        final Period thatContractPeriod = other.getContractPeriod();
        if(thisContractPeriod != thatContractPeriod) {
            if(thisContractPeriod == null) {
                return -1;
            }
            if(thatContractPeriod == null) {
                return 1;
            }
            // Delegates to Period.compareTo, which orders by timeInterval and then
            // numberOfIntervals.
            comparedValue = thisContractPeriod.compareTo(thatContractPeriod);
            if(comparedValue != 0) {
                return comparedValue;
            }
        }
        final String thisCurrencyCode = this.getCurrencyCode();
        final String thatCurrencyCode = other.getCurrencyCode();
        if(thisCurrencyCode != thatCurrencyCode) {
            if(thisCurrencyCode == null) {
                return -1;
            }
            if(thatCurrencyCode == null) {
                return 1;
            }
            // String.compareTo orders by UTF-16 code units, so uppercase letters sort before
            // lowercase ones.
            comparedValue = thisCurrencyCode.compareTo(thatCurrencyCode);
            if(comparedValue != 0) {
                return comparedValue;
            }
        }
        return 0;
    }

    @Override
    public boolean equals(final Object obj) {
        if(!(obj instanceof Plan)) {
            return false;
        }
        final Plan other = (Plan) obj;
        // Compares the seven fields in compareTo's order and stops at the first mismatch;
        // instanceof makes a null obj return false.
        return internalEqualityCheck(isIsPromo(), other.isIsPromo()) && internalEqualityCheck(getPrice(),
                other.getPrice()) && internalEqualityCheck(getMarketplaceId(), other.getMarketplaceId())
                && internalEqualityCheck(getDefaultRolloverPlan(), other.getDefaultRolloverPlan())
                && internalEqualityCheck(getPlanId(), other.getPlanId())
                && internalEqualityCheck(getContractPeriod(), other.getContractPeriod())
                && internalEqualityCheck(getCurrencyCode(), other.getCurrencyCode());
    }

    public Period getContractPeriod() {
        return this.contractPeriod;
    }

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public Plan getDefaultRolloverPlan() {
        return this.defaultRolloverPlan;
    }

    public String getMarketplaceId() {
        return this.marketplaceId;
    }

    public String getPlanId() {
        return this.planId;
    }

    public BigDecimal getPrice() {
        return this.price;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over the class hash followed by the seven fields, with null fields
        // counting as zero; changing a field after the Plan is used as a hash key changes its
        // hash.
        return internalHashCodeCompute(classNameHashCode, isIsPromo(), getPrice(), getMarketplaceId(),
                getDefaultRolloverPlan(), getPlanId(), getContractPeriod(), getCurrencyCode());
    }

    public Boolean isIsPromo() {
        return this.isPromo;
    }

    public void setContractPeriod(final Period contractPeriod) {
        this.contractPeriod = contractPeriod;
    }

    public void setCurrencyCode(final String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setDefaultRolloverPlan(final Plan defaultRolloverPlan) {
        this.defaultRolloverPlan = defaultRolloverPlan;
    }

    public void setIsPromo(final Boolean isPromo) {
        this.isPromo = isPromo;
    }

    public void setMarketplaceId(final String marketplaceId) {
        this.marketplaceId = marketplaceId;
    }

    public void setPlanId(final String planId) {
        this.planId = planId;
    }

    public void setPrice(final BigDecimal price) {
        this.price = price;
    }
}
