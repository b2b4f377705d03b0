/*
 * Runs the playlist detail page for both catalogue and library playlists. Whether it is a
 * catalogue playlist, its page type and its subtype come from PlaylistDetailDependencies, which is
 * passed to newInstance or rebuilt from the arguments after recreation. initPageModelProvider
 * wires a PlaylistDetailViewModel over PlaylistDetailDataRepository and PlaylistDetailDao. Each
 * page in updatePageModel then feeds the track fetchers and supplies the playlist name and luid.
 * The luid can also come from a background lookup in onCreate or from a follow, so several paths
 * race to fill it. Header icons route through a listener map to the click handlers. Track clicks
 * can trigger fetchSuggestions, whose work is delegated to helper classes that receive this
 * fragment.
 */
package com.amazon.mp3.detailpages.playlist

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Pair
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.catalog.fragment.LibraryBaseViewsFragment
import com.amazon.mp3.catalog.fragment.adapter.BaseViewsBinderProvider
import com.amazon.mp3.catalog.fragment.adapter.BaseViewsDiffUtilFactory
import com.amazon.mp3.catalog.fragment.datasource.dao.PlaylistDetailDao
import com.amazon.mp3.catalog.fragment.datasource.repository.PageDataRepository
import com.amazon.mp3.catalog.fragment.datasource.repository.PlaylistDetailDataRepository
import com.amazon.mp3.catalog.fragment.provider.LibraryContentEnabilityProvider
import com.amazon.mp3.catalog.fragment.viewmodel.FetchType
import com.amazon.mp3.catalog.fragment.viewmodel.PageViewModelFactoryProvider
import com.amazon.mp3.catalog.fragment.viewmodel.PlaylistDetailViewModel
import com.amazon.mp3.curate.provider.CurateEndpointSettingsProvider
import com.amazon.mp3.curate.provider.CurateFeatureFlagProvider
import com.amazon.mp3.curate.provider.CurateFragmentsStackProvider
import com.amazon.mp3.curate.provider.CurateLibraryNavigationProvider
import com.amazon.mp3.curate.provider.CurateNetworkProvider
import com.amazon.mp3.curate.provider.CuratePlaybackProvider
import com.amazon.mp3.curate.provider.CuratePlaylistProvider
import com.amazon.mp3.curate.provider.CurateStyleSheetProvider
import com.amazon.mp3.curate.provider.CurateSubscriptionProvider
import com.amazon.mp3.curate.provider.LibraryOwnedContentAvailabilityProvider
import com.amazon.mp3.detailpages.actions.EnhancedPlaylistTrackInformationFetcher
import com.amazon.mp3.detailpages.actions.GenericBaseViewModelFetcher
import com.amazon.mp3.detailpages.actions.PlaylistTrackInformationFetcher
import com.amazon.mp3.detailpages.album.click.CollectionTrackClickListener
import com.amazon.mp3.detailpages.playlist.actions.ButtonNavigatorClickListener
import com.amazon.mp3.detailpages.playlist.actions.PlaylistDownloadAction
import com.amazon.mp3.detailpages.playlist.actions.PlaylistEnhanceAction
import com.amazon.mp3.detailpages.playlist.actions.PlaylistFollowAction
import com.amazon.mp3.detailpages.playlist.actions.PlaylistUnfollowAction
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource
import com.amazon.mp3.library.provider.source.cirrus.CirrusPlaylistScratch
import com.amazon.mp3.library.activity.SavePlaylistActivity
import com.amazon.mp3.library.util.PlaylistUtil
import com.amazon.mp3.providers.CatalogEnabilityProvider
import com.amazon.mp3.providers.LibraryContextMenuProvider
import com.amazon.mp3.providers.MetadataContextMenuHandler
import com.amazon.mp3.playlist.support.PlaylistPrivacyOperationSupportManager
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.curate.skyfire.bootstrap.CurateBootstrapProviders
import com.amazon.music.explore.managers.ExploreManagerFactory
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.binders.ActionIconOnClickListener
import com.amazon.music.views.library.binders.UniversalBinder
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.PageHeaderActionIconModel
import com.amazon.music.views.library.models.PageHeaderModel
import com.amazon.music.views.library.providers.ContentEnabilityProvider
import dagger.android.support.AndroidSupportInjection
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rx.Observable

