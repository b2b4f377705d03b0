/*
 * Shows the library's downloaded items as a refinable list, reusing the tracks page but reading
 * from a LibraryDownloadablesDao through a RefinablePageDataRepository. initPageModelProvider
 * replaces the inherited model provider with a downloads view model, makes this fragment its
 * filter and loading listener, and moves the download state listener onto the new model. After
 * each page update the view model's availability state is refreshed. onAttach builds the album and
 * playlist context-menu listeners that getContextMenuProvider passes into a cached
 * LibraryContextMenuProvider; a provider built before onAttach keeps null listeners because it is
 * never rebuilt.
 */
package com.amazon.mp3.catalog.fragment

import com.amazon.mp3.library.refinement.datasource.DatabaseSource
import com.amazon.mp3.library.item.Downloadable
import android.content.Context
import android.net.Uri
import android.view.ContextMenu
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.activity.BaseActivity
import com.amazon.mp3.catalog.fragment.adapter.BaseViewsBinderProvider
import com.amazon.mp3.catalog.fragment.datasource.dao.LibraryDownloadablesDao
import com.amazon.mp3.catalog.fragment.datasource.repository.PageDataRepository
import com.amazon.mp3.catalog.fragment.datasource.repository.RefinablePageDataRepository
import com.amazon.mp3.catalog.fragment.viewmodel.PageViewModelFactoryProvider
import com.amazon.mp3.catalog.fragment.viewmodel.RefinableViewModel
import com.amazon.mp3.catalog.fragment.viewmodel.RefinementLoadingListener
import com.amazon.mp3.detailpages.downloads.LibraryDownloadsViewModel
import com.amazon.mp3.fragment.contextmenu.AbstractPlaylistContextMenuListener
import com.amazon.mp3.fragment.contextmenu.AlbumContextMenuProvider
import com.amazon.mp3.fragment.contextmenu.ContextMenuPageType
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.Playlist
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.providers.LibraryContextMenuProvider
import com.amazon.mp3.providers.MetadataContextMenuHandler
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.binders.UniversalBinder
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.TableRowItemModel
import com.amazon.music.views.library.models.base.BaseViewContentModel
import com.amazon.music.views.library.models.base.BaseViewModel

class LibraryDownloadsFragment : LibraryTracksFragment(), RefinementLoadingListener {
    private var albumContextMenuProviderListener: AlbumContextMenuProvider.AlbumContextMenuProviderListener? = null
    private var playlistContextMenuListener: AbstractPlaylistContextMenuListener? = null
    private var libraryDownloadsViewModel: LibraryDownloadsViewModel? = null

    override fun getMetadataClickListener(): DefaultMetadataClickListener {
        return DefaultMetadataClickListener(this, getPageType())
    }

    override fun initPageModelProvider(activity: FragmentActivity) {
        super.initPageModelProvider(activity)

        // The safe cast yields null for any other repository class, and then the provider set by
        // super is kept; type arguments are erased, so only the raw class is checked.
        val repository = getPageDataRepository() as? RefinablePageDataRepository<Downloadable, DatabaseSource<Downloadable>>
        if (repository != null) {
            pageModelProvider = PageViewModelFactoryProvider.getViewModel(
                this,
                PageViewModelFactoryProvider.LibraryDownloadsViewModelFactory(
                    activity.getApplication(), repository, getDefaultSelectedRefinements()
                )
            )
        }
        // Registers this fragment as the filter listener on any refinable provider, whether or not
        // it was replaced above.
        if (pageModelProvider is RefinableViewModel<*, *>) {
            (pageModelProvider as RefinableViewModel<*, *>?)!!.setFilterListener(this)
        }
        // Unregisters the earlier view model before the reference is replaced, so repeated
        // initialisation does not leave an old model still listening for download changes.
        if (libraryDownloadsViewModel != null) {
            libraryDownloadsViewModel!!.unregisterDownloadStateListener()
        }
        // Null whenever the provider is another type, which makes every later downloads-specific
        // call a no-op.
        libraryDownloadsViewModel = if (pageModelProvider is LibraryDownloadsViewModel) {
            pageModelProvider as LibraryDownloadsViewModel?
        } else {
            null
        }
        // Registration uses the fragment's content URI, which is read on each initialisation.
        if (libraryDownloadsViewModel != null) {
            libraryDownloadsViewModel!!.registerDownloadStateListener(contentUri)
        }
        if (libraryDownloadsViewModel != null) {
            libraryDownloadsViewModel!!.loadingListener = this
        }
        // The enablement provider is forwarded only when one exists; the view model is not told
        // otherwise.
        val contentEnabilityProvider = getContentEnabilityProvider()
        if (contentEnabilityProvider != null) {
            libraryDownloadsViewModel?.setContentEnabilityProvider(contentEnabilityProvider)
        }
    }

    /**
     * Builds a new repository on each call, passing the same URI for both URI parameters and the
     * same default refinements that initPageModelProvider gives the view model factory.
     */
    override fun getPageDataRepository(): PageDataRepository =
        RefinablePageDataRepository(
            LibraryDownloadablesDao(
                context,
                uri,
                uri,
                getPageType(),
                getPageLoadLatencyCode(),
                getDefaultSelectedRefinements()
            )
        )

    override fun getBinderList(): List<UniversalBinder<*, *>> {
            // Without a views configuration the page gets no binders, so nothing can render.
            val configuration = viewsConfiguration ?: return emptyList<UniversalBinder<*, *>>()

            // Binders are added in order: header with no extra values, refinement bar with this
            // fragment as owner, visual row items, then the empty view.
            return BaseViewsBinderProvider.BinderListBuilder(configuration)
                .withDefaultHeader(emptyMap(), getPageType())
                .withRefinements(this)
                .withVisualRowItems()
                .withEmptyView(this).build()
        }

