/*
 * Holds one subscription plan offer as a mutable bean of fifteen nullable properties, set and read
 * through plain accessors with no validation. equals, hashCode and compareTo all visit the same
 * properties in the same fixed order, starting with promotion and index and ending with
 * acquisitionGateways. Adding a property therefore means updating all three, plus the JSON
 * serializer and deserializer. Because every setter changes state that hashCode and compareTo
 * read, an instance should not be changed while it sits in a hash-based or sorted collection.
 */
package com.amazon.musicsubscriptionofferservice;

import java.util.Arrays;
import java.util.List;

public class PlanOffer implements Comparable<PlanOffer> {

  /**
   * Computed once as Arrays.hashCode of a one-element array holding the class-name string, which
   * is 31 plus that string's hash. It is fed in as the first element of every hashCode
   * computation.
   */
  private final static int classNameHashCode = internalHashCodeCompute("com.amazon.musicsubscriptionofferservice.PlanOffer");

  /**
   * The list properties are stored and returned by reference. A caller that later changes a list
   * it passed in also changes this offer's equality, hash code and ordering.
   */
  private List<String> acquisitionGateways;

  private Period baseCommitmentPeriod;

  private List<BillingPeriod> billingSchedule;

  private Period commitmentPeriod;

  private String contractType;

  private DisplayableInfo displayableInfo;

  private String externalPaymentIdentifier;

  /**
   * Boxed so it can be absent. compareTo orders it numerically right after promotion, and a
   * missing index sorts before any value.
   */
  private Integer index;

  private String planId;

  private List<String> principalOwnershipType;

  private Promotion promotion;

  private RenewalPolicy renewalPolicy;

  private List<SalesPromotionInfo> salesPromotions;

  private String serviceLevel;

  private String shortPlanId;

