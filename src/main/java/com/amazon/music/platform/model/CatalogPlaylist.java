/*
 * Holds a catalog playlist's asins, playmode eligibility, languages and parental controls on top
 * of Playlist's fields, as plain get/set properties. equals and hashCode both use these same five
 * fields plus Playlist's own result, so two equal playlists give equal hashes.
 */
package com.amazon.music.platform.model;

import java.util.List;

/**
 * Catalog Playlist
 */
public class CatalogPlaylist extends Playlist
{
    private String asin;

    /** The asin shared by every version of the playlist */
    private String seriesAsin;

    private PlaymodeEligibility playmodeEligibility;

    /** The languages the playlist is performed in */
    private List<LanguageOfPerformance> languageOfPerformances;

    private ParentalControls parentalControls;

    public String getAsin() {
        return this.asin;
    }

    public void setAsin(final String asin) {
        this.asin = asin;
    }

    public String getSeriesAsin() {
        return this.seriesAsin;
    }

    public void setSeriesAsin(final String seriesAsin) {
        this.seriesAsin = seriesAsin;
    }

    public PlaymodeEligibility getPlaymodeEligibility() {
        return this.playmodeEligibility;
    }

    public void setPlaymodeEligibility(final PlaymodeEligibility playmodeEligibility) {
        this.playmodeEligibility = playmodeEligibility;
    }

    /**
     * Returns the stored list itself, and the setter keeps the caller's reference, so later
     * changes to that list alter equals and hashCode.
     */
    public List<LanguageOfPerformance> getLanguageOfPerformances() {
        return this.languageOfPerformances;
    }

    public void setLanguageOfPerformances(final List<LanguageOfPerformance> languageOfPerformances) {
        this.languageOfPerformances = languageOfPerformances;
    }

    public ParentalControls getParentalControls() {
        return this.parentalControls;
    }

    public void setParentalControls(final ParentalControls parentalControls) {
        this.parentalControls = parentalControls;
    }
    /**
     * Equal when of the same class and every field is equal.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a
        // CatalogPlaylist, whichever side the call is made from.
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        final CatalogPlaylist that = (CatalogPlaylist) obj;
        // Objects.equals treats two nulls as equal, and the list compares element by element in
        // order.
        return super.equals(obj) && java.util.Objects.equals(asin, that.asin) && java.util.Objects.equals(seriesAsin, that.seriesAsin) && java.util.Objects.equals(playmodeEligibility, that.playmodeEligibility) && java.util.Objects.equals(languageOfPerformances, that.languageOfPerformances) && java.util.Objects.equals(parentalControls, that.parentalControls);
    }

    @Override
    public int hashCode() {
        // Objects.hash hashes the six values as one array, so a null field adds 0 and the order of
        // the values changes the result.
        return java.util.Objects.hash(super.hashCode(), asin, seriesAsin, playmodeEligibility, languageOfPerformances, parentalControls);
    }
}
