/*
 * One page of a recently played track listing, holding the tracks in the order received and the
 * token for the next request.
 */
package com.amazon.nimblymusicservice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;
import java.util.Objects;

/**
 * One page of recently played tracks; nextToken is null on the last page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecentTrackActivityWithToken {
    /**
     * The list is held as given, so a null list and an empty list are distinct values here.
     */
    private List<RecentPlayedTrackActivity> recentTrackList;
    private String nextToken;

    public List<RecentPlayedTrackActivity> getRecentTrackList() {
        return recentTrackList;
    }

    public void setRecentTrackList(final List<RecentPlayedTrackActivity> recentTrackList) {
        this.recentTrackList = recentTrackList;
    }

    public String getNextToken() {
        return nextToken;
    }

    public void setNextToken(final String nextToken) {
        this.nextToken = nextToken;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        final RecentTrackActivityWithToken that = (RecentTrackActivityWithToken) other;
        // List equality depends on order, so the same tracks in a different order make two pages
        // unequal. The token must match too, and two nulls count as equal.
        return Objects.equals(recentTrackList, that.recentTrackList)
                && Objects.equals(nextToken, that.nextToken);
    }

    @Override
    public int hashCode() {
        return Objects.hash(recentTrackList, nextToken);
    }
}
