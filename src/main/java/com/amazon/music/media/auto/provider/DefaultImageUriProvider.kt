/*
 * Turns a fixed set of drawable resource IDs into local Android resource URIs that can stand in as
 * icons for media items and navigation tabs. Each URI is built once, in a property initializer, by
 * LocalResourceUriProviderUtil.createLocalAndroidResourceUri from a resource ID, the given context
 * and that context's package name. Five URIs are private and reached through getters; the rest are
 * public properties. The instance keeps no other state, so the same Uri objects are returned for
 * its whole lifetime.
 */
package com.amazon.music.media.auto.provider

import android.content.Context
import android.net.Uri

import com.amazon.music.media.auto.R
import com.amazon.music.media.auto.util.LocalResourceUriProviderUtil

class DefaultImageUriProvider(private val context: Context) {

    /**
     * Built once at construction and returned by getMediaItemIconUri; LocalImageUriProvider
     * returns this URI when it is asked for a null remote image URL.
     */
    private val defaultMediaIconLocalUri: Uri = LocalResourceUriProviderUtil.createLocalAndroidResourceUri(
        DEFAULT_MEDIA_ID,
        context,
        context.packageName
    )

    private val seeMoreIconLocalUri: Uri = LocalResourceUriProviderUtil.createLocalAndroidResourceUri(
        SEE_MORE_ICON_ID,
        context,
        context.packageName
    )

    private val homeTabIconLocalUri: Uri = LocalResourceUriProviderUtil.createLocalAndroidResourceUri(
        HOME_TAB_ICON_ID,
        context,
        context.packageName
    )

    private val libraryTabIconLocalUri: Uri = LocalResourceUriProviderUtil.createLocalAndroidResourceUri(
        LIBRARY_TAB_ICON_ID,
        context,
        context.packageName
    )

    private val podcastsTabIconLocalUri: Uri = LocalResourceUriProviderUtil.createLocalAndroidResourceUri(
        PODCASTS_TAB_ICON_ID,
        context,
        context.packageName
    )

    /**
     * The public icon URIs are read directly as properties rather than through getters. Every URI
     * in the class is built eagerly, so constructing an instance makes fourteen utility calls and
     * needs a usable context right away.
     */
    val recentIconUri: Uri = LocalResourceUriProviderUtil.createLocalAndroidResourceUri(
        RECENT_ICON,
        context,
        context.packageName
    )

    val albumIconUri: Uri = LocalResourceUriProviderUtil.createLocalAndroidResourceUri(
        ALBUM_ICON,
        context,
        context.packageName
    )

    val artistIconUri: Uri = LocalResourceUriProviderUtil.createLocalAndroidResourceUri(
        ARTIST_ICON,
        context,
        context.packageName
    )

    val fireIconUri: Uri = LocalResourceUriProviderUtil.createLocalAndroidResourceUri(
        FIRE_ICON,
        context,
        context.packageName
    )

    val playlistIconUri: Uri = LocalResourceUriProviderUtil.createLocalAndroidResourceUri(
        PLAYLIST_ICON,
        context,
        context.packageName
    )

    val songIconUri: Uri = LocalResourceUriProviderUtil.createLocalAndroidResourceUri(
        SONG_ICON,
        context,
        context.packageName
    )

    val presetsIconUri: Uri = LocalResourceUriProviderUtil.createLocalAndroidResourceUri(
        PRESETS_ICON,
        context,
        context.packageName
    )

    val podcastIconUri: Uri = LocalResourceUriProviderUtil.createLocalAndroidResourceUri(
        PODCAST_ICON,
        context,
        context.packageName
    )

    val podcastEpisodeIconUri: Uri = LocalResourceUriProviderUtil.createLocalAndroidResourceUri(
        PODCAST_EPISODE_ICON,
        context,
        context.packageName
    )


    /**
     * Drawable resource IDs for the URIs above. They belong to the companion, so they are already
     * set when the instance properties read them. A new icon needs an ID here and a property above
     * built the same way.
     */
    companion object {
        val DEFAULT_MEDIA_ID = R.drawable.ic_auto_media
        val SEE_MORE_ICON_ID = R.drawable.ic_see_more_tile
        val HOME_TAB_ICON_ID = R.drawable.ic_navigation_home
        val LIBRARY_TAB_ICON_ID = R.drawable.ic_navigation_mymusic
        val PODCASTS_TAB_ICON_ID = R.drawable.ic_navigation_podcasts
        val RECENT_ICON = R.drawable.ic_other_time_media_browser
        val ALBUM_ICON = R.drawable.ic_other_album_media_browser
        val ARTIST_ICON = R.drawable.ic_other_artist_media_browser
        val FIRE_ICON = R.drawable.ic_other_fire_media_browser
        val PLAYLIST_ICON = R.drawable.ic_other_playlist_media_browser
        val SONG_ICON = R.drawable.ic_other_song_media_browser
        val PRESETS_ICON = R.drawable.ic_by_car
        val PODCAST_ICON = R.drawable.ic_other_podcast_media_browser
        val PODCAST_EPISODE_ICON = R.drawable.ic_other_podcast_episode_media_browser
    }

    /**
     * Default logo to use when item does not got logo urls available
     */
    fun getMediaItemIconUri(): Uri {
        // Returns the value stored at construction, so repeated calls give the same Uri instance
        // without rebuilding it.
        return defaultMediaIconLocalUri
    }

    /**
     * This getter and the ones after it likewise return a URI built once at construction.
     */
    fun getSeeMoreIconUri(): Uri {
        return seeMoreIconLocalUri
    }

    fun getHomeTabIconUri(): Uri {
        return homeTabIconLocalUri
    }

    fun getLibraryTabIconUri(): Uri {
        return libraryTabIconLocalUri
    }

    fun getPodcastTabIconUri(): Uri {
        return podcastsTabIconLocalUri
    }
}
