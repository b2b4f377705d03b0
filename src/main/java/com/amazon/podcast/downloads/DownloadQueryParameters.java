/*
 * Holds a podcast id, a season number and an include-other-episodes flag. The no-argument
 * constructor leaves all three empty, which means null strings and a false flag.
 */
package com.amazon.podcast.downloads;

import com.amazon.podcast.appsync.QueryParameters;

/**
 * Object to store the download query parameters
 */
public final class DownloadQueryParameters extends QueryParameters {

    private final String podcastId;
    private final String seasonNumber;
    private boolean includeOtherEpisodes;

    public DownloadQueryParameters() {
        this.podcastId = null;
        this.seasonNumber = null;
        this.includeOtherEpisodes = false;
    }

    public DownloadQueryParameters(final String podcastId, final String seasonNumber, final boolean includeOtherEpisodes) {
        this.podcastId = podcastId;
        this.seasonNumber = seasonNumber;
        this.includeOtherEpisodes = includeOtherEpisodes;
    }

    public String getPodcastId() {
        return this.podcastId;
    }

    public String getSeasonNumber() {
        // Reports the "ALL_EPISODES" value as null, the same as no season. The constant is
        // compared first, so a null field does not throw.
        if ("ALL_EPISODES".equals(this.seasonNumber)) {
            return null;
        }

        return this.seasonNumber;
    }

    public boolean getIncludeOtherEpisodes() {
        return this.includeOtherEpisodes;
    }
}
