/*
 * Carries out a deeplink action stored in a fragment's argument Bundle for a playlist or album
 * page: share an item, or start playback, then remove the deeplink extras. Both public methods
 * return early and leave the bundle untouched when no action is stored. Sharing looks up a track
 * by ASIN through QuerySongByAsin and the library item factory, or else the page's playlist or
 * album, and passes the item to ShareDeeplinkActionUtil. Playback goes to PlaylistPlaybackAction
 * or AlbumPlaybackHelper. Clearing the extras last stops the same bundle from triggering the
 * action again.
 */
package com.amazon.mp3.navigation.deeplink

import android.content.Context
import android.os.Bundle

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.detailpages.playlist.actions.PlaylistPlaybackAction
import com.amazon.mp3.external.api.uri.QuerySongByAsin
import com.amazon.mp3.navigation.playback.AlbumPlaybackHelper
import com.amazon.mp3.prime.cta.PrimeCollectionTask
import com.amazon.music.destination.parser.Action
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata

object BaseViewsDeeplinkActionHandler {

    fun handlePlaylistDeeplinkAction(
        metadata: PlaylistMetadata,
        bundle: Bundle,
        playlistPlaybackAction: PlaylistPlaybackAction,
        startPosition: Int?,
        trackAsin: String?,
        isCustomerSelectedEntity: Boolean,
        context: Context
    ) {
        // A missing action key returns before anything runs, so the extras stay in the bundle; a
        // present value is matched by equality against the Action constants.
        val deeplinkAction = bundle.getSerializable("com.amazon.mp3.library.fragment.EXTRA_DEEPLINK_ACTION") ?: return
        when (deeplinkAction) {
            // `also` returns the ASIN itself, not the lookup result, so the playlist fallback runs
            // only when trackAsin is null; a non-null ASIN whose track cannot be found shares
            // nothing.
            Action.SHARE -> trackAsin?.also { asin ->
                AmazonApplication.getLibraryItemFactory()
                    .getTrack(QuerySongByAsin(context).findCollectionUriByAsin(asin))
                    ?.also {
                        ShareDeeplinkActionUtil.shareTrackItem(context, it)
                    }
            } ?: AmazonApplication.getLibraryItemFactory()
                .getCatalogPlaylist(metadata.uri)
                ?.also {
                    ShareDeeplinkActionUtil.sharePlaylistItem(context, it)
                }

            // PLAYFULL and PLAY pass the same arguments except the sixth, which is true here and
            // false for PLAY.
            Action.PLAYFULL -> playlistPlaybackAction.startPlayback(
                metadata,
                false,
                startPosition,
                null,
                isCustomerSelectedEntity,
                true,
                null,
                trackAsin,
                null
            )

            Action.PLAY -> playlistPlaybackAction.startPlayback(
                metadata,
                false,
                startPosition,
                null,
                isCustomerSelectedEntity,
                false,
                null,
                trackAsin,
                null
            )

            else -> {
                // Any other action matches PLAYFULL but passes null in place of trackAsin, so the
                // requested track is ignored.
                playlistPlaybackAction.startPlayback(
                    metadata,
                    false,
                    startPosition,
                    null,
                    isCustomerSelectedEntity,
                    true,
                    null,
                    null,
                    null
                )
            }
        }
        // Runs after every handled branch, including shares that found nothing, so a later call
        // with this bundle hits the early return.
        clearDeeplinkExtras(bundle)
    }

    /**
     * Unlike the playlist handler, this reads the track ASIN from the bundle rather than taking it
     * as a parameter.
     */
    fun handleAlbumDeeplinkAction(
        context: Context,
        metadata: AlbumMetadata,
        bundle: Bundle
    ) {
        val deeplinkAction = bundle.getSerializable("com.amazon.mp3.library.fragment.EXTRA_DEEPLINK_ACTION") ?: return

        // Null when the key is absent, which selects whole-album playback or album sharing below.
        val trackAsin = bundle.getString("com.amazon.mp3.library.fragment.EXTRA_DEEPLINK_TRACK_ASIN")
        val albumPlaybackHelper = AlbumPlaybackHelper(context)

        with(deeplinkAction) {
            when {
                // With a track ASIN, playback goes through the PLAYBACK_DEEPLINK task; without
                // one, the whole album plays with the third argument false.
                this == Action.PLAY -> {
                    trackAsin?.also { asin ->
                        albumPlaybackHelper.play(
                            null,
                            metadata.asin,
                            PrimeCollectionTask.Task.PLAYBACK_DEEPLINK,
                            asin
                        )
                    } ?: albumPlaybackHelper.play(
                        null,
                        metadata.asin,
                        false,
                        ControlSource.EXTERNAL,
                        false,
                        true
                    )
                }

                this == Action.SHARE -> {
                    AmazonApplication.getLibraryItemFactory()
                        .let {
                            // As in the playlist handler, the album is shared only when trackAsin
                            // is null, not when the track lookup fails.
                            trackAsin?.also { asin ->
                                it.getTrack(
                                    QuerySongByAsin(context).findCollectionUriByAsin(
                                        asin
                                    )
                                )
                                    ?.also { track ->
                                        ShareDeeplinkActionUtil.shareTrackItem(
                                            context,
                                            track
                                        )
                                    }
                            } ?: it.getAlbum(metadata.uri)
                                ?.also { album ->
                                    ShareDeeplinkActionUtil.shareAlbumItem(
                                        context,
                                        album
                                    )
                                }
                        }
                }

                else -> {
                    // Covers PLAYFULL and every other action: PLAYBACK_FULLSCREEN_DEEPLINK for a
                    // track, otherwise the same album call as PLAY but with the third argument
                    // true.
                    trackAsin?.also { asin ->
                        albumPlaybackHelper.play(
                            null,
                            metadata.asin,
                            PrimeCollectionTask.Task.PLAYBACK_FULLSCREEN_DEEPLINK,
                            asin
                        )
                    } ?: albumPlaybackHelper.play(
                        null,
                        metadata.asin,
                        true,
                        ControlSource.EXTERNAL,
                        false,
                        true
                    )
                }
            }
        }
        clearDeeplinkExtras(bundle)
    }

    /**
     * Removes the track ASIN too, so a stale ASIN cannot pair with a later action.
     */
    private fun clearDeeplinkExtras(fragArguments: Bundle) {
        fragArguments.remove("com.amazon.mp3.library.fragment.EXTRA_DEEPLINK_ACTION")
        fragArguments.remove("com.amazon.mp3.library.fragment.EXTRA_DEEPLINK_TRACK_ASIN")
    }
}
