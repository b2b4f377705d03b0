/*
 * Gathers the identifying details of a playlist, album or track into a Bundle at construction, and
 * later opens a reporting modal for that item. The constructor casts the item to the class that
 * matches the given entity type, so a mismatched pair throws ClassCastException. When moderation
 * starts, only the type, id and report source are read back from the bundle. The other entries are
 * stored but not read by this class.
 */
package com.amazon.mp3.moderation

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.dialog.NoNetworkEmptyPageDialog
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.Album
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.playlist.CatalogPlaylist
import com.amazon.mp3.prime.CTAPrimeCache
import com.amazon.mp3.reactnative.ReactExperienceNavigationRouteHelper
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.PlatformUtil

class ModerationHandler(
    private val hostActivity: FragmentActivity,
    entity: AbstractItem,
    entityType: ModerationEntity
) {
    /**
     * Used only during init, to look up artwork URLs by ASIN.
     */
    private var ctaPrimeCache = CTAPrimeCache(hostActivity)
    private val TAG = ModerationHandler::class.java.simpleName
    private var entityData: Bundle

    init {
        // PODCAST_SHOW and EPISODE fall to the else branch and get an empty bundle, so
        // startModeration then passes empty strings for the type, id and source.
        entityData = when (entityType) {
            ModerationEntity.PLAYLIST -> {
                val playlist = entity as CatalogPlaylist
                bundleOf(
                    "entityType" to ModerationEntity.PLAYLIST.toString(),
                    "entityId" to playlist.luid,
                    "entityVersion" to playlist.version,
                    "entityTitle" to playlist.title,
                    "entityDescription" to playlist.description,
                    "imageUrl" to playlist.thumbnailArtUrl,
                    "contentCreatorPid" to playlist.profileId,
                    "reportSource" to "PLAYLIST_OVERFLOW_MENU"
                )
            }
            ModerationEntity.ALBUM -> {
                val album = entity as Album
                bundleOf(
                    "entityType" to ModerationEntity.ALBUM.toString(),
                    "entityId" to album.asin,
                    "entityTitle" to album.title,
                    "imageUrl" to ctaPrimeCache.getArtworkUrlForAsin(album.asin),
                    "reportSource" to "ALBUM_DETAIL_OVERFLOW_MENU"
                )
            }
            ModerationEntity.TRACK -> {
                val track = entity as MusicTrack
                // Prefers the track's own album art URL and falls back to the cache lookup by
                // album ASIN only when that URL is null.
                bundleOf(
                    "entityType" to ModerationEntity.TRACK.toString(),
                    "entityId" to track.asin,
                    "entityTitle" to track.title,
                    "imageUrl" to (track.albumArtUrl ?: ctaPrimeCache.getArtworkUrlForAsin(track.albumAsin)),
                    "reportSource" to "TRACK_OVERFLOW_MENU"
                )
            }
            // This case sends entityType TRACK, the same as a normal track; only the reportSource
            // NOW_PLAYING tells the two apart.
            ModerationEntity.NOW_PLAYING_TRACK -> {
                val track = entity as MusicTrack
                bundleOf(
                    "entityType" to ModerationEntity.TRACK.toString(),
                    "entityId" to track.asin,
                    "entityTitle" to track.title,
                    "imageUrl" to (track.albumArtUrl ?: ctaPrimeCache.getArtworkUrlForAsin(track.albumAsin)),
                    "reportSource" to "NOW_PLAYING"
                )
            }
            else -> Bundle()
        }
    }

    fun startModeration() {
        // On Fire OS without this feature, the reporting modal is never opened: a no-network
        // dialog appears when the device is offline, and otherwise nothing happens.
        if (PlatformUtil.isFireOS() && !Feature.dragonfly_fireos_enabled.isEnabled) {
            if (!ConnectivityUtil.hasAnyInternetConnection(hostActivity.applicationContext)) {
                val networkDialog = NoNetworkEmptyPageDialog()
                networkDialog.show(hostActivity.supportFragmentManager, networkDialog.tag)
            }
        } else {
            // getString with a default returns "" when a key is missing, for example with the
            // empty bundle built for unsupported types.
            val entityType = entityData.getString("entityType", "")
            val entityId = entityData.getString("entityId", "")
            val reportSource = entityData.getString("reportSource", "")
            ReactExperienceNavigationRouteHelper.navigateToReportingModalRoute(
                entityType, entityId, reportSource, hostActivity
            )
        }
    }
}
