package com.amazon.avod.playback.session;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.playback.player.VideoPlaybackEngine;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * One playback of a title: the content session fetching it and the engine playing it.
 */
public interface PlaybackSession {
    /**
     * @return the session fetching the content; null before it is prepared
     */
    @Nullable
    ContentSession getContentSession();

    /**
     * @return the engine playing the content; null before it is prepared
     */
    @Nullable
    VideoPlaybackEngine getPlaybackEngine();

    /**
     * @return the services this session's preparation works with
     */
    @Nonnull
    PlaybackSessionResources getResources();

    /**
     * @return what this session has learnt so far about the title it plays
     */
    @Nonnull
    PlaybackSessionContext getContext();
}
