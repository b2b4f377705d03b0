/*
 * Immutable request to queue one download, compared, hashed and printed by its content ID,
 * priority and reason together.
 */
package com.amazon.digitalmusicplayback;

import java.util.Objects;

/**
 * A download to queue: the content URN, its priority and why it was asked for.
 */
public final class DownloadEntry {
    final String mID;
    final DownloadPriority mPriority;
    final DownloadReason mReason;

    public DownloadEntry(String iD,
            DownloadPriority priority,
            DownloadReason reason) {
        this.mID = iD;
        this.mPriority = priority;
        this.mReason = reason;
    }

    public String getID() {
        return mID;
    }

    public DownloadPriority getPriority() {
        return mPriority;
    }

    public DownloadReason getReason() {
        return mReason;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DownloadEntry)) {
            return false;
        }
        DownloadEntry other = (DownloadEntry) obj;
        // All three fields decide equality, so the same ID queued once as USERINITIATED and once
        // as BACKFILL gives two unequal entries, which a set or list keeps side by side.
        return Objects.equals(mID, other.mID) &&
                Objects.equals(mPriority, other.mPriority) &&
                Objects.equals(mReason, other.mReason);
    }

    @Override
    public int hashCode() {
        // Matches equals field for field, so an entry is found in a hash set only when all three
        // fields match.
        return Objects.hash(mID, mPriority, mReason);
    }

    @Override
    public String toString() {
        return "DownloadEntry{" +
                "iD=" + mID +
                ",priority=" + mPriority +
                ",reason=" + mReason +
                "}";
    }
}
