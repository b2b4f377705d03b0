/*
 * Merch destination for one artist, identified by an artist ASIN and optionally narrowed to a
 * merch category, with the referrer and tag kept by the parent.
 */
package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;

import javax.annotation.Nullable;

public class AllArtistMerchDestination extends Destination {
    private final String artistAsin;
    @Nullable
    private final String category;

    /**
     * @param artistAsin artist asin
     * @param category   merch category, may be null
     */
    public AllArtistMerchDestination(String artistAsin, @Nullable String category, String referrer, String tag) {
        super(referrer, tag);
        this.artistAsin = artistAsin;
        this.category = category;
    }

    public String getArtistAsin() {
        return artistAsin;
    }

    /**
     * May return null, since the constructor accepts a null category and stores it as given.
     */
    public String getCategory() {
        return category;
    }
}
