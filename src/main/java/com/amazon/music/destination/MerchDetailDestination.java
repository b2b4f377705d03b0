/*
 * Points at one merch item of an artist: the artist ASIN names the artist and the merch ASIN the
 * item. Both ids are stored unchecked, in that order, and ref and tag go to Destination.
 */
package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;

/**
 * Link to a merch item of an artist.
 */
public class MerchDetailDestination extends Destination {
    private final String artistAsin;
    private final String merchAsin;

    public MerchDetailDestination(final String artistAsin, final String merchAsin, final String ref, final String tag) {
        super(ref, tag);
        this.artistAsin = artistAsin;
        this.merchAsin = merchAsin;
    }

    public String getArtistAsin() {
        return artistAsin;
    }

    public String getMerchAsin() {
        return merchAsin;
    }
}
