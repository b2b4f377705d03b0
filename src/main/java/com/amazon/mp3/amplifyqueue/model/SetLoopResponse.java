/*
 * Wraps the status returned for a loop-mode change and gives value equality based on that status.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class SetLoopResponse {
    private SetLoopResponseStatusEnum status;

    public SetLoopResponseStatusEnum getStatus() {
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

        SetLoopResponse that = (SetLoopResponse) thatObj;

        // Compares the status null-safely, so a null status equals another null status.
        return ObjectsCompat.equals(getStatus(), that.getStatus());
    }

    @Override
    public int hashCode() {
        // The hash is the String hash of the status's string form, or of "null" when the status is
        // unset.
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
     * An inner class, so it needs an enclosing SetLoopResponse to construct.
     */
    public final class CopyOfBuilder extends Builder {
    }

}
