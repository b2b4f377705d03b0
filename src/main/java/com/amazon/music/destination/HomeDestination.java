/*
 * Points at the home page, optionally with content to act on: target names that content by type
 * and id, and action says what to do with it, such as play. Both are stored unchecked.
 */
package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;
import com.amazon.music.destination.parser.Action;

/**
 * Link to the home page, optionally with content to act on.
 */
public class HomeDestination extends Destination {
    private final Target target;
    private final Action action;

    public HomeDestination(final Target target, final Action action, final String ref, final String tag) {
        super(ref, tag);
        this.target = target;
        this.action = action;
    }

    public Target getTarget() {
        return target;
    }

    public Action getAction() {
        return action;
    }
}
