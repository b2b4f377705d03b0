/*
 * Gives these seven now-playing listener callbacks empty bodies, so a subclass can override only
 * the events it needs, such as collection loads, track changes, shuffle, repeat mode or metadata,
 * and ignore the rest.
 */
package com.amazon.mp3.library.provider.source.nowplaying;

import com.amazon.mp3.library.item.MusicTrack;

public class NowPlayingCallback implements NowPlayingListener {

    @Override
    public void onCollectionLoaded(MusicTrack track) {

    }

    @Override
    public void onCollectionCountChanged(int collectionSize) {

    }

    @Override
    public void onTrackChanged(int collectionPosition, MusicTrack track) {

    }

    @Override
    public void onShuffleSet(boolean shuffleOn, MusicTrack track) {

    }

    @Override
    public void onCollectionNameLoaded(String name) {

    }

    @Override
    public void onMetaDataChanged(MusicTrack track) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode, MusicTrack track) {

    }
}
