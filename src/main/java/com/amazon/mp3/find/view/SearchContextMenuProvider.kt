/*
 * Builds and handles the overflow (context) menu for items shown in search results. A caller first
 * asks shouldDisplayContextMenu whether an item gets a menu. openContextMenu then stores the
 * selected metadata, view and interaction type and asks the fragment to open a menu for the view.
 * The fragment's callback, onCreateContextMenu, picks one of several lazily built type-specific
 * providers, converts the metadata into that provider's catalog item and lets the provider fill
 * the menu; onContextMenuItemSelected later hands the chosen item to the same provider. Because
 * these calls share mutable selection fields, they must run in that order, and a metric handler
 * forwards item clicks, with the stored metadata, to the caller's click handler.
 */
package com.amazon.mp3.find.view

import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView

import androidx.fragment.app.FragmentActivity

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.BaseActivity
import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil
import com.amazon.mp3.card.prime.ContextMenuSupportingFragment
import com.amazon.mp3.catalog.fragment.contextmenu.CommunityPlaylistContextMenuListener
import com.amazon.mp3.catalog.fragment.contextmenu.PrimeAlbumContextMenuListener
import com.amazon.mp3.catalog.fragment.contextmenu.PrimePlaylistContextMenuListener
import com.amazon.mp3.catalog.fragment.contextmenu.PrimeTrackContextMenuListener
import com.amazon.mp3.catalog.fragment.contextmenu.VideoPlaylistContextMenuListener
import com.amazon.mp3.fragment.contextmenu.CommunityPlaylistContextMenuProvider
import com.amazon.mp3.fragment.contextmenu.ContextMenuItemClickEvent
import com.amazon.mp3.fragment.contextmenu.ContextMenuMetricHandler
import com.amazon.mp3.fragment.contextmenu.ContextMenuPageType
import com.amazon.mp3.fragment.contextmenu.ContextMenuProvider
import com.amazon.mp3.fragment.contextmenu.PrimeAlbumContextMenuProvider
import com.amazon.mp3.fragment.contextmenu.PrimeArtistContextMenuProvider
import com.amazon.mp3.fragment.contextmenu.PrimePlaylistContextMenuProvider
import com.amazon.mp3.fragment.contextmenu.PrimeTrackContextMenuProvider
import com.amazon.mp3.fragment.contextmenu.StationContextMenuProvider
import com.amazon.mp3.fragment.contextmenu.UserPlaylistContextMenuProvider
import com.amazon.mp3.fragment.contextmenu.VideoContextMenuProvider
import com.amazon.mp3.fragment.contextmenu.VideoPlaylistContextMenuProvider
import com.amazon.mp3.home.BrowseRecentlyPlayedContextMenuProvider
import com.amazon.mp3.library.provider.LibraryStateProvider
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.playback.state.PageStateManager
import com.amazon.mp3.prime.browse.PrimeArtistPlaybackHandler
import com.amazon.mp3.recentlyplayed.RecentlyPlayedItem
import com.amazon.mp3.recentlyplayed.RecentlyPlayedManager
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.platform.providers.FeatureGateProvider
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.CommunityPlaylistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.RecentsMetadata
import com.amazon.music.views.library.metadata.StationMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.metadata.UserPlaylistMetadata

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * mOverflowMenuClickHandler receives the selected metadata and each click event, and its Boolean
 * becomes the metric handler's result. mPageTypeFunc is called each time a menu is built or an
 * item is selected, so the page type is read at that moment rather than fixed at construction.
 */
