/*
 * Client for the playlist service. Each call builds a generated call object from the configured
 * endpoint, the request and the request interceptor, then executes it with the shared mapper from
 * Mappers, throwing VolleyError on failure. The constructor is package-private, so instances come
 * from PlaylistServiceFactory. getSongRecommendationsTracks is a static helper that builds a
 * recommendation request from the current subscription mode and explicit-language setting, sends
 * it through a new service instance, and turns request errors into an empty list.
 */
package com.amazon.mp3.playlist.service;

import android.content.Context;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.curate.provider.CurateSubscriptionProvider;
import com.amazon.mp3.util.Log;
import com.amazon.musicplaylist.model.AppendTracksToPlaylistCall;
import com.amazon.musicplaylist.model.AppendTracksToPlaylistRequest;
import com.amazon.musicplaylist.model.AppendTracksToPlaylistResponse;
import com.amazon.musicplaylist.model.CatalogPlaylistTrackEntry;
import com.amazon.musicplaylist.model.GetSongRecommendationsCall;
import com.amazon.musicplaylist.model.GetSongRecommendationsRequest;
import com.amazon.musicplaylist.model.GetSongRecommendationsResponse;
import com.amazon.musicplaylist.model.ParentalControlSettings;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

public class PlaylistService {
    private final static String TAG = PlaylistService.class.getSimpleName();

    private static final ObjectMapper MAPPER = Mappers.getMapper();

    private final Configuration mConfiguration;

    PlaylistService(final Configuration configuration) {
        this.mConfiguration = configuration;
    }

    public AppendTracksToPlaylistResponse appendTracksToPlaylists(
        AppendTracksToPlaylistRequest request
    ) throws VolleyError {
        return new AppendTracksToPlaylistCall(
            mConfiguration.getEndpoint(), request, mConfiguration.getRequestInterceptor())
            .execute(MAPPER);
    }

    public GetSongRecommendationsResponse getSongRecommendations(
        final GetSongRecommendationsRequest request) throws VolleyError {
        return new GetSongRecommendationsCall(
            mConfiguration.getEndpoint(), request, mConfiguration.getRequestInterceptor())
            .execute(MAPPER);
    }

    public static List<CatalogPlaylistTrackEntry> getSongRecommendationsTracks(
        final Context context, final String primePlaylistId
    ) {
        // The subscription mode and the explicit-language capability are read on every call, so
        // each request reflects the current settings.
        String sms = new CurateSubscriptionProvider().getContentSubscriptionMode();
        boolean isExplicitLanguageEnabled =
            AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled();
        ParentalControlSettings parentalControlSettings =
            ParentalControlSettings.builder()
                .withExplicitLanguageAllowed(isExplicitLanguageEnabled)
                .build();

        // A new service is built on each call. PlaylistServiceFactory wraps any setup failure in
        // RuntimeException, which escapes this method because only VolleyError is caught below.
        PlaylistService playlistService = PlaylistServiceFactory.create(context);
        GetSongRecommendationsRequest songRecommendationsRequest =
            GetSongRecommendationsRequest.builder()
                .withPlaylistId(primePlaylistId)
                .withNumTracksRequested(20).withContentSubscriptionMode(sms)
                .withParentalControlSettings(parentalControlSettings)
                .withContentEncoding(true)
                .build();
        try {
            GetSongRecommendationsResponse response =
                playlistService.getSongRecommendations(songRecommendationsRequest);
            return response.getTracks();
        } catch (VolleyError e) {
            Log.error(TAG, "Error while trying to retrieve song recommendations "
                + "from PlaylistService", e);
            // On a request error, callers get a new, mutable empty list, so they cannot tell a
            // failure from a playlist with no recommendations.
            return new ArrayList<>();
        }
    }
}
