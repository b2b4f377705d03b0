package com.amazon.mp3.library.provider.source.nowplaying;

/**
 * Told by a {@link TrackProvider} how its collection loads and changes.
 */
public interface TrackProviderListener {

    /** The collection asked for with the cookie has been loaded. */
    void onCollectionLoaded(LoadCookie cookie);

    void onCollectionNameLoaded(String collectionName);

    /** The collection's content changed underneath the provider. */
    void onCollectionChanged();

    /**
     * A refresh finished.
     *
     * @param changed whether the tracks differ from before
     */
    void onCollectionRefreshed(boolean changed);

    void onCountChanged(int count);

    /** The current track now stands at this position of the collection. */
    void onPositionChanged(int position);
}
