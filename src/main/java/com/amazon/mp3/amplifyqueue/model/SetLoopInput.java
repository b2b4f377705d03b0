/*
 * Describes a loop-mode change for a queue: customer and queue ids, device context, the current
 * entity reference id and the loop mode. equals compares all five fields null-safely and hashCode
 * hashes their joined string forms, so equal inputs always hash alike.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class SetLoopInput {
    private String customerId;
    private String queueId;
    private DeviceContextInput deviceContext;
    /**
     * Part of equality, so the same loop request made at different current entities counts as a
     * different input.
     */
    private String currentEntityReferenceId;
    private LoopModeEnum loopMode;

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

    public LoopModeEnum getLoopMode() {
        return loopMode;
    }

    @Override
    public boolean equals(Object thatObj) {
        if (this == thatObj) {
            return true;
        }

        if (thatObj == null || this.getClass() != thatObj.getClass()) {
            return false;
        }

        SetLoopInput that = (SetLoopInput) thatObj;

        // Stops at the first differing field; two inputs with every field null are equal.
        return ObjectsCompat.equals(getCustomerId(), that.getCustomerId()) &&
                ObjectsCompat.equals(getQueueId(), that.getQueueId()) &&
                ObjectsCompat.equals(getDeviceContext(), that.getDeviceContext()) &&
                ObjectsCompat.equals(getCurrentEntityReferenceId(), that.getCurrentEntityReferenceId()) &&
                ObjectsCompat.equals(getLoopMode(), that.getLoopMode());
    }

    @Override
    public int hashCode() {
        // For example, queue id "q" with every other field null builds "nullqnullnullnull", with
        // the loop mode's string form last.
        return new StringBuilder()
                .append(getCustomerId())
                .append(getQueueId())
                .append(getDeviceContext())
                .append(getCurrentEntityReferenceId())
                .append(getLoopMode())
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


    public static interface LoopModeStep {
    }


    public static interface BuildStep {
    }


    public static class Builder implements CustomerIdStep, QueueIdStep, DeviceContextStep, CurrentEntityReferenceIdStep, LoopModeStep, BuildStep {
        public Builder() {

        }
    }


    /**
     * Non-static, so it is created from an existing SetLoopInput instance.
     */
    public final class CopyOfBuilder extends Builder {
    }

}
