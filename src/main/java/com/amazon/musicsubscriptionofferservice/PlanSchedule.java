/*
 * Carries one plan schedule as a mutable bean with value semantics over all four fields. equals
 * and hashCode use Arrays.deepEquals and deepHashCode over scheduleId, promoType, addonRequired
 * and planOffers, so the lists are compared element by element. compareTo orders schedules field
 * by field in that same order.
 */
package com.amazon.musicsubscriptionofferservice;

import java.util.Arrays;
import java.util.List;

/**
 * A schedule of plan offers: its id, promotion type, whether it needs an add-on, and the plan offers in order.
 */
public class PlanSchedule implements Comparable<PlanSchedule> {

    private String scheduleId;
    private String promoType;
    /**
     * A Boolean, so it can be null when the value is absent, which is distinct from false.
     */
    private Boolean addonRequired;
    private List<PlanOffer> planOffers;

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getPromoType() {
        return promoType;
    }

    public void setPromoType(String promoType) {
        this.promoType = promoType;
    }

    public Boolean isAddonRequired() {
        return addonRequired;
    }

    public void setAddonRequired(Boolean addonRequired) {
        this.addonRequired = addonRequired;
    }

    public List<PlanOffer> getPlanOffers() {
        return planOffers;
    }

    public void setPlanOffers(List<PlanOffer> planOffers) {
        this.planOffers = planOffers;
    }

    @Deprecated
    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(@Deprecated PlanSchedule other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        final PlanSchedule that = (PlanSchedule) other;
        final Object[] lhs = { scheduleId, promoType, addonRequired, planOffers };
        final Object[] rhs = { that.scheduleId, that.promoType, that.addonRequired, that.planOffers };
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
        if (!(other instanceof PlanSchedule)) {
            return false;
        }
        final PlanSchedule that = (PlanSchedule) other;
        // Because of the instanceof check, a null other gives false and a subclass instance can be
        // equal; fields that are null on both sides count as equal.
        return true && Arrays.deepEquals(new Object[] { scheduleId, promoType, addonRequired, planOffers }, new Object[] { that.scheduleId, that.promoType, that.addonRequired, that.planOffers });
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { "com.amazon.musicsubscriptionofferservice.PlanSchedule", scheduleId, promoType, addonRequired, planOffers });
    }
}
