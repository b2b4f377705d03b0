/*
 * Groups what a device reports about playback: customer and queue ids, device context, current
 * entity state and playback state. equals compares the five fields pairwise in that order, and
 * hashCode hashes their joined string forms. Because of this, any two instances equals accepts
 * produce the same hash, provided the nested types print equal values alike.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class ReportDevicePlaybackInput {
    private String customerId;
    private String queueId;
    /**
     * Nested values take part in equals through their own equals and in hashCode through their
     * toString, so equal nested values must print the same text for hashing to stay consistent.
     */
    private DeviceContextInput deviceContext;
    private CurrentEntityStateInput currentEntityState;
    private DevicePlaybackStateEnum playbackState;

    public String getCustomerId() {
        return customerId;
    }

    public String getQueueId() {
        return queueId;
    }

    public DeviceContextInput getDeviceContext() {
        return deviceContext;
    }

    public CurrentEntityStateInput getCurrentEntityState() {
        return currentEntityState;
    }

    public DevicePlaybackStateEnum getPlaybackState() {
        return playbackState;
    }

    @Override
    public boolean equals(Object thatObj) {
        if (this == thatObj) {
            return true;
        }

        if (thatObj == null || this.getClass() != thatObj.getClass()) {
            return false;
        }

        ReportDevicePlaybackInput that = (ReportDevicePlaybackInput) thatObj;

        // The check stops at the first unequal field, so the string ids are compared before the
        // nested objects.
        return ObjectsCompat.equals(getCustomerId(), that.getCustomerId()) &&
                ObjectsCompat.equals(getQueueId(), that.getQueueId()) &&
                ObjectsCompat.equals(getDeviceContext(), that.getDeviceContext()) &&
                ObjectsCompat.equals(getCurrentEntityState(), that.getCurrentEntityState()) &&
                ObjectsCompat.equals(getPlaybackState(), that.getPlaybackState());
    }

    @Override
    public int hashCode() {
        // The result depends on field order; for example, customer id "c1" and queue id "q1" with
        // the other fields null build "c1q1nullnullnull".
        return new StringBuilder()
                .append(getCustomerId())
                .append(getQueueId())
                .append(getDeviceContext())
                .append(getCurrentEntityState())
                .append(getPlaybackState())
                .toString()
                .hashCode();
    }

    public static interface CustomerIdStep {
    }


    public static interface QueueIdStep {
    }


    public static interface DeviceContextStep {
    }


    public static interface CurrentEntityStateStep {
    }


    public static interface PlaybackStateStep {
    }


    public static interface BuildStep {
    }


    public static class Builder implements CustomerIdStep, QueueIdStep, DeviceContextStep, CurrentEntityStateStep, PlaybackStateStep, BuildStep {
        public Builder() {

        }
    }


    /**
     * An inner class, so an enclosing ReportDevicePlaybackInput instance is needed to create it.
     */
    public final class CopyOfBuilder extends Builder {
    }

}
