/*
 * Pairs a device playback state with an entity reference as a response, with value equality over
 * both fields.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class GetCurrentPlaybackStateResponse {
    private DevicePlaybackState devicePlaybackState;
    private EntityReference entityReference;

    public DevicePlaybackState getDevicePlaybackState() {
        return devicePlaybackState;
    }

    public EntityReference getEntityReference() {
        return entityReference;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        GetCurrentPlaybackStateResponse other = (GetCurrentPlaybackStateResponse) obj;
        // Equal only when both parts are equal by their own equals methods, or both null.
        return ObjectsCompat.equals(getDevicePlaybackState(), other.getDevicePlaybackState()) &&
                ObjectsCompat.equals(getEntityReference(), other.getEntityReference());
    }

    @Override
    public int hashCode() {
        // Null parts appear as "null" in the joined text before hashing.
        return new StringBuilder()
                .append(getDevicePlaybackState())
                .append(getEntityReference())
                .toString()
                .hashCode();
    }

    public interface BuildStep {
    }

    /**
     * Implements only the final step; neither field has a step interface.
     */
    public static class Builder implements BuildStep {
    }

    public final class CopyOfBuilder extends Builder {
    }
}