/**
 * Bauhaus detail page of a playlist: catalog, personalized, smart or user playlist, as chosen by
 * the [PlaylistDetailDependencies] it is built with.
 */
class PlaylistDetailFragment : LibraryBaseViewsFragment() {

    companion object {
        private val TAG = PlaylistDetailFragment::class.java.simpleName
        private const val EXTRA_IS_CATALOG = "com.amazon.mp3.detailpages.playlist.EXTRA_IS_CATALOG"
        private const val EXTRA_IS_MORE_PAGE = "com.amazon.mp3.detailpages.playlist.EXTRA_IS_MORE_PAGE"

        /**
         * The bundle becomes the fragment's arguments; the catalog flag and the more-page flag are
         * stored in it so the page can be rebuilt after the fragment is recreated.
         */
        @JvmStatic
        fun newInstance(
            dependencies: PlaylistDetailDependencies,
            isMorePage: Boolean,
            bundle: Bundle
        ): PlaylistDetailFragment {
            // The dependencies object lives only in this field. A recreated fragment starts with
            // it null, and pageDependencies rebuilds it from the stored catalog flag.
            return PlaylistDetailFragment().apply {
                this.dependencies = dependencies
                // These flags are written into the caller's own bundle, which then becomes the
                // fragment's arguments.
                bundle.putBoolean(EXTRA_IS_CATALOG, dependencies.isCatalog)
                bundle.putBoolean(EXTRA_IS_MORE_PAGE, isMorePage)
                arguments = bundle
            }
        }
    }

    /**
     * Filled by AndroidSupportInjection in onAttach, so it must not be read before the fragment is
     * attached.
     */
    @Inject
    lateinit var exploreManagerFactory: ExploreManagerFactory

    private var dependencies: PlaylistDetailDependencies? = null

    /**
     * Built on the first read and then cached in dependencies. It uses whatever contentUri holds
     * at that moment, and the catalog flag is false when there are no arguments.
     */
    private val pageDependencies: PlaylistDetailDependencies
        get() = dependencies ?: PlaylistDetailDependencyFactory.buildDependencies(
            arguments?.getBoolean(EXTRA_IS_CATALOG) ?: false,
            contentUri,
            contentUri?.let { MediaProvider.PrimePlaylists.getPlaylistAsin(it) }
        ).also { dependencies = it }

    val isCatalog: Boolean
        get() = pageDependencies.isCatalog

    val isCatalogPlaylist: Boolean
        get() = isCatalog

    /**
     * Read from the arguments on every access; false when there are none.
     */
    private val isMorePage: Boolean
        get() = arguments?.getBoolean(EXTRA_IS_MORE_PAGE) ?: false

    private val isVideo: Boolean
        get() = arguments?.getBoolean("com.amazon.mp3.library.EXTRA_IS_VIDEO") ?: false

    /**
     * Without the rename, the property's getter, isSourceLocal(), would clash on the JVM with the
     * inherited isSourceLocal() method. Java callers see it as isSourceLocalPlaylist.
     */
    @get:JvmName("isSourceLocalPlaylist")
    val isSourceLocal: Boolean
        get() = isSourceLocal()

    /**
     * Starts as null. When it is null, most actions return early and getPageDataRepository yields
     * nothing, so no page provider is built.
     */
    public override var contentUri: Uri? = null

    /** The playlist's library id; empty until it is known. */
    var luid: String = ""
        private set

    /**
     * Taken from the header title in updatePageModel. It serves as the collection name and as the
     * fallback share title.
     */
    var playlistName: String = ""
        private set

    /** The asin for catalog playlists, the luid for library playlists. */
    val collectionId: String
        get() = if (isCatalog) {
            // The asin is read from the uri first and from the header second; an empty string is
            // returned when neither has one. For library playlists the value is empty until the
            // luid is known.
            contentUri?.let { MediaProvider.PrimePlaylists.getPlaylistAsin(it) }
                ?: playlistMetadata?.asin.orEmpty()
        } else {
            luid
        }

    /** The uri the playlist's tracks are queried with. */
    val playlistUriForQuery: Uri
        get() = contentUri ?: Uri.EMPTY

    /**
     * Set in initPageModelProvider and used for follow state, download state, track lookup and
     * sort order. Each of those falls back when it is null.
     */
    var playlistDetailViewModel: PlaylistDetailViewModel? = null
        private set

