/*
 * Immutable pair of a quality value and a file URI, with equality and hashing over both. Either
 * field may be null: Objects.equals treats two nulls as equal, Objects.hash accepts them, and
 * toString prints them as null.
 */
package com.amazon.digitalmusicplayback;

import java.util.Objects;

/**
 * Quality of a downloaded track, and the URI of its file.
 */
public final class TrackQualityEntry {
    final PlayerAudioQuality mQuality;
    final String mUri;

    public TrackQualityEntry(PlayerAudioQuality quality,
            String uri) {
        this.mQuality = quality;
        this.mUri = uri;
    }

    public PlayerAudioQuality getQuality() {
        return mQuality;
    }

    public String getUri() {
        return mUri;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TrackQualityEntry)) {
            return false;
        }
        TrackQualityEntry other = (TrackQualityEntry) obj;
        // Quality is compared with its own equals, so two entries for the same URI at different
        // qualities are not equal.
        return Objects.equals(mQuality, other.mQuality) &&
                Objects.equals(mUri, other.mUri);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mQuality, mUri);
    }

    @Override
    public String toString() {
        return "TrackQualityEntry{" +
                "quality=" + mQuality +
                ",uri=" + mUri +
                "}";
    }
}
