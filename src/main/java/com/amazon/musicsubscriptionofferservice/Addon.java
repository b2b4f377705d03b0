package com.amazon.musicsubscriptionofferservice;

import java.util.Arrays;
import java.util.List;

/**
 * Equality, hashing and ordering all use the same five fields, in the order eligibility,
 * buyability, partnerPromotionEligibilities, transitionType, planSchedule.
 */
public class Addon implements Comparable<Addon> {
  /**
   * Mixed into hashCode, so an Addon hashes apart from another type that has the same field
   * values.
   */
  private static final int classNameHashCode = Addon.internalHashCodeCompute("com.amazon.musicsubscriptionofferservice.Addon");

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    // Two nulls count as equal, and a null lhs never equals a non-null rhs.
    return lhs == rhs || (lhs != null && lhs.equals(rhs));
  }

  private static int internalHashCodeCompute(final Object... os) {
    return Arrays.hashCode(os);
  }

  private Eligibility eligibility;

  private Buyability buyability;

  private List<PartnerPromotionEligibility> partnerPromotionEligibilities;

  private String transitionType;

  private PlanSchedule planSchedule;

  /**
   * Compares the given Addon with the current object for sort order.
   * @param other another Addon
   * @return a negative integer, zero or a positive integer as this object is less than, equal to, or greater than the specified object.
   */
  @Deprecated
  @Override
  public int compareTo(@Deprecated final Addon other) {
    // A non-null Addon orders before a null one.
    if (other == null) {
      return -1;
    }

    if (other == this) {
      return 0;
    }

    // Compare fields "eligibility"
    final Eligibility thisEligibility = this.getEligibility();
    final Eligibility otherEligibility = other.getEligibility();
    // The same reference, or both null, skips to the next field. For a field, a null value orders
    // before a set one, the opposite of a null Addon.
    if (thisEligibility != otherEligibility) {
      if (thisEligibility == null) {
        return -1;
      }

      if (otherEligibility == null) {
        return 1;
      }

      final int eligibilityCompare = thisEligibility.compareTo(otherEligibility);

      if (eligibilityCompare != 0) {
        return eligibilityCompare;
      }
    }

    // Compare fields "buyability"
    final Buyability thisBuyability = this.getBuyability();
    final Buyability otherBuyability = other.getBuyability();
    if (thisBuyability != otherBuyability) {
      if (thisBuyability == null) {
        return -1;
      }

      if (otherBuyability == null) {
        return 1;
      }

      final int buyabilityCompare = thisBuyability.compareTo(otherBuyability);

      if (buyabilityCompare != 0) {
        return buyabilityCompare;
      }
    }

    // Compare fields "partnerPromotionEligibilities"
    final List<PartnerPromotionEligibility> thisPartnerPromotionEligibilities = this.getPartnerPromotionEligibilities();
    final List<PartnerPromotionEligibility> otherPartnerPromotionEligibilities = other.getPartnerPromotionEligibilities();
    if (thisPartnerPromotionEligibilities != otherPartnerPromotionEligibilities) {
      if (thisPartnerPromotionEligibilities == null) {
        return -1;
      }

      if (otherPartnerPromotionEligibilities == null) {
        return 1;
      }

      // JDK lists such as ArrayList do not implement Comparable, so usually the hashCode fallback
      // below is taken.
      if (thisPartnerPromotionEligibilities instanceof Comparable) {
        final int partnerPromotionEligibilitiesCompare = ((Comparable<List<PartnerPromotionEligibility>>) thisPartnerPromotionEligibilities).compareTo(otherPartnerPromotionEligibilities);

        if (partnerPromotionEligibilitiesCompare != 0) {
          return partnerPromotionEligibilitiesCompare;
        }
      } else if (!thisPartnerPromotionEligibilities.equals(otherPartnerPromotionEligibilities)) {
        // Unequal lists are ordered by hash. If the hashes tie, this field counts as equal and
        // later fields decide, so compareTo can return 0 while equals is false.
        final int thisHash = thisPartnerPromotionEligibilities.hashCode();
        final int otherHash = otherPartnerPromotionEligibilities.hashCode();

        if (thisHash < otherHash) {
          return -1;
        }

        if (thisHash > otherHash) {
          return 1;
        }
      }
    }

    // Compare fields "transitionType"
    final String thisTransitionType = this.getTransitionType();
    final String otherTransitionType = other.getTransitionType();
    if (thisTransitionType != otherTransitionType) {
      if (thisTransitionType == null) {
        return -1;
      }

      if (otherTransitionType == null) {
        return 1;
      }

      // String natural order, compared by UTF-16 code unit, so it is case-sensitive.
      final int transitionTypeCompare = thisTransitionType.compareTo(otherTransitionType);

      if (transitionTypeCompare != 0) {
        return transitionTypeCompare;
      }
    }

    // Compare fields "planSchedule"
    final PlanSchedule thisPlanSchedule = this.getPlanSchedule();
    final PlanSchedule otherPlanSchedule = other.getPlanSchedule();
    if (thisPlanSchedule != otherPlanSchedule) {
      if (thisPlanSchedule == null) {
        return -1;
      }

      if (otherPlanSchedule == null) {
        return 1;
      }

      final int planScheduleCompare = thisPlanSchedule.compareTo(otherPlanSchedule);

      if (planScheduleCompare != 0) {
        return planScheduleCompare;
      }
    }

    // Reached when every field matched, or when the lists only tied on hash.
    return 0;
  }

  @Override
  public boolean equals(final Object o) {
    // Null returns false. Because this uses instanceof, a subclass instance can be equal.
    if (!(o instanceof Addon)) {
      return false;
    }

    final Addon other = (Addon) o;

    return Addon.internalEqualityCheck(this.getEligibility(), other.getEligibility()) &&
           Addon.internalEqualityCheck(this.getBuyability(), other.getBuyability()) &&
           Addon.internalEqualityCheck(this.getPartnerPromotionEligibilities(), other.getPartnerPromotionEligibilities()) &&
           Addon.internalEqualityCheck(this.getTransitionType(), other.getTransitionType()) &&
           Addon.internalEqualityCheck(this.getPlanSchedule(), other.getPlanSchedule());
  }

  /**
   * gets the value for the field.
   * @return the buyability
   */
  public Buyability getBuyability() {
    return this.buyability;
  }

  /**
   * gets the value for the field.
   * @return the eligibility
   */
  public Eligibility getEligibility() {
    return this.eligibility;
  }

  /**
   * gets the value for the field.
   * @return the partner promotion eligibilities
   */
  public List<PartnerPromotionEligibility> getPartnerPromotionEligibilities() {
    return this.partnerPromotionEligibilities;
  }

  /**
   * gets the value for the field.
   * @return the plan schedule
   */
  public PlanSchedule getPlanSchedule() {
    return this.planSchedule;
  }

  /**
   * gets the value for the field.
   * @return the transition type
   */
  public String getTransitionType() {
    return this.transitionType;
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares, so equal Addons hash alike. Reordering the
    // arguments changes every hash value.
    return Addon.internalHashCodeCompute(
      Addon.classNameHashCode,
      this.getEligibility(), this.getBuyability(), this.getPartnerPromotionEligibilities(), this.getTransitionType(), this.getPlanSchedule()
    );
  }

  /**
   * sets the value for the field.
   * @param buyability the buyability
   */
  public void setBuyability(final Buyability buyability) {
    this.buyability = buyability;
  }

  /**
   * sets the value for the field.
   * @param eligibility the eligibility
   */
  public void setEligibility(final Eligibility eligibility) {
    this.eligibility = eligibility;
  }

  /**
   * sets the value for the field.
   * @param partnerPromotionEligibilities the partner promotion eligibilities
   */
  public void setPartnerPromotionEligibilities(final List<PartnerPromotionEligibility> partnerPromotionEligibilities) {
    // Stores the caller's list itself, so later changes to that list change equals, hashCode and
    // compareTo.
    this.partnerPromotionEligibilities = partnerPromotionEligibilities;
  }

  /**
   * sets the value for the field.
   * @param planSchedule the plan schedule
   */
  public void setPlanSchedule(final PlanSchedule planSchedule) {
    this.planSchedule = planSchedule;
  }

  /**
   * sets the value for the field.
   * @param transitionType the transition type
   */
  public void setTransitionType(final String transitionType) {
    this.transitionType = transitionType;
  }
}
