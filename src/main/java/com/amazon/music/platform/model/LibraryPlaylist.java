package com.amazon.music.platform.model;

/**
 * Library Playlist
 */
public class LibraryPlaylist extends Playlist
{
    /** The id of the playlist in the customer's library */
    private String playlistId;

    public String getPlaylistId() {
        return this.playlistId;
    }

    public void setPlaylistId(final String playlistId) {
        this.playlistId = playlistId;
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
        final LibraryPlaylist that = (LibraryPlaylist) obj;
        return super.equals(obj) && java.util.Objects.equals(playlistId, that.playlistId);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), playlistId);
    }
}
