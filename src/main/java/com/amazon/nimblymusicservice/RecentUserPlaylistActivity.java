/*
 * A recent customer playlist entry that adds duration, track count and sharing link as text to the
 * base fields, with equality and hash extended to cover them.
 */
package com.amazon.nimblymusicservice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.Objects;

/**
 * A recently played customer playlist (own or shared).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecentUserPlaylistActivity extends RecentActivityData {
    private String durationSeconds;
    /**
     * trackCount is a String, so "7" and "07" are unequal and a caller that needs a number must
     * parse it.
     */
    private String trackCount;
    private String sharingUrl;

    public String getDurationSeconds() {
        return durationSeconds;
    }

    public void setDurationSeconds(final String durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public String getTrackCount() {
        return trackCount;
    }

    public void setTrackCount(final String trackCount) {
        this.trackCount = trackCount;
    }

    public String getSharingUrl() {
        return sharingUrl;
    }

    public void setSharingUrl(final String sharingUrl) {
        this.sharingUrl = sharingUrl;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        // The checks stop at the first failure: the same object returns true at once, then come
        // null, class and the base fields, and last the three playlist fields.
        if (other == null || getClass() != other.getClass() || !super.equals(other)) {
            return false;
        }
        final RecentUserPlaylistActivity that = (RecentUserPlaylistActivity) other;
        return Objects.equals(durationSeconds, that.durationSeconds)
                && Objects.equals(trackCount, that.trackCount)
                && Objects.equals(sharingUrl, that.sharingUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), durationSeconds, trackCount, sharingUrl);
    }
}
