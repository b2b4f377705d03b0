/*
 * Station destination holding a station key and an action, with the referrer and tag passed to the
 * parent; both fields are final and stored as given.
 */
package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;
import com.amazon.music.destination.parser.Action;

public class StationDestination extends Destination {
    private final String stationKey;
    private final Action action;

    public StationDestination(final String stationKey, final Action action, final String referrer, final String tag) {
        super(referrer, tag);
        this.stationKey = stationKey;
        this.action = action;
    }

    public String getStationKey() {
        return stationKey;
    }

    public Action getAction() {
        return action;
    }
}
