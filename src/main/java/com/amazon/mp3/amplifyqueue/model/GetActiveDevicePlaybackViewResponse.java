/*
 * Pairs a status value with a list of active device playbacks as a response, with value equality
 * over both fields.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.List;

public final class GetActiveDevicePlaybackViewResponse {
    private GetActiveDevicePlaybackViewResponseEnum status;
    /**
     * Compared with List.equals, so order and element count both matter; an empty list and null
     * are unequal.
     */
    private List<ActiveDevicePlayback> activeDevicePlaybacks;

    public GetActiveDevicePlaybackViewResponseEnum getStatus() {
        return status;
    }

    public List<ActiveDevicePlayback> getActiveDevicePlaybacks() {
        return activeDevicePlaybacks;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        GetActiveDevicePlaybackViewResponse other = (GetActiveDevicePlaybackViewResponse) obj;
        // The status is checked first, and the list is compared only if the statuses match.
        return ObjectsCompat.equals(getStatus(), other.getStatus()) &&
                ObjectsCompat.equals(getActiveDevicePlaybacks(), other.getActiveDevicePlaybacks());
    }

    @Override
    public int hashCode() {
        // Null fields add "null" to the text, so an all-null response always hashes "nullnull".
        return new StringBuilder()
                .append(getStatus())
                .append(getActiveDevicePlaybacks())
                .toString()
                .hashCode();
    }

    public interface StatusStep {
    }

    public interface ActiveDevicePlaybacksStep {
    }

    public interface BuildStep {
    }

    /**
     * Carries a step for each of the two fields plus the final step.
     */
    public static class Builder implements StatusStep, ActiveDevicePlaybacksStep, BuildStep {
    }

    /**
     * An inner class; creating one needs an enclosing response object.
     */
    public final class CopyOfBuilder extends Builder {
    }
}
