package com.amazon.mp3.net.playlist

import org.json.JSONObject

/**
 * Validates a Playlist JSONObject for errors.
 * @param playlistKey The key that the error object is keyed to in the top-level JSON.
 * @throws MusicPlaylistExceptions.PlaylistServiceException if an error object was present for the key.
 */
 fun JSONObject.validatePlaylistErrors(playlistKey: String) {
     // With no "errors" object or no entry for playlistKey this returns normally. An entry throws
     // the exception mapped from its "__type" and "message".
     optJSONObject("errors")
         ?.optJSONObject(playlistKey)
         ?.also { playlistObj ->
             throw MusicPlaylistExceptions.getMappedException(playlistObj.optString("__type"), playlistObj.optString("message"))
         }
}
