/*
 * Routes long-press context menus for library content items to a menu provider chosen by the
 * item's metadata type. openContextMenu stores the selected metadata, view and interaction type,
 * then asks the fragment to open a menu for the view. onCreateContextMenu reads that stored
 * selection, picks and remembers a provider, converts the metadata into the item that provider
 * works with, and builds the menu. onContextMenuItemSelected later passes the chosen item to that
 * same provider, so the three calls must come in this order. Providers and listeners are created
 * lazily, reused across menus, and released through the lifecycle callback onDestroy.
 */
package com.amazon.mp3.providers

import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.BaseActivity
import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil
import com.amazon.mp3.card.prime.ContextMenuSupportingFragment
import com.amazon.mp3.catalog.fragment.contextmenu.PrimeAlbumContextMenuListener
import com.amazon.mp3.catalog.fragment.contextmenu.PrimePlaylistContextMenuListener
import com.amazon.mp3.catalog.fragment.contextmenu.PrimeTrackContextMenuListener
import com.amazon.mp3.catalog.fragment.contextmenu.VideoPlaylistContextMenuListener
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
import com.amazon.mp3.playback.view.multiminiplayer.ActiveDeviceMetadata
import com.amazon.mp3.playback.view.multiminiplayer.CloudQueueCastingContextMenuProvider
import com.amazon.mp3.prime.browse.PrimeArtistPlaybackHandler
import com.amazon.mp3.recentlyplayed.RecentlyPlayedItem
import com.amazon.mp3.recentlyplayed.RecentlyPlayedManager
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.platform.providers.FeatureGateProvider
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.RecentsMetadata
import com.amazon.music.views.library.metadata.StationMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.metadata.UserPlaylistMetadata

/**
 * Activity and fragment are nullable vars because onDestroy clears them. The lazy providers
 * capture whatever mActivity holds when each is first used.
 */
