package com.amazon.stratus;

import java.util.Arrays;
import java.util.List;

/**
 * A benefit of a customer together with the plans that contribute to it.
 */
public class CustomerBenefit implements Comparable<CustomerBenefit> {
  
  /**
   * A hash code built from the name of this class.
   */
  private static final int classNameHashCode = internalHashCodeCompute(
      CustomerBenefit.class.getName());
  
  /**
   * The benefit.
   */
  private Benefit benefit;
  
  /**
   * The plans that contribute to the benefit.
   */
  private List<String> contributingPlans;
  
  /**
   * Compares this instance with another CustomerBenefit and returns an integer
   * indicating whether this object is less than, equal to, or greater than the
   * specified object.
   *
   * <p>If the specified object is null, return -1.
   *
   * <p>If the value of this object is equal to the argument then return 0.
   *
   * <p>Otherwise the fields are compared in order and the first difference
   * decides the result.
   * 
   * @param object the CustomerBenefit to compare against.
   * @return 0 if this == object, -1 if object is null or this is identified as
   * less than object.  Otherwise a positive value is returned.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  @Deprecated
  public int compareTo(@Deprecated CustomerBenefit object) {
    // A null argument ranks after any instance, so null sorts last.
    if (null == object) {
      return -1;
    } else if (object == this) {
      return 0;
    }

    // Compare each of the fields of the object.
    // Compare <code>benefit</code>.
    Benefit myBenefit = getBenefit();
    Benefit otherBenefit = object.getBenefit();
    // The reference test covers both-null and shared values at once. Otherwise a null field ranks
    // before a non-null one.
    if (myBenefit != otherBenefit) {
      if (null == myBenefit) {
        return -1;
      } else if (null == otherBenefit) {
        return 1;
      } else {
        //Compare <code>benefit</code> using its natural order.
        int comp = myBenefit.compareTo(otherBenefit);
        if (comp != 0) {
          return comp;
        }
      }      
    }
    
    // Compare <code>contributingPlans</code>.
    List<String> myContributingPlans = getContributingPlans();
    List<String> otherContributingPlans = object.getContributingPlans();
    if (myContributingPlans != otherContributingPlans) {
      if (null == myContributingPlans) {
        return -1;
      } else if (null == otherContributingPlans) {
        return 1;
      } else {
        //Compare <code>contributingPlans</code> using its natural order.
        if (myContributingPlans instanceof Comparable) {
          int comp = ((Comparable) myContributingPlans).compareTo(otherContributingPlans);
          if (comp != 0) {
            return comp;
          }
        } else if (!myContributingPlans.equals(otherContributingPlans)) {
          int myHashCode = myContributingPlans.hashCode();
          int otherHashCode = otherContributingPlans.hashCode();
          if (myHashCode < otherHashCode) {
            return -1;
          } else if (myHashCode > otherHashCode) {
            return 1;
          }
        }
      }      
    }
    
    // The objects must be equal
    return 0;
  }
  
  /**
   * Compares this object against the given object for equality.  Returns true
   * if the object are equal and false otherwise.
   *
   * @param x the parameter to compare to "this" for equality.
   */
  @Override
  public boolean equals(Object x) {
    // The instanceof test also returns false for null, and it accepts subclass instances.
    if (!(x instanceof CustomerBenefit)) {
      return false;
    }
    CustomerBenefit o = (CustomerBenefit) x;
    return internalEqualityCheck(getBenefit(), o.getBenefit()) 
           && internalEqualityCheck(getContributingPlans(), o.getContributingPlans());
  }
  
  public Benefit getBenefit() {
    return benefit;
  }
  
  public List<String> getContributingPlans() {
    return contributingPlans;
  }
  
  /**
   * Computes a hash code that is consistent with <code>equals(Object)</code>. 
   */
  @Override
  public int hashCode() {
    // Arrays.hashCode counts a null field as 0. With both fields null and seed c, the result is
    // 961 * (31 + c), wrapping on int overflow.
    return internalHashCodeCompute(
        classNameHashCode,
        getBenefit(),
        getContributingPlans()
    );
  }
  
  public void setBenefit(Benefit benefit) {
    this.benefit = benefit;
  }
  
  /**
   * Stores the caller's list itself. Changing that list later changes equals, hashCode and the
   * sort position of this instance.
   */
  public void setContributingPlans(List<String> contributingPlans) {
    this.contributingPlans = contributingPlans;
  }
  
  /**
   * Internal helper for computing hash codes.
   *
   * @param fields the fields to compute a composite hash code for.
   * @return hash code computed from all the fields.
   */
  @SuppressWarnings({"rawtypes", "unchecked"})
  private static int internalHashCodeCompute(Object... fields) {
    return Arrays.hashCode(fields);
  }

  /**
   * Internal helper for computing equality.
   *
   * @param x the first object to compare.
   * @param y the second object to compare.
   * @return true if the two args are equal and otherwise false.
   */
  private static boolean internalEqualityCheck(Object x, Object y) {
    // Two nulls are equal, and a null never equals a non-null.
    return x == y || x != null && x.equals(y);
  }
}
