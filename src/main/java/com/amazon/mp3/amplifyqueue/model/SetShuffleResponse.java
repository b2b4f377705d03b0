/*
 * Wraps the status returned for a shuffle-mode change and gives value equality and a hash based on
 * that status.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class SetShuffleResponse {
    private SetShuffleResponseStatusEnum status;

    public SetShuffleResponseStatusEnum getStatus() {
        return status;
    }

    @Override
    public boolean equals(Object thatObj) {
        if (this == thatObj) {
            return true;
        }

        if (thatObj == null || this.getClass() != thatObj.getClass()) {
            return false;
        }

        SetShuffleResponse that = (SetShuffleResponse) thatObj;

        // Null-safe, so two responses with no status are equal.
        return ObjectsCompat.equals(getStatus(), that.getStatus());
    }

    @Override
    public int hashCode() {
        // The hash is the String hash of the status's string form, or of "null" when the status is
        // absent.
        return new StringBuilder()
                .append(getStatus())
                .toString()
                .hashCode();
    }

    public static interface StatusStep {
    }


    public static interface BuildStep {
    }


    public static class Builder implements StatusStep, BuildStep {
        public Builder() {

        }
    }


    /**
     * An inner class that needs an enclosing SetShuffleResponse instance.
     */
    public final class CopyOfBuilder extends Builder {
    }

}
