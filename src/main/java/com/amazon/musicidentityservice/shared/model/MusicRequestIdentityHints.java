/*
 * Mutable holder for what the client sends about itself: device id, device type and a map of named
 * boolean flags. Equality, hashing and ordering all run over these three fields in declaration
 * order. A GetMusicRequestIdentityContextTokenRequest wraps one instance as its only field, so
 * that request's equality and ordering follow from these.
 */
package com.amazon.musicidentityservice.shared.model;

import java.util.Arrays;
import java.util.Map;

/**
 * What the client knows of the requester (its device and type, and identity flags such as CHILD_DIRECTED) for the identity service to resolve.
 */
public class MusicRequestIdentityHints implements Comparable<MusicRequestIdentityHints> {

    private String deviceId;
    private String deviceType;
    /**
     * Stored as given, so later changes to the caller's map show through this object and alter its
     * equality and hash. Flag values are boxed Booleans and may be null.
     */
    private Map<String, Boolean> identityFlags;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public Map<String, Boolean> getIdentityFlags() {
        return identityFlags;
    }

    public void setIdentityFlags(Map<String, Boolean> identityFlags) {
        this.identityFlags = identityFlags;
    }

    @Deprecated
    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(@Deprecated MusicRequestIdentityHints other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        final MusicRequestIdentityHints that = (MusicRequestIdentityHints) other;
        // deviceId is compared first, then deviceType. With ids "d1" and "d1" and types "A" and
        // "B", the ids tie and the type comparison returns -1.
        final Object[] lhs = { deviceId, deviceType, identityFlags };
        final Object[] rhs = { that.deviceId, that.deviceType, that.identityFlags };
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
        if (!(other instanceof MusicRequestIdentityHints)) {
            return false;
        }
        final MusicRequestIdentityHints that = (MusicRequestIdentityHints) other;
        // The flag map is compared with Map.equals, so two maps with the same entries are equal
        // whatever their implementation or insertion order.
        return true && Arrays.deepEquals(new Object[] { deviceId, deviceType, identityFlags }, new Object[] { that.deviceId, that.deviceType, that.identityFlags });
    }

    @Override
    public int hashCode() {
        // Map.hashCode sums entry hashes, so the hash agrees with the order-independent map
        // equality above.
        return Arrays.deepHashCode(new Object[] { "com.amazon.musicidentityservice.shared.model.MusicRequestIdentityHints", deviceId, deviceType, identityFlags });
    }
}
