/*
 * Handles clicks on tracks on a prime playlist detail page, built on DefaultMetadataClickListener.
 * updatePlaylistInfo must be called with the playlist before clicks for its free flags to count;
 * until then both flags are false, and Nightwing-only users get an upsell. Track clicks, whether
 * from a list or single, end in onContentClicked. There, Nightwing-only users are blocked from
 * filtered explicit tracks, get a cloud station for free on-demand playlists, or get an upsell.
 * Other users play just the clicked track, and non-track content goes to the base class.
 */
package com.amazon.mp3.catalog.fragment

import androidx.fragment.app.Fragment
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.cloudqueue.FreeTierPlaybackUtil
import com.amazon.mp3.cloudqueue.model.PlayableEntityIdentifier
import com.amazon.mp3.cloudqueue.model.PlayableEntityIdentifierType
import com.amazon.mp3.playlist.CatalogPlaylist
import com.amazon.mp3.prime.ContentUnavailableReason
import com.amazon.mp3.prime.upsell.nightwing.UpsellManager
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity
import com.amazon.mp3.util.ContentAccessUtil
import com.amazon.mp3.util.ContentEnabilityDialogUtil
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.media.playback.MediaCollectionType
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.TrackMetadata

class PrimePlaylistDetailMetadataClickListener(fragment: Fragment, pageType: PageType) : DefaultMetadataClickListener(fragment, pageType) {

    /**
     * Both flags must be true for the free-tier station path; setting only one still leads to the
     * upsell.
     */
    private var isPlaylistFree = false
    private var isPlaylistFreeOnDemand = false

    fun updatePlaylistInfo(playlist: CatalogPlaylist){
        isPlaylistFree = playlist.isFree
        isPlaylistFreeOnDemand = playlist.isFreeOnDemand
    }

    override fun onContentListClicked(contentMetadataList: List<ContentMetadata>, positionToStart: Int, contentListTitle: String?) {
        // A position outside the list does nothing: for example, position 3 in a 3-item list, or
        // any position in an empty list.
        if(positionToStart >= 0 && positionToStart < contentMetadataList.size){
            // A clicked track is handled alone instead of starting the list from that position.
            if(contentMetadataList[positionToStart] is TrackMetadata){
                onContentClicked(contentMetadataList[positionToStart]!!)
            } else{
                super.onContentListClicked(contentMetadataList, positionToStart, contentListTitle)
            }
        }
    }

    override fun onContentClicked(contentMetadata: ContentMetadata) {
        if (contentMetadata is TrackMetadata && UserSubscriptionUtil.isNightwingOnly()) {
            // The explicit filter is checked first, so a filtered explicit track shows the dialog
            // even on a free playlist.
            if(contentMetadata.isExplicit == true &&
                AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled){
                displayExplicitContentFilteredDialog(contentMetadata)
                return
            }
            //If a playlist is a free, on demand free playlist, use free tier playback
            if(isPlaylistFree && isPlaylistFreeOnDemand){
                // The station is identified by the clicked track's ASIN, with detail-page and
                // golden-playlist context for playback.
                FreeTierPlaybackUtil.playCloudStation(mFragment.context, PlayableEntityIdentifier(contentMetadata.asin  , PlayableEntityIdentifierType.ASIN), true, true, true, PlaybackPageType.PLAYLIST_DETAIL, MediaCollectionType.GOLDEN_PLAYLIST)
            } else {
                val upsellInformation = UpsellUtil.getUpsellInformation(contentMetadata.asin, UpsellReason.PLAY, UpsellSourceEntity.PLAYLIST_DETAIL)
                UpsellManager.getInstance().raiseNonBlockingUpsell(mFragment.context, upsellInformation, MediaCollectionType.AMF_STATION_SEED)
            }
        } else if(contentMetadata is TrackMetadata){
            // A one-item list started at index 0 plays only the clicked track.
            val playableItems = listOf(contentMetadata)
            beginPlayback(playableItems, 0)
        } else {
            super.onContentClicked(contentMetadata)
        }
    }

    private fun displayExplicitContentFilteredDialog(track: TrackMetadata){
        val dialogFragment = ContentEnabilityDialogUtil.getDialogForDisabledReason(mFragment.context,
            ContentUnavailableReason.EXPLICIT_CONTENT_FILTERED,
            null,
            null,
            track,
            ContentAccessUtil.ContentAccessOperation.STREAM);
        // The dialog is shown only if the util returns one, and it is attached to the fragment's
        // child fragment manager.
        dialogFragment?.show(mFragment.childFragmentManager, null);
    }
}
