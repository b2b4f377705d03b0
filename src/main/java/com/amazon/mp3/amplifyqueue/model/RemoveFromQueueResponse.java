/*
 * Carries an overall removal status and a list of per-entity status tuples. equals compares both
 * fields null-safely and hashCode hashes their joined string forms, so responses that are equal
 * also hash alike.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.List;

public final class RemoveFromQueueResponse {
    private RemoveFromQueueResponseStatusEnum status;
    /**
     * List equality depends on order, so the same tuples in a different order make two responses
     * unequal.
     */
    private List<RemoveEntityResponseStatusTuple> entityStatuses;

    public RemoveFromQueueResponseStatusEnum getStatus() {
        return status;
    }

    public List<RemoveEntityResponseStatusTuple> getEntityStatuses() {
        return entityStatuses;
    }

    @Override
    public boolean equals(Object thatObj) {
        if (this == thatObj) {
            return true;
        }

        if (thatObj == null || this.getClass() != thatObj.getClass()) {
            return false;
        }

        RemoveFromQueueResponse that = (RemoveFromQueueResponse) thatObj;

        // Both fields are compared null-safely, so a null status matches only another null status.
        return ObjectsCompat.equals(getStatus(), that.getStatus()) &&
                ObjectsCompat.equals(getEntityStatuses(), that.getEntityStatuses());
    }

    @Override
    public int hashCode() {
        // Joins the status and list string forms; for example, a null status and a null list give
        // "nullnull", and the String hash of that is the result.
        return new StringBuilder()
                .append(getStatus())
                .append(getEntityStatuses())
                .toString()
                .hashCode();
    }

    public static interface StatusStep {
    }


    public static interface EntityStatusesStep {
    }


    public static interface BuildStep {
    }


    public static class Builder implements StatusStep, EntityStatusesStep, BuildStep {
        public Builder() {

        }
    }


    /**
     * A non-static inner class, so constructing it needs an enclosing RemoveFromQueueResponse
     * instance.
     */
    public final class CopyOfBuilder extends Builder {
    }

}
