package com.amazon.mp3.lyrics.item;

import com.amazon.mp3.AmazonApplication;

/**
 * A container holding track information needed for fetching and managing Lyrics
 */
public abstract class LyricsTrackInfo {

    /**
     * Gets the ASIN for this instance.
     */
    public abstract String getAsin();

    /**
     * Gets the marketplace id for this instance.
     */
    public abstract String getMarketplaceId();

    /**
     * Determines the equality of this instance to another instance.
     *
     * @return A boolean to indicate true if the objects are equal, false if not
     */
    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof LyricsTrackInfo)) {
            return false;
        }

        final LyricsTrackInfo lyricsTrackInfo = (LyricsTrackInfo) obj;

        // getAsin() must not return null here, or equals throws NullPointerException.
        if (!getAsin().equals(lyricsTrackInfo.getAsin())) {
            return false;
        } else if (AmazonApplication.getCapabilities().isMarketIdCheckedForLyricsSupport() &&
                !getMarketplaceId().equals(lyricsTrackInfo.getMarketplaceId())) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int result = getAsin().hashCode();
        // Must stay in step with equals: the marketplace joins the hash only when equals also
        // compares it, so equal objects keep equal hashes. If the capability flips while instances
        // sit in a hash set or map, they can no longer be found.
        if (AmazonApplication.getCapabilities().isMarketIdCheckedForLyricsSupport()) {
            result = 31 * result + getMarketplaceId().hashCode();
        }

        return result;
    }
}
