/*
 * Holds the customer, device ID and device type for a playback-state request, with value equality
 * over all three strings.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class GetCurrentPlaybackStateInput {
    private String customerId;
    private String deviceId;
    private String deviceType;

    public String getCustomerId() {
        return customerId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        GetCurrentPlaybackStateInput other = (GetCurrentPlaybackStateInput) obj;
        // All three strings must match exactly; comparison is case-sensitive, as String.equals is.
        return ObjectsCompat.equals(getCustomerId(), other.getCustomerId()) &&
                ObjectsCompat.equals(getDeviceId(), other.getDeviceId()) &&
                ObjectsCompat.equals(getDeviceType(), other.getDeviceType());
    }

    @Override
    public int hashCode() {
        // With no separator, ("ab","c","t") and ("a","bc","t") both give "abct" and share a hash,
        // but equals still tells them apart.
        return new StringBuilder()
                .append(getCustomerId())
                .append(getDeviceId())
                .append(getDeviceType())
                .toString()
                .hashCode();
    }

    public interface CustomerIdStep {
    }

    public interface DeviceIdStep {
    }

    public interface DeviceTypeStep {
    }

    public interface BuildStep {
    }

    /**
     * One object serves as each of the three field steps and the build step.
     */
    public static class Builder implements CustomerIdStep, DeviceIdStep, DeviceTypeStep, BuildStep {
    }

    public final class CopyOfBuilder extends Builder {
    }
}
