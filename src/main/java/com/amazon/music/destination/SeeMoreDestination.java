package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;

/**
 * Link to a see-more page; next is the page to open.
 */
public class SeeMoreDestination extends Destination {
    private final String next;

    public SeeMoreDestination(final String next, final String ref, final String tag) {
        super(ref, tag);
        this.next = next;
    }

    public String getNext() {
        return next;
    }
}
