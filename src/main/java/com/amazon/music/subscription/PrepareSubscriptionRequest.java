/*
 * Carries the inputs of a prepare-subscription call on top of CirrusBaseRequestV2: session, plan
 * and rollover plan types, payment info, IP address, territory, schedule ids and an optional
 * forced-authentication flag. equals, hashCode and compareTo each cover all ten fields plus the
 * base class's own equality, hash or ordering. Changing the field list therefore means updating
 * all three together to keep them consistent.
 */
package com.amazon.music.subscription;

import com.amazon.cirrus.shared.model.CirrusBaseRequestV2;
import com.amazon.stratus.PaymentInfo;

import java.util.Arrays;
import java.util.List;

public class PrepareSubscriptionRequest extends CirrusBaseRequestV2 {
  /**
   * Computed once from the class name and fed into hashCode together with the base hash, so this
   * type's hash differs from a plain hash of the same values.
   */
  private static final int classNameHashCode;
  static {
    classNameHashCode = internalHashCodeCompute("com.amazon.music.subscription.PrepareSubscriptionRequest");
  }
  private List<String> addonScheduleIds;
  /**
   * Boxed so that null stays distinct from false; in compareTo, null sorts before both true and
   * false.
   */
  private Boolean forceAuthenticationRequired;
  private String ipAddress;
  private String musicTerritory;
  private PaymentInfo paymentInfo;
  private String planType;
  private String rolloverPlanType;
  private String scheduleId;
  private String sessionId;
  private String subscriptionId;
  /**
   * Null-safe equality: two nulls are equal, and null never equals a non-null value.
   */
  private static boolean internalEqualityCheck(final Object thisObj, final Object objToCompare) {
    return thisObj == objToCompare || thisObj != null && thisObj.equals(objToCompare);
  }
  /**
   * Arrays.hashCode combines the arguments in order, multiplying the running result by 31 each
   * step and counting null as 0.
   */
  private static int internalHashCodeCompute(final Object... objects) {
    return Arrays.hashCode(objects);
  }
  @Override
  @Deprecated
  public int compareTo(@Deprecated CirrusBaseRequestV2 otherObject) {
    if(otherObject == null) {
      return -1;
    }
    if(otherObject == this) {
      return 0;
    }
    // Any other subtype of the base class compares as smaller than this request, whatever its
    // contents.
    if(!(otherObject instanceof PrepareSubscriptionRequest)) {
      return 1;
    }
    PrepareSubscriptionRequest otherInstance = (PrepareSubscriptionRequest) otherObject;
    String thisSessionId = getSessionId();
    String otherSessionId = otherInstance.getSessionId();
    // Reference test: equal but distinct strings still reach compareTo and return 0 there.
    if(thisSessionId != otherSessionId) {
      if(thisSessionId == null) {
        return -1;
      } else if(otherSessionId == null) {
        return 1;
      } else {
        int result = thisSessionId.compareTo(otherSessionId);
        if(result != 0) {
          return result;
        }
      }
    }
    String thisPlanType = getPlanType();
    String otherPlanType = otherInstance.getPlanType();
    if(thisPlanType != otherPlanType) {
      if(thisPlanType == null) {
        return -1;
      } else if(otherPlanType == null) {
        return 1;
      } else {
        int result = thisPlanType.compareTo(otherPlanType);
        if(result != 0) {
          return result;
        }
      }
    }
    PaymentInfo thisPaymentInfo = getPaymentInfo();
    PaymentInfo otherPaymentInfo = otherInstance.getPaymentInfo();
    if(thisPaymentInfo != otherPaymentInfo) {
      if(thisPaymentInfo == null) {
        return -1;
      } else if(otherPaymentInfo == null) {
        return 1;
      } else {
        int result = thisPaymentInfo.compareTo(otherPaymentInfo);
        if(result != 0) {
          return result;
        }
      }
    }
    String thisIpAddress = getIpAddress();
    String otherIpAddress = otherInstance.getIpAddress();
    if(thisIpAddress != otherIpAddress) {
      if(thisIpAddress == null) {
        return -1;
      } else if(otherIpAddress == null) {
        return 1;
      } else {
        int result = thisIpAddress.compareTo(otherIpAddress);
        if(result != 0) {
          return result;
        }
      }
    }
    String thisSubscriptionId = getSubscriptionId();
    String otherSubscriptionId = otherInstance.getSubscriptionId();
    if(thisSubscriptionId != otherSubscriptionId) {
      if(thisSubscriptionId == null) {
        return -1;
      } else if(otherSubscriptionId == null) {
        return 1;
      } else {
        int result = thisSubscriptionId.compareTo(otherSubscriptionId);
        if(result != 0) {
          return result;
        }
      }
    }
    List<String> thisAddonScheduleIds = getAddonScheduleIds();
    List<String> otherAddonScheduleIds = otherInstance.getAddonScheduleIds();
    if(thisAddonScheduleIds != otherAddonScheduleIds) {
      if(thisAddonScheduleIds == null) {
        return -1;
      } else if(otherAddonScheduleIds == null) {
        return 1;
      } else {
        // ArrayList, for one, is not Comparable, so such lists take the hash branch, where unequal
        // lists are ordered by List.hashCode. For example, ["a"] hashes to 31+97=128 and ["b"] to
        // 129, so ["a"] sorts first. Unequal lists whose hashes collide count as a tie and fall
        // through to the territory field.
        if(thisAddonScheduleIds instanceof Comparable) {
          int result = ((Comparable)thisAddonScheduleIds).compareTo(otherAddonScheduleIds);
          if(result != 0) {
            return result;
          }
        } else if(!thisAddonScheduleIds.equals(otherAddonScheduleIds)) {
          int result = thisAddonScheduleIds.hashCode();
          int otherResult = otherAddonScheduleIds.hashCode();
          if(result < otherResult) {
            return -1;
          } else if(result > otherResult) {
            return 1;
          }
        }
      }
    }
    String thisMusicTerritory = getMusicTerritory();
    String otherMusicTerritory = otherInstance.getMusicTerritory();
    if(thisMusicTerritory != otherMusicTerritory) {
      if(thisMusicTerritory == null) {
        return -1;
      } else if(otherMusicTerritory == null) {
        return 1;
      } else {
        int result = thisMusicTerritory.compareTo(otherMusicTerritory);
        if(result != 0) {
          return result;
        }
      }
    }
    String thisRolloverPlanType = getRolloverPlanType();
    String otherRolloverPlanType = otherInstance.getRolloverPlanType();
    if(thisRolloverPlanType != otherRolloverPlanType) {
      if(thisRolloverPlanType == null) {
        return -1;
      } else if(otherRolloverPlanType == null) {
        return 1;
      } else {
        int result = thisRolloverPlanType.compareTo(otherRolloverPlanType);
        if(result != 0) {
          return result;
        }
      }
    }
    String thisScheduleId = getScheduleId();
    String otherScheduleId = otherInstance.getScheduleId();
    if(thisScheduleId != otherScheduleId) {
      if(thisScheduleId == null) {
        return -1;
      } else if(otherScheduleId == null) {
        return 1;
      } else {
        int result = thisScheduleId.compareTo(otherScheduleId);
        if(result != 0) {
          return result;
        }
      }
    }
    Boolean thisForceAuthenticationRequired = isForceAuthenticationRequired();
    Boolean otherForceAuthenticationRequired = otherInstance.isForceAuthenticationRequired();
    // Autoboxed flags share the cached Boolean.TRUE and Boolean.FALSE instances, so equal
    // autoboxed values skip this block. Other instances go to Boolean.compareTo, which puts false
    // before true.
    if(thisForceAuthenticationRequired != otherForceAuthenticationRequired) {
      if(thisForceAuthenticationRequired == null) {
        return -1;
      } else if(otherForceAuthenticationRequired == null) {
        return 1;
      } else {
        int result = thisForceAuthenticationRequired.compareTo(otherForceAuthenticationRequired);
        if(result != 0) {
          return result;
        }
      }
    }
    // The base class is consulted only after every field in this class ties.
    int result = super.compareTo(otherObject);
    if(result != 0) {
      return result;
    }
    return 0;
  }
  @Override
  public boolean equals(final Object objectToCheck) {
    // Also false for null, since instanceof fails on null.
    if(!(objectToCheck instanceof PrepareSubscriptionRequest)) {
      return false;
    }
    PrepareSubscriptionRequest otherObject = (PrepareSubscriptionRequest) objectToCheck;
    // Base equality is checked first, then the same ten fields that compareTo uses, each through
    // the null-safe helper.
    return super.equals(objectToCheck) && internalEqualityCheck(getSessionId(), otherObject.getSessionId()) && internalEqualityCheck(getPlanType(), otherObject.getPlanType()) && internalEqualityCheck(getPaymentInfo(), otherObject.getPaymentInfo()) && internalEqualityCheck(getIpAddress(), otherObject.getIpAddress()) && internalEqualityCheck(getSubscriptionId(), otherObject.getSubscriptionId()) && internalEqualityCheck(getAddonScheduleIds(), otherObject.getAddonScheduleIds()) && internalEqualityCheck(getMusicTerritory(), otherObject.getMusicTerritory()) && internalEqualityCheck(getRolloverPlanType(), otherObject.getRolloverPlanType()) && internalEqualityCheck(getScheduleId(), otherObject.getScheduleId()) && internalEqualityCheck(isForceAuthenticationRequired(), otherObject.isForceAuthenticationRequired());
  }
  public List<String> getAddonScheduleIds() {
    return addonScheduleIds;
  }
  public String getIpAddress() {
    return ipAddress;
  }
  public String getMusicTerritory() {
    return musicTerritory;
  }
  public PaymentInfo getPaymentInfo() {
    return paymentInfo;
  }
  public String getPlanType() {
    return planType;
  }
  public String getRolloverPlanType() {
    return rolloverPlanType;
  }
  public String getScheduleId() {
    return scheduleId;
  }
  public String getSessionId() {
    return sessionId;
  }
  public String getSubscriptionId() {
    return subscriptionId;
  }
  @Override
  public int hashCode() {
    // Uses the base hash plus the same fields as equals, so requests equal under equals get the
    // same hash as long as the base class's hashCode agrees with its equals.
    return internalHashCodeCompute(super.hashCode(), classNameHashCode, getSessionId(), getPlanType(), getPaymentInfo(), getIpAddress(), getSubscriptionId(), getAddonScheduleIds(), getMusicTerritory(), getRolloverPlanType(), getScheduleId(), isForceAuthenticationRequired());
  }
  /**
   * Returns the boxed value as stored, so callers must handle null before unboxing.
   */
  public Boolean isForceAuthenticationRequired() {
    return forceAuthenticationRequired;
  }
}
