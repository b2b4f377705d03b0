/*
 * Destination for personalized playlists that holds a free-form type string and an action; its
 * constructor takes the referrer and tag first, unlike most sibling destinations.
 */
package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;
import com.amazon.music.destination.parser.Action;

public class PersonalizedPlaylistsDestination extends Destination {
    /**
     * Kept as a raw string, with no check against a fixed set of values.
     */
    private final String personalizedPlaylistsType;
    private final Action action;

    public PersonalizedPlaylistsDestination(final String referrer, final String tag, String personalizedPlaylistsType, Action action) {
        super(referrer, tag);
        this.personalizedPlaylistsType = personalizedPlaylistsType;
        this.action = action;
    }

    public String getPersonalizedPlaylistsType() {
        return personalizedPlaylistsType;
    }

    public Action getAction() {
        return action;
    }
}
