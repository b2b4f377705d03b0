/*
 * Library destination that adds no state; only the referrer and tag reach its parent.
 */
package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;

public class MyLibraryDestination extends Destination {
    public MyLibraryDestination(final String referrer, final String tag) {
        super(referrer, tag);
    }
}
