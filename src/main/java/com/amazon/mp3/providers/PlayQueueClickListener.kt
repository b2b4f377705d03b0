/*
 * Handles taps on rows of the current play queue. A tap skips the shared APP_UI controller to the
 * row's index and plays. Only TrackMetadata rows are handled, and only when the library item is
 * available or the metadata source string is not empty. Video assets also send the playback
 * configuration's click intent. UI click metrics are sent only after configMetricsArgs has been
 * called.
 */
package com.amazon.mp3.providers

import android.app.PendingIntent
import android.content.Context
import com.amazon.mp3.auto.AutoUiEventUtil
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.prime.PrimePlaylistTracksTable
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.Playback
import com.amazon.music.metrics.mts.event.types.ExperienceMode
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.deeplinks.ContentMetadataOnClickListener
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.TrackMetadata

class PlayQueueClickListener(private val context: Context) : ContentMetadataOnClickListener {

    private val playbackController: ActionValidatedPlaybackController =
        PlaybackControllerProvider.getController(ControlSource.APP_UI)

    /**
     * These defaults stay in place until configMetricsArgs is called; until then sendMetrics is
     * false and no click events are sent.
     */
    private var experienceMode: ExperienceMode? = null
    private var sendMetrics = false
    private var pageType = PageType.UNKNOWN
    private var actionType = ActionType.PLAY_SONG

    override fun onContentClicked(contentMetadata: ContentMetadata) {
        if (contentMetadata !is TrackMetadata) return
        val item =
            CirrusSourceLibraryItemFactory(context).getItem(contentMetadata.uri)
        // The row is acted on if either the local library item is available or a source is set.
        // Otherwise the tap does nothing.
        if ((item?.isAvailable == true) || (contentMetadata.source != "")) {
            // For video rows the configured click intent is fired before the skip. A canceled
            // intent only prints a stack trace, and the skip still happens.
            if (PrimePlaylistTracksTable.AssetType.VIDEO.name == contentMetadata.assetType) {
                val mPlaybackConfiguration = Playback.getInstance().playbackConfig
                try {
                    mPlaybackConfiguration.clickAction.send()
                } catch (e: PendingIntent.CanceledException) {
                    e.printStackTrace()
                }
            }
            // rowNumber is used as the queue index. A null rowNumber means no skip, no play and no
            // metrics.
            val position = contentMetadata.rowNumber?.toInt()
            position?.let { index ->
                playbackController.skipToIndex(index)
                playbackController.play()
                if (sendMetrics) {
                    AutoUiEventUtil.sendUiClickEvent(
                        actionType,
                        pageType,
                        experienceMode,
                        contentMetadata.viewId
                    )
                }
            }
        }
    }

    override fun onContentListClicked(
        contentMetadataList: List<ContentMetadata>,
        positionToStart: Int,
        contentListTitle: String?
    ) {
        // Only single-item lists are handled, by delegating to onContentClicked; longer or empty
        // lists are ignored.
        if (contentMetadataList.size == 1) onContentClicked(contentMetadataList[0])
    }

    /**
     * Turns metrics on for the rest of this listener's life, since nothing sets sendMetrics back
     * to false. Later calls overwrite the stored values.
     */
    fun configMetricsArgs(pageType: PageType, actionType: ActionType, experienceMode: ExperienceMode?){
        this.sendMetrics = true
        this.pageType = pageType
        this.actionType = actionType
        this.experienceMode = experienceMode
    }
}
