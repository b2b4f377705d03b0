package com.amazon.music.platform.model;

import java.util.List;

/**
 * A playlist found by search, from the catalog or the customer's library.
 */
public abstract class Playlist extends Document
{
    private String title;

    private Integer trackCount;

    /** The content tiers the playlist is offered in */
    private List<String> contentTier;

    /** The artwork at its original size */
    private Art artOriginal;

    public String getTitle() {
        return this.title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public Integer getTrackCount() {
        return this.trackCount;
    }

    public void setTrackCount(final Integer trackCount) {
        this.trackCount = trackCount;
    }

    public List<String> getContentTier() {
        return this.contentTier;
    }

    public void setContentTier(final List<String> contentTier) {
        this.contentTier = contentTier;
    }

    public Art getArtOriginal() {
        return this.artOriginal;
    }

    public void setArtOriginal(final Art artOriginal) {
        this.artOriginal = artOriginal;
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
        final Playlist that = (Playlist) obj;
        return super.equals(obj) && java.util.Objects.equals(title, that.title) && java.util.Objects.equals(trackCount, that.trackCount) && java.util.Objects.equals(contentTier, that.contentTier) && java.util.Objects.equals(artOriginal, that.artOriginal);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), title, trackCount, contentTier, artOriginal);
    }
}
