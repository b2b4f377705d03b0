/*
 * Turns an automotive media-browse request into playback through one
 * ContentMetadataPlaybackHandler, which is built here with a CarModeQueueManager and the page
 * types given to the constructor. handleMediaBrowseRequest first builds an optional failure
 * listener from the item's metadata. It then either plays the item's track list or dispatches the
 * single metadata by its type. The failure listener exists only when the metadata yields both a
 * preset identifier and a widget ID. On failure it reports those two values and the error name as
 * a flex event.
 */
package com.amazon.mp3.auto.playback

import android.content.Context
import com.amazon.mp3.auto.AutoFlexEventUtil
import com.amazon.mp3.auto.storage.PresetIdentifier
import com.amazon.mp3.auto.storage.PresetIdentifierHelper
import com.amazon.mp3.brush.v3.converters.BrushV3SimpleHorizontalTileModelConverter
import com.amazon.mp3.playback.PlaybackError
import com.amazon.mp3.playback.PlaybackListener
import com.amazon.mp3.playback.presets.CarModeQueueManager
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.PlaybackHandlerUtil
import com.amazon.music.media.auto.provider.AutoMediaItem
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.PodcastMetadata
import com.amazon.music.views.library.metadata.StationMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.metadata.UserPlaylistMetadata

/**
 * This class caters to Automotive content and passes the given PlaybackPageType and PageType
 * to playback as a part of metrics collection
 */
class AutomotivePlaybackHandler(
    context: Context,
    private val pageType: PageType,
    private val playbackPageType: PlaybackPageType
) {
    /**
     * Every request from this handler goes through this one instance, so they all share the same
     * CarModeQueueManager.
     */
    private val contentMetadataPlaybackHandler: ContentMetadataPlaybackHandler = ContentMetadataPlaybackHandler(
        context, pageType, playbackPageType,
        null, CarModeQueueManager()
    )
    private val TAG: String = AutomotivePlaybackHandler::class.java.simpleName

    fun handleMediaBrowseRequest(autoMediaItem: AutoMediaItem) {
        Log.debug(TAG, "handleMediaBrowseRequest for ${autoMediaItem.title} ${autoMediaItem.metadata::class.java.simpleName}")
        // Built from the item's own metadata rather than from metadataList, so failures during a
        // track-list request are reported against the item as a whole; a null result means this
        // class reports no failures.
        val listener = setupPlaybackFailureListener(autoMediaItem.metadata)
        // A non-empty metadataList whose first entry is TrackMetadata is played from trackIndex,
        // even if later entries are other types. Otherwise only autoMediaItem.metadata is played.
        // For example, a list that starts with AlbumMetadata falls through to the type switch. In
        // that switch, only PlaylistMetadata gets a third argument of true, and only when pageType
        // is AUTOMOTIVE_OS_BROWSE_HOME.
        if (autoMediaItem.metadataList.isNullOrEmpty().not() && autoMediaItem.metadataList?.first() is TrackMetadata) {
            // can use metadataList if available and first track is of TrackMetadata type
            autoMediaItem.metadataList?.let {
                contentMetadataPlaybackHandler.handleTrackList(it, false, false, autoMediaItem.trackIndex, listener)
            } ?: return
        } else {
            // pass single contentMetadate if metadataList is null or empty or doesn't match
            when (autoMediaItem.metadata) {
                is PlaylistMetadata -> contentMetadataPlaybackHandler.handle(
                    autoMediaItem.metadata,
                    false,
                    pageType == PageType.AUTOMOTIVE_OS_BROWSE_HOME,
                    false, listener
                )
                is UserPlaylistMetadata,
                is TrackMetadata,
                is AlbumMetadata,
                is StationMetadata,
                is ArtistMetadata,
                is PodcastMetadata -> contentMetadataPlaybackHandler.handle(autoMediaItem.metadata, false, false, false, listener)
                else -> {
                    // Content types outside the switch start no playback, so the failure is logged
                    // and recorded as a flex event and never reaches the listener.
                    Log.error(TAG, "Do not support playing content type ${autoMediaItem.metadata::class.java.simpleName}")
                    PlaybackHandlerUtil.emitPlaybackFlexEvent(
                        "Flex_Event_Playback_Failed",
                        TAG,
                        "Unsupported content type ${autoMediaItem.metadata::class.java.simpleName}"
                    )
                }
            }
        }
    }

    /**
     * Returns null unless both lookups succeed, so items without a preset identifier or widget ID
     * play with no failure listener.
     */
    private fun setupPlaybackFailureListener(contentMetadata: ContentMetadata) : PlaybackListener? {
        val identifier = PresetIdentifierHelper.asPresetIdentifier(contentMetadata)
        val widgetId = BrushV3SimpleHorizontalTileModelConverter.getWidgetId(contentMetadata)
        return if (identifier != null && widgetId != null) {
            AutomotivePlaybackFailureListener(identifier, widgetId)
        } else {
            null
        }
    }

    /**
     * Holds the preset identity and widget ID taken when playback was requested. onPlaybackFailure
     * forwards them with the error's enum name as an automotive flex event and does not use the
     * exception.
     */
    class AutomotivePlaybackFailureListener(
        private val identifier: PresetIdentifier, private val widgetId: String
    ) : PlaybackListener {
        override fun onPlaybackFailure(error: PlaybackError, exception: Exception?) {
            AutoFlexEventUtil.emitAutomotivePlaybackFailureFlexEvent(
                identifier.entityType.name, identifier.identifier, widgetId, error.name)
        }
    }
}
