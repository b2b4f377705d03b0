/*
 * Three recent activity lookups, each taking its service request and returning the service's
 * response. Any of them may throw VolleyError when the request fails.
 */
package com.amazon.music.recents;

import com.amazon.nimblymusicservice.GetRecentActivityRequest;
import com.amazon.nimblymusicservice.GetRecentActivityResponse;
import com.amazon.nimblymusicservice.GetRecentTrackActivityRequest;
import com.amazon.nimblymusicservice.GetRecentTrackActivityResponse;
import com.amazon.nimblymusicservice.GetRecentUnfilteredTrackRequest;
import com.amazon.nimblymusicservice.GetRecentUnfilteredTrackResponse;
import com.android.volley.VolleyError;

/**
 * The recent activity service calls the recents controller makes.
 */
public interface RecentActivityService {

    /**
     * Recent activity across entity types.
     */
    GetRecentActivityResponse getRecentActivity(GetRecentActivityRequest request) throws VolleyError;

    /**
     * Recent activity of tracks only.
     */
    GetRecentTrackActivityResponse getRecentTrackActivity(GetRecentTrackActivityRequest request) throws VolleyError;

    /**
     * Recent track activity, as the name says, without filtering.
     */
    GetRecentUnfilteredTrackResponse getRecentUnfilteredTrackActivity(GetRecentUnfilteredTrackRequest request)
            throws VolleyError;
}
