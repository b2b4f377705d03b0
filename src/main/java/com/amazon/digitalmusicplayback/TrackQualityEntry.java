package com.amazon.digitalmusicplayback;

import java.util.Objects;

/**
 * Quality of a downloaded track, keyed by the track's identifier.
 */
public final class TrackQualityEntry {
    final PlayerAudioQuality mQuality;
    final String mIdentifier;

    public TrackQualityEntry(PlayerAudioQuality quality,
            String identifier) {
        this.mQuality = quality;
        this.mIdentifier = identifier;
    }

    public PlayerAudioQuality getQuality() {
        return mQuality;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TrackQualityEntry)) {
            return false;
        }
        TrackQualityEntry other = (TrackQualityEntry) obj;
        return Objects.equals(mQuality, other.mQuality) &&
                Objects.equals(mIdentifier, other.mIdentifier);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mQuality, mIdentifier);
    }

    @Override
    public String toString() {
        return "TrackQualityEntry{" +
                "quality=" + mQuality +
                ",identifier=" + mIdentifier +
                "}";
    }
}