class SearchContextMenuProvider(
    private val mActivity: FragmentActivity,
    private val mFragment: ContextMenuSupportingFragment,
    private val mLibraryStateProvider: LibraryStateProvider,
    private val mPageStateManager: PageStateManager,
    private val mOverflowMenuClickHandler: (metadata: ContentMetadata?, event: ContextMenuItemClickEvent) -> Boolean,
    private val mPageTypeFunc: () -> PageType, //Used to get pageType
    private val featureGateProvider: FeatureGateProvider?
) : BrushContextMenuProvider {
    /**
     * Set by openContextMenu and read by onCreateContextMenu and by the metric handler when a
     * click is reported; only clearSelectedData resets it to null.
     */
    private var mSelectedMetadata: ContentMetadata? = null
    private var mSelectedView: View? = null
    private var mInteractionType: InteractionType? = null
    /**
     * Holds the converted item whose type depends on the chosen provider (prime playlist, video
     * playlist, track, album, artist, station or recent item), hence Any; it is attached as the
     * view's tag when an item is selected.
     */
    private var mCatalogItem: Any? = null
    /**
     * Chosen in onCreateContextMenu; it stays null for metadata types with no provider, and then a
     * later selection logs an error and returns false.
     */
    private var mContextMenuProvider: ContextMenuProvider<*>? = null

    /**
     * Listeners and providers are lazy, so only the item types actually shown create them. This
     * playlist listener is shared by the prime playlist provider and the user playlist provider,
     * and updateStateProvider feeds it for both PlaylistMetadata and UserPlaylistMetadata.
     */
    private val mPrimePlaylistMenuListener: PrimePlaylistContextMenuListener by lazy {
        PrimePlaylistContextMenuListener(mActivity)
    }

    private val mPrimePlaylistMenuProvider by lazy {
        PrimePlaylistContextMenuProvider(mActivity, mPrimePlaylistMenuListener, ContextMenuPageType.SEARCH)
    }

    private val mVideoPlaylistMenuListener: VideoPlaylistContextMenuListener by lazy {
        VideoPlaylistContextMenuListener(mActivity)
    }

    private val mVideoPlaylistMenuProvider by lazy {
        VideoPlaylistContextMenuProvider(mActivity, mVideoPlaylistMenuListener)
    }

    /**
     * Unlike the other listeners, the video listener is built without the activity.
     */
    private val mVideoMenuListener: VideoContextMenuProvider.VideoContextMenuProviderListener by lazy {
        VideoContextMenuProvider.VideoContextMenuProviderListener()
    }

    private val mVideoMenuProvider by lazy {
        VideoContextMenuProvider(mActivity, mVideoMenuListener, featureGateProvider)
    }

    private val mPrimeTrackMenuListener: PrimeTrackContextMenuListener by lazy {
        PrimeTrackContextMenuListener(mActivity, mLibraryStateProvider)
    }

    private val mPrimeTrackMenuProvider by lazy {
        PrimeTrackContextMenuProvider(mActivity, mPrimeTrackMenuListener, featureGateProvider)
    }

    private val mPrimeAlbumMenuListener: PrimeAlbumContextMenuListener by lazy {
        PrimeAlbumContextMenuListener(mActivity)
    }

    private val mPrimeAlbumMenuProvider by lazy {
        PrimeAlbumContextMenuProvider(mActivity, mPrimeAlbumMenuListener, featureGateProvider)
    }

    private val mPrimeArtistPlaybackHandler: PrimeArtistPlaybackHandler by lazy {
        PrimeArtistPlaybackHandler(mActivity)
    }

    private val mPrimeArtistMenuProvider: PrimeArtistContextMenuProvider by lazy {
        PrimeArtistContextMenuProvider(mActivity, mPrimeArtistPlaybackHandler)
    }

    private val mStationMenuProvider: StationContextMenuProvider by lazy {
        // Station menus need the activity to be a BaseActivity; being lazy, the cast runs only
        // when a station menu is first built.
        StationContextMenuProvider(mActivity as BaseActivity)
    }

    private val mRecentlyPlayedMenuProvider: BrowseRecentlyPlayedContextMenuProvider by lazy {
        BrowseRecentlyPlayedContextMenuProvider(mActivity)
    }

    private val mUserPlaylistMenuProvider by lazy {
        UserPlaylistContextMenuProvider(mActivity, mPageStateManager, mPrimePlaylistMenuListener)
    }

    /**
     * Community playlists use their own listener, separate from the shared prime playlist
     * listener, so updateStateProvider updates this one for CommunityPlaylistMetadata.
     */
    private val mCommunityPlaylistMenuListener by lazy {
        CommunityPlaylistContextMenuListener(mActivity)
    }
    private val mCommunityPlaylistMenuProvider by lazy {
        CommunityPlaylistContextMenuProvider(
            mActivity,
            mCommunityPlaylistMenuListener,
            ContextMenuPageType.SEARCH
        )
    }

    /**
     * Every listed catalog type gets a menu, recents depend on their type and URI, and any other
     * metadata type gets none.
     */
    override fun shouldDisplayContextMenu(metadata: ContentMetadata): Boolean =
        when (metadata) {
            is PlaylistMetadata,
            is TrackMetadata,
            is AlbumMetadata,
            is ArtistMetadata -> true
            is StationMetadata,
            is UserPlaylistMetadata,
            is CommunityPlaylistMetadata -> true
            is RecentsMetadata -> {
                // && binds tighter than ||, so each station clause reads as "STATION and
                // condition". For example, type STATION with a Nightwing-only subscription makes
                // the inner expression true and the result false, while a STATION that is neither
                // Nightwing-only nor from anything yields true.
                !(
                        metadata.type.equals(RecentlyPlayedItem.Type.ALL_SONGS.toString()) ||
                                metadata.type.equals(RecentlyPlayedItem.Type.ALEXA_RECENTS.toString()) ||
                                metadata.type.equals(RecentlyPlayedItem.Type.CASTING_RECENTS.toString()) ||
                                metadata.type.equals(RecentlyPlayedItem.Type.STATION.toString()) &&
                                UserSubscriptionUtil.isNightwingOnly() ||
                                metadata.type.equals(RecentlyPlayedItem.Type.STATION.toString()) &&
                                MediaProvider.Station.isStationFromAnything(metadata.uri)
                        )
                //No overflow menu for all songs, Alexa and casting recents, or for stations that are Nightwing-only or from anything.
            }
            else -> false
        }

    /**
     * Stores the selection before asking the fragment to open the menu, because the fragment's
     * onCreateContextMenu callback reads these fields.
     */
    override fun openContextMenu(
        view: View,
        metadata: ContentMetadata,
        interaction: InteractionType
    ) {
        mSelectedMetadata = metadata
        mSelectedView = view
        mInteractionType = interaction
        mFragment.openContextMenuForView(this, view)
    }

    /**
     * Pushes the item's current status into the matching listener before its menu is built;
     * artist, station, recents and other types are ignored.
     */
    override fun updateStateProvider(metadata: ContentMetadata) {
        when (metadata) {
            is PlaylistMetadata -> mPrimePlaylistMenuListener.updatePlaylistStatus(PrimeItemsTransformationUtil.convertToPrimePlaylist(metadata))
            is TrackMetadata -> mPrimeTrackMenuListener.updateTrackStatus(PrimeItemsTransformationUtil.convertToPrimeTrack(metadata))
            is AlbumMetadata -> mPrimeAlbumMenuListener.updateAlbumStatus(PrimeItemsTransformationUtil.convertToPrimeAlbum(metadata))
            is UserPlaylistMetadata -> {
                // The converted playlist gets its source set to "cirrus" inside also, so the
                // listener receives it already marked.
                val primePlaylist = PrimeItemsTransformationUtil.convertToPrimePlaylist(metadata).also {
                    it.source = "cirrus"
                }
                mPrimePlaylistMenuListener.updatePlaylistStatus(
                    primePlaylist
                )
            }
            is CommunityPlaylistMetadata -> {
                val primePlaylist = PrimeItemsTransformationUtil.convertToPrimePlaylist(metadata).also {
                    it.source = "cirrus"
                }
                mCommunityPlaylistMenuListener.updatePlaylistStatus(
                    primePlaylist
                )
            }
        }
    }

    /**
     * Does nothing when no metadata was stored by openContextMenu.
     */
    override fun onCreateContextMenu(
        menu: ContextMenu?,
        sourceId: String?
    ) {
        mSelectedMetadata?.also {
            when (it) {
                is PlaylistMetadata -> {
                    // Only the first content type is checked: "VIDEO" selects the video playlist
                    // provider, while an empty list makes getOrNull return null and falls through
                    // to the prime playlist provider.
                    if (it.contentTypes.getOrNull(0) == "VIDEO") {
                        mCatalogItem = PrimeItemsTransformationUtil.convertToMusicVideoPlaylist(it)
                        mContextMenuProvider = mVideoPlaylistMenuProvider
                    } else {
                        mCatalogItem = PrimeItemsTransformationUtil.convertToPrimePlaylist(it)
                        mContextMenuProvider = mPrimePlaylistMenuProvider
                    }

                }
                is TrackMetadata -> {
                    // A VIDEO asset uses the video provider, but the catalog item is still
                    // converted as a prime track.
                    mContextMenuProvider = if (it.assetType == "VIDEO")
                        mVideoMenuProvider else mPrimeTrackMenuProvider
                    // When contentEncodings is present, the two-argument converter receives it;
                    // otherwise the one-argument converter is used.
                    mCatalogItem = if (it.contentEncodings != null) PrimeItemsTransformationUtil.convertToPrimeTrack(it, it.contentEncodings!!) else PrimeItemsTransformationUtil.convertToPrimeTrack(it)
                }
                is AlbumMetadata -> {
                    mContextMenuProvider = mPrimeAlbumMenuProvider
                    mCatalogItem = PrimeItemsTransformationUtil.convertToPrimeAlbum(it)
                }
                is ArtistMetadata -> {
                    mContextMenuProvider = mPrimeArtistMenuProvider
                    mCatalogItem = PrimeItemsTransformationUtil.convertToPrimeArtist(it)
                }
                is StationMetadata -> {
                    mContextMenuProvider = mStationMenuProvider
                    mCatalogItem = PrimeItemsTransformationUtil.convertToStation(it)
                }
                is RecentsMetadata -> {
                    mContextMenuProvider = mRecentlyPlayedMenuProvider
                    // Recent items come from the RecentlyPlayedManager singleton rather than from
                    // PrimeItemsTransformationUtil.
                    mCatalogItem =
                        RecentlyPlayedManager.getInstance(mActivity).toRecentItem(it)
                }
                is UserPlaylistMetadata -> {
                    mContextMenuProvider = mUserPlaylistMenuProvider
                    mCatalogItem = PrimeItemsTransformationUtil.convertToPrimePlaylist(it)
                }
                is CommunityPlaylistMetadata -> {
                    mContextMenuProvider = mCommunityPlaylistMenuProvider
                    mCatalogItem = PrimeItemsTransformationUtil.convertToPrimePlaylist(it)
                }
                else -> mContextMenuProvider = null
            }

            // The provider gets the item's viewId as block ref and the metric handler before
            // building the menu, with position 0, action SHOW_OVERFLOW, the page type evaluated
            // now, and null for the last two arguments.
            mContextMenuProvider?.let { provider ->
                provider.setBlockRef(it.viewId)
                provider.setMetricHandler(mContextMenuMetricHandler)
                provider.onCreateContextMenu(
                    mActivity,
                    menu,
                    mCatalogItem,
                    0,
                    sourceId,
                    ActionType.SHOW_OVERFLOW,
                    mPageTypeFunc.invoke(),
                    mInteractionType, null, null
                )
            }
        }
    }

    /**
     * Wraps the stored view in an AdapterContextMenuInfo with position 0 and id 0, the form the
     * providers take for item selection.
     */
    override fun onContextMenuItemSelected(
        menuItem: MenuItem?,
        sourceId: String?
    ): Boolean = if (mContextMenuProvider != null) {
        val info = AdapterView.AdapterContextMenuInfo(mSelectedView, 0, 0L)
        // The catalog item travels to the provider as the target view's tag.
        info.targetView.tag = mCatalogItem

        // The provider's own result is returned and selection state is kept on that path;
        // clearSelectedData is called only from the fallback branch.
        mContextMenuProvider?.let {
            // The page type is refreshed here, since it may differ from when the menu was built.
            it.pageType = mPageTypeFunc.invoke()
            it.onContextMenuItemSelected(mActivity, menuItem, info, sourceId)
        } ?: run {
            clearSelectedData()
            false
        }
    } else {
        // Reached when onCreateContextMenu found no provider for the selected metadata, or was
        // never called.
        logger.error("$TAG::Could not handle context menu selection; ContextMenuProvider is null")
        false
    }

    /**
     * Follows the application-wide capability flag rather than anything in the selected item.
     */
    override fun shouldBindContextMenuOnFreeTier() =
        AmazonApplication.getCapabilities().isFreeTierUserPlaylistEditingEnabled

    /**
     * The metric handler is removed before the provider reference is dropped, so that provider
     * stops forwarding clicks to this class.
     */
    private fun clearSelectedData() {
        mSelectedMetadata = null
        mSelectedView = null
        mInteractionType = null
        mContextMenuProvider?.setMetricHandler(null)
        mContextMenuProvider = null
        mCatalogItem = null
    }

    // Forwards menu item clicks, with the selected metadata, to the overflow click handler
    private val mContextMenuMetricHandler = object : ContextMenuMetricHandler {
        // Reads mSelectedMetadata at click time, so a click after clearSelectedData passes null to
        // the caller's handler.
        override fun handleSendMetricEvent(event: ContextMenuItemClickEvent): Boolean {
            return mOverflowMenuClickHandler.invoke(mSelectedMetadata, event)
        }
    }

    companion object {
        /**
         * The logger is named after this class.
         */
        private val logger: Logger = LoggerFactory.getLogger(SearchContextMenuProvider::class.java.name)
        /**
         * Prefixes this class's log messages.
         */
        private const val TAG = "SPL"
    }
}
