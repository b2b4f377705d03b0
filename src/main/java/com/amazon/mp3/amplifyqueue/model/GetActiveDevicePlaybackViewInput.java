/*
 * Carries a customer ID and an exclusion filter as request input, with value equality over both
 * fields.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class GetActiveDevicePlaybackViewInput {
    private String customerId;
    private ExclusionFilterInput exclusionFilter;

    public String getCustomerId() {
        return customerId;
    }

    public ExclusionFilterInput getExclusionFilter() {
        return exclusionFilter;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        GetActiveDevicePlaybackViewInput other = (GetActiveDevicePlaybackViewInput) obj;
        // Both fields must match, and null matches only null.
        return ObjectsCompat.equals(getCustomerId(), other.getCustomerId()) &&
                ObjectsCompat.equals(getExclusionFilter(), other.getExclusionFilter());
    }

    @Override
    public int hashCode() {
        // The hash comes from the joined text, e.g. customerId "c1" with a null filter hashes the
        // string "c1null".
        return new StringBuilder()
                .append(getCustomerId())
                .append(getExclusionFilter())
                .toString()
                .hashCode();
    }

    public interface CustomerIdStep {
    }

    public interface BuildStep {
    }

    /**
     * One object implements both steps, so it can stand in for either.
     */
    public static class Builder implements CustomerIdStep, BuildStep {
    }

    /**
     * An inner class, so it can only be made through an existing input object.
     */
    public final class CopyOfBuilder extends Builder {
    }
}