open class DefaultContextMenuProvider(
    private var mActivity: FragmentActivity?,
    private var mFragment: ContextMenuSupportingFragment?,
    private val mLibraryStateProvider: LibraryStateProvider,
    private val mPageType: PageType?,
    private val mPageStateManager: PageStateManager,
    private val featureGateProvider: FeatureGateProvider?,
) : MetadataContextMenuHandler, DefaultLifecycleObserver {

    companion object {
        private val TAG: String = DefaultContextMenuProvider::class.java.simpleName
    }

    /**
     * Selection state written by openContextMenu and read by the later menu callbacks; it persists
     * until clearSelectedData runs or the next openContextMenu overwrites it.
     */
    private var mSelectedMetadata: ContentMetadata? = null
    private var mSelectedView: View? = null
    private var mInteractionType: InteractionType? = null
    /**
     * Chosen in onCreateContextMenu from the metadata type. It stays null for unhandled types, and
     * a null value makes onContextMenuItemSelected log an error and return false.
     */
    private var mContextMenuProvider: ContextMenuProvider<*>? = null
    /**
     * Converted form of the selected metadata, such as a prime track or album. It is set as the
     * tag of the selected view so the provider can read it when an item is picked.
     */
    private var mCatalogItem: Any? = null

    /**
     * Shared by the prime playlist provider and the user playlist provider, so a status pushed
     * through updateStateProvider reaches both menus.
     */
    private val mPrimePlaylistMenuListener by lazy {
            PrimePlaylistContextMenuListener(mActivity)
        }
    private val mPrimePlaylistMenuProvider by lazy {
            PrimePlaylistContextMenuProvider(
                mActivity,
                mPrimePlaylistMenuListener,
                ContextMenuPageType.LONG_PRESS,
            )
        }
    private val videoPlaylistMenuListener by lazy {
        mActivity?.let {
            VideoPlaylistContextMenuListener(it)
        }
    }
    /**
     * Built only when both the activity and the video playlist listener exist; otherwise it is
     * null, and video playlists get no menu.
     */
    private val videoPlaylistMenuProvider by lazy {
        mActivity?.let {
            videoPlaylistMenuListener?.let { listener ->
                VideoPlaylistContextMenuProvider(it, listener)
            }
        }
    }

    private val videoMenuListener by lazy {
        VideoContextMenuProvider.VideoContextMenuProviderListener()
    }
    /**
     * Null when no activity is present at first access, in which case video tracks get no menu.
     */
    private val videoMenuProvider by lazy {
        mActivity?.let {
            VideoContextMenuProvider(it, videoMenuListener, featureGateProvider)
        }
    }


    /**
     * Also receives the library state provider, unlike the album and playlist listeners.
     */
    private val mPrimeTrackMenuListener by lazy {
            PrimeTrackContextMenuListener(mActivity, mLibraryStateProvider)
        }
    private val mPrimeTrackMenuProvider by lazy {
            PrimeTrackContextMenuProvider(mActivity, mPrimeTrackMenuListener, featureGateProvider)
        }
    private val mPrimeAlbumMenuListener by lazy {
            PrimeAlbumContextMenuListener(mActivity)
        }
    private val mPrimeAlbumMenuProvider by lazy {
            PrimeAlbumContextMenuProvider(mActivity, mPrimeAlbumMenuListener, featureGateProvider)
        }
    private val mPrimeArtistPlaybackHandler by lazy {
            PrimeArtistPlaybackHandler(mActivity)
        }
    private val mPrimeArtistMenuProvider by lazy {
            PrimeArtistContextMenuProvider(mActivity, mPrimeArtistPlaybackHandler)
        }
    /**
     * The cast requires the hosting activity to be a BaseActivity and is checked on first access.
     */
    private val mStationMenuProvider by lazy {
            StationContextMenuProvider(mActivity as BaseActivity)
        }
    private val mRecentlyPlayedMenuProvider by lazy {
            BrowseRecentlyPlayedContextMenuProvider(mActivity)
        }
    private val mUserPlaylistMenuProvider by lazy {
            UserPlaylistContextMenuProvider(mActivity, mPageStateManager, mPrimePlaylistMenuListener)
        }

    private val mCloudQueueCastingContextMenuProvider by lazy {
            mActivity?.let { CloudQueueCastingContextMenuProvider(fragmentActivity = it) }
        }

    /**
     * Sent with every menu build as the action type.
     */
    protected val mActionType: ActionType = ActionType.VIEW_CONTEXT_MENU

    /**
     * Listed types always qualify. Recents qualify unless excluded below, and all other types get
     * false here, including ArtistMetadata and ActiveDeviceMetadata.
     */
    override fun shouldDisplayContextMenu(metadata: ContentMetadata): Boolean {
        return when (metadata) {
            is PlaylistMetadata,
            is TrackMetadata,
            is AlbumMetadata,
            is StationMetadata,
            is UserPlaylistMetadata,
            -> true
            is RecentsMetadata -> {
                // The first matching branch wins. All-songs, Alexa and casting recents never show
                // a menu. A station recent is hidden when the user is Nightwing-only or its uri is
                // a station-from-anything uri; any other recent shows one.
                when {
                    metadata.type.equals(RecentlyPlayedItem.Type.ALL_SONGS.toString()) -> false
                    metadata.type.equals(RecentlyPlayedItem.Type.ALEXA_RECENTS.toString()) -> false
                    metadata.type.equals(RecentlyPlayedItem.Type.CASTING_RECENTS.toString()) -> false
                    metadata.type.equals(RecentlyPlayedItem.Type.STATION.toString()) &&
                            UserSubscriptionUtil.isNightwingOnly() -> false
                    metadata.type.equals(RecentlyPlayedItem.Type.STATION.toString()) &&
                            MediaProvider.Station.isStationFromAnything(metadata.uri) -> false
                    else -> true
                }
            }
            else -> false
        }
    }

    /**
     * Stores the selection before the fragment call, because the menu callbacks that follow read
     * these fields. If the fragment is null, nothing opens but the selection is still stored.
     */
    override fun openContextMenu(view: View, metadata: ContentMetadata, interaction: InteractionType) {
        mSelectedMetadata = metadata
        mSelectedView = view
        mInteractionType = interaction
        mFragment?.openContextMenuForView(this, view)
    }

    /**
     * Pushes the current item status into the matching listener, presumably so menu entries
     * reflect it. Stations, recents and other types are ignored.
     */
    override fun updateStateProvider(metadata: ContentMetadata) {
        when (metadata) {
            is PlaylistMetadata -> {
                mPrimePlaylistMenuListener.updatePlaylistStatus(
                    PrimeItemsTransformationUtil.convertToPrimePlaylist(metadata),
                )
            }
            is TrackMetadata -> {
                mPrimeTrackMenuListener.updateTrackStatus(
                    PrimeItemsTransformationUtil.convertToPrimeTrack(metadata),
                )
            }
            is AlbumMetadata -> {
                mPrimeAlbumMenuListener.updateAlbumStatus(
                    PrimeItemsTransformationUtil.convertToPrimeAlbum(metadata),
                )
            }
            is UserPlaylistMetadata -> {
                val playlist = PrimeItemsTransformationUtil.convertToPrimePlaylist(metadata)
                // Overwrites whatever source the conversion set, which marks this playlist apart
                // from catalog playlists converted in the PlaylistMetadata branch.
                playlist.source = "cirrus"
                mPrimePlaylistMenuListener.updatePlaylistStatus(playlist)
            }
        }
    }

    /**
     * Does nothing when no selection is stored. The id reported with the menu defaults to null
     * with target type ASIN. Stations use their key with STATION_KEY, and user playlists use
     * playlistId with PLAYLIST_ID. Tracks and casting devices leave the id null.
     */
    override fun onCreateContextMenu(menu: ContextMenu, sourceId: String?) {
        var asin: String? = null
        var targetType = EntityIdType.ASIN
        mSelectedMetadata?.let { metadata ->
            when (metadata) {
                is PlaylistMetadata -> {
                    asin = metadata.asin
                    // Only the first content type is checked. An empty list yields null from
                    // getOrNull, so it falls to the prime playlist path.
                    if (metadata.contentTypes.getOrNull(0) == "VIDEO") {
                        mCatalogItem = PrimeItemsTransformationUtil.convertToMusicVideoPlaylist(metadata)
                        mContextMenuProvider = videoPlaylistMenuProvider
                    } else {
                        mCatalogItem = PrimeItemsTransformationUtil.convertToPrimePlaylist(metadata)
                        mContextMenuProvider = mPrimePlaylistMenuProvider
                    }
                }
                is TrackMetadata -> {
                    // An assetType of "VIDEO" selects the video provider, which is null when no
                    // activity was present, so no menu is built.
                    mContextMenuProvider = if (metadata.assetType == "VIDEO") videoMenuProvider else mPrimeTrackMenuProvider
                    // Uses the two-argument conversion only when contentEncodings is non-null.
                    mCatalogItem =
                        metadata.contentEncodings?.let {
                            PrimeItemsTransformationUtil.convertToPrimeTrack(
                                metadata,
                                it,
                            )
                        } ?: PrimeItemsTransformationUtil.convertToPrimeTrack(metadata)
                }
                is AlbumMetadata -> {
                    asin = metadata.asin
                    mContextMenuProvider = mPrimeAlbumMenuProvider
                    mCatalogItem = PrimeItemsTransformationUtil.convertToPrimeAlbum(metadata)
                }
                is ArtistMetadata -> {
                    asin = metadata.asin
                    mContextMenuProvider = mPrimeArtistMenuProvider
                    mCatalogItem = PrimeItemsTransformationUtil.convertToPrimeArtist(metadata)
                }
                is StationMetadata -> {
                    asin = metadata.key
                    targetType = EntityIdType.STATION_KEY
                    mContextMenuProvider = mStationMenuProvider
                    mCatalogItem = PrimeItemsTransformationUtil.convertToStation(metadata)
                }
                is RecentsMetadata -> {
                    asin = metadata.trackAsin
                    mContextMenuProvider = mRecentlyPlayedMenuProvider
                    // Recents are turned into recently played items through the shared manager
                    // rather than the transformation utility.
                    mCatalogItem = RecentlyPlayedManager.getInstance(mActivity).toRecentItem(metadata)
                }
                is UserPlaylistMetadata -> {
                    asin = metadata.playlistId
                    targetType = EntityIdType.PLAYLIST_ID
                    mContextMenuProvider = mUserPlaylistMenuProvider
                    mCatalogItem = PrimeItemsTransformationUtil.convertToPrimePlaylist(metadata)
                }
                is ActiveDeviceMetadata -> {
                    mContextMenuProvider = mCloudQueueCastingContextMenuProvider
                    // The casting provider receives the device metadata itself, with no
                    // conversion.
                    mCatalogItem = metadata
                }
                else -> mContextMenuProvider = null
            }

            // The position argument is always 0, because the item travels as mCatalogItem rather
            // than as a list index.
            mContextMenuProvider?.onCreateContextMenu(
                mActivity,
                menu,
                mCatalogItem,
                0,
                sourceId,
                mActionType,
                mPageType,
                mInteractionType,
                asin,
                targetType,
            )
            // Gives the provider the selected item's viewId as its block reference.
            mContextMenuProvider?.setBlockRef(mSelectedMetadata?.viewId)
        }
    }

    override fun onContextMenuItemSelected(menuItem: MenuItem, sourceId: String?): Boolean {
        if (mContextMenuProvider == null) {
            Log.error(TAG, "Could not handle context menu selection; ContextMenuProvider is null")
            return false
        }

        // Builds an adapter menu info around the stored view with position 0 and id 0. Its tag
        // carries the catalog item to the provider, in the same way a list row tag would.
        val simpleMenuInfo = AdapterView.AdapterContextMenuInfo(mSelectedView, 0, 0)
        simpleMenuInfo.targetView.tag = mCatalogItem
        // After the provider handles the item, the stored selection is kept. It is replaced on the
        // next openContextMenu.
        return mContextMenuProvider?.let {
            it.onContextMenuItemSelected(
                mActivity,
                menuItem,
                simpleMenuInfo,
                sourceId,
            )
        } ?: run {
            clearSelectedData()
            return false
        }
    }

    override fun shouldBindContextMenuOnFreeTier(): Boolean {
        // The result comes from the application capabilities and is not cached, so each call
        // re-reads it.
        return AmazonApplication.getCapabilities().isFreeTierUserPlaylistEditingEnabled()
    }

    /**
     * Resets every field written by openContextMenu and onCreateContextMenu, leaving the lazily
     * built providers in place.
     */
    private fun clearSelectedData() {
        mSelectedMetadata = null
        mSelectedView = null
        mInteractionType = null
        mContextMenuProvider = null
        mCatalogItem = null
    }

    /**
     * Drops the activity and fragment references so the provider does not hold them past the
     * owner's lifetime, then unregisters the prime track provider's subscriptions.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        mActivity = null
        mFragment = null
        mPrimeTrackMenuProvider.unregisterSubscriptions()
    }
}