    /**
     * Only the page's top-level models are searched; the first PageHeaderModel wins.
     */
    val pageHeaderModel: PageHeaderModel?
        get() = pageModel?.models?.firstOrNull { it is PageHeaderModel } as? PageHeaderModel

    private val playlistMetadata: PlaylistMetadata?
        get() = pageHeaderModel?.metadata as? PlaylistMetadata

    var isFetchingSuggestions: Boolean = false

    /**
     * Created on the first read with whatever view model exists then. initPageModelProvider sets
     * playlistTrackFetcher afterwards, so a fetcher created earlier still gets the view model.
     */
    val defaultTrackInformationFetcher: PlaylistTrackInformationFetcher by lazy {
        PlaylistTrackInformationFetcher(
            GenericBaseViewModelFetcher(PlaylistDetailFragmentDefaultVisualRowModelFilter),
            playlistDetailViewModel
        )
    }

    /** Built anew on each read, for the current luid and page. */
    val enhancedTrackInformationFetcher: PlaylistTrackInformationFetcher
        get() = EnhancedPlaylistTrackInformationFetcher(
            GenericBaseViewModelFetcher(PlaylistDetailFragmentEnhancedVisualRowModelFilter),
            playlistDetailViewModel,
            luid,
            context
        ).also { it.pageModel = pageModel }

    /**
     * Stays null until a fetcher is assigned through trackInformationFetcher.
     */
    private var selectedTrackInformationFetcher: PlaylistTrackInformationFetcher? = null

    /** The default fetcher until the enhanced state is toggled. */
    var trackInformationFetcher: PlaylistTrackInformationFetcher
        get() = selectedTrackInformationFetcher ?: defaultTrackInformationFetcher
        set(value) {
            selectedTrackInformationFetcher = value
        }

    /** Called once an unfollow ends; a successful unfollow clears the follow state. */
    val playlistUnfollowActionCallback: (Boolean) -> Unit = { success ->
        if (success) {
            playlistDetailViewModel?.updateFollowState(false)
        } else {
            Log.error(TAG, "unfollowing playlist $collectionId failed")
        }
    }

    /**
     * Follow results overwrite luid even when one is already known, because following can create
     * the library entry that the luid names.
     */
    private val followActionCallback = object : PlaylistFollowAction.Callback {
        override fun onFollowPlaylistFinished(luid: String) {
            this@PlaylistDetailFragment.luid = luid
            playlistDetailViewModel?.updateFollowState(true)
        }

        override fun onFollowPlaylistFailed(message: String?) {
            Log.error(TAG, "following playlist $collectionId failed: $message")
        }
    }

    private var playlistMenuListener: PlaylistDetailFragmentOnAttachListener? = null

