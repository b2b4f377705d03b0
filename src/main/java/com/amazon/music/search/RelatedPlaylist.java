/*
 * Presents a related playlist from the platform model as a search-package type. Each getter reads
 * through to the wrapped model, and entity relation and playmode eligibility are converted into
 * their search-package wrappers.
 */
package com.amazon.music.search;

import com.amazon.music.platform.model.Art;
import com.amazon.music.platform.model.ArtURL;

import java.util.Objects;

public final class RelatedPlaylist {
    private final com.amazon.music.platform.model.RelatedPlaylist relatedPlaylist;

    RelatedPlaylist(com.amazon.music.platform.model.RelatedPlaylist relatedPlaylist) {
        // Rejecting null here lets every getter dereference the wrapped model without its own
        // check.
        Objects.requireNonNull(relatedPlaylist, "relatedPlaylist cannot be null");
        this.relatedPlaylist = relatedPlaylist;
    }

    public String getAsin() {
        return this.relatedPlaylist.getAsin();
    }

    public String getPlaylistId() {
        return this.relatedPlaylist.getPlaylistId();
    }

    public String getTitle() {
        return this.relatedPlaylist.getTitle();
    }

    public String getImageUrl() {
        String imageUrl = null;
        Art imageArt = this.relatedPlaylist.getArtOriginal();
        // Any art that is not an ArtURL, including null, gives a null URL.
        if (imageArt != null && imageArt instanceof ArtURL) {
            imageUrl = ((ArtURL)imageArt).getArtUrl();
        }
        return imageUrl;
    }

    public String getBlockRef() {
        return this.relatedPlaylist.getBlockRef();
    }

    /**
     * Returns null when the model has no relation; otherwise it builds a fresh wrapper on each
     * call.
     */
    public EntityRelation getEntityRelation() {
        EntityRelation entityRelation = null;
        if (this.relatedPlaylist.getEntityRelation() != null) {
            entityRelation = new EntityRelation(this.relatedPlaylist.getEntityRelation());
        }

        return entityRelation;
    }

    /**
     * Null eligibility passes through as null; present eligibility is wrapped anew on each call.
     */
    public PlaymodeEligibility getPlaymodeEligibility() {
        com.amazon.music.platform.model.PlaymodeEligibility modelEligibility = this.relatedPlaylist.getPlaymodeEligibility();
        PlaymodeEligibility playmodeEligibility = null;
        if (modelEligibility != null) {
            playmodeEligibility = new PlaymodeEligibility(modelEligibility);
        }

        return playmodeEligibility;
    }
}
