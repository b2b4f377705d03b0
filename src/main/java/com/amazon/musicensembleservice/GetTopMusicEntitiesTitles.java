/*
 * Holds three optional strings for the album, playlist and track lists, and gives them value
 * semantics. equals and hashCode cover all three fields, and compareTo orders by playlistList,
 * then albumList, then trackList. The setters change the instance in place, so an instance held as
 * a hash key or in a sorted set must not be changed while stored there.
 */
package com.amazon.musicensembleservice;

import java.util.Arrays;

public class GetTopMusicEntitiesTitles implements Comparable<GetTopMusicEntitiesTitles>
{
    /**
     * True when both are the same reference, including both null, or when lhs is non-null and
     * equals rhs.
     */
    private static boolean internalEqualityCheck(final Object lhs, final Object rhs)
    {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(final Object... objs)
    {
        return Arrays.hashCode(objs);
    }

    /**
     * This is Arrays.hashCode of a one-element array, so the value is 31 plus the hash of the name
     * string. Mixing it into hashCode makes the result depend on this type's name as well as on
     * the field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.GetTopMusicEntitiesTitles");

    private String albumList;

    private String playlistList;

    private String trackList;

    @Override
    @Deprecated
    public int compareTo(@Deprecated final GetTopMusicEntitiesTitles other) {
        // A null argument returns -1 instead of throwing.
        if (other == null) {
            return -1;
        } else if (other == this) {
            return 0;
        }
        final Comparable playlistList_i = this.getPlaylistList();
        final String playlistList_j = other.getPlaylistList();
        // Reference-equal values, including both null, fall through to the next field. Otherwise
        // null sorts first (null against "a" gives -1), and two strings compare lexicographically.
        if (playlistList_i != playlistList_j) {
            if (playlistList_i == null) {
                return -1;
            } else if (playlistList_j == null) {
                return 1;
            }
            final int playlistListCmp = playlistList_i.compareTo(playlistList_j);
            if (playlistListCmp != 0) {
                return playlistListCmp;
            }
        }

        final Comparable albumList_i = this.getAlbumList();
        final String albumList_j = other.getAlbumList();
        if (albumList_i != albumList_j) {
            if (albumList_i == null) {
                return -1;
            } else if (albumList_j == null) {
                return 1;
            }
            final int albumListCmp = albumList_i.compareTo(albumList_j);
            if (albumListCmp != 0) {
                return albumListCmp;
            }
        }

        final Comparable trackList_i = this.getTrackList();
        final String trackList_j = other.getTrackList();
        if (trackList_i != trackList_j) {
            if (trackList_i == null) {
                return -1;
            } else if (trackList_j == null) {
                return 1;
            }
            final int trackListCmp = trackList_i.compareTo(trackList_j);
            if (trackListCmp != 0) {
                return trackListCmp;
            }
        }

        // Reached only when all three fields match, so two objects with equal strings compare as
        // 0.
        return 0;
    }

    @Override
    public boolean equals(final Object obj)
    {
        // instanceof also rejects null, so equals(null) is false.
        if (!(obj instanceof GetTopMusicEntitiesTitles))
        {
            return false;
        }

        final GetTopMusicEntitiesTitles other = ((GetTopMusicEntitiesTitles) obj);
        return 
                internalEqualityCheck(this.getPlaylistList(), other.getPlaylistList())
                && internalEqualityCheck(this.getAlbumList(), other.getAlbumList())
                && internalEqualityCheck(this.getTrackList(), other.getTrackList()) && true;
    }

    public String getAlbumList()
    {
        return this.albumList;
    }

    public String getPlaylistList()
    {
        return this.playlistList;
    }

    public String getTrackList()
    {
        return this.trackList;
    }

    @Override
    public int hashCode()
    {
        // Covers the same three fields as equals, so equal objects produce equal hashes. The order
        // of the arguments changes the value but not that guarantee.
        return internalHashCodeCompute(classNameHashCode, getPlaylistList(), getAlbumList(), getTrackList());
    }

    public void setAlbumList(final String albumList)
    {
        this.albumList = albumList;
    }

    public void setPlaylistList(final String playlistList)
    {
        this.playlistList = playlistList;
    }

    public void setTrackList(final String trackList)
    {
        this.trackList = trackList;
    }
}