    /**
     * Injection happens before super.onAttach, so the injected fields exist once attachment
     * begins. The menu listener is built only for a FragmentActivity and is later handed to the
     * context menu provider.
     */
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        (context as? FragmentActivity)?.let {
            playlistMenuListener = PlaylistDetailFragmentOnAttachListener(it, this)
        }
    }

    /**
     * Only library playlists with a uri look up their luid. The application context is taken on
     * the main thread because requireContext would throw if the fragment were detached by the time
     * the work runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = contentUri
        if (!isCatalog && uri != null) {
            val appContext = requireContext().applicationContext
            lifecycleScope.launch(Dispatchers.IO) {
                val playlistLuid = PlaylistDetailFragmentGetPlaylistLuidAsync(appContext, uri).invoke()
                withContext(Dispatchers.Main) {
                    // The result applies only while luid is still empty, so a luid already taken
                    // from the header or from a follow is not overwritten by the slower lookup.
                    if (luid.isEmpty()) luid = playlistLuid
                }
            }
        }
    }

    /** The page is read again on return, as from its edit screen, which renames the playlist in the library. */
    override fun onResume() {
        super.onResume()
        // Runs on every resume, the first one included, as long as the view model exists.
        playlistDetailViewModel?.fetchUpdates(getPageSize(), getDiffUtilFactory(), FetchType.UPDATE)
    }

    override fun onDestroy() {
        super.onDestroy()
        playlistDetailViewModel?.unregisterDownloadStateListener()
    }

    public override fun shouldSupportDeletePlaylist(): Boolean {
        // A catalog playlist can be removed from the library only while it is followed.
        return isCatalog && playlistMetadata?.isFollowed == true
    }

    override fun shouldSupportRemoveTrackFromPlaylist(): Boolean {
        // Track removal is offered only for library playlists from a non-local source.
        return !isCatalog && !isSourceLocal()
    }

    /**
     * As the playlist's edit screen does: the track's first entry is removed from a scratch copy of the playlist's
     * tracks, which SavePlaylistActivity then posts.
     */
    override fun removeTrackFromUserPlaylist(trackUri: Uri) {
        val uri = contentUri ?: return
        val activity = activity ?: return
        lifecycleScope.launch(Dispatchers.IO) {
            // Builds the edit uri from the playlist's tracks uri with the scratch argument
            // appended. The scratch copy is created under that uri's playlist id before any entry
            // is deleted from it.
            val editUri = PlaylistUtil.getEditPlaylistUri(PlaylistUtil.withAppendedScratchArgument(uri.buildUpon().appendEncodedPath("tracks").build()))
            CirrusPlaylistScratch.create(activity.application, PlaylistUtil.getPlaylistId(editUri))
            // Only the first matching entry is deleted, so a track listed three times keeps two
            // entries. When no entry matches, nothing is deleted but SavePlaylistActivity still
            // starts.
            PlaylistUtil.getPlaylistTrackUrisFromTrack(activity, editUri, trackUri).firstOrNull()?.let {
                activity.contentResolver.delete(it.buildUpon().appendQueryParameter("udo", "true").build(), null, null)
            }
            activity.startActivity(SavePlaylistActivity.getStartIntent(activity.application, editUri))
        }
    }

    fun isPlaylistDownloaded(): Boolean {
        // Returns false when there is no view model.
        return playlistDetailViewModel?.isPlaylistDownloaded() ?: false
    }

    override fun isDisplayingOnlyLibraryContent(): Boolean {
        return !isCatalog
    }

    override fun requireNetworkConnection(): Boolean {
        // A network is required only for catalogue playlists that are not played from a local
        // source.
        return isCatalog && !isSourceLocal()
    }

    /**
     * Comes from the dependencies, so catalogue and library playlists can report different page
     * types.
     */
    override fun getPageType(): PageType = pageDependencies.pageType()

    override fun getPageLoadLatencyCode(): PageLoadLatencyCode? = PageLoadLatencyCode.PLAYLIST_DETAIL

    override fun getDiffUtilFactory(): BaseViewsDiffUtilFactory {
        return object : BaseViewsDiffUtilFactory {}
    }

    override fun getContentEnabilityProvider(): ContentEnabilityProvider {
        return if (UserSubscriptionUtil.isNightwingOnly()) {
            CatalogEnabilityProvider()
        } else {
            LibraryContentEnabilityProvider(
                (context?.applicationContext) ?: AmazonApplication.getApplication().applicationContext,
                activity
            )
        }
    }

    override fun getPageDataRepository(): PageDataRepository? {
        val uri = contentUri ?: return null
        val context = requireContext()
        // The same configuration instance is handed to both the repository and the DAO.
        val configuration = PlaylistDetailFragmentConfiguration()
        return PlaylistDetailDataRepository(
            context,
            uri,
            isCatalog,
            null,
            configuration,
            PlaylistDetailDao(
                context = context,
                playlistUri = uri,
                isCatalog = isCatalog,
                isSourceLocal = isSourceLocal(),
                hasVideoStory = null,
                pageLoadLatencyCode = getPageLoadLatencyCode(),
                isVideo = isVideo,
                configuration = configuration
            )
        )
    }

    override fun initPageModelProvider(activity: FragmentActivity) {
        // The function returns before touching pageModelProvider when there is no uri or the
        // repository is of another type.
        val repository = getPageDataRepository() as? PlaylistDetailDataRepository ?: return
        pageModelProvider = PageViewModelFactoryProvider.getViewModel(
            this,
            PageViewModelFactoryProvider.PlaylistDetailViewModelFactory(
                activity.application,
                repository,
                isCatalog,
                isVideo,
                contentUri
            )
        )
        // The listener is removed from the previous view model before it is replaced, and the
        // default fetcher is rewired to the new model.
        playlistDetailViewModel?.unregisterDownloadStateListener()
        playlistDetailViewModel = pageModelProvider as? PlaylistDetailViewModel
        defaultTrackInformationFetcher.playlistTrackFetcher = playlistDetailViewModel
        playlistDetailViewModel?.registerDownloadStateListener(contentUri)
    }

    override fun updatePageModel(pageGridViewModel: PageGridViewModel?, isInitialPage: Boolean, isMorePage: Boolean) {
        super.updatePageModel(pageGridViewModel, isInitialPage, isMorePage)
        // Both fetchers are updated because trackInformationFetcher may be a separately selected
        // one. When none is selected, this repeats the previous line on the same object.
        defaultTrackInformationFetcher.pageModel = pageGridViewModel
        trackInformationFetcher.pageModel = pageGridViewModel
        playlistMetadata?.let { metadata ->
            metadata.title?.let { playlistName = it }
            // A header luid fills luid only while it is empty, so a luid from the onCreate lookup
            // or from a follow is kept.
            if (luid.isEmpty()) metadata.luid?.let { luid = it }
        }
        // Only the initial page triggers the updatePageModel overload that takes the more-page
        // flag and this fragment. It runs in lifecycleScope, so it stops with the fragment.
        if (isInitialPage) {
            lifecycleScope.launch {
                updatePageModel(this@PlaylistDetailFragment.isMorePage, this@PlaylistDetailFragment)
            }
        }
    }

    override fun getContextMenuProvider(): MetadataContextMenuHandler? {
        val activity = activity ?: return null
        // Built once and then reused, so the page type and listeners used are those current at the
        // first call. When detached, the function returns null and builds nothing.
        if (contextMenuHandler == null) {
            contextMenuHandler = LibraryContextMenuProvider(
                activity,
                this,
                getPageType(),
                trackContextMenuListener,
                playlistMenuListener,
                null,
                null,
                featureGateProvider,
                lifecycleScope
            )
        }
        return contextMenuHandler
    }

    /**
     * luid is passed as the value it has now, and stays empty if the luid is not yet known. The
     * collection id, name and uri are passed as function objects that are read later.
     */
    override fun getBinderList(): List<UniversalBinder<*, *>> {
        val activity = activity
        return viewsConfiguration?.let { viewsConfig ->
            val builder = BaseViewsBinderProvider.BinderListBuilder(viewsConfig)
                .withHeaderRowItems()
                .withCollectionHeader(getPageHeaderOnClickListenerMap())
                .withButtonNavigator(
                    ButtonNavigatorClickListener(
                        activity,
                        PlaylistDetailFragmentCollectionIdFunction(this),
                        luid,
                        PlaylistDetailFragmentPlaylistNameFunction(this),
                        PlaylistDetailFragmentPlaylistUriFunction(this)
                    )
                )
                .withEmptyView(null)
                .withHighlightableMessageView(null)
            // Track rows and their click handling are added only when an activity is attached.
            // Their Observer starts fetchSuggestions.
            if (activity != null) {
                builder.withVisualRowItems(
                    PlaylistTrackClickListenerFactory(
                        Observer { fetchSuggestions() },
                        activity,
                        this,
                        collectionInformationFetcher,
                        if (isCatalog) PlaybackPageType.PRIME_PLAYLIST_DETAIL else PlaybackPageType.PLAYLIST_DETAIL,
                        { asin, _, position ->
                            sendUiClickMetric(
                                ActionType.PLAY_SONG,
                                pageType = getPageType(),
                                entityId = asin,
                                entityIdType = EntityIdType.ASIN,
                                entityPosition = position
                            )
                        },
                        isCatalog,
                        luid,
                        contentUri
                    ),
                    AmazonApplication.getCapabilities().isTrackDownloadFeatureAvailable()
                )
            }
            builder.build()
        } ?: run {
            Log.error(TAG, "viewsConfiguration is null, returning empty list of binders")
            emptyList()
        }
    }

    private val collectionInformationFetcher = object : CollectionTrackClickListener.CollectionInformationFetcher {
        override fun getAllTracks(): Observable<List<MusicTrack>> =
            trackInformationFetcher.getAllTracks()

        // The lookup runs when the observable is subscribed. The view model's track is preferred,
        // and the library factory, which also covers prime playlist tracks, is used when that
        // gives nothing.
        override fun getTrack(uri: Uri): Observable<MusicTrack> = Observable.fromCallable {
            playlistDetailViewModel?.getMusicTrack(uri)
                ?: AmazonApplication.getLibraryItemFactory().getTrackIncludingPrimePlaylistTrack(uri)
        }

        override fun getCollectionUri(): Uri = playlistUriForQuery

        override fun getCollectionName(): String = playlistName

        // Empty when there is no view model.
        override fun getSortOrder(): String = playlistDetailViewModel?.sortOrder().orEmpty()

        override fun getSelection(trackList: List<MusicTrack>): String? =
            trackInformationFetcher.getFilterByIds(trackList.mapNotNull { it.asin }).clause

        override fun getSelectionArgs(trackList: List<MusicTrack>): Array<String>? =
            trackInformationFetcher.getFilterByIds(trackList.mapNotNull { it.asin }).args
    }

    /** Loads the recommendations off the main thread, then posts them into the page. */
    private fun fetchSuggestions() {
        // A detached fragment fetches nothing. The providers are assembled on the main thread; the
        // models are then fetched on IO and posted into the page on Main, in that order.
        val activity = activity ?: return
        val context = activity.applicationContext
        val skyFireConfig = CurateBootstrapProviders(
            activity,
            CurateEndpointSettingsProvider(),
            CurateFragmentsStackProvider,
            CurateLibraryNavigationProvider(WeakReference(activity)),
            CurateNetworkProvider(),
            CurateStyleSheetProvider(),
            CuratePlaybackProvider(),
            CurateSubscriptionProvider(),
            CuratePlaylistProvider(),
            CurateFeatureFlagProvider(),
            LibraryOwnedContentAvailabilityProvider.getInstance(context)
        )
        lifecycleScope.launch(Dispatchers.IO) {
            PlaylistDetailFragmentFetchSuggestionModels(context, this@PlaylistDetailFragment, skyFireConfig).invoke()
            withContext(Dispatchers.Main) {
                PlaylistDetailFragmentPostSuggestions(this@PlaylistDetailFragment).invoke()
            }
        }
    }

    private fun getPageHeaderOnClickListenerMap(): Map<PageHeaderActionIconModel.ActionType, ActionIconOnClickListener> {
        // Every listener falls back to the header's metadata when the clicked icon does not carry
        // PlaylistMetadata.
        return mutableMapOf<PageHeaderActionIconModel.ActionType, ActionIconOnClickListener>().also { map ->
            map[PageHeaderActionIconModel.ActionType.PLAY] = object : ActionIconOnClickListener {
                override fun onClick(context: Context, contentMetadata: ContentMetadata?) {
                    onClickPlayback(contentMetadata, false)
                }
            }
            map[PageHeaderActionIconModel.ActionType.SHUFFLE] = object : ActionIconOnClickListener {
                override fun onClick(context: Context, contentMetadata: ContentMetadata?) {
                    onClickPlayback(contentMetadata, true)
                }
            }
            map[PageHeaderActionIconModel.ActionType.DOWNLOAD] = object : ActionIconOnClickListener {
                override fun onClick(context: Context, contentMetadata: ContentMetadata?) {
                    onClickDownload(contentMetadata as? PlaylistMetadata ?: playlistMetadata)
                }
            }
            map[PageHeaderActionIconModel.ActionType.FOLLOW] = object : ActionIconOnClickListener {
                override fun onClick(context: Context, contentMetadata: ContentMetadata?) {
                    onClickFollow(context, contentMetadata as? PlaylistMetadata ?: playlistMetadata)
                }
            }
            map[PageHeaderActionIconModel.ActionType.ENHANCE] = object : ActionIconOnClickListener {
                override fun onClick(context: Context, contentMetadata: ContentMetadata?) {
                    onClickEnhance(context)
                }
            }
            map[PageHeaderActionIconModel.ActionType.SHARE] = object : ActionIconOnClickListener {
                override fun onClick(context: Context, contentMetadata: ContentMetadata?) {
                    onClickShare(contentMetadata as? PlaylistMetadata ?: playlistMetadata)
                }
            }
        }
    }

    private fun onClickPlayback(contentMetadata: ContentMetadata?, shuffle: Boolean) {
        val activity = activity ?: return
        val metadata = contentMetadata ?: playlistMetadata ?: return
        // The block decision is passed on rather than returning early, so startPlayback receives
        // it. The click metric is sent either way.
        val shouldBlockPlayback = shouldBlockPlaybackAndDownload(metadata, isSourceLocal(), shuffle)
        startPlayback(activity, this, shouldBlockPlayback, metadata, shuffle, null)
        sendUiClickMetric(
            if (shuffle) ActionType.PLAY_SHUFFLE_ALL else ActionType.PLAY_ALL,
            pageType = getPageType(),
            entityId = collectionId,
            entityIdType = if (isCatalog) EntityIdType.ASIN else EntityIdType.PLAYLIST_ID
        )
    }

    private fun onClickDownload(metadata: PlaylistMetadata?) {
        val activity = activity ?: return
        val uri = contentUri ?: return
        // Without a download-state model in the header, the click does nothing. When metadata is
        // null, the download is not blocked.
        val downloadState = pageHeaderModel?.downloadStateModel?.downloadState ?: return
        val shouldBlockDownload = metadata?.let { shouldBlockPlaybackAndDownload(it, isSourceLocal(), false) } ?: false
        PlaylistDownloadAction(activity, uri, getPageType(), isCatalog)
            .handleDownloadBtnClick(metadata, shouldBlockDownload, downloadState, followActionCallback)
    }

    private fun onClickFollow(context: Context, metadata: PlaylistMetadata?) {
        val activity = activity ?: return
        // A followed playlist is unfollowed using its asin, the luid and whether its uri belongs
        // to the cloud. Anything else, null metadata included, goes down the follow path.
        if (metadata?.isFollowed == true) {
            PlaylistUnfollowAction(activity, metadata.asin, luid, CirrusMediaSource.matchCloud(contentUri))
                .unfollowPlaylist(playlistUnfollowActionCallback)
        } else {
            PlaylistFollowAction(context, metadata).apply {
                setListener(followActionCallback)
            }.followPlaylist()
        }
    }

    private fun onClickEnhance(context: Context) {
        val uri = contentUri ?: return
        // The request asks for the opposite of the current state. An unknown (null) state counts
        // as not enhanced, so the request enables enhancement.
        val newEnhancedValue = playlistDetailViewModel?.getEnhancedState() != true
        PlaylistEnhanceAction(context, uri)
            .setEnhanced(newEnhancedValue, PlaylistDetailFragmentEnhancedStateToggle(this, newEnhancedValue))
    }

    private fun onClickShare(metadata: PlaylistMetadata?) {
        val activity = activity ?: return
        val uri = contentUri ?: return
        // Sharing needs an activity, a uri and metadata; without any of them nothing happens. The
        // title falls back to playlistName when the metadata has none.
        metadata ?: return
        val shareOperation = PlaylistPrivacyOperationSupportManager(activity)
        lifecycleScope.launch(Dispatchers.IO) {
            sharePlaylist(activity, uri, shareOperation, metadata.title ?: playlistName, metadata, this@PlaylistDetailFragment)
        }
    }

    /**
     * Shares a user playlist once its version and visibility are known; without them nothing is
     * shared.
     */
    internal fun sharePlaylistWork(
        shareOperation: PlaylistPrivacyOperationSupportManager,
        title: String,
        metadata: PlaylistMetadata,
        fragment: PlaylistDetailFragment,
        versionAndVisibilityState: Pair<String, MediaProvider.Playlists.VisibilityState>?,
        playlistUri: Uri
    ) {
        if (versionAndVisibilityState == null) {
            Log.error(TAG, "no version or visibility state for $playlistUri, not sharing")
            return
        }
        PlaylistDetailFragmentSharePlaylist(
            shareOperation, title, metadata, fragment, versionAndVisibilityState, playlistUri
        ).invoke()
    }

    override fun emitUiPageViewMetric() {
        // The id type sent is "ASIN" for catalogue playlists and "LUID" otherwise, matching what
        // collectionId holds.
        sendUiPageViewMetric(
            getPageType(),
            pageSubType = pageDependencies.pageSubType(null)?.metricValue,
            detailPageItemId = collectionId,
            detailPageItemIdType = if (isCatalog) "ASIN" else "LUID"
        )
    }
}
