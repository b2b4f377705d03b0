/*
 * Wraps one GetActiveDevicePlaybackViewResponse, so its equality and hash follow from that single
 * wrapped value.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class GetActiveDevicePlaybackViewResponseData {
    private GetActiveDevicePlaybackViewResponse getActiveDevicePlaybackView;

    public GetActiveDevicePlaybackViewResponse getGetActiveDevicePlaybackView() {
        return getActiveDevicePlaybackView;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        GetActiveDevicePlaybackViewResponseData other = (GetActiveDevicePlaybackViewResponseData) obj;
        // Equality is the wrapped response's own equals, with null equal only to null.
        return ObjectsCompat.equals(getGetActiveDevicePlaybackView(), other.getGetActiveDevicePlaybackView());
    }

    @Override
    public int hashCode() {
        // Hashes String.valueOf of the wrapped value, which is "null" when the field is unset.
        return new StringBuilder()
                .append(getGetActiveDevicePlaybackView())
                .toString()
                .hashCode();
    }

    public interface BuildStep {
    }

    /**
     * Implements only the final step, since no field has a step interface.
     */
    public static class Builder implements BuildStep {
    }

    public final class CopyOfBuilder extends Builder {
    }
}
