/*
 * Adds the artist's id and name to a recent album entry and extends the base equality and hash to
 * cover them.
 */
package com.amazon.nimblymusicservice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.Objects;

/**
 * A recently played album.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecentAlbumActivity extends RecentActivityData {
    private String artistAsin;
    private String artistName;

    public String getArtistAsin() {
        return artistAsin;
    }

    public void setArtistAsin(final String artistAsin) {
        this.artistAsin = artistAsin;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(final String artistName) {
        this.artistName = artistName;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        // super.equals repeats the class check and compares the eighteen base fields. Only if it
        // passes are the artist fields compared, so two albums with the same artist but different
        // displayName values are unequal.
        if (other == null || getClass() != other.getClass() || !super.equals(other)) {
            return false;
        }
        final RecentAlbumActivity that = (RecentAlbumActivity) other;
        return Objects.equals(artistAsin, that.artistAsin)
                && Objects.equals(artistName, that.artistName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), artistAsin, artistName);
    }
}
