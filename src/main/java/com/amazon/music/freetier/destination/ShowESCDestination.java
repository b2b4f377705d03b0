package com.amazon.music.freetier.destination;

import com.amazon.music.destination.core.Destination;

/**
 * The custom mix screen, where the customer picks what a new mix is built from.
 */
public class ShowESCDestination extends Destination {

    public ShowESCDestination(final String referrer, final String tag) {
        super(referrer, tag);
    }
}
