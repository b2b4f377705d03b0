/*
 * A recent artist entry that also carries the title of the track played, compared and hashed on
 * top of the base fields.
 */
package com.amazon.nimblymusicservice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.Objects;

/**
 * A recently played artist, with the track that was played.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecentArtistActivity extends RecentActivityData {
    private String trackTitle;

    public String getTrackTitle() {
        return trackTitle;
    }

    public void setTrackTitle(final String trackTitle) {
        this.trackTitle = trackTitle;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass() || !super.equals(other)) {
            return false;
        }
        final RecentArtistActivity that = (RecentArtistActivity) other;
        return Objects.equals(trackTitle, that.trackTitle);
    }

    @Override
    public int hashCode() {
        // super.hashCode is one input to Objects.hash, so a change to any base field also changes
        // this hash.
        return Objects.hash(super.hashCode(), trackTitle);
    }
}
