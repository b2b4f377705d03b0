/*
 * Adds one asin to Playlist's fields; equals and hashCode extend Playlist's with it.
 */
package com.amazon.music.platform.model;

/**
 * Catalog Video Playlist
 */
public class CatalogVideoPlaylist extends Playlist
{
    private String asin;

    public String getAsin() {
        return this.asin;
    }

    public void setAsin(final String asin) {
        this.asin = asin;
    }
    /**
     * Equal when of the same class and every field is equal.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class match: a subclass instance never equals a CatalogVideoPlaylist, in either
        // direction.
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        final CatalogVideoPlaylist that = (CatalogVideoPlaylist) obj;
        return super.equals(obj) && java.util.Objects.equals(asin, that.asin);
    }

    @Override
    public int hashCode() {
        // Objects.hash over Playlist's hash and the asin; a null asin adds 0.
        return java.util.Objects.hash(super.hashCode(), asin);
    }
}
