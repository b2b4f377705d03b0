/*
 * Destination for a shared user playlist, identified by a playlist id and carrying an action; the
 * referrer and tag go to the parent, and both fields are fixed once built.
 */
package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;
import com.amazon.music.destination.parser.Action;

public class SharedUserPlaylistDestination extends Destination {
    private final String playlistId;
    private final Action action;

    public SharedUserPlaylistDestination(String playlistId, Action action, String referrer, String tag) {
        super(referrer, tag);
        this.playlistId = playlistId;
        this.action = action;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public Action getAction() {
        return action;
    }
}
