/*
 * Checked exception that pairs a Reason, such as magic number corruption, a memory allocation
 * limit or a buffer underflow, with one long value, and renders both through toString.
 */
package com.amazon.avod.playbackclient.trickplay.download;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

public class BifContractException extends Exception {

    @Nonnull
    private final Reason mExceptionReason;

    private final long mExceptionValue;

    public BifContractException(@Nonnull final Reason exceptionReason,
                                final long exceptionValue) {
        mExceptionReason = Preconditions.checkNotNull(exceptionReason, "mExceptionValue");
        mExceptionValue = exceptionValue;
    }

    @Override
    public String toString() {
        // Yields the reason text, a colon and the value, for example Memory Allocation:4096.
        // getMessage stays null because no message is passed to the superclass.
        return mExceptionReason.getReason() + ":" + Long.toString(mExceptionValue);
    }

    public enum Reason {

        MAGIC_NUMBER("Magic Number Corruption"),
        MEMORY_ALLOCATION("Memory Allocation"),
        BUFFER_UNDERFLOW("BufferUnderflow");

        private final String mReason;

        Reason(final String reason) {
            mReason = reason;
        }

        @Nonnull
        public String getReason() {
            return mReason;
        }
    }
}