    override fun getPageType(): PageType =
        PageType.LIBRARY_DOWNLOADS

    override fun emitUiPageViewMetric() {
        sendUiPageViewMetric(getPageType())
    }

    /**
     * true shows the loading view, called with false, while refinements reload; false returns to
     * whatever view state the fragment currently holds.
     */
    override fun displayRefinementLoading(display: Boolean) {
        if (display) {
            showLoadingView(false)
        } else {
            displayViewState()
        }
    }

    override fun updatePageModel(
        pageGridViewModel: PageGridViewModel?,
        isInitialPage: Boolean,
        isMorePage: Boolean
    ) {
        // Availability is refreshed only after super has applied the new page, so it works on the
        // latest rows.
        super.updatePageModel(pageGridViewModel, isInitialPage, isMorePage)
        if (libraryDownloadsViewModel != null) {
            libraryDownloadsViewModel!!.updateAvailabilityState()
        }
    }

    override fun getPageLoadLatencyCode(): PageLoadLatencyCode =
        PageLoadLatencyCode.LIBRARY_DOWNLOADS

    override fun getContextMenuProvider(): MetadataContextMenuHandler? {
        // Created at most once and cached; when the host activity is not a BaseActivity it stays
        // null and null is returned.
        if (contextMenuHandler == null && activity is BaseActivity) {
            this.contextMenuHandler = LibraryContextMenuProvider(
                (activity as BaseActivity),
                this,
                PageType.LIBRARY_DOWNLOADS,
                trackContextMenuListener,
                playlistContextMenuListener,
                albumContextMenuProviderListener,
                null,
                featureGateProvider,
                lifecycleScope
            )
        }
        return contextMenuHandler
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val activity = activity
        if (activity != null) {
            // The empty overrides leave the album download and delete items in the menu;
            // add-to-playlist is always offered.
            albumContextMenuProviderListener = object : AlbumContextMenuProvider.AlbumContextMenuProviderListener() {
                override fun removeDownloadAlbumMenuItem(menu: ContextMenu?) {
                }

                override fun removeDeleteAlbumMenuItem(menu: ContextMenu?) {
                }

                override fun shouldDisplayAddToPlaylist(): Boolean {
                    return true
                }

                override fun getContextMenuPageType(): ContextMenuPageType {
                    return ContextMenuPageType.LIBRARY
                }
            }
            playlistContextMenuListener = object : AbstractPlaylistContextMenuListener(activity) {
                // Left empty so the playlist download item stays in the menu.
                override fun removeDownloadPlaylistMenuItem(menu: ContextMenu?) {
                }


                override fun removeDeletePlaylistMenuItem(menu: ContextMenu?) {
                    // Both playlist delete items are removed only when this fragment reports that
                    // playlist deletion is unsupported.
                    if (!this@LibraryDownloadsFragment.shouldSupportDeletePlaylist()) {
                        if (menu != null) {
                            menu.removeItem(R.id.MenuPlaylistDelete)
                        }
                        if (menu != null) {
                            menu.removeItem(R.id.MenuPlaylistContextDeleteDevice)
                        }
                    }
                }

                    // Delegates to the deleteContent overload that takes a completion block; once
                    // deletion finishes, the block asks the model provider for updates, passing 20
                    // and the fragment's diff factory.
                    override fun deleteContent(
                        position: Int,
                        item: AbstractItem,
                    ): Unit {

                        deleteContent(position, item)
                        {
                            if (pageModelProvider != null) {
                                pageModelProvider!!.fetchUpdates(
                                    20,
                                    getDiffUtilFactory()
                                )
                            }
                        }
                    }

                override fun getContextMenuPageType(): ContextMenuPageType {
                    return ContextMenuPageType.LIBRARY
                }

                override fun onRenameCompleted(newPlaylistName: String, playlist: Playlist) {
                    // Passes updatePlaylistName as the per-model callback so the renamed title is
                    // written into the cached page state without a reload.
                    if (pageModelProvider != null && pageModelProvider!!.getPageStateManager() != null) {
                        pageModelProvider!!.getPageStateManager()!!
                            .updateModelState(
                                playlist,
                                newPlaylistName,
                                this@LibraryDownloadsFragment::updatePlaylistName
                            )
                    }
                }
            }
        }
    }

    /**
     * Returns true when the model's metadata is PlaylistMetadata with the same luid as the renamed
     * playlist. Only a TableRowItemModel gets its primary text and metadata title changed; a match
     * of another model type still returns true but is left unchanged. Any other model returns
     * false.
     */
    private fun updatePlaylistName(
        baseViewModel: BaseViewModel,
        item: Playlist,
        updatedTitle: String,
    ): Boolean {
        if (baseViewModel is BaseViewContentModel) {
            val baseViewContentModel = baseViewModel
            val metadata = baseViewContentModel.metadata
            if (metadata is PlaylistMetadata && metadata.luid == item.luid) {
                if (baseViewContentModel is TableRowItemModel) {
                    (baseViewContentModel.updatePrimaryText(updatedTitle))
                    metadata.title = updatedTitle
                }
                return true
            }
        }
        return false
    }

    /**
     * Names the spinner view used as this page's loading indicator.
     */
    override fun getLoadingViewId(): Int =
        R.id.detail_loading_spinner

    companion object {
        /**
         * A getter, so the filter URI is built again on every access; JvmStatic exposes it to Java
         * as a static method.
         */
        @JvmStatic
        val uri: Uri
            get() = MediaProvider.Downloadables.getFilterContentUri("")
    }
}
