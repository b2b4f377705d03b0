package com.amazon.mp3.library.provider.source.nowplaying;

import com.amazon.mp3.library.item.MusicTrack;

/**
 * Told about the now playing collection: when it is loaded or changes size, when the current
 * track, its metadata, the shuffle or the repeat mode change, and when the collection's name is
 * known. {@link NowPlayingCallback} does nothing on each.
 */
public interface NowPlayingListener {

    void onCollectionLoaded(MusicTrack track);

    void onCollectionCountChanged(int collectionSize);

    void onTrackChanged(int collectionPosition, MusicTrack track);

    void onShuffleSet(boolean shuffleOn, MusicTrack track);

    void onCollectionNameLoaded(String name);

    void onMetaDataChanged(MusicTrack track);

    void onRepeatModeChanged(int repeatMode, MusicTrack track);
}
