package com.amazon.mp3.library.provider.source.nowplaying;

/**
 * Maps the playback position within a queue to the position in its collection, and steps
 * through it.
 */
public interface TrackOrder {
    void setCurrentPosition(int currentPos);

    int getCurrentPlaybackPosition();

    int getCurrentCollectionPosition();

    int getNextPosition();

    int getPreviousPosition();

    void setRepeat(boolean repeat);

    void setMax(int max);

    int getMax();

    void reset();

    void onPositionChanged(int position);
}