  // Nulls sort first; lists that are not Comparable are ordered by hash code
  @Override
  @Deprecated
  public int compareTo(@Deprecated PlanOffer o) {
    // A null argument returns -1, so this offer ranks before null. An argument that is this same
    // object is equal without reading any property.
    if (o == null) {
      return -1;
    }
    if (o == this) {
      return 0;
    }
    {
      // Each block compares one property and returns at the first difference, so the block order
      // is the sort priority. The l != r test is a reference check that skips identical or
      // both-null values. Distinct but equal values still reach compareTo, which returns 0 and
      // falls through to the next block.
      Promotion l = getPromotion();
      Promotion r = o.getPromotion();
      if (l != r) {
        if (l == null) {
          return -1;
        }
        if (r == null) {
          return 1;
        }
        int propertyResult = l.compareTo(r);
        if (propertyResult != 0) {
          return propertyResult;
        }
      }
    }
    {
      // Example: with tied promotions, index 2 against index 5 reaches Integer.compareTo and
      // returns a negative value. Index null against 5 returns -1 before any numeric comparison.
      Integer l = getIndex();
      Integer r = o.getIndex();
      if (l != r) {
        if (l == null) {
          return -1;
        }
        if (r == null) {
          return 1;
        }
        int propertyResult = l.compareTo(r);
        if (propertyResult != 0) {
          return propertyResult;
        }
      }
    }
    {
      String l = getContractType();
      String r = o.getContractType();
      if (l != r) {
        if (l == null) {
          return -1;
        }
        if (r == null) {
          return 1;
        }
        int propertyResult = l.compareTo(r);
        if (propertyResult != 0) {
          return propertyResult;
        }
      }
    }
    {
      List<String> l = getPrincipalOwnershipType();
      List<String> r = o.getPrincipalOwnershipType();
      if (l != r) {
        if (l == null) {
          return -1;
        }
        if (r == null) {
          return 1;
        }
        // A list type that implements Comparable is compared through a raw cast. Otherwise,
        // unequal lists are ordered by their hash codes. Unequal lists whose hash codes match give
        // no decision here and fall through to the next property.
        if (l instanceof Comparable) {
          int propertyResult = ((Comparable) l).compareTo(r);
          if (propertyResult != 0) {
            return propertyResult;
          }
        } else if (!l.equals(r)) {
          int lhc = l.hashCode();
          int rhc = r.hashCode();
          if (lhc < rhc) {
            return -1;
          }
          if (lhc > rhc) {
            return 1;
          }
        }
      }
    }
    {
      // The period, renewal policy and displayable info properties use their own compareTo, so any
      // change to how those types order themselves changes how offers sort.
      Period l = getBaseCommitmentPeriod();
      Period r = o.getBaseCommitmentPeriod();
      if (l != r) {
        if (l == null) {
          return -1;
        }
        if (r == null) {
          return 1;
        }
        int propertyResult = l.compareTo(r);
        if (propertyResult != 0) {
          return propertyResult;
        }
      }
    }
    {
      RenewalPolicy l = getRenewalPolicy();
      RenewalPolicy r = o.getRenewalPolicy();
      if (l != r) {
        if (l == null) {
          return -1;
        }
        if (r == null) {
          return 1;
        }
        int propertyResult = l.compareTo(r);
        if (propertyResult != 0) {
          return propertyResult;
        }
      }
    }
    {
      Period l = getCommitmentPeriod();
      Period r = o.getCommitmentPeriod();
      if (l != r) {
        if (l == null) {
          return -1;
        }
        if (r == null) {
          return 1;
        }
        int propertyResult = l.compareTo(r);
        if (propertyResult != 0) {
          return propertyResult;
        }
      }
    }
    {
      List<BillingPeriod> l = getBillingSchedule();
      List<BillingPeriod> r = o.getBillingSchedule();
      if (l != r) {
        if (l == null) {
          return -1;
        }
        if (r == null) {
          return 1;
        }
        if (l instanceof Comparable) {
          int propertyResult = ((Comparable) l).compareTo(r);
          if (propertyResult != 0) {
            return propertyResult;
          }
        } else if (!l.equals(r)) {
          int lhc = l.hashCode();
          int rhc = r.hashCode();
          if (lhc < rhc) {
            return -1;
          }
          if (lhc > rhc) {
            return 1;
          }
        }
      }
    }
    {
      List<SalesPromotionInfo> l = getSalesPromotions();
      List<SalesPromotionInfo> r = o.getSalesPromotions();
      if (l != r) {
        if (l == null) {
          return -1;
        }
        if (r == null) {
          return 1;
        }
        if (l instanceof Comparable) {
          int propertyResult = ((Comparable) l).compareTo(r);
          if (propertyResult != 0) {
            return propertyResult;
          }
        } else if (!l.equals(r)) {
          int lhc = l.hashCode();
          int rhc = r.hashCode();
          if (lhc < rhc) {
            return -1;
          }
          if (lhc > rhc) {
            return 1;
          }
        }
      }
    }
    {
      DisplayableInfo l = getDisplayableInfo();
      DisplayableInfo r = o.getDisplayableInfo();
      if (l != r) {
        if (l == null) {
          return -1;
        }
        if (r == null) {
          return 1;
        }
        int propertyResult = l.compareTo(r);
        if (propertyResult != 0) {
          return propertyResult;
        }
      }
    }
    {
      // planId is only the eleventh key. Two offers with different planIds are still ordered by
      // promotion, index and the nested types first.
      String l = getPlanId();
      String r = o.getPlanId();
      if (l != r) {
        if (l == null) {
          return -1;
        }
        if (r == null) {
          return 1;
        }
        int propertyResult = l.compareTo(r);
        if (propertyResult != 0) {
          return propertyResult;
        }
      }
    }
    {
      String l = getServiceLevel();
      String r = o.getServiceLevel();
      if (l != r) {
        if (l == null) {
          return -1;
        }
        if (r == null) {
          return 1;
        }
        int propertyResult = l.compareTo(r);
        if (propertyResult != 0) {
          return propertyResult;
        }
      }
    }
    {
      String l = getShortPlanId();
      String r = o.getShortPlanId();
      if (l != r) {
        if (l == null) {
          return -1;
        }
        if (r == null) {
          return 1;
        }
        int propertyResult = l.compareTo(r);
        if (propertyResult != 0) {
          return propertyResult;
        }
      }
    }
    {
      String l = getExternalPaymentIdentifier();
      String r = o.getExternalPaymentIdentifier();
      if (l != r) {
        if (l == null) {
          return -1;
        }
        if (r == null) {
          return 1;
        }
        int propertyResult = l.compareTo(r);
        if (propertyResult != 0) {
          return propertyResult;
        }
      }
    }
    {
      List<String> l = getAcquisitionGateways();
      List<String> r = o.getAcquisitionGateways();
      if (l != r) {
        if (l == null) {
          return -1;
        }
        if (r == null) {
          return 1;
        }
        if (l instanceof Comparable) {
          int propertyResult = ((Comparable) l).compareTo(r);
          if (propertyResult != 0) {
            return propertyResult;
          }
        } else if (!l.equals(r)) {
          int lhc = l.hashCode();
          int rhc = r.hashCode();
          if (lhc < rhc) {
            return -1;
          }
          if (lhc > rhc) {
            return 1;
          }
        }
      }
    }
    return 0;
  }

  /**
   * True when both arguments are the same reference or both are null; otherwise it delegates to
   * l.equals(r). A null l with a non-null r gives false.
   */
  private static boolean internalEqualityCheck(Object l, Object r) {
    return (l == r)||((l != null)&&l.equals(r));
  }

  /**
   * Arrays.hashCode folds each element as 31 * h plus that element's hash, with null counting as
   * 0. It serves both the class-name seed and hashCode.
   */
  private static int internalHashCodeCompute(Object... members) {
    return Arrays.hashCode(members);
  }

