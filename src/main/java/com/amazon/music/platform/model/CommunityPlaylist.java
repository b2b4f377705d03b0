/*
 * Adds a playlist id, a curator name and playmode eligibility to Playlist's fields as get/set
 * properties. equals and hashCode extend Playlist's with all three, so a new field must be added
 * to both to keep equal playlists hashing alike.
 */
package com.amazon.music.platform.model;

/**
 * A playlist made by a community curator
 */
public class CommunityPlaylist extends Playlist
{
    private String playlistId;

    /** The name of the curator who made the playlist */
    private String curator;

    private PlaymodeEligibility playmodeEligibility;

    public String getPlaylistId() {
        return this.playlistId;
    }

    public void setPlaylistId(final String playlistId) {
        this.playlistId = playlistId;
    }

    public String getCurator() {
        return this.curator;
    }

    public void setCurator(final String curator) {
        this.curator = curator;
    }

    public PlaymodeEligibility getPlaymodeEligibility() {
        return this.playmodeEligibility;
    }

    public void setPlaymodeEligibility(final PlaymodeEligibility playmodeEligibility) {
        this.playmodeEligibility = playmodeEligibility;
    }

    /**
     * Equal when of the same class and every field is equal.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class match: a subclass instance never equals a CommunityPlaylist, in either
        // direction.
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        final CommunityPlaylist that = (CommunityPlaylist) obj;
        // Playlist's fields are compared first, and a null on both sides counts as a match.
        return super.equals(obj) && java.util.Objects.equals(playlistId, that.playlistId) && java.util.Objects.equals(curator, that.curator) && java.util.Objects.equals(playmodeEligibility, that.playmodeEligibility);
    }

    @Override
    public int hashCode() {
        // Uses the same values as equals, in the same order; a null field hashes as 0.
        return java.util.Objects.hash(super.hashCode(), playlistId, curator, playmodeEligibility);
    }
}
