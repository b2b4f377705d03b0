package com.amazon.mp3.library.provider.source.nowplaying;

import com.amazon.mp3.library.item.DeluxeContentUtil;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps what every {@link TrackProvider} shares: its listeners, whether it is loading and the
 * collection's name. Subclasses run the load and the refresh.
 */
public abstract class BaseTrackProvider implements TrackProvider {

    /** Every column, so the item factory finds all it reads to build a track. */
    public static final String[] DEFAULT_TRACK_PROJECTION = null;
    /** Leaves out the deluxe (bonus) content of a collection. */
    public static final String DEFAULT_TRACK_SELECTION = DeluxeContentUtil.getNonDeluxeSelection();
    public static final String[] DEFAULT_TRACK_SELECTION_ARGS = DeluxeContentUtil.getNonDeluxeSelectionArgs();

    private final Set<TrackProviderListener> mListeners = new CopyOnWriteArraySet<TrackProviderListener>();
    private volatile boolean mLoading;
    private volatile String mCollectionName;

    protected abstract void loadCollectionInternal(LoadCookie cookie);

    protected abstract void refreshInternal(LoadCookie cookie);

    @Override
    public void registerListener(final TrackProviderListener listener) {
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    @Override
    public void deregisterListener(final TrackProviderListener listener) {
        mListeners.remove(listener);
    }

    protected Set<TrackProviderListener> getListeners() {
        return Collections.unmodifiableSet(mListeners);
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }

    protected void setLoading(final boolean loading) {
        mLoading = loading;
    }

    @Override
    public String getCollectionName() {
        return mCollectionName;
    }

    /** Keeps the name and tells the listeners. */
    protected void setCollectionName(final String collectionName) {
        mCollectionName = collectionName;
        for (TrackProviderListener listener : mListeners) {
            listener.onCollectionNameLoaded(collectionName);
        }
    }

    @Override
    public boolean supportsShuffle() {
        return true;
    }

    @Override
    public boolean supportsRepeatMode() {
        return true;
    }
}
