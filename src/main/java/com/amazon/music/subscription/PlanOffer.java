/*
 * Holds one subscription offer as four mutable fields (plan, transition type, product info and
 * buyability) and gives it value semantics. equals, hashCode and compareTo all read the same four
 * fields through the getters, so offers equal under equals also hash alike, and they compare as 0
 * whenever the field types' own compareTo agrees with their equals. Instances are filled through
 * setters, as PlanOfferDeserializer does, so changing a field after the offer is stored in a hash
 * set or sorted collection leaves it in the wrong place.
 */
package com.amazon.music.subscription;

import com.amazon.stratus.Plan;

import java.util.Arrays;

public class PlanOffer implements Comparable<PlanOffer> {
  /**
   * Computed once from the class name and mixed into every hashCode, so an offer's hash differs
   * from a bare Arrays.hashCode of its fields.
   */
  private static final int classNameHashCode;
  static {
    classNameHashCode = internalHashCodeCompute("com.amazon.music.subscription.PlanOffer");
  }
  private Buyability buyability;
  private Plan plan;
  private ProductInfo productInfo;
  private String transitionType;
  /**
   * Null-safe equality: two nulls are equal, and null never equals a non-null value.
   */
  private static boolean internalEqualityCheck(final Object thisObj, final Object objToCompare) {
    return thisObj == objToCompare || thisObj != null && thisObj.equals(objToCompare);
  }
  private static int internalHashCodeCompute(final Object... objects) {
    return Arrays.hashCode(objects);
  }
  /**
   * Orders by plan, then transition type, product info and buyability, stopping at the first
   * difference. Within a field, null sorts before non-null, and a null argument returns -1.
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated PlanOffer otherObject) {
    if(otherObject == null) {
      return -1;
    }
    if(otherObject == this) {
      return 0;
    }
    Plan thisPlan = getPlan();
    Plan otherPlan = otherObject.getPlan();
    // This is a reference test. Identical objects or two nulls skip the field, while distinct but
    // equal values still go through compareTo and yield 0.
    if(thisPlan != otherPlan) {
      if(thisPlan == null) {
        return -1;
      } else if(otherPlan == null) {
        return 1;
      } else {
        int result = thisPlan.compareTo(otherPlan);
        if(result != 0) {
          return result;
        }
      }
    }
    String thisTransitionType = getTransitionType();
    String otherTransitionType = otherObject.getTransitionType();
    if(thisTransitionType != otherTransitionType) {
      if(thisTransitionType == null) {
        return -1;
      } else if(otherTransitionType == null) {
        return 1;
      } else {
        int result = thisTransitionType.compareTo(otherTransitionType);
        if(result != 0) {
          return result;
        }
      }
    }
    ProductInfo thisProductInfo = getProductInfo();
    ProductInfo otherProductInfo = otherObject.getProductInfo();
    if(thisProductInfo != otherProductInfo) {
      if(thisProductInfo == null) {
        return -1;
      } else if(otherProductInfo == null) {
        return 1;
      } else {
        int result = thisProductInfo.compareTo(otherProductInfo);
        if(result != 0) {
          return result;
        }
      }
    }
    Buyability thisBuyability = getBuyability();
    Buyability otherBuyability = otherObject.getBuyability();
    if(thisBuyability != otherBuyability) {
      if(thisBuyability == null) {
        return -1;
      } else if(otherBuyability == null) {
        return 1;
      } else {
        int result = thisBuyability.compareTo(otherBuyability);
        if(result != 0) {
          return result;
        }
      }
    }
    return 0;
  }
  @Override
  public boolean equals(final Object objectToCheck) {
    if(!(objectToCheck instanceof PlanOffer)) {
      return false;
    }
    PlanOffer otherObject = (PlanOffer) objectToCheck;
    return internalEqualityCheck(getPlan(), otherObject.getPlan()) && internalEqualityCheck(getTransitionType(), otherObject.getTransitionType()) && internalEqualityCheck(getProductInfo(), otherObject.getProductInfo()) && internalEqualityCheck(getBuyability(), otherObject.getBuyability());
  }
  public Buyability getBuyability() {
    return buyability;
  }
  public Plan getPlan() {
    return plan;
  }
  public ProductInfo getProductInfo() {
    return productInfo;
  }
  public String getTransitionType() {
    return transitionType;
  }
  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, getPlan(), getTransitionType(), getProductInfo(), getBuyability());
  }
  public void setBuyability(final Buyability buyability) {
    this.buyability = buyability;
  }
  public void setPlan(final Plan plan) {
    this.plan = plan;
  }
  public void setProductInfo(final ProductInfo productInfo) {
    this.productInfo = productInfo;
  }
  public void setTransitionType(final String transitionType) {
    this.transitionType = transitionType;
  }
}
