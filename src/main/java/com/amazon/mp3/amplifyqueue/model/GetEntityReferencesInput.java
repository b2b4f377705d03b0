/*
 * Holds the same four kinds of data as the entities input, with customerId placed first, as input
 * for fetching entity references. Because the class check is exact, an object of this type never
 * equals a GetEntitiesInput with the same values.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.List;

public final class GetEntityReferencesInput {
    private String customerId;
    private String queueId;

    private DeviceContextInput deviceContext;
    /**
     * An ordered list, so the same IDs in a different order make the inputs unequal.
     */
    private List<String> entityReferenceIds;

    public String getCustomerId() {
        return customerId;
    }

    public String getQueueId() {
        return queueId;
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

        GetEntityReferencesInput other = (GetEntityReferencesInput) obj;
        // Every field must match, and null matches only null.
        return ObjectsCompat.equals(getCustomerId(), other.getCustomerId()) &&
                ObjectsCompat.equals(getQueueId(), other.getQueueId()) &&
                ObjectsCompat.equals(getDeviceContext(), other.getDeviceContext()) &&
                ObjectsCompat.equals(getEntityReferenceIds(), other.getEntityReferenceIds());
    }

    @Override
    public int hashCode() {
        // customerId "c", queueId "q" and two nulls hash "cqnullnull"; the field order changes the
        // text and so the hash.
        return new StringBuilder()
                .append(getCustomerId())
                .append(getQueueId())
                .append(getDeviceContext())
                .append(getEntityReferenceIds())
                .toString()
                .hashCode();
    }

    public interface CustomerIdStep {
    }

    public interface QueueIdStep {
    }

    public interface DeviceContextStep {
    }

    public interface EntityReferenceIdsStep {
    }

    public interface BuildStep {
    }

    /**
     * Steps follow the field order, beginning with customerId.
     */
    public static class Builder implements CustomerIdStep, QueueIdStep, DeviceContextStep, EntityReferenceIdsStep, BuildStep {
    }

    public final class CopyOfBuilder extends Builder {
    }
}
