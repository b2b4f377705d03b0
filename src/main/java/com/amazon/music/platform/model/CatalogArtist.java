package com.amazon.music.platform.model;

import java.util.List;

/**
 * Catalog Artist
 */
public class CatalogArtist extends Artist
{
    /** The classic asin for this artist */
    private String classicAsin;

    /** The content tiers the artist's music is offered in */
    private List<String> contentTier;

    public String getClassicAsin() {
        return this.classicAsin;
    }

    public void setClassicAsin(final String classicAsin) {
        this.classicAsin = classicAsin;
    }

    public List<String> getContentTier() {
        return this.contentTier;
    }

    public void setContentTier(final List<String> contentTier) {
        this.contentTier = contentTier;
    }
    /**
     * Equal when of the same class and every field is equal.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        final CatalogArtist that = (CatalogArtist) obj;
        return super.equals(obj) && java.util.Objects.equals(classicAsin, that.classicAsin) && java.util.Objects.equals(contentTier, that.contentTier);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), classicAsin, contentTier);
    }
}
