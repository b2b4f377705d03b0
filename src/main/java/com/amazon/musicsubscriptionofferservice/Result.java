/*
 * Holds one result record: a plan schedule, a list of partner promotion eligibilities, a
 * transition type string, an eligibility and a buyability, all nullable. equals and hashCode read
 * the same five fields through their getters, so equal results hash alike. compareTo orders by
 * those fields in a fixed sequence. Setters store references as given, with no checks.
 */
package com.amazon.musicsubscriptionofferservice;

import java.util.Arrays;
import java.util.List;

public class Result implements Comparable<Result> {
    /**
     * Seed from the class name that is mixed into every hash. For a one-element array,
     * Arrays.hashCode gives 31 plus the name's String hash.
     */
    private static final int classNameHashCode;
    private com.amazon.musicsubscriptionofferservice.Buyability buyability;
    private com.amazon.musicsubscriptionofferservice.Eligibility eligibility;
    private List<com.amazon.musicsubscriptionofferservice.PartnerPromotionEligibility> partnerPromotionEligibilities;
    private com.amazon.musicsubscriptionofferservice.PlanSchedule planSchedule;
    private String transitionType;

    static {
        classNameHashCode = internalHashCodeCompute("com.amazon.musicsubscriptionofferservice.Result");
    }

    /**
     * Null-safe equality. The same reference or two nulls give true, and a null first argument
     * against a non-null second gives false. Otherwise the first argument's equals decides.
     */
    private static boolean internalEqualityCheck(Object first, Object second) {
        if (first == second) {
            return true;
        }
        return first != null && first.equals(second);
    }

    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    /**
     * Compares fields in the order planSchedule, partnerPromotionEligibilities, transitionType,
     * eligibility, buyability, and stops at the first one that differs. In each field null sorts
     * before any value, and a null argument returns -1. The raw Comparable casts require the plan
     * schedule, eligibility and buyability values to implement Comparable; otherwise a
     * ClassCastException is thrown when two values differ by reference.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated Result result) {
        if (result == null) {
            return -1;
        } else if (result == this) {
            return 0;
        } else {
            Object schedule = getPlanSchedule();
            com.amazon.musicsubscriptionofferservice.PlanSchedule otherSchedule = result.getPlanSchedule();
            int comparison;
            // The reference check only skips values that are identical. Distinct but equal values
            // still reach compareTo, which returns 0, and comparison moves on.
            if (schedule != otherSchedule) {
                if (schedule == null) {
                    return -1;
                }
                if (otherSchedule == null) {
                    return 1;
                }
                comparison = ((Comparable) schedule).compareTo(otherSchedule);
                if (comparison != 0) {
                    return comparison;
                }
            }
            List<com.amazon.musicsubscriptionofferservice.PartnerPromotionEligibility> eligibilities = getPartnerPromotionEligibilities();
            List<com.amazon.musicsubscriptionofferservice.PartnerPromotionEligibility> otherEligibilities = result.getPartnerPromotionEligibilities();
            if (eligibilities != otherEligibilities) {
                if (eligibilities == null) {
                    return -1;
                }
                if (otherEligibilities == null) {
                    return 1;
                }
                // Lists without their own ordering are compared with equals first and, when
                // unequal, by hash code. If the hash codes match, the field counts as tied and the
                // next field decides.
                if (eligibilities instanceof Comparable) {
                    comparison = ((Comparable) eligibilities).compareTo(otherEligibilities);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else if (!eligibilities.equals(otherEligibilities)) {
                    // Lists are not comparable; fall back to ordering by hash code
                    comparison = eligibilities.hashCode();
                    int otherHashCode = otherEligibilities.hashCode();
                    if (comparison < otherHashCode) {
                        return -1;
                    }
                    if (comparison > otherHashCode) {
                        return 1;
                    }
                }
            }
            Object transition = getTransitionType();
            String otherTransition = result.getTransitionType();
            if (transition != otherTransition) {
                if (transition == null) {
                    return -1;
                }
                if (otherTransition == null) {
                    return 1;
                }
                // Strings compare lexicographically by UTF-16 code unit, so a transition type of
                // "A" against "B" gives 65 minus 66, which is -1.
                comparison = ((Comparable) transition).compareTo(otherTransition);
                if (comparison != 0) {
                    return comparison;
                }
            }
            Object currentEligibility = getEligibility();
            com.amazon.musicsubscriptionofferservice.Eligibility eligibility1 = result.getEligibility();
            if (currentEligibility != eligibility1) {
                if (currentEligibility == null) {
                    return -1;
                }
                if (eligibility1 == null) {
                    return 1;
                }
                comparison = ((Comparable) currentEligibility).compareTo(eligibility1);
                if (comparison != 0) {
                    return comparison;
                }
            }
            Object currentBuyability = getBuyability();
            com.amazon.musicsubscriptionofferservice.Buyability buyability1 = result.getBuyability();
            if (currentBuyability != buyability1) {
                if (currentBuyability == null) {
                    return -1;
                }
                if (buyability1 == null) {
                    return 1;
                }
                comparison = ((Comparable) currentBuyability).compareTo(buyability1);
                if (comparison != 0) {
                    return comparison;
                }
            }
            // Returns zero only when all five fields match or tie, for example two freshly
            // constructed results.
            return 0;
        }
    }

    @Override
    public boolean equals(Object other) {
        boolean isResult = other instanceof Result;
        boolean equal = false;
        if (!isResult) {
            return false;
        } else {
            Result result = (Result) other;
            // Checks the same five fields in the same order as compareTo. For the list,
            // List.equals compares the elements pairwise in order.
            equal = internalEqualityCheck(getPlanSchedule(), result.getPlanSchedule()) && internalEqualityCheck(getPartnerPromotionEligibilities(), result.getPartnerPromotionEligibilities()) && internalEqualityCheck(getTransitionType(), result.getTransitionType()) && internalEqualityCheck(getEligibility(), result.getEligibility()) && internalEqualityCheck(getBuyability(), result.getBuyability());
        }
        return equal;
    }

    public com.amazon.musicsubscriptionofferservice.Buyability getBuyability() {
        return buyability;
    }

    public com.amazon.musicsubscriptionofferservice.Eligibility getEligibility() {
        return eligibility;
    }

    public List<com.amazon.musicsubscriptionofferservice.PartnerPromotionEligibility> getPartnerPromotionEligibilities() {
        return partnerPromotionEligibilities;
    }

    public com.amazon.musicsubscriptionofferservice.PlanSchedule getPlanSchedule() {
        return planSchedule;
    }

    public String getTransitionType() {
        return transitionType;
    }

    @Override
    public int hashCode() {
        // Built from the same fields as equals plus the class seed, so equal results always hash
        // alike. Mutating a field, or the stored list, after insertion into a hash-based
        // collection changes the hash.
        return internalHashCodeCompute(classNameHashCode, getPlanSchedule(), getPartnerPromotionEligibilities(), getTransitionType(), getEligibility(), getBuyability());
    }

    public void setBuyability(com.amazon.musicsubscriptionofferservice.Buyability buyability1) {
        buyability = buyability1;
    }

    public void setEligibility(com.amazon.musicsubscriptionofferservice.Eligibility eligibility1) {
        eligibility = eligibility1;
    }

    /**
     * Keeps the caller's list reference without copying it. Later changes to that list are
     * therefore visible in equals, hashCode and serialization.
     */
    public void setPartnerPromotionEligibilities(List<com.amazon.musicsubscriptionofferservice.PartnerPromotionEligibility> eligibilities) {
        partnerPromotionEligibilities = eligibilities;
    }

    public void setPlanSchedule(com.amazon.musicsubscriptionofferservice.PlanSchedule planschedule) {
        planSchedule = planschedule;
    }

    public void setTransitionType(String type) {
        transitionType = type;
    }
}
