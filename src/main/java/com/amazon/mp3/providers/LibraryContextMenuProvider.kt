/*
 * Shows context menus for library tracks, albums, playlists and artists by handing each selection
 * to a menu provider for its type. openContextMenu records the selected metadata and loads the
 * matching library item on an IO coroutine. It then asks the fragment, on the main thread, to open
 * the menu. The platform next calls onCreateContextMenu, which picks the provider and builds the
 * menu, and then onContextMenuItemSelected, which passes the chosen item on and clears the
 * selection. The selection fields are shared across these calls, and onDestroy drops the activity,
 * fragment and most listener references.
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
import com.amazon.mp3.card.prime.ContextMenuSupportingFragment
import com.amazon.mp3.catalog.fragment.provider.LibraryContentEnabilityProvider
import com.amazon.mp3.detailpages.album.AlbumDetailFragment
import com.amazon.mp3.fragment.contextmenu.AbstractPlaylistContextMenuListener
import com.amazon.mp3.fragment.contextmenu.AbstractTrackContextMenuListener
import com.amazon.mp3.fragment.contextmenu.AlbumContextMenuProvider
import com.amazon.mp3.fragment.contextmenu.ArtistContextMenuProvider
import com.amazon.mp3.fragment.contextmenu.ContextMenuProvider
import com.amazon.mp3.fragment.contextmenu.FollowedArtistContextMenuProvider
import com.amazon.mp3.fragment.contextmenu.PlaylistContextMenuProvider
import com.amazon.mp3.fragment.contextmenu.TrackContextMenuProvider
import com.amazon.mp3.library.fragment.PlaylistDetailFragment
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.util.PlaylistUtil
import com.amazon.mp3.playlist.CatalogPlaylist
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.platform.providers.FeatureGateProvider
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.metadata.UserPlaylistMetadata
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base class for menu items in Library
 */
