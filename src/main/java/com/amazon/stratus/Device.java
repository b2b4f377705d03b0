package com.amazon.stratus;

import java.util.Arrays;

/**
 * A device of a customer together with its available and current state.
 */
public class Device implements Comparable<Device> {
  
  /**
   * A hash code built from the name of this class.
   */
  private static final int classNameHashCode = internalHashCodeCompute(
      Device.class.getName());
  
  /**
   * The customer ID.
   */
  private String customerId;
  
  /**
   * The ID of the device.
   */
  private String deviceId;
  
  /**
   * Availability of the device.
   */
  private DeviceAvailableState availableState;
  
  /**
   * String identifying the device type.
   */
  private String deviceType;
  
  /**
   * The current state of the device.
   */
  private DeviceCurrentState currentState;
  
  
  /**
   * Compares this instance with another Device and returns an integer indicating
   * whether this object is less than, equal to, or greater than the specified
   * object.
   *
   * <p>If the specified object is null, return -1.
   *
   * <p>If the value of this object is equal to the argument then return 0.
   *
   * <p>Otherwise the fields are compared in order and the first difference
   * decides the result.
   * 
   * @param object the Device to compare against.
   * @return 0 if this == object, -1 if object is null or this is identified as
   * less than object.  Otherwise a positive value is returned.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  @Deprecated
  public int compareTo(@Deprecated Device object) {
    // A null argument ranks after any instance, so null sorts last.
    if (null == object) {
      return -1;
    } else if (object == this) {
      return 0;
    }

    // Compare each of the fields of the object.
    // Compare <code>customerId</code>.
    String myCustomerId = getCustomerId();
    String otherCustomerId = object.getCustomerId();
    // Fields are compared in the order customerId, deviceId, availableState, deviceType,
    // currentState, and the first difference decides. Devices therefore group by customer first.
    // The reference test covers both-null; otherwise a null field ranks before a non-null one.
    if (myCustomerId != otherCustomerId) {
      if (null == myCustomerId) {
        return -1;
      } else if (null == otherCustomerId) {
        return 1;
      } else {
        //Compare <code>customerId</code> using its natural order.
        int comp = myCustomerId.compareTo(otherCustomerId);
        // String.compareTo returns a char or length difference, so the result can have any
        // magnitude; "a" against "c" gives -2. Only the sign is meaningful.
        if (comp != 0) {
          return comp;
        }
      }      
    }
    
    // Compare <code>deviceId</code>.
    String myDeviceId = getDeviceId();
    String otherDeviceId = object.getDeviceId();
    if (myDeviceId != otherDeviceId) {
      if (null == myDeviceId) {
        return -1;
      } else if (null == otherDeviceId) {
        return 1;
      } else {
        //Compare <code>deviceId</code> using its natural order.
        int comp = myDeviceId.compareTo(otherDeviceId);
        if (comp != 0) {
          return comp;
        }
      }      
    }
    
    // Compare <code>availableState</code>.
    DeviceAvailableState myAvailableState = getAvailableState();
    DeviceAvailableState otherAvailableState = object.getAvailableState();
    // Uses the DeviceAvailableState ordering: availableDate, then stateStartDate, then nextState.
    if (myAvailableState != otherAvailableState) {
      if (null == myAvailableState) {
        return -1;
      } else if (null == otherAvailableState) {
        return 1;
      } else {
        //Compare <code>availableState</code> using its natural order.
        int comp = myAvailableState.compareTo(otherAvailableState);
        if (comp != 0) {
          return comp;
        }
      }      
    }
    
    // Compare <code>deviceType</code>.
    String myDeviceType = getDeviceType();
    String otherDeviceType = object.getDeviceType();
    if (myDeviceType != otherDeviceType) {
      if (null == myDeviceType) {
        return -1;
      } else if (null == otherDeviceType) {
        return 1;
      } else {
        //Compare <code>deviceType</code> using its natural order.
        int comp = myDeviceType.compareTo(otherDeviceType);
        if (comp != 0) {
          return comp;
        }
      }      
    }
    
    // Compare <code>currentState</code>.
    DeviceCurrentState myCurrentState = getCurrentState();
    DeviceCurrentState otherCurrentState = object.getCurrentState();
    if (myCurrentState != otherCurrentState) {
      if (null == myCurrentState) {
        return -1;
      } else if (null == otherCurrentState) {
        return 1;
      } else {
        //Compare <code>currentState</code> using its natural order.
        int comp = myCurrentState.compareTo(otherCurrentState);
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
    // The instanceof test also rejects null, and it accepts subclass instances.
    if (!(x instanceof Device)) {
      return false;
    }
    Device o = (Device) x;
    // Covers the same five fields as compareTo and hashCode. A field added to one must be added to
    // all three.
    return internalEqualityCheck(getCustomerId(), o.getCustomerId()) 
           && internalEqualityCheck(getDeviceId(), o.getDeviceId()) 
           && internalEqualityCheck(getAvailableState(), o.getAvailableState()) 
           && internalEqualityCheck(getDeviceType(), o.getDeviceType()) 
           && internalEqualityCheck(getCurrentState(), o.getCurrentState());
  }
  
  public DeviceAvailableState getAvailableState() {
    return availableState;
  }
  
  public DeviceCurrentState getCurrentState() {
    return currentState;
  }
  
  public String getCustomerId() {
    return customerId;
  }
  
  public String getDeviceId() {
    return deviceId;
  }
  
  public String getDeviceType() {
    return deviceType;
  }
  
  /**
   * Computes a hash code that is consistent with <code>equals(Object)</code>. 
   */
  @Override
  public int hashCode() {
    // The class-name seed comes first, and null fields count as 0. Each later field multiplies the
    // running value by 31 before adding its own hash, wrapping on int overflow.
    return internalHashCodeCompute(
        classNameHashCode,
        getCustomerId(),
        getDeviceId(),
        getAvailableState(),
        getDeviceType(),
        getCurrentState()
    );
  }
  
  /**
   * Setters replace fields in place. Changing one on a Device held in a HashSet or used as a map
   * key leaves it filed under its old hash.
   */
  public void setAvailableState(DeviceAvailableState availableState) {
    this.availableState = availableState;
  }
  
  public void setCurrentState(DeviceCurrentState currentState) {
    this.currentState = currentState;
  }
  
  public void setCustomerId(String customerId) {
    this.customerId = customerId;
  }
  
  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }
  
  public void setDeviceType(String deviceType) {
    this.deviceType = deviceType;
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
