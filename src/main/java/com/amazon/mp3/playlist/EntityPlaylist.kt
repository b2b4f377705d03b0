package com.amazon.mp3.playlist

import com.amazon.mp3.library.provider.MediaProvider
import org.json.JSONException
import org.json.JSONObject

/**
 * Parses playlists whose "__type" matches ENTITY_PLAYLIST_TYPE, flagging them as entity playlists.
 */
class EntityPlaylist : CatalogPlaylist() {
    companion object {
        private const val ENTITY_PLAYLIST_TYPE = "com.amazon.musicplaylist.model#EntityPlaylist"

        @Throws(JSONException::class)
        fun fromJSON(playlistObject: JSONObject): CatalogPlaylist {
            val playlist = fromJSON(null, null, playlistObject)
            // No asin is passed in, so the luid is used as the asin.
            playlist.asin = playlist.luid
            return playlist
        }

        @Throws(JSONException::class)
        fun fromJSON(
            asin: String?,
            marketplace: String?,
            playlistObject: JSONObject
        ): CatalogPlaylist {
            val playlist = CatalogPlaylist.fromJSON(asin, marketplace, playlistObject)
            playlist.setIsEntityPlaylist(true)
            // The content URI is keyed by luid under the "cirrus" source, never by asin.
            playlist.contentUri =
                MediaProvider.SharedUserPlaylists.getContentUri("cirrus", playlist.luid)
            return playlist
        }

        /**
         * Helper method to check if a Cirrus response JSON object is an entity
         * playlist. Returns a boolean value true if the playlist is entity and
         * false otherwise
         *
         * @param playlistResponse A playlist JSON
         * @return boolean value indicating if the given playlist JSON is
         * entity playlist or not
         */
        fun isEntityPlaylist(playlistResponse: JSONObject): Boolean {
            // optString gives an empty string when "__type" is absent, so such JSON yields false.
            return (playlistResponse.optString("__type") == ENTITY_PLAYLIST_TYPE)
        }
    }
}
