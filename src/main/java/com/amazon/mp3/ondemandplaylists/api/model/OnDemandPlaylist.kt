/*
 * One playlist entry parsed by Gson; all fields are nullable and only asin is public.
 */
package com.amazon.mp3.ondemandplaylists.api.model

import com.google.gson.annotations.SerializedName

data class OnDemandPlaylist(
    @SerializedName("asin")
    val asin: String?,
    @SerializedName("seriesAsin")
    private val seriesAsin: String?,
    @SerializedName("recSource")
    private val recSource: RecSource?
)
