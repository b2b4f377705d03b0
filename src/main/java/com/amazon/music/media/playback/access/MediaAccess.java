package com.amazon.music.media.playback.access;

/**
 * What a {@link MediaAccessPolicy} allows for one media item.
 */
public interface MediaAccess {

    /**
     * True when the item may be played.
     */
    boolean canPlay();

    /**
     * True when the item may keep playing while nobody is listening (no inactivity limit).
     */
    boolean canGhostListen();
}
