/*
 * Points at the taste picker and holds only the ref and tag handed to Destination.
 */
package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;

/**
 * Link to the taste picker.
 */
public class TastesDestination extends Destination {

    public TastesDestination(final String ref, final String tag) {
        super(ref, tag);
    }
}
