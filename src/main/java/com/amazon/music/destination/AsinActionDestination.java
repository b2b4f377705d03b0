/*
 * Abstract base for destinations addressed by a collection ASIN, a track ASIN and an action. It
 * stores the three values as final fields and passes the referrer, the tag and, optionally, an
 * encrypted flag to its parent. Subclasses choose which ASINs to fill, and either may be null.
 */
package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;
import com.amazon.music.destination.parser.Action;

public abstract class AsinActionDestination extends Destination {
    private final String collectionAsin;
    private final String trackAsin;
    private final Action action;

    public AsinActionDestination(final String collectionAsin, final String trackAsin, final Action action, final String referrer, final String tag) {
        super(referrer, tag);
        this.collectionAsin = collectionAsin;
        this.trackAsin = trackAsin;
        this.action = action;
    }

    /**
     * Only this constructor forwards an encrypted flag; the other one calls the parent's
     * two-argument constructor.
     */
    public AsinActionDestination(final String collectionAsin, final String trackAsin, final Action action, final String referrer, final String tag, final boolean encrypted) {
        super(referrer, tag, encrypted);
        this.collectionAsin = collectionAsin;
        this.trackAsin = trackAsin;
        this.action = action;
    }

    public String getCollectionAsin() {
        return collectionAsin;
    }

    public String getTrackAsin() {
        return trackAsin;
    }

    public Action getAction() {
        return action;
    }
}
