/*
 * Bundles the EngineError and the list of SequenceEntry values that Player's play, enqueue and
 * prebuffer return, with value equality over both.
 */
package com.amazon.digitalmusicplayback;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The outcome of play, enqueue or prebuffer: an error, and the entries built for the URIs that could be queued.
 */
public final class PlayResponse {
    final EngineError mError;
    final ArrayList<SequenceEntry> mSequenceEntries;

    public PlayResponse(EngineError error,
            ArrayList<SequenceEntry> sequenceEntries) {
        this.mError = error;
        // Stores the caller's list without copying; getSequenceEntries hands out that same list.
        this.mSequenceEntries = sequenceEntries;
    }

    public EngineError getError() {
        return mError;
    }

    public ArrayList<SequenceEntry> getSequenceEntries() {
        return mSequenceEntries;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PlayResponse)) {
            return false;
        }
        PlayResponse other = (PlayResponse) obj;
        // Equal only when the errors match and the entries match in the same order; the list
        // comparison relies on SequenceEntry.equals, which checks both ID and URI.
        return Objects.equals(mError, other.mError) &&
                Objects.equals(mSequenceEntries, other.mSequenceEntries);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mError, mSequenceEntries);
    }

    @Override
    public String toString() {
        return "PlayResponse{" +
                "error=" + mError +
                ",sequenceEntries=" + mSequenceEntries +
                "}";
    }
}
