/*
 * A recent catalog playlist entry with five extra text fields, each compared as an exact string in
 * equals and folded into hashCode after the base hash.
 */
package com.amazon.nimblymusicservice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.Objects;

/**
 * A recently played catalog playlist.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecentCatalogPlaylistActivity extends RecentActivityData {
    private String isSonicRushGolden;
    /**
     * durationSeconds is a String, so "90" and "090" are unequal and no arithmetic happens here; a
     * caller that needs a number must parse it and handle null or non-numeric text.
     */
    private String durationSeconds;
    private String genre;
    /**
     * parentPlaylist is held as plain text, and nothing here resolves it to another entry.
     */
    private String parentPlaylist;
    private String description;

    public String getIsSonicRushGolden() {
        return isSonicRushGolden;
    }

    public void setIsSonicRushGolden(final String isSonicRushGolden) {
        this.isSonicRushGolden = isSonicRushGolden;
    }

    public String getDurationSeconds() {
        return durationSeconds;
    }

    public void setDurationSeconds(final String durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(final String genre) {
        this.genre = genre;
    }

    public String getParentPlaylist() {
        return parentPlaylist;
    }

    public void setParentPlaylist(final String parentPlaylist) {
        this.parentPlaylist = parentPlaylist;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        // super.equals runs first and rejects a different concrete class or unequal base fields,
        // and only then are the five playlist fields checked.
        if (other == null || getClass() != other.getClass() || !super.equals(other)) {
            return false;
        }
        final RecentCatalogPlaylistActivity that = (RecentCatalogPlaylistActivity) other;
        return Objects.equals(isSonicRushGolden, that.isSonicRushGolden)
                && Objects.equals(durationSeconds, that.durationSeconds)
                && Objects.equals(genre, that.genre)
                && Objects.equals(parentPlaylist, that.parentPlaylist)
                && Objects.equals(description, that.description);
    }

    @Override
    public int hashCode() {
        // The super hash comes first in the arguments, and reordering them would change every hash
        // value but not equality.
        return Objects.hash(super.hashCode(), isSonicRushGolden, durationSeconds, genre, parentPlaylist, description);
    }
}
