/*
 * Gson target for the playlists response; both fields may be null, and lastUpdatedTime stays
 * private.
 */
package com.amazon.mp3.ondemandplaylists.api.model

import com.google.gson.annotations.SerializedName

data class GetOnDemandPlaylistsResponse(
    @SerializedName("onDemandPlaylists")
    val onDemandPlaylists: List<OnDemandPlaylist>?,
    @SerializedName("lastUpdatedTime")
    private val lastUpdatedTime: String?
)
