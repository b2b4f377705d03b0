/*
 * Serializes a library track for the playlist service, putting its id under "objectId" and tagging
 * it with the library track model type.
 */
package com.amazon.mp3.playlist.api.track;

public class LibraryPlaylistServiceTrack extends PlaylistServiceTrack
{
    public LibraryPlaylistServiceTrack(String trackId)
    {
        super(trackId);
    }

    @Override
    protected String getIdName()
    {
        return "objectId";
    }

    @Override
    protected String getTypeName() {
        return "com.amazon.musicplaylist.model#LibraryTrack";
    }
}
