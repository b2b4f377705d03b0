/*
 * Immutable value holding one subscription's plan id, rollover plan id, open-problems flag, end
 * date and auto-renew flag. Equality and hashing cover all five fields, so two instances built
 * from the same data are equal and hash alike.
 */
package com.amazon.music.nautilus;

import java.util.Date;

public class Subscription {

    private final String planId;
    private final String rolloverPlanId;
    private final boolean hasOpenProblems;
    private final boolean isAutoRenew;
    /**
     * The Date reference is stored and returned as given, so a caller's later changes to that Date
     * object show through getEndDate.
     */
    private final Date endDate;

    public Subscription(String planId, String rolloverPlanId, boolean hasOpenProblems,
            Date endDate, boolean isAutoRenew) {
        this.planId = planId;
        this.rolloverPlanId = rolloverPlanId;
        this.hasOpenProblems = hasOpenProblems;
        this.isAutoRenew = isAutoRenew;
        this.endDate = endDate;
    }

    public String getPlanId() {
        return planId;
    }

    public boolean hasOpenProblems() {
        return hasOpenProblems;
    }

    public Date getEndDate() {
        return endDate;
    }

    public boolean isAutoRenew() {
        return isAutoRenew;
    }

    public String getRolloverPlanId() {
        return rolloverPlanId;
    }

    /**
     * Requires an exact class match rather than instanceof, so a subclass instance never equals a
     * plain Subscription. The booleans are autoboxed for the helper and compare by Boolean.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        Subscription subscription = (Subscription) obj;
        return equals(planId, subscription.planId)
                && equals(rolloverPlanId, subscription.rolloverPlanId)
                && equals(hasOpenProblems, subscription.hasOpenProblems)
                && equals(endDate, subscription.endDate)
                && equals(isAutoRenew, subscription.isAutoRenew);
    }

    @Override
    public int hashCode() {
        return hash(planId, rolloverPlanId, hasOpenProblems, endDate, isAutoRenew);
    }

    /**
     * Folds each value in as hash = 31 * hash + h, with null as 0, wrapping on int overflow. For
     * the placeholder Subscription(null, null, false, null, false), Boolean false hashes to 1237,
     * so the steps are 1, 31, 961, 961*31+1237 = 31028, 31028*31 = 961868, then 961868*31+1237 =
     * 29819145.
     */
    private int hash(Object... objs) {
        int hash = 1;
        for (Object obj : objs) {
            hash = 31 * hash + (obj == null ? 0 : obj.hashCode());
        }
        return hash;
    }

    private boolean equals(Object a, Object b) {
        if (a == null && b == null) {
            return true;
        } else if (a == null || b == null) {
            return false;
        } else {
            return a.equals(b);
        }
    }

}
