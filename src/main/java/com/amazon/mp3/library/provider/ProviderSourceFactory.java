/*
 * Holds the single process-wide set of ProviderSource objects, keyed by string id. getInstance
 * creates that set on its first call, using the application context. The constructor registers
 * each source, which runs its onRegistered, and getSource then looks sources up by id. The ids
 * cirrus and cirrus-local share one CirrusMediaSource, so its onRegistered runs twice.
 */
package com.amazon.mp3.library.provider;

import android.app.Application;
import android.content.Context;

import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.provider.source.local.LocalMediaSource;
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingSource;

import java.util.HashMap;

/**
 * Factory of provider sources.
 *
 */
public final class ProviderSourceFactory {

    private static ProviderSourceFactory sInstance;

    private HashMap<String, ProviderSource> mSources;

    private Application mContext;

    public static ProviderSourceFactory getInstance(Context context) {
        synchronized (ProviderSourceFactory.class) {
            if (sInstance == null) {
                // context.getApplicationContext() must return an Application, or this cast throws
                // ClassCastException.
                sInstance = new ProviderSourceFactory((Application) context.getApplicationContext());
            }
        }
        return sInstance;
    }

    /**
     * Get the source with sourceId
     * @param sourceId id of the source to look up
     * @return ProviderSource if found
     */
    public synchronized ProviderSource getSource(String sourceId) {
        // Returns null for an id that was never registered.
        return mSources.get(sourceId);
    }

    private ProviderSourceFactory(Application context) {
        mContext = context;
        mSources = new HashMap<String, ProviderSource>();

        CirrusMediaSource cirrus = new CirrusMediaSource();
        registerSource("cirrus", cirrus);
        registerSource("cirrus-local", cirrus);

        //Register merged provider
        registerSource("merged", new MergedProviderSource());

        // Register the recent items source.
        registerSource("recentitems", new RecentItemsProviderSource());

        // Register the now playing source.
        registerSource("nowplaying", new NowPlayingSource());

        //Register LocalMediaSource
        registerSource("local", new LocalMediaSource());
    }

    /**
     * Each id may be registered only once. A repeat throws IllegalArgumentException before the map
     * changes, and onRegistered runs only after the source has been stored.
     */
    private void registerSource(String id, ProviderSource source) {
        if (mSources.containsKey(id)) {
            throw new IllegalArgumentException("Source with ID: " + id + " already registered");
        }

        mSources.put(id, source);

        source.onRegistered(mContext);
    }
}
