/*
 * Destination that records only an action next to the referrer and tag handed to its parent;
 * unlike the other playlist targets here, it stores no playlist identifier.
 */
package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;
import com.amazon.music.destination.parser.Action;

public class AllAccessUserPlaylistDestination extends Destination {
    private final Action action;

    public AllAccessUserPlaylistDestination(Action action, String referrer, String tag) {
        super(referrer, tag);
        this.action = action;
    }

    public Action getAction() {
        return action;
    }
}
