/*
 * Holds the result of a queue-creation call as three mutable fields: a list of track metadata, a
 * queue and a status string. Values come in through the setters and go out through the getters,
 * with no validation or copying. The deserializer in this package builds instances by calling
 * those setters. equals, hashCode and compareTo all read the same three fields in the same order,
 * so a field added later must be added to all three methods.
 */
package com.amazon.musicplayqueueservice.client.common;

import java.util.Arrays;
import java.util.List;

public class CreateQueueResponse implements Comparable<com.amazon.musicplayqueueservice.client.common.CreateQueueResponse> {

    /**
     * Seed that makes the hash depend on the type name as well as the field values.
     * Arrays.hashCode over a one-element array gives 31 plus the hash of the name string. It is
     * computed once, at class load.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.common.CreateQueueResponse");

    private List<TrackMetadata> trackMetadataList;
    private Queue queue;
    private String status;

    private static boolean internalEqualityCheck(
        Object lhs,
        Object rhs) {
        // True when both are the same reference, which covers both being null. Otherwise the
        // result comes from lhs.equals, so a null lhs paired with a non-null rhs yields false.
        return ((lhs == rhs)||((lhs!= null)&&lhs.equals(rhs)));
    }

    private static int internalHashCodeCompute(final Object... objects) {
        // Arrays.hashCode starts at 1 and folds in each element as 31*result plus the element's
        // hash, counting null elements as 0.
        return Arrays.hashCode(objects);
    }

    /**
     * Orders by trackMetadataList, then queue, then status, and returns at the first field that
     * differs. A null field sorts before a non-null one, and a null argument sorts after this.
     * Example: if both lists and both queues are null and the statuses are "A" and "B", the
     * reference checks skip the first two fields and the result is "A".compareTo("B"), which is
     * -1.
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated final com.amazon.musicplayqueueservice.client.common.CreateQueueResponse that) {
        Object lhsField;
        Object rhsField;
        int lhsFieldHashCode;
        int rhsFieldHashCode;
        if (that == null) {
            return - 1;
        }
        if (that == this) {
            return 0;
        }
        lhsField = this.getTrackMetadataList();
        rhsField = that.getTrackMetadataList();
        // Identical references, including both being null, skip straight to the next field.
        if (lhsField!= rhsField) {
            if (lhsField == null) {
                return - 1;
            }
            if (rhsField == null) {
                return 1;
            }
            // Only a List implementation that also implements Comparable is compared directly.
            // ArrayList, for one, does not, so it takes the hash-code branch.
            if (lhsField instanceof Comparable) {
                final int nameComparison = ((Comparable) lhsField).compareTo(rhsField);
                if (nameComparison!= 0) {
                    return nameComparison;
                }
            } else {
                // Lists that are not comparable are ordered by hash code
                if (!lhsField.equals(rhsField)) {
                    // Unequal lists that share a hash code fall through, and ordering continues
                    // with queue.
                    lhsFieldHashCode = lhsField.hashCode();
                    rhsFieldHashCode = rhsField.hashCode();
                    if (lhsFieldHashCode < rhsFieldHashCode) {
                        return - 1;
                    }
                    if (lhsFieldHashCode > rhsFieldHashCode) {
                        return 1;
                    }
                }
            }
        }
        lhsField = this.getQueue();
        rhsField = that.getQueue();
        if (lhsField!= rhsField) {
            if (lhsField == null) {
                return - 1;
            }
            if (rhsField == null) {
                return 1;
            }
            // Compares through the raw Comparable interface, so the queue's own compareTo decides
            // the order.
            final int nameComparison = ((Comparable) lhsField).compareTo(rhsField);
            if (nameComparison!= 0) {
                return nameComparison;
            }
        }
        lhsField = this.getStatus();
        rhsField = that.getStatus();
        if (lhsField!= rhsField) {
            if (lhsField == null) {
                return - 1;
            }
            if (rhsField == null) {
                return 1;
            }
            // Status strings compare by String.compareTo, which is case-sensitive and works char
            // by char.
            final int nameComparison = ((Comparable) lhsField).compareTo(rhsField);
            if (nameComparison!= 0) {
                return nameComparison;
            }
        }
        return 0;
    }

    @Override
    public boolean equals(final Object that) {
        // instanceof rejects null and any unrelated type, but it accepts subclasses of this type.
        if (!((that instanceof com.amazon.musicplayqueueservice.client.common.CreateQueueResponse))) {
            return false;
        }
        final com.amazon.musicplayqueueservice.client.common.CreateQueueResponse castedThat = ((com.amazon.musicplayqueueservice.client.common.CreateQueueResponse) that);
        return (((internalEqualityCheck(this.getTrackMetadataList(), castedThat.getTrackMetadataList())&&internalEqualityCheck(this.getQueue(), castedThat.getQueue()))&&internalEqualityCheck(this.getStatus(), castedThat.getStatus())));
    }

    public Queue getQueue() {
        return queue;
    }

    public String getStatus() {
        return status;
    }

    public List<TrackMetadata> getTrackMetadataList() {
        return trackMetadataList;
    }

    @Override
    public int hashCode() {
        // Uses the same fields and order as equals, so equal objects give equal hashes. With all
        // three fields null, the seed c turns 1 into 31+c, and each null then multiplies by 31,
        // giving (31+c)*31^3 wrapped to int.
        return internalHashCodeCompute(classNameHashCode, this.getTrackMetadataList(), this.getQueue(), this.getStatus());
    }

    public void setQueue(
        final Queue queue) {
        this.queue = queue;
    }

    public void setStatus(
        final String status) {
        this.status = status;
    }

    public void setTrackMetadataList(
        final List<TrackMetadata> trackMetadataList) {
        // Stores the caller's list reference as is. Later changes to that list show through the
        // getter and change equals, hashCode and compareTo.
        this.trackMetadataList = trackMetadataList;
    }

}
