/*
 * Base for playlist service track entries that keeps one id. getJSON writes the id under the key
 * the subclass chooses, plus a "__type" key holding the subclass's model type name.
 */
package com.amazon.mp3.playlist.api.track;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PlaylistServiceTrack
{
    private String mId;

    protected PlaylistServiceTrack(String id)
    {
        this.mId = id;
    }

    public JSONObject getJSON() throws JSONException
    {
        JSONObject json = new JSONObject();
        json.put(getIdName(), this.mId);
        json.put("__type", getTypeName());
        return json;
    }

    public String getId()
    {
        return mId;
    }

    protected abstract String getIdName();

    protected abstract String getTypeName();
}
