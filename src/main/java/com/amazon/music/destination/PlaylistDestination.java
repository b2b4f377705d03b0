package com.amazon.music.destination;

import com.amazon.music.destination.parser.Action;

/**
 * Link to a playlist, optionally to one of its tracks and a story about it.
 */
public class PlaylistDestination extends AsinActionDestination {
    private final String storyAsin;

    public PlaylistDestination(final String playlistAsin, final String trackAsin, final Action action,
                               final String ref, final String tag, final String storyAsin) {
        super(playlistAsin, trackAsin, action, ref, tag);
        this.storyAsin = storyAsin;
    }

    public String getStoryAsin() {
        return storyAsin;
    }
}
