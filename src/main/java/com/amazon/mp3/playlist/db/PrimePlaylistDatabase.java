package com.amazon.mp3.playlist.db;

import com.amazon.mp3.playlist.CatalogPlaylist;
import com.amazon.mp3.playlist.CatalogPlaylistTrack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores information about Amazon Prime Playlists which are cached on the device
 *
 */
public interface PrimePlaylistDatabase
{

    /**
     * Whether or not the cache information for the playlist with the given id exists
     *
     * @param playlistId The playlist id
     * @return True if the cache information exists, false otherwise
     */
    public boolean cacheContainsPrimePlaylist(final String playlistId);

    /**
     * Retrieve playlist data
     *
     * @param playlistId The cloud id of the Playlist to retrieve
     * @param playlistType Type of the Playlist to retrieve
     *
     * @return Cached {@link com.amazon.mp3.playlist.CatalogPlaylist}, null otherwise
     */
    public CatalogPlaylist getPlaylist(String playlistId, int playlistType);

    /**
     * Retrieve playlist data by the playlist's luid, the same key that follow takes, rather than
     * the cloud id used by getPlaylist. playlistType has the same meaning as in getPlaylist.
     */
    public CatalogPlaylist getPlaylistByLuid(String playlistLuid, int playlistType);

    /**
     * Retrieve the playlist id associated with the cloudId
     *
     * @param cloudId The cloudId of the desired playlist
     * @return The local database playlist id represented as a locally mapped long
     */
    public long getPlaylistIdByCloudId(String cloudId);

    /**
     * Retrieve artwork url and luid data
     */
    public CatalogPlaylistTrack getTrackByArtworkId(String artworkAsin, int playlistId);

    /**
     * Removes the playlist from the cache and all associated information
     *
     * @param playlistId The playlist id
     */
    public void delete(long playlistId);

    /**
     * Store information about a playlist in the database
     *
     * @param playlist The {@link com.amazon.mp3.playlist.CatalogPlaylist} to be saved
     */
    public void save(CatalogPlaylist playlist, int playlistType, boolean followed);

    /**
     * Store information, from a JSONObject, about the playlist in the database
     *
     * @param playlist The {@link com.amazon.mp3.playlist.CatalogPlaylist} to be saved in JSON format
     */
    public void save(JSONObject playlist, int playlistType, boolean followed, boolean isSharedUserPlaylist) throws JSONException;

    /**
     * Mark the given playlist for expiration
     *
     * @param playlistId The id of the playlist to be marked for expiration
     */
    public void markForExpiry(String playlistId);

    /**
     * Modify the "followed" value for a given playlist
     *
     * @param luid The id of the playlist being managed
     * @param value Whether the playlist is being followed or not
     */
    public void follow(String luid, String value);

    /**
     * Modify whether the playlist is considered new
     */
    void setNew(final CatalogPlaylist playlist, boolean isNew);
}
