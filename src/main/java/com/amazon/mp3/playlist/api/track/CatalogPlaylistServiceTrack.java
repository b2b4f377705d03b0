/*
 * Serializes a catalog track for the playlist service, putting its id under "asin" and tagging it
 * with the catalog track model type.
 */
package com.amazon.mp3.playlist.api.track;

public class CatalogPlaylistServiceTrack extends PlaylistServiceTrack
{
    public CatalogPlaylistServiceTrack(String trackId)
    {
        super(trackId);
    }

    @Override
    protected String getIdName()
    {
        return "asin";
    }

    @Override
    protected String getTypeName()
    {
        return "com.amazon.musicplaylist.model#CatalogTrack";
    }

}
