/*
 * Describes a shuffle-mode change for a queue: customer and queue ids, device context, the current
 * entity reference id and the shuffle mode. All five fields take part in the null-safe equals and
 * in the string-based hashCode, so inputs that compare equal share a hash.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class SetShuffleInput {
    private String customerId;
    private String queueId;
    private DeviceContextInput deviceContext;
    /**
     * Included in equality, so two otherwise identical shuffle requests made at different current
     * entities are unequal.
     */
    private String currentEntityReferenceId;
    private ShuffleModeEnum shuffleMode;

    public String getCustomerId() {
        return customerId;
    }

    public String getQueueId() {
        return queueId;
    }

    public DeviceContextInput getDeviceContext() {
        return deviceContext;
    }

    public String getCurrentEntityReferenceId() {
        return currentEntityReferenceId;
    }

    public ShuffleModeEnum getShuffleMode() {
        return shuffleMode;
    }

    @Override
    public boolean equals(Object thatObj) {
        if (this == thatObj) {
            return true;
        }

        if (thatObj == null || this.getClass() != thatObj.getClass()) {
            return false;
        }

        SetShuffleInput that = (SetShuffleInput) thatObj;

        // Compares in declaration order and returns false at the first field that differs; nulls
        // match only nulls.
        return ObjectsCompat.equals(getCustomerId(), that.getCustomerId()) &&
                ObjectsCompat.equals(getQueueId(), that.getQueueId()) &&
                ObjectsCompat.equals(getDeviceContext(), that.getDeviceContext()) &&
                ObjectsCompat.equals(getCurrentEntityReferenceId(), that.getCurrentEntityReferenceId()) &&
                ObjectsCompat.equals(getShuffleMode(), that.getShuffleMode());
    }

    @Override
    public int hashCode() {
        // For example, customer id "c" with every other field null builds "cnullnullnullnull", and
        // the shuffle mode is appended last.
        return new StringBuilder()
                .append(getCustomerId())
                .append(getQueueId())
                .append(getDeviceContext())
                .append(getCurrentEntityReferenceId())
                .append(getShuffleMode())
                .toString()
                .hashCode();
    }

    public static interface CustomerIdStep {
    }


    public static interface QueueIdStep {
    }


    public static interface DeviceContextStep {
    }


    public static interface CurrentEntityReferenceIdStep {
    }


    public static interface ShuffleModeStep {
    }


    public static interface BuildStep {
    }


    public static class Builder implements CustomerIdStep, QueueIdStep, DeviceContextStep, CurrentEntityReferenceIdStep, ShuffleModeStep, BuildStep {
        public Builder() {

        }
    }


    /**
     * Non-static, so constructing it needs an existing SetShuffleInput instance.
     */
    public final class CopyOfBuilder extends Builder {
    }

}