  @Override
  public boolean equals(Object rhs) {
    // instanceof is false for null, so equals(null) returns false. It is true for subclasses too,
    // so a subclass instance can equal a PlanOffer.
    if (!(rhs instanceof PlanOffer)) {
      return false;
    }
    PlanOffer that = ((PlanOffer) rhs);
    // The && chain stops at the first differing property, checked in the same order compareTo
    // uses. Lists are compared with List.equals, which the List contract defines element by
    // element in order.
    return ((((((((((((((internalEqualityCheck(this.getPromotion(), that.getPromotion())&&internalEqualityCheck(this.getIndex(), that.getIndex()))&&internalEqualityCheck(this.getContractType(), that.getContractType()))&&internalEqualityCheck(this.getPrincipalOwnershipType(), that.getPrincipalOwnershipType()))&&internalEqualityCheck(this.getBaseCommitmentPeriod(), that.getBaseCommitmentPeriod()))&&internalEqualityCheck(this.getRenewalPolicy(), that.getRenewalPolicy()))&&internalEqualityCheck(this.getCommitmentPeriod(), that.getCommitmentPeriod()))&&internalEqualityCheck(this.getBillingSchedule(), that.getBillingSchedule()))&&internalEqualityCheck(this.getSalesPromotions(), that.getSalesPromotions()))&&internalEqualityCheck(this.getDisplayableInfo(), that.getDisplayableInfo()))&&internalEqualityCheck(this.getPlanId(), that.getPlanId()))&&internalEqualityCheck(this.getServiceLevel(), that.getServiceLevel()))&&internalEqualityCheck(this.getShortPlanId(), that.getShortPlanId()))&&internalEqualityCheck(this.getExternalPaymentIdentifier(), that.getExternalPaymentIdentifier()))&&internalEqualityCheck(this.getAcquisitionGateways(), that.getAcquisitionGateways()));
  }

  public List<String> getAcquisitionGateways() {
    return acquisitionGateways;
  }

  public Period getBaseCommitmentPeriod() {
    return baseCommitmentPeriod;
  }

  public List<BillingPeriod> getBillingSchedule() {
    return billingSchedule;
  }

  public Period getCommitmentPeriod() {
    return commitmentPeriod;
  }

  public String getContractType() {
    return contractType;
  }

  public DisplayableInfo getDisplayableInfo() {
    return displayableInfo;
  }

  public String getExternalPaymentIdentifier() {
    return externalPaymentIdentifier;
  }

  public Integer getIndex() {
    return index;
  }

  public String getPlanId() {
    return planId;
  }

  public List<String> getPrincipalOwnershipType() {
    return principalOwnershipType;
  }

  public Promotion getPromotion() {
    return promotion;
  }

  public RenewalPolicy getRenewalPolicy() {
    return renewalPolicy;
  }

  public List<SalesPromotionInfo> getSalesPromotions() {
    return salesPromotions;
  }

  public String getServiceLevel() {
    return serviceLevel;
  }

  public String getShortPlanId() {
    return shortPlanId;
  }

  @Override
  public int hashCode() {
    // Hashes the class seed followed by the fifteen properties in equals order. Since it reads
    // exactly the properties equals reads, equal offers hash alike, and any setter call can change
    // the result.
    return internalHashCodeCompute(classNameHashCode, this.getPromotion(), this.getIndex(), this.getContractType(), this.getPrincipalOwnershipType(), this.getBaseCommitmentPeriod(), this.getRenewalPolicy(), this.getCommitmentPeriod(), this.getBillingSchedule(), this.getSalesPromotions(), this.getDisplayableInfo(), this.getPlanId(), this.getServiceLevel(), this.getShortPlanId(), this.getExternalPaymentIdentifier(), this.getAcquisitionGateways());
  }

  /**
   * Setters accept null and keep the given reference without checks, so any limits on these values
   * are left to callers.
   */
  public void setAcquisitionGateways(List<String> value) {
    this.acquisitionGateways = value;
  }

  public void setBaseCommitmentPeriod(Period value) {
    this.baseCommitmentPeriod = value;
  }

  public void setBillingSchedule(List<BillingPeriod> value) {
    this.billingSchedule = value;
  }

  public void setCommitmentPeriod(Period value) {
    this.commitmentPeriod = value;
  }

  public void setContractType(String value) {
    this.contractType = value;
  }

  public void setDisplayableInfo(DisplayableInfo value) {
    this.displayableInfo = value;
  }

  public void setExternalPaymentIdentifier(String value) {
    this.externalPaymentIdentifier = value;
  }

  public void setIndex(Integer value) {
    this.index = value;
  }

  public void setPlanId(String value) {
    this.planId = value;
  }

  public void setPrincipalOwnershipType(List<String> value) {
    this.principalOwnershipType = value;
  }

  public void setPromotion(Promotion value) {
    this.promotion = value;
  }

  public void setRenewalPolicy(RenewalPolicy value) {
    this.renewalPolicy = value;
  }

  public void setSalesPromotions(List<SalesPromotionInfo> value) {
    this.salesPromotions = value;
  }

  public void setServiceLevel(String value) {
    this.serviceLevel = value;
  }

  public void setShortPlanId(String value) {
    this.shortPlanId = value;
  }

}
