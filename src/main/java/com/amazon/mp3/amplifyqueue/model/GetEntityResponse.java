/*
 * Bundles one entity's metadata, queue metadata and a status as a response, with value equality
 * over all three fields.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class GetEntityResponse {
    /**
     * Its equality checks all eighteen metadata fields of GenericQueueEntityMetadata.
     */
    private GenericQueueEntityMetadata entity;
    private QueueMetadata queueMetadata;
    private GetEntityResponseStatusEnum status;

    public GenericQueueEntityMetadata getEntity() {
        return entity;
    }

    public QueueMetadata getQueueMetadata() {
        return queueMetadata;
    }

    public GetEntityResponseStatusEnum getStatus() {
        return status;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        GetEntityResponse other = (GetEntityResponse) obj;
        // The three checks run in field order and stop at the first field that differs.
        return ObjectsCompat.equals(getEntity(), other.getEntity()) &&
                ObjectsCompat.equals(getQueueMetadata(), other.getQueueMetadata()) &&
                ObjectsCompat.equals(getStatus(), other.getStatus());
    }

    @Override
    public int hashCode() {
        // The hash text includes whatever String.valueOf gives for the nested metadata objects.
        return new StringBuilder()
                .append(getEntity())
                .append(getQueueMetadata())
                .append(getStatus())
                .toString()
                .hashCode();
    }

    public interface StatusStep {
    }

    public interface BuildStep {
    }

    /**
     * Has a step for status only; entity and queueMetadata have none.
     */
    public static class Builder implements StatusStep, BuildStep {
    }

    public final class CopyOfBuilder extends Builder {
    }
}
