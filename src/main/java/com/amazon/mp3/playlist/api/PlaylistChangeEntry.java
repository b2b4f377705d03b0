/*
 * Holds one playlist change record (a playlist id, a version, and whether the playlist was updated
 * or removed) and builds it from a JSON object via fromJSON. The setters keep it mutable after
 * parsing.
 */
package com.amazon.mp3.playlist.api;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaylistChangeEntry
{
    private String mPlaylistId;
    private String mVersion;
    private PlaylistChangeType mType;

    public String getPlaylistId()
    {
        return mPlaylistId;
    }

    public void setPlaylistId(String playlistId)
    {
        mPlaylistId = playlistId;
    }

    public String getVersion()
    {
        return mVersion;
    }

    public void setVersion(String version)
    {
        mVersion = version;
    }

    public PlaylistChangeType getType()
    {
        return mType;
    }

    public void setType(PlaylistChangeType type)
    {
        mType = type;
    }

    public static PlaylistChangeEntry fromJSON(JSONObject json) throws JSONException
    {
        PlaylistChangeEntry changeEntry = new PlaylistChangeEntry();

        changeEntry.setPlaylistId(json.getString("playlistId"));
        // valueOf needs the exact constant name, so any changeType other than UPDATED or REMOVED
        // throws IllegalArgumentException. A missing playlistId or changeType key throws
        // JSONException, while a missing version does not throw.
        changeEntry.setType(PlaylistChangeType.valueOf(json.getString("changeType")));
        changeEntry.setVersion(json.optString("version"));

        return changeEntry;
    }

    public enum PlaylistChangeType
    {
        UPDATED,
        REMOVED
    }
}
