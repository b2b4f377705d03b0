/*
 * Gives the whole process one access point to the now-playing collection and forwards every call
 * to a single NowPlayingCollectionHandler. The holder class creates the instance lazily on the
 * first getInstance call. The handler is built at that moment from AmazonApplication.getContext(),
 * so that context must already exist.
 */
package com.amazon.mp3.library.provider.source.nowplaying;

import android.net.Uri;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.item.MusicTrack;

import org.json.JSONObject;

public class NowPlayingManager {
    /**
     * Created once along with the singleton, so every caller shares the same listeners, track
     * count and playback position.
     */
    private NowPlayingCollectionHandler mCollectionHandler = new NowPlayingCollectionHandler(AmazonApplication.getContext());

    private NowPlayingManager() {
    }

    public static NowPlayingManager getInstance() {
        return NowPlayingManagerHolder.sInstance;
    }

    public void registerListener(final NowPlayingListener listener) {
        mCollectionHandler.registerListener(listener);
    }

    public boolean restore(final JSONObject nowPlaying, final boolean shuffle) {
        // The last two handler flags are always passed as false, so callers of this method cannot
        // enable them.
        return mCollectionHandler.restore(nowPlaying, shuffle, false, false);
    }

    public int getTrackCount() {
        return mCollectionHandler.getTrackCount();
    }

    public void clear() {
        // Defaults to also stopping playback.
        clear(true);
    }

    public void clear(final boolean stopPlaying) {
        mCollectionHandler.clear(stopPlaying);
    }

    public Uri getCurrentUri() {
        return mCollectionHandler.getUri();
    }

    public MusicTrack getCurrentTrack() {
        return mCollectionHandler.getTrack();
    }

    public int getTrackPosition() {
        return mCollectionHandler.getPlaybackPosition();
    }

    public String getCollectionName() {
        return mCollectionHandler.getCollectionName();
    }

    private static class NowPlayingManagerHolder {
        static NowPlayingManager sInstance = new NowPlayingManager();
    }
}
