/*
 * Starts track downloads for the skyfire UI and decides whether a download button should appear.
 * downloadTrack starts an add-and-download task for the ASIN, records a tap metric and clears a
 * tile's left icon. shouldShowDownloadButton looks the ASIN up in the library through the item
 * factory and decides from the track's download state.
 */
package com.amazon.mp3.dmsfcore.providers

import android.content.Context

import com.amazon.mp3.library.fragment.AddAndDownloadTrackTask
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.skyfire.ui.providers.DownloadProvider
import com.amazon.music.views.library.views.HorizontalTileView
import com.amazon.music.views.library.views.LibraryAddableView

class DMSFDownloadProvider : DownloadProvider {

    override fun downloadTrack(
        context: Context,
        view: LibraryAddableView,
        asin: String
    ) {
        AddAndDownloadTrackTask(
            context,
            asin,
            true,
            true,
            null
        ).execute()

        // The event always carries PageType.DETAIL_ARTIST and an ASIN entity type, whatever page
        // the view sits on.
        val builder = UiClickEvent.builder(ActionType.DOWNLOAD_TRACK_BUTTON)
            .withInteractionType(InteractionType.TAP)
            .withEntityId(asin)
            .withPageType(PageType.DETAIL_ARTIST)
            .withEntityIdType(EntityIdType.ASIN)
            .withEventTime(System.currentTimeMillis())
        MetricsHolder.getManager().handleEvent(builder.build())

        // Only a HorizontalTileView has its left icon cleared; other LibraryAddableView types are
        // left unchanged.
        if (view is HorizontalTileView) {
            view.clearLeftIcon()
        }
    }

    override fun shouldShowDownloadButton(context: Context, asin: String?): Boolean {
        // A null ASIN keeps this false, and an ASIN with no library track shows the button.
        var showButton = false
        val factory = CirrusSourceLibraryItemFactory(context)
        asin?.let {
            val track = factory.getTrackForAsin(asin)
            if (track != null) {
                // The button is hidden for download states -2, 1, 0 and 4 and shown for any other
                // value; for example, state 3 shows it and state 0 hides it.
                showButton = track.downloadState.run { this != -2 && this != 1 && this != 0 && this != 4 }
            } else {
                showButton = true
            }
        }
        return showButton
    }

}