open class LibraryContextMenuProvider(
    activity: FragmentActivity?,
    fragment: ContextMenuSupportingFragment?,
    private val pageType: PageType,
    private var trackMenuListener: AbstractTrackContextMenuListener? = null,
    private var playlistMenuListener: AbstractPlaylistContextMenuListener? = null,
    private var albumMenuListener: AlbumContextMenuProvider.AlbumContextMenuProviderListener? = null,
    private var followedArtistContextMenuListener: FollowedArtistContextMenuProvider.FollowedArtistContextMenuListener? = null,
    private val featureGateProvider: FeatureGateProvider?,
    lifecycleScope: CoroutineScope,
    private var contentEnabilityProvider: LibraryContentEnabilityProvider? = null,
    artistContextMenuProviderListener: ArtistContextMenuProvider.ArtistContextMenuProviderListener? = null
) : MetadataContextMenuHandler, DefaultLifecycleObserver {
    private val coroutineScope: CoroutineScope = lifecycleScope
    private var artistMenuListener: ArtistContextMenuProvider.ArtistContextMenuProviderListener? =
        artistContextMenuProviderListener

    /**
     * Null when no track listener was given. It is built on first access, which may be from
     * fetchItemFromDB on the IO thread, and it keeps whatever activity was set at that moment.
     */
    protected open val trackMenuProvider: TrackContextMenuProvider? by lazy {
        trackMenuListener?.let {
            TrackContextMenuProvider(
                this.activity,
                0,
                it,
                contentEnabilityProvider,
                featureGateProvider
            )
        }
    }

    /**
     * Open so subclasses can change the metrics action passed to every provider except the
     * playlist one.
     */
    protected open val actionType: ActionType = ActionType.VIEW_CONTEXT_MENU
    private val albumMenuProvider: AlbumContextMenuProvider by lazy {
        AlbumContextMenuProvider(this.activity, albumMenuListener, featureGateProvider)
    }
    private val artistMenuProvider: ArtistContextMenuProvider by lazy {
        ArtistContextMenuProvider(this.activity, true, artistMenuListener)
    }

    /**
     * Null when the activity is null at first access; lazy keeps that null for all later calls.
     */
    private val followedArtistMenuProvider: FollowedArtistContextMenuProvider? by lazy {
        this.activity?.let { FollowedArtistContextMenuProvider(it, followedArtistContextMenuListener) }
    }

    /**
     * Casts the activity to BaseActivity on first use. The last argument is true when the user is
     * nightwing-only or the fragment is not a PlaylistDetailFragment.
     */
    private val playlistMenuProvider: PlaylistContextMenuProvider by lazy {
        PlaylistContextMenuProvider(
            this.activity as BaseActivity,
            0,
            playlistMenuListener,
            UserSubscriptionUtil.isNightwingOnly() || this.fragment !is PlaylistDetailFragment
        )
    }
    private var activity: FragmentActivity? = activity
        set(value) {
            field = value
        }
    internal var fragment: ContextMenuSupportingFragment? = fragment
        set(value) {
            field = value
        }

    /**
     * The when checks its branches in order, so any value that matches one of the first four types
     * returns true before the UserPlaylistMetadata branch is reached.
     */
    override fun shouldDisplayContextMenu(metadata: ContentMetadata): Boolean {
        return when (metadata) {
            is PlaylistMetadata,
            is TrackMetadata,
            is AlbumMetadata,
            is ArtistMetadata -> true
            is UserPlaylistMetadata -> false
            else -> false
        }
    }

    override fun updateStateProvider(metadata: ContentMetadata) {
        // no op
    }

    override fun openContextMenu(
        view: View,
        metadata: ContentMetadata,
        interaction: InteractionType
    ) {
        // Set before the coroutine starts, so a later call replaces the selection that an earlier,
        // still running lookup compares against.
        selectedMetadata = metadata

        coroutineScope.launch(Dispatchers.IO) {
            // Lookups run one at a time, and one for a replaced selection is skipped, so an older
            // lookup cannot overwrite the item of a newer selection.
            synchronized(this@LibraryContextMenuProvider) {
                // fetchItemFromDB reads this.selectedMetadata rather than metadata, so the
                // identity check keeps the stored item in step with the selection being opened.
                if (selectedMetadata === metadata) fetchItemFromDB()
            }
            withContext(Dispatchers.Main) {
                // A newer openContextMenu call has replaced this selection, and its own coroutine
                // will open the menu, so this one stops.
                if (selectedMetadata !== metadata) return@withContext
                selectedView = view
                interactionType = interaction

                // Does nothing once onDestroy has cleared the fragment.
                fragment?.openContextMenuForView(this@LibraryContextMenuProvider, view)
            }
        }
    }

    override fun onCreateContextMenu(menu: ContextMenu?, sourceId: String?) {
        // Does nothing when no selection is pending, for example after clearSelectedData has run.
        selectedMetadata?.let { metadata ->
            val metadataID: String? = getMetadataId(metadata)
            val metadataIdType: EntityIdType? = getMetadataIdType(metadata)
            var entityType: EntityType? = null

            // Playlists leave entityType null. A metadata type that matches no branch keeps
            // whatever provider was set before.
            when (selectedMetadata) {
                is TrackMetadata -> {
                    contextMenuProvider = trackMenuProvider
                    entityType = EntityType.TRACK
                }

                is AlbumMetadata -> {
                    contextMenuProvider = albumMenuProvider
                    entityType = EntityType.ALBUM
                }

                is PlaylistMetadata -> {
                    contextMenuProvider = playlistMenuProvider
                }

                is ArtistMetadata -> {
                    // Uses the same capability check as fetchItemFromDB, so both steps pick the
                    // same artist provider.
                    contextMenuProvider =
                        if (AmazonApplication.getCapabilities().isTrueLikesAndFollowsEnabled())
                            followedArtistMenuProvider
                        else
                            artistMenuProvider
                    entityType = EntityType.ARTIST
                }
            }

            // since entityType is currently only used to track library context menus
            // verify action only happens on library pages
            entityType = if (isEntityTypeEligiblePage()) entityType else null

            // Playlists use the shorter overload with 1 and get their page type set afterwards.
            // Every other type gets the metrics arguments plus the view id as block ref.
            if (selectedMetadata is PlaylistMetadata) {
                contextMenuProvider?.onCreateContextMenu(activity, menu, item, 1, sourceId)
                contextMenuProvider?.setPageType(pageType)
            } else {
                contextMenuProvider?.onCreateContextMenu(activity, menu, item, 0, sourceId, actionType, pageType, interactionType, metadataID, metadataIdType, entityType)
                contextMenuProvider?.setBlockRef(selectedMetadata?.viewId)
            }
        }
    }

    /**
     * Only the two purchased library pages count. On any other page the entity type is dropped to
     * null.
     */
    private fun isEntityTypeEligiblePage(): Boolean {
        return pageType === PageType.CLOUD_LIBRARY_PURCHASED || pageType === PageType.OFFLINE_LIBRARY_PURCHASED
    }
    /**
     * Returns null when there is no activity or the looked-up item is not a MusicTrack. Otherwise
     * it copies the row's parent eligibilities onto the track.
     */
    protected open fun getMusicTrack(trackMetadata: TrackMetadata): MusicTrack? {
        var musicTrack : MusicTrack? = null
        activity?.let {
            musicTrack = CirrusSourceLibraryItemFactory(it).getItem(trackMetadata.uri) as? MusicTrack
        }

        musicTrack?.setParentEligibilities(trackMetadata.parentEligibilities)
        return musicTrack
    }

    /**
     * The base class sends no id for metrics. Subclasses override this to supply one.
     */
    protected open fun getMetadataId(contentMetadata: ContentMetadata): String? {
        return null
    }

    protected open fun getMetadataIdType(contentMetadata: ContentMetadata): EntityIdType? {
        return null
    }

    /**
     * Builds the menu info from the current selection, hands it to the provider chosen in
     * onCreateContextMenu, then clears all selection state.
     */
    override fun onContextMenuItemSelected(menuItem: MenuItem?, sourceId: String?): Boolean {
        // Tracks keep 0. Albums and artists use ids parsed from their URIs. Playlists get one only
        // when the loaded item is not a CatalogPlaylist.
        var entityId: Long = 0L
        // The provider is set in onCreateContextMenu or, for artists, in fetchItemFromDB. Without
        // it the selection cannot be dispatched, so false is returned.
        if (contextMenuProvider == null) {
            Log.error(TAG, "Could not handle context menu selection; ContextMenuProvider is null")
            return false
        }
        when(selectedMetadata) {
            is AlbumMetadata -> {
                entityId = MediaProvider.Albums.getAlbumId((selectedMetadata as AlbumMetadata).uri)
            }
            is PlaylistMetadata -> {
                if((item is CatalogPlaylist).not()) {
                    entityId = PlaylistUtil.getPlaylistId((selectedMetadata as PlaylistMetadata).uri)
                }
            }
            is ArtistMetadata -> {
                entityId = MediaProvider.Artists.getArtistId((selectedMetadata as ArtistMetadata).uri)
            }
        }
        // The list position is always 0 here. Providers receive the selected view and the entity
        // id computed above.
        val contextMenuInfo = AdapterView.AdapterContextMenuInfo(
            selectedView, 0, entityId
        )
        // The loaded item travels to the provider as the target view's tag.
        contextMenuInfo.targetView.tag = item

        return (contextMenuProvider?.onContextMenuItemSelected(activity, menuItem, contextMenuInfo, sourceId)
            ?: false)
            .also {
                // Runs whatever the provider returned, so the next openContextMenu starts from
                // empty state.
                clearSelectedData()
            }

    }

    override fun shouldBindContextMenuOnFreeTier(): Boolean {
        return AmazonApplication.getCapabilities().isFreeTierUserPlaylistEditingEnabled
    }

    /**
     * These fields are written on the IO thread inside the synchronized block and read on the main
     * thread by the menu callbacks.
     */
    private var selectedMetadata: ContentMetadata? = null
    internal var selectedView: View? = null
    internal var interactionType: InteractionType? = null
    private var contextMenuProvider: ContextMenuProvider<*>? = null
    private var item: Any? = null

    private fun fetchItemFromDB() {
        // Copied into a local so the type checks below can smart-cast it.
        val selectedMetadata = this.selectedMetadata
        if (selectedMetadata is TrackMetadata) {
            val trackMetadata = selectedMetadata
            item = getMusicTrack(trackMetadata)

            // The row number becomes the track number, for example 5L becomes 5. A null row number
            // leaves the track number as loaded.
            trackMetadata.rowNumber?.toInt()?.let {
                val trackNumber: Int? = it
                (item as? MusicTrack)?.setTrackNum((trackNumber ?: 0).toLong())
            }
            // only tracks that are known not to be in the library can be added to it
            trackMenuProvider?.let { provider ->
                provider.canAddToLibrary =
                    trackMetadata.isInLibrary == false
            }

            // Removing from the device is allowed only when the album detail page reports its
            // source as local.
            if (fragment is AlbumDetailFragment) {
                trackMenuProvider?.let {
                    it.canRemoveFromDevice = (fragment as AlbumDetailFragment).isSourceLocal()
                }
            }
        } else if (selectedMetadata is AlbumMetadata) {
            val metadata = selectedMetadata
            activity?.let {
                item = CirrusSourceLibraryItemFactory(it).getItem(metadata.uri)
            }
        } else if (selectedMetadata is PlaylistMetadata) {
            val metadata = selectedMetadata
            // Unlike the other branches, the activity is passed even when it is null.
            val libraryItem = CirrusSourceLibraryItemFactory(activity).getItem(metadata.uri)
            // Reads tracks on this IO thread before the item is stored. The value itself is not
            // kept.
            if (libraryItem is CatalogPlaylist) {
                libraryItem.tracks
            }
            item = libraryItem
        } else if (selectedMetadata is ArtistMetadata) {
            val metadata = (selectedMetadata as ArtistMetadata?)!!

            // The artist provider is chosen here as well as in onCreateContextMenu.
            contextMenuProvider =
                if (AmazonApplication.getCapabilities().isTrueLikesAndFollowsEnabled())
                    followedArtistMenuProvider
                else
                    artistMenuProvider
            activity?.let {
                item = CirrusSourceLibraryItemFactory(it).getItem(metadata.uri)
            }
        }
    }

    /**
     * Called after every selection is dispatched.
     */
    private fun clearSelectedData() {
        selectedMetadata = null
        selectedView = null
        interactionType = null
        contextMenuProvider = null
        item = null
    }

    /**
     * Releases view and listener references when the owner is destroyed. The artist listener and
     * contentEnabilityProvider are kept, and so are any providers already created.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)

        activity = null
        fragment = null
        trackMenuListener = null
        playlistMenuListener = null
        albumMenuListener = null
        followedArtistContextMenuListener = null
    }

    companion object {
        private val TAG: String = LibraryContextMenuProvider::class.java.simpleName
    }
}
