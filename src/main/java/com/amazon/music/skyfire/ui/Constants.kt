/*
 * Collects app-wide lookups and keys: two maps turn enum values from the widgets interface into
 * Android resource IDs, so UI code can resolve the images and views a template names, and the rest
 * supply shared bundle keys, an intent action and a UTC timestamp formatter.
 */
package com.amazon.music.skyfire.ui

import Touch.WidgetsInterface.v1_0.ImageResources
import Touch.WidgetsInterface.v1_0.ResourceId

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object Constants {
    /**
     * Picks the drawable for each template image; an image with no entry yields null from get, so
     * callers must handle a missing mapping.
     */
    val resMap: Map<ImageResources.Image, Int> = mapOf<ImageResources.Image, Int>(Pair(ImageResources.Image.ALBUM_PLACEHOLDER, R.drawable.album_placeholder), Pair(ImageResources.Image.ARTIST_PLACEHOLDER, R.drawable.artist_placeholder), Pair(ImageResources.Image.FAVORITE_ICON, R.drawable.ic_action_favorite_svg), Pair(ImageResources.Image.FAVORITE_ON_ICON, R.drawable.ic_action_favoriteon_svg), Pair(ImageResources.Image.MORE_ICON, R.drawable.ic_action_more), Pair(ImageResources.Image.PLAY_ICON, R.drawable.ic_playback_play), Pair(ImageResources.Image.PLAYLIST_PLACEHOLDER, R.drawable.playlist_placeholder), Pair(ImageResources.Image.SHARE_ICON, R.drawable.ic_action_share), Pair(ImageResources.Image.SHUFFLE_ICON, R.drawable.ic_playback_shuffle), Pair(ImageResources.Image.STATION_ICON, R.drawable.ic_playback_station), Pair(ImageResources.Image.STATION_PLACEHOLDER, R.drawable.station_placeholder), Pair(ImageResources.Image.TRACK_PLACEHOLDER, R.drawable.song_placeholder), Pair(ImageResources.Image.VIDEO_PLACEHOLDER, R.drawable.videofallback), Pair(ImageResources.Image.MERCH_PLACEHOLDER, R.drawable.merch_placeholder))
    /**
     * Maps template resource IDs to layout view IDs; its keys are a separate enum from resMap's,
     * even where names match, such as PLAY_ICON.
     */
    val idMap: Map<ResourceId, Int> = mapOf<ResourceId, Int>(Pair(ResourceId.FOLLOW_ICON, R.id.follow_icon), Pair(ResourceId.LARGE_FOLLOW_BUTTON, R.id.large_follow_button), Pair(ResourceId.LARGE_STATION_BUTTON, R.id.large_station_button), Pair(ResourceId.OVERFLOW_ICON, R.id.overflow_icon), Pair(ResourceId.PLAY_ICON, R.id.play_icon), Pair(ResourceId.SHARE_ICON, R.id.share_icon), Pair(ResourceId.SHUFFLE_ICON, R.id.shuffle_icon), Pair(ResourceId.STATION_ICON, R.id.station_icon))
    val WIDGET_ID_KEY = "widgetId"
    val IS_ACTIVE_KEY = "isActive"
    val TOGGLE_ARTIST_INTENT = "com.amazon.music.TOGGLE_ARTIST"
    /**
     * The getter builds a new formatter on every read because SimpleDateFormat holds mutable
     * state; the Z is a literal, so output is right only because the zone is fixed to UTC.
     */
    val OPEN_CALENDAR_DATE_FORMAT: SimpleDateFormat get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
}
