/*
 * Library context menu for tracks of Prime playlists. Track lookups go through the library item
 * factory's Prime-aware getter, and the track submenu is a PrimePlaylistTrackContextMenuProvider
 * created on first use. The activity is kept as a property, while headerCount and
 * startFromBrowsePrime are read only inside that lazy initializer.
 */
package com.amazon.mp3.providers

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.BaseActivity
import com.amazon.mp3.card.prime.ContextMenuSupportingFragment
import com.amazon.mp3.fragment.contextmenu.AbstractPlaylistContextMenuListener
import com.amazon.mp3.fragment.contextmenu.AbstractTrackContextMenuListener
import com.amazon.mp3.fragment.contextmenu.PrimePlaylistTrackContextMenuProvider
import com.amazon.mp3.fragment.contextmenu.TrackContextMenuProvider
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.platform.providers.FeatureGateProvider
import com.amazon.music.views.library.metadata.TrackMetadata

import kotlinx.coroutines.CoroutineScope

class PrimePlaylistContextMenuProvider(
    private val activity: BaseActivity,
    fragment: ContextMenuSupportingFragment,
    pageType: PageType,
    startFromBrowsePrime: Boolean,
    trackContextMenuListener: AbstractTrackContextMenuListener?,
    playlistContextMenuListener: AbstractPlaylistContextMenuListener?,
    headerCount: Int = 0,
    coroutineScope: CoroutineScope,
    featureGateProvider: FeatureGateProvider?
) : LibraryContextMenuProvider(
    activity,
    fragment,
    pageType,
    trackContextMenuListener,
    playlistContextMenuListener,
    null,
    null,
    featureGateProvider,
    coroutineScope
) {

    /**
     * Looks the track up by its URI, including tracks that exist only in a Prime playlist. It
     * returns null when none is found; otherwise it copies the metadata's parent eligibilities
     * onto the track before returning it.
     */
    override fun getMusicTrack(trackMetadata: TrackMetadata): MusicTrack? {
        val musicTrack = AmazonApplication.getLibraryItemFactory()
            .getTrackIncludingPrimePlaylistTrack(trackMetadata.uri)
        musicTrack?.setParentEligibilities(trackMetadata.parentEligibilities)
        return musicTrack
    }

    /**
     * Built once on first access and then reused. headerCount is 0 when the caller omits it, and
     * the shared trackContextMenuListener and featureGateProvider are passed through unchanged.
     */
    override val trackMenuProvider: TrackContextMenuProvider by lazy {
        PrimePlaylistTrackContextMenuProvider(
            activity,
            headerCount,
            startFromBrowsePrime,
            trackContextMenuListener,
            featureGateProvider
        )
    }
}
