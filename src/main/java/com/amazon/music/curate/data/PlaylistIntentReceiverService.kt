package com.amazon.music.curate.data

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.JobIntentService
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.amazon.hermes.RequestInterceptor
import com.amazon.music.curate.data.database.PlaylistDB
import com.amazon.music.curate.model.Track
import com.amazon.music.curate.provider.FeatureFlagProvider
import com.amazon.music.curate.provider.InternalProvider
import com.amazon.music.curate.provider.PlaylistIntents
import com.amazon.music.curate.provider.PlaylistIntents.Companion.ACTION_REFRESH_PLAYLIST
import com.amazon.music.curate.provider.PlaylistIntents.Companion.ACTION_REMOVE_CATALOG_PLAYLIST
import com.amazon.music.curate.provider.PlaylistIntents.Companion.ACTION_REMOVE_TRACK_FROM_PLAYLIST
import com.amazon.music.curate.provider.PlaylistIntents.Companion.ACTION_REQUEST_LIBRARY_SYNC
import com.amazon.music.curate.provider.PlaylistIntents.Companion.ACTION_UPDATE_CATALOG_PLAYLIST
import com.amazon.music.curate.provider.PlaylistIntents.Companion.EXTRA_INDEX
import com.amazon.music.curate.provider.PlaylistIntents.Companion.EXTRA_PLAYLIST_ID
import com.amazon.music.curate.provider.PlaylistIntents.Companion.EXTRA_TRACK_ID
import com.amazon.music.curate.skyfire.local.SyncScheduler
import com.amazon.musicplaylist.model.PlaylistVersionException
import dagger.android.AndroidInjection
import javax.inject.Inject
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The service that processes playlist intents in the background.
 */
class PlaylistIntentReceiverService : JobIntentService() {

    /**
     * Built in onCreate from the injected dependencies rather than injected directly.
     */
    private lateinit var service: PlaylistService

    private lateinit var cache: PlaylistDB

    @Inject lateinit var featureFlagProvider: FeatureFlagProvider

    @Inject lateinit var requestInterceptor: RequestInterceptor

    override fun onCreate() {
        super.onCreate()

        // Injection has to run before the block below. That block reads the lateinit fields, which
        // would throw if still unset.
        AndroidInjection.inject(this)

        with(InternalProvider.Singleton.get()) {
            this@PlaylistIntentReceiverService.service = provideService(requestInterceptor, this@PlaylistIntentReceiverService, featureFlagProvider)
            // The cache is created from the service, so the service must be built first.
            cache = provideCache(this@PlaylistIntentReceiverService, this@PlaylistIntentReceiverService.service)
        }
    }

    /**
     * JobIntentService calls this on its worker thread, one intent at a time. Unknown actions are
     * logged and dropped.
     */
    override fun onHandleWork(intent: Intent) {
        if (intent.action == ACTION_REMOVE_TRACK_FROM_PLAYLIST) {
            handleRemoveTrackIntent(intent)
        } else if (intent.action == ACTION_REFRESH_PLAYLIST) {
            handleUpdatePlaylist(intent)
        } else if (intent.action == ACTION_REMOVE_CATALOG_PLAYLIST) {
            handleRemoveCatalogPlaylist(intent)
        } else if (intent.action == ACTION_UPDATE_CATALOG_PLAYLIST) {
            handleUpdateCatalogPlaylist(intent)
        } else if (intent.action == ACTION_REQUEST_LIBRARY_SYNC) {
            handleResetLibraryLastSync()
        } else {
            LOG.warn("Unknown intent action received: ${intent.action}")
        }
    }

