/*
 * Holds a customer id, a queue id and a list of entity reference ids, each read through a plain
 * getter. equals compares all three fields null-safely and hashCode hashes their joined string
 * forms, so equal instances always hash alike and can serve as map keys or set members.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.List;

public final class RemoveFromQueueInput {
    private String customerId;
    private String queueId;
    /**
     * Compared with List.equals, so equality needs the same ids in the same order; a null list
     * equals only another null list.
     */
    private List<String> entityReferenceIds;

    public String getCustomerId() {
        return customerId;
    }

    public String getQueueId() {
        return queueId;
    }

    public List<String> getEntityReferenceIds() {
        return entityReferenceIds;
    }

    @Override
    public boolean equals(Object thatObj) {
        if (this == thatObj) {
            return true;
        }

        if (thatObj == null || this.getClass() != thatObj.getClass()) {
            return false;
        }

        RemoveFromQueueInput that = (RemoveFromQueueInput) thatObj;

        // ObjectsCompat.equals treats two nulls as equal, so two instances whose fields are all
        // null are equal.
        return ObjectsCompat.equals(getCustomerId(), that.getCustomerId()) &&
                ObjectsCompat.equals(getQueueId(), that.getQueueId()) &&
                ObjectsCompat.equals(getEntityReferenceIds(), that.getEntityReferenceIds());
    }

    @Override
    public int hashCode() {
        // Hashes the joined string forms, where a null field appends "null", so an all-null
        // instance hashes "nullnullnull"; equal instances build equal strings, which keeps this
        // consistent with equals.
        return new StringBuilder()
                .append(getCustomerId())
                .append(getQueueId())
                .append(getEntityReferenceIds())
                .toString()
                .hashCode();
    }

    public static interface CustomerIdStep {
    }


    public static interface QueueIdStep {
    }


    public static interface EntityReferenceIdsStep {
    }


    public static interface BuildStep {
    }


    public static class Builder implements CustomerIdStep, QueueIdStep, EntityReferenceIdsStep, BuildStep {
        public Builder() {

        }
    }


    /**
     * Not static, so creating one needs an enclosing instance, as in input.new CopyOfBuilder().
     */
    public final class CopyOfBuilder extends Builder {
    }

}
