/*
 * Pairs the engine's sequence ID with the URI the track was queued from; both fields are compared,
 * hashed and printed.
 */
package com.amazon.digitalmusicplayback;

import java.util.Objects;

/**
 * A track the engine has queued: the sequence ID it reports the track under, and the URI it was given.
 */
public final class SequenceEntry {
    final int mSequenceID;
    final String mURI;

    public SequenceEntry(int sequenceID,
            String uRI) {
        this.mSequenceID = sequenceID;
        this.mURI = uRI;
    }

    public int getSequenceID() {
        return mSequenceID;
    }

    public String getURI() {
        return mURI;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SequenceEntry)) {
            return false;
        }
        SequenceEntry other = (SequenceEntry) obj;
        // Both fields must match, so the same URI queued twice, under IDs 1 and 2, gives two
        // unequal entries, which keeps repeated tracks apart in lists such as PlayResponse's.
        return Objects.equals(mSequenceID, other.mSequenceID) &&
                Objects.equals(mURI, other.mURI);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mSequenceID, mURI);
    }

    @Override
    public String toString() {
        return "SequenceEntry{" +
                "sequenceID=" + mSequenceID +
                ",uRI=" + mURI +
                "}";
    }
}
