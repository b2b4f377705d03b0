/*
 * Wraps a single playback-report status and gives value equality and a hash, both based only on
 * that status.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class ReportDevicePlaybackResponse {
    private ReportDevicePlaybackResponseStatusEnum status;

    public ReportDevicePlaybackResponseStatusEnum getStatus() {
        return status;
    }

    @Override
    public boolean equals(Object thatObj) {
        if (this == thatObj) {
            return true;
        }

        if (thatObj == null || this.getClass() != thatObj.getClass()) {
            return false;
        }

        ReportDevicePlaybackResponse that = (ReportDevicePlaybackResponse) thatObj;

        // Null-safe, so two responses whose status is null are equal.
        return ObjectsCompat.equals(getStatus(), that.getStatus());
    }

    @Override
    public int hashCode() {
        // The hash equals the String hash of the status's string form, or of "null" when the
        // status is null.
        return new StringBuilder()
                .append(getStatus())
                .toString()
                .hashCode();
    }

    public static interface StatusStep {
    }


    public static interface BuildStep {
    }


    public static class Builder implements StatusStep, BuildStep {
        public Builder() {

        }
    }


    /**
     * A non-static inner class, so it needs an enclosing response instance.
     */
    public final class CopyOfBuilder extends Builder {
    }

}
