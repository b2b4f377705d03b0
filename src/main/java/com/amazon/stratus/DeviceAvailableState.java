package com.amazon.stratus;

import java.util.Arrays;
import java.util.Date;

/**
 * The fields that define the available state of a device.
 */
public class DeviceAvailableState implements Comparable<DeviceAvailableState> {
  
  /**
   * A hash code built from the name of this class.
   */
  private static final int classNameHashCode = internalHashCodeCompute(
      DeviceAvailableState.class.getName());
  
  /**
   * The date from which the device is available.
   */
  private Date availableDate;
  
  /**
   * The start date of the next state of the device.
   */
  private Date stateStartDate;

  /**
   * The next state that the device will be in.
   */
  private String nextState;
  
  /**
   * Compares this instance with another DeviceAvailableState and returns an
   * integer indicating whether this object is less than, equal to, or greater
   * than the specified object.
   *
   * <p>If the specified object is null, return -1.
   *
   * <p>If the value of this object is equal to the argument then return 0.
   *
   * <p>Otherwise the fields are compared in order and the first difference
   * decides the result.
   * 
   * @param object the DeviceAvailableState to compare against.
   * @return 0 if this == object, -1 if object is null or this is identified as
   * less than object.  Otherwise a positive value is returned.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  @Deprecated
  public int compareTo(@Deprecated DeviceAvailableState object) {
    // A null argument ranks after any instance, so null sorts last.
    if (null == object) {
      return -1;
    } else if (object == this) {
      return 0;
    }

    // Compare each of the fields of the object.
    // Compare <code>availableDate</code>.
    java.util.Date myAvailableDate = getAvailableDate();
    java.util.Date otherAvailableDate = object.getAvailableDate();
    // Dates compare by their millisecond value. A null date ranks before any set date, so a state
    // with no availableDate sorts first.
    if (myAvailableDate != otherAvailableDate) {
      if (null == myAvailableDate) {
        return -1;
      } else if (null == otherAvailableDate) {
        return 1;
      } else {
        //Compare <code>availableDate</code> using its natural order.
        int comp = myAvailableDate.compareTo(otherAvailableDate);
        if (comp != 0) {
          return comp;
        }
      }      
    }
    
    // Compare <code>stateStartDate</code>.
    java.util.Date myStateStartDate = getStateStartDate();
    java.util.Date otherStateStartDate = object.getStateStartDate();
    if (myStateStartDate != otherStateStartDate) {
      if (null == myStateStartDate) {
        return -1;
      } else if (null == otherStateStartDate) {
        return 1;
      } else {
        //Compare <code>stateStartDate</code> using its natural order.
        int comp = myStateStartDate.compareTo(otherStateStartDate);
        if (comp != 0) {
          return comp;
        }
      }      
    }
    
    // Compare <code>nextState</code>.
    String myNextState = getNextState();
    String otherNextState = object.getNextState();
    // nextState is compared by String.compareTo, which is case-sensitive; only the sign of the
    // result is meaningful.
    if (myNextState != otherNextState) {
      if (null == myNextState) {
        return -1;
      } else if (null == otherNextState) {
        return 1;
      } else {
        //Compare <code>nextState</code> using its natural order.
        int comp = myNextState.compareTo(otherNextState);
        if (comp != 0) {
          return comp;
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
    if (!(x instanceof DeviceAvailableState)) {
      return false;
    }
    DeviceAvailableState o = (DeviceAvailableState) x;
    // Date.equals compares millisecond values, so two distinct Date objects for the same instant
    // are equal.
    return internalEqualityCheck(getAvailableDate(), o.getAvailableDate()) 
           && internalEqualityCheck(getStateStartDate(), o.getStateStartDate()) 
           && internalEqualityCheck(getNextState(), o.getNextState());
  }
  
  public Date getAvailableDate() {
    return availableDate;
  }
  
  public String getNextState() {
    return nextState;
  }
  
  public Date getStateStartDate() {
    return stateStartDate;
  }
  
  /**
   * Computes a hash code that is consistent with <code>equals(Object)</code>. 
   */
  @Override
  public int hashCode() {
    // Date.hashCode is derived from the millisecond value, so equal instants hash alike. A null
    // field counts as 0.
    return internalHashCodeCompute(
        classNameHashCode,
        getAvailableDate(),
        getStateStartDate(),
        getNextState()
    );
  }
  
  /**
   * Stores the caller's Date itself. Date is mutable, so changing it later changes equals,
   * hashCode and ordering.
   */
  public void setAvailableDate(Date availableDate) {
    this.availableDate = availableDate;
  }
  
  public void setNextState(String nextState) {
    this.nextState = nextState;
  }
  
  public void setStateStartDate(Date stateStartDate) {
    this.stateStartDate = stateStartDate;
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
