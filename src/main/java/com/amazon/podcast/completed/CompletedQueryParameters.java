/*
 * Carries an optional podcast id and season as a filter for completed items; the no-argument
 * constructor leaves both null, meaning no filter.
 */
package com.amazon.podcast.completed;

import com.amazon.podcast.appsync.QueryParameters;

public final class CompletedQueryParameters extends QueryParameters {

    private final String podcastId;
    private final String seasonNumber;

    public CompletedQueryParameters() {
        this.podcastId  = null;
        this.seasonNumber = null;
    }

    public CompletedQueryParameters(final String podcastId, final String seasonNumber) {
        this.podcastId = podcastId;
        this.seasonNumber = seasonNumber;
    }

    public String getPodcastId() {
        return podcastId;
    }

    public String getSeasonNumber(){
        // "ALL_EPISODES" is reported as null, so ("p1", "ALL_EPISODES") filters by podcast only.
        if ("ALL_EPISODES".equals(seasonNumber)) {
            return null;
        }
        return seasonNumber;
    }
}
