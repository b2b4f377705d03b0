/*
 * Points at the Alexa screen and holds only the ref and tag handed to Destination.
 */
package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;

/**
 * Link to the Alexa screen.
 */
public class AlexaDestination extends Destination {

    public AlexaDestination(final String ref, final String tag) {
        super(ref, tag);
    }
}