    /**
     * Attempts to remove a track from a playlist and updates the cache
     * when done.
     *
     * @param intent to process that should have
     * {@link #EXTRA_PLAYLIST_ID}, {@link #EXTRA_TRACK_ID} and
     * {@link #EXTRA_INDEX} in its extras.
     */
    private fun handleRemoveTrackIntent(intent: Intent) {
        val extras: Bundle? = intent.extras
        if (extras != null) {
            val playlistId = extras.getString(EXTRA_PLAYLIST_ID, null)
            val trackId = extras.getString(EXTRA_TRACK_ID, null)
            // -1 marks a missing index, and the check below rejects it.
            val index = extras.getInt(EXTRA_INDEX, -1)

            LOG.debug("handleRemoveTrackIntent(playlistId = $playlistId, trackId = $trackId, index = $index)")
            if (playlistId == null || trackId == null || index < 0) {
                LOG.warn("Not processing invalid intent")
                return
            }

            // This is read outside the try, so a failure here is not retried and leaves this
            // method.
            var playlist = cache.getPlaylist(playlistId)

            // Refetch the playlist before retrying only after a version conflict
            var refresh = false
            // At most three attempts. The loop stops at the first success.
            for (i in 0..2) {
                try {
                    if (refresh) {
                        // Takes the server copy so the retried call carries the current playlist.
                        // This also rewrites the cached tracks.
                        playlist = updateCache(playlist.id).playlist
                    }
                    // The entry id is taken before the track is removed from the cache. A null
                    // entryId throws and counts as a failed attempt.
                    val track = cache.getTracksForPlaylist(playlistId, 1, index).get(0) as Track
                    // The cached copy is changed only after the remote call succeeds.
                    service.removeTrackFromPlaylist(playlist, track.entryId!!)
                    cache.removeTrackFromPlaylist(playlistId, trackId, index)
                    // Re-syncs the cache with the server after a successful removal.
                    updateCache(playlist.id)
                    break
                } catch (err: Throwable) {
                    LOG.error("removeTracksFromPlaylist API call failed", err)
                    // Any other error retries without refetching.
                    refresh = err is PlaylistVersionException
                }
            }
            // Sent after the loop whether or not any attempt succeeded.
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                PlaylistIntents.createRefreshPlaylistIntent(playlist.id))
        }
    }

    /**
     * Retrieves a user playlist from the service and uses the retrieved results
     * to update the local cache.
     *
     * @param playlistId to retrieve
     *
     * @return playlist retrieved from remote service
     */
    private fun updateCache(playlistId: String) : GetUserPlaylistResponse {
        // Fetches and caches the user playlist
        val response = service.getUserPlaylist(playlistId)
        cache.putTracksForPlaylist(response.tracks, playlistId).subscribe()
        cache.putPlaylists(listOf(response.playlist))

        // The whole response is returned so a caller can take the fresh playlist.
        return response
    }

    /**
     * Removes a playlist from the cache and then rebroadcasts the intent.
     *
     * @param intent that should have playlist id in its extras.
     */
    private fun handleUpdatePlaylist(intent: Intent) {
        val extras: Bundle? = intent.extras
        if (extras != null) {
            val playlistId = extras.getString(EXTRA_PLAYLIST_ID, null)
            LOG.debug("handleUpdatePlaylist(playlistId = $playlistId")
            // Without a playlist id nothing is removed or broadcast. Otherwise the same intent is
            // rebroadcast only after the cached copy is removed, so listeners reload after
            // invalidation.
            if (playlistId == null) {
                LOG.warn("Not processing invalid intent")
                return
            }

            // Invalidate the local cached copy of the user playlist
            cache.removePlaylist(playlistId).subscribe {
                // notify listeners
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            }
        }
    }

    /**
     * Removes a catalog playlist from the cache.
     *
     * @param intent that should have playlist id in its extras.
     */
    private fun handleRemoveCatalogPlaylist(intent: Intent) {
        val extras: Bundle? = intent.extras
        if (extras != null) {
            val playlistId = extras.getString(EXTRA_PLAYLIST_ID, null)
            LOG.debug("handleRemoveCatalogPlaylist(playlistId = $playlistId")
            if (playlistId == null) {
                LOG.warn("Not processing invalid intent")
                return
            }

            // Invalidate the local cached copy of this playlist
            cache.removePlaylist(playlistId).subscribe {
                // Nothing is broadcast for this action; completion is only logged.
                LOG.debug("removed playlist: (playlistId = $playlistId")
            }
        }
    }

    /**
     * Deletes the cached personalized playlists and then rebroadcasts the
     * intent.
     *
     * @param intent that should have playlist id in its extras.
     */
    private fun handleUpdateCatalogPlaylist(intent: Intent) {
        val extras: Bundle? = intent.extras
        if (extras != null) {
            val playlistId = extras.getString(EXTRA_PLAYLIST_ID, null)
            LOG.debug("handleUpdateCatalogPlaylist(playlistId = $playlistId")
            // The id is only checked for presence. All personalized playlists are deleted, and the
            // intent is rebroadcast once that completes.
            if (playlistId == null) {
                LOG.warn("Not processing invalid intent")
                return
            }

            // Invalidate the locally cached personalized playlists
            cache.deletePersonalizedPlaylists().subscribe({
                LOG.debug("forced to refresh playlists")
                // notify listeners
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            }, { e -> LOG.error("deletePersonalizedPlaylists failed", e) })
        }
    }

    /**
     * Resets the last sync time of the context mapping table.
     */
    private fun handleResetLibraryLastSync() {
        // Needs nothing from the intent.
        SyncScheduler.resetContextMappingTableLastSync()
    }

    companion object {

        private val TAG: String = PlaylistIntentReceiverService::class.java.simpleName

        private val LOG: Logger = LoggerFactory.getLogger(TAG)

        /**
         * Every enqueue uses this one id, since JobIntentService expects a single job id per
         * service class. String.hashCode is fixed for a given string, so the id stays the same
         * between launches.
         */
        private val JOB_ID: Int = TAG.hashCode()

        /**
         * Enqueues a request to remove a track from a user playlist.
         *
         * @param context to send the intent to
         *
         * @param playlistId identifying the user playlist to remove the track from
         *
         * @param trackId identifying the track to remove from the user playlist
         *
         * @param index in the playlist where the track can be found
         */
        @JvmStatic fun processTrackRemoval(
            context: Context,
            playlistId: String,
            trackId: String,
            index: Int) {
            // The handler rejects a negative index, so callers must pass a position of 0 or more.
            val intent = Intent(ACTION_REMOVE_TRACK_FROM_PLAYLIST)
            intent.putExtra(EXTRA_PLAYLIST_ID, playlistId)
            intent.putExtra(EXTRA_TRACK_ID, trackId)
            intent.putExtra(EXTRA_INDEX, index)
            enqueueWork(context, PlaylistIntentReceiverService::class.java, JOB_ID, intent)
        }

        /**
         * Enqueues a request to refresh a user playlist.
         *
         * @param context to send the intent to
         *
         * @param playlistId identifying the user playlist to refresh
         */
        @JvmStatic fun processUpdatePlaylist(context: Context, playlistId: String) {
            val intent = Intent(ACTION_REFRESH_PLAYLIST)
            intent.putExtra(EXTRA_PLAYLIST_ID, playlistId)
            enqueueWork(context, PlaylistIntentReceiverService::class.java, JOB_ID, intent)
        }

        /**
         * Enqueues a request to remove a catalog playlist.
         *
         * @param context to send the intent to
         *
         * @param playlistId identifying the playlist to remove
         */
        @JvmStatic fun processRemoveCatalogPlaylist(context: Context, playlistId: String) {
            val intent = Intent(ACTION_REMOVE_CATALOG_PLAYLIST)
            intent.putExtra(EXTRA_PLAYLIST_ID, playlistId)
            enqueueWork(context, PlaylistIntentReceiverService::class.java, JOB_ID, intent)
        }

        /**
         * Enqueues a request to update a catalog playlist.
         *
         * @param context to send the intent to
         *
         * @param playlistId identifying the playlist to refresh
         */
        @JvmStatic fun processUpdateCatalogPlaylist(context: Context, playlistId: String) {
            val intent = Intent(ACTION_UPDATE_CATALOG_PLAYLIST)
            intent.putExtra(EXTRA_PLAYLIST_ID, playlistId)
            enqueueWork(context, PlaylistIntentReceiverService::class.java, JOB_ID, intent)
        }

        /**
         * Enqueues a request to reset the last sync time on the library.
         *
         * @param context to send the intent to
         */
        @JvmStatic fun processRequestLibrarySync(context: Context) {
            // No extras are added, since the handler reads none for this action.
            val intent = Intent(ACTION_REQUEST_LIBRARY_SYNC)
            enqueueWork(context, PlaylistIntentReceiverService::class.java, JOB_ID, intent)
        }
    }
}
