/*
 * Reads the recently played items and recent tracks from the shared manager on a background thread
 * and returns both in one request info.
 */
package com.amazon.mp3.recentlyplayed.loader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.amazon.mp3.recentlyplayed.RecentlyPlayedManager;
import com.amazon.mp3.recentlyplayed.RecentlyPlayedRequestInfo;

/**
 * Loads the stored recently played items and recent tracks off the main thread.
 */
public class RecentlyPlayedLoader extends AsyncTaskLoader<RecentlyPlayedRequestInfo> {

    public RecentlyPlayedLoader(final Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        // Loads again on every start instead of delivering a cached result, so a screen that comes
        // back sees the current items.
        forceLoad();
    }

    @Override
    public RecentlyPlayedRequestInfo loadInBackground() {
        final RecentlyPlayedManager manager = RecentlyPlayedManager.getInstance(getContext());
        final RecentlyPlayedRequestInfo info = new RecentlyPlayedRequestInfo();
        info.setRecentlyPlayed(manager.queryRecentItems());
        info.setRecentTrackList(manager.getRecentTracks());
        return info;
    }
}
