/*
 * Carries a device update: a new device name plus lists of capability strings to grant and to
 * revoke, on top of the identifiers the request inherits from BaseDeviceRequest. equals, hashCode
 * and compareTo cover these three fields and then fold in the superclass's result. The setters
 * store the caller's list objects and the getters return those same objects, so later changes
 * through either reference show up here.
 */
package com.amazon.stratus;

import com.amazon.cirrus.shared.model.CirrusBaseRequestV2;

import java.util.Arrays;
import java.util.List;

@SuppressWarnings("deprecation")
public class UpdateDeviceRequest extends BaseDeviceRequest {
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.stratus.UpdateDeviceRequest");
  public UpdateDeviceRequest() {
  }

  private static boolean internalEqualityCheck(Object o1, Object o2) {
    return o1 == o2 || o1 != null && o1.equals(o2);
  }

  private static int internalHashCodeCompute(Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Deprecated
  @Override
  public int compareTo(@Deprecated CirrusBaseRequestV2 o) {
    if (o == null) {
      return -1;
    } else if (o == this) {
      return 0;
    } else if (!(o instanceof UpdateDeviceRequest)) {
      return 1;
    }

    int diff;
    UpdateDeviceRequest other = (UpdateDeviceRequest) o;
    List<java.lang.String> capabilitiesToGrant;
    List<java.lang.String> capabilitiesToGrantOther;
    capabilitiesToGrant = getCapabilitiesToGrant();
    capabilitiesToGrantOther = other.getCapabilitiesToGrant();
    if (capabilitiesToGrant != capabilitiesToGrantOther) {
      if (capabilitiesToGrant == null) {
        return -1;
      } else if (capabilitiesToGrantOther == null) {
        return 1;
      } else {
        // A grant list that is not Comparable is ordered by hash when the two lists are unequal.
        // For ["a"] and ["b"], the list hashes are 31+97=128 and 31+98=129, so this returns -1.
        // Unequal lists whose hashes tie fall through to the device name.
        if (capabilitiesToGrant instanceof Comparable) {
          if ((diff = ((Comparable<List<java.lang.String>>) capabilitiesToGrant).compareTo(capabilitiesToGrantOther)) != 0) {
            return diff;
          }
        } else if (!capabilitiesToGrant.equals(capabilitiesToGrantOther)) {
          int hash1 = capabilitiesToGrant.hashCode();
          int hash2 = capabilitiesToGrantOther.hashCode();
          if (hash1 < hash2) {
            return -1;
          } else if (hash1 > hash2) {
            return 1;
          }
        }
      }
    }

    String deviceName;
    String deviceNameOther;
    deviceName = getDeviceName();
    deviceNameOther = other.getDeviceName();
    // Same object or both null skips the check; equal names held in different String objects
    // compare to 0 and fall through.
    if (deviceName != deviceNameOther) {
      if (deviceName == null) {
        return -1;
      } else if (deviceNameOther == null) {
        return 1;
      } else if ((diff = ((Comparable<String>) deviceName).compareTo(deviceNameOther)) != 0) {
        return diff;
      }
    }

    List<java.lang.String> capabilitiesToRevoke;
    List<java.lang.String> capabilitiesToRevokeOther;
    capabilitiesToRevoke = getCapabilitiesToRevoke();
    capabilitiesToRevokeOther = other.getCapabilitiesToRevoke();
    if (capabilitiesToRevoke != capabilitiesToRevokeOther) {
      if (capabilitiesToRevoke == null) {
        return -1;
      } else if (capabilitiesToRevokeOther == null) {
        return 1;
      } else {
        // Same rule as the grant list: compareTo when the list is Comparable, otherwise hash order
        // for unequal lists.
        if (capabilitiesToRevoke instanceof Comparable) {
          if ((diff = ((Comparable<List<java.lang.String>>) capabilitiesToRevoke).compareTo(capabilitiesToRevokeOther)) != 0) {
            return diff;
          }
        } else if (!capabilitiesToRevoke.equals(capabilitiesToRevokeOther)) {
          int hash1 = capabilitiesToRevoke.hashCode();
          int hash2 = capabilitiesToRevokeOther.hashCode();
          if (hash1 < hash2) {
            return -1;
          } else if (hash1 > hash2) {
            return 1;
          }
        }
      }
    }

    return super.compareTo(o);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof UpdateDeviceRequest)) {
      return false;
    }

    UpdateDeviceRequest other = (UpdateDeviceRequest) o;
    return super.equals(o)
      && internalEqualityCheck(getCapabilitiesToGrant(), other.getCapabilitiesToGrant())
      && internalEqualityCheck(getDeviceName(), other.getDeviceName())
      && internalEqualityCheck(getCapabilitiesToRevoke(), other.getCapabilitiesToRevoke());
  }

  public List<String> getCapabilitiesToGrant() {
    return this.capabilitiesToGrant;
  }

  public List<String> getCapabilitiesToRevoke() {
    return this.capabilitiesToRevoke;
  }

  public String getDeviceName() {
    return this.deviceName;
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode over the superclass hash, the class-name hash and the three fields in equals
    // order. Null fields add 0, and a list's hash depends on the order of its elements.
    return internalHashCodeCompute(super.hashCode(), classNameHashCode, getCapabilitiesToGrant(), getDeviceName(), getCapabilitiesToRevoke());
  }

  public void setCapabilitiesToGrant(List<String> capabilitiesToGrant) {
    this.capabilitiesToGrant = capabilitiesToGrant;
  }

  public void setCapabilitiesToRevoke(List<String> capabilitiesToRevoke) {
    this.capabilitiesToRevoke = capabilitiesToRevoke;
  }

  public void setDeviceName(String deviceName) {
    this.deviceName = deviceName;
  }

  private List<String> capabilitiesToGrant;
  private String deviceName;
  private List<String> capabilitiesToRevoke;
}
