package com.amazon.mp3.playlist;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model for Shared User playlist
 */
public class SharedUserPlaylist extends CatalogPlaylist {
  /* The json may come without asin information, so the asin is set to the luid. */

  public static CatalogPlaylist fromJSON(final JSONObject json) throws JSONException {
    // Parses with no asin or marketplace, then copies the luid into the asin.
    CatalogPlaylist catalogPlaylist = SharedUserPlaylist.fromJSON(null, null, json);
    catalogPlaylist.setAsin(catalogPlaylist.getLuid());
    return catalogPlaylist;
  }

  public static CatalogPlaylist fromJSON(final String asin, final String marketplace, final JSONObject json) throws JSONException {
    CatalogPlaylist p = CatalogPlaylist.fromJSON(asin, marketplace, json);
    // Marks the playlist as shared-user so it can be told apart from catalog playlists.
    p.setIsSharedUserPlaylist(true);
    return p;
  }

  public static boolean isSharedUserPlaylist(final JSONObject json) throws JSONException {
    // Accepts either a wrapper holding "playlist" or the playlist object itself. A missing
    // "metadata" throws JSONException.
    JSONObject playlist = json.has("playlist") ? json.getJSONObject("playlist") : json;
    JSONObject metadata = playlist.getJSONObject("metadata");
    return !metadata.has("asin");
  }
}
