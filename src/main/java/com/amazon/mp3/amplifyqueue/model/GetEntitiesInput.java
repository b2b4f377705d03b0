/*
 * Holds a queue ID, customer ID, device context and a list of entity reference IDs as input for
 * fetching entities, with value equality over all four fields. hashCode joins the field texts in
 * declared order.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.List;

public final class GetEntitiesInput {
    private String queueId;
    private String customerId;

    private DeviceContextInput deviceContext;
    /**
     * List.equals makes order matter, so ["a","b"] and ["b","a"] are unequal inputs.
     */
    private List<String> entityReferenceIds;

    public String getQueueId() {
        return queueId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public DeviceContextInput getDeviceContext() {
        return deviceContext;
    }

    public List<String> getEntityReferenceIds() {
        return entityReferenceIds;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        GetEntitiesInput other = (GetEntitiesInput) obj;
        // Checks queueId first; a mismatch there ends the comparison.
        return ObjectsCompat.equals(getQueueId(), other.getQueueId()) &&
                ObjectsCompat.equals(getCustomerId(), other.getCustomerId()) &&
                ObjectsCompat.equals(getDeviceContext(), other.getDeviceContext()) &&
                ObjectsCompat.equals(getEntityReferenceIds(), other.getEntityReferenceIds());
    }

    @Override
    public int hashCode() {
        // For example, queueId "q", customerId "c" and two null fields hash the string
        // "qcnullnull".
        return new StringBuilder()
                .append(getQueueId())
                .append(getCustomerId())
                .append(getDeviceContext())
                .append(getEntityReferenceIds())
                .toString()
                .hashCode();
    }

    public interface QueueIdStep {
    }

    public interface CustomerIdStep {
    }

    public interface DeviceContextStep {
    }

    public interface EntityReferenceIdsStep {
    }

    public interface BuildStep {
    }

    /**
     * Has one step per field, in the same order as the fields.
     */
    public static class Builder implements QueueIdStep, CustomerIdStep, DeviceContextStep, EntityReferenceIdsStep, BuildStep {
    }

    public final class CopyOfBuilder extends Builder {
    }
}
