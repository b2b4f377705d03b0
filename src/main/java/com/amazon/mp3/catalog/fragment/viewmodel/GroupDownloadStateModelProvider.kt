/*
 * Tracks the download state and progress of one album, playlist or other track group, plus each of
 * its tracks, and hands them to a page as DownloadStateModel values. An initial state is built
 * once by matching the group's track-collection URI against the downloader's active requests and,
 * when none match, by querying each track's stored download_state. After one of the register
 * methods adds this object as a download listener, status and progress callbacks refresh cached
 * fields and maps and are forwarded to a Listener. BauhausDefaultListener is one such Listener: it
 * writes those updates into a page's header, tile and row models.
 */
package com.amazon.mp3.catalog.fragment.viewmodel

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import com.amazon.digitalmusicplayback.DownloadPriority
import com.amazon.digitalmusicplayback.DownloadReason
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.brush.converters.GroupDownloadStateModelConverter
import com.amazon.mp3.brush.converters.TrackDownloadStateModelConverter
import com.amazon.mp3.download.MusicDownloader
import com.amazon.mp3.download.generator.CannotGenerateGroupException
import com.amazon.mp3.download.generator.GroupGenerator
import com.amazon.mp3.download.generator.PrimePlaylistGroupGenerator
import com.amazon.mp3.environment.url.CirrusURLFactory
import com.amazon.mp3.external.api.uri.QueryAlbumByAsin
import com.amazon.mp3.library.item.DeluxeContentUtil
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.mp3.playback.state.PageStateManager
import com.amazon.mp3.prime.cta.PrimeCollectionTask
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.mp3.download.MusicDownloader.toAppDownloadState
import com.amazon.music.downloads.DownloadState
import com.amazon.music.downloads.Group
import com.amazon.music.downloads.Item
import com.amazon.music.downloads.PriorityInfo
import com.amazon.music.downloads.notification.DownloadListener
import com.amazon.music.externalstorage.DeviceStorageConfiguration
import com.amazon.music.externalstorage.StorageLocationFileManager
import com.amazon.music.media.playback.util.Clock
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.DownloadStateModel
import com.amazon.music.views.library.models.HorizontalTileModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.PageHeaderModel
import com.amazon.music.views.library.models.TableRowItemModel
import com.amazon.music.views.library.models.base.BaseViewModel
import io.reactivex.Single
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Subclasses DownloadListener with an empty id set, so it only hears about requests whose ids are
 * added through init or the register methods. One instance serves one group: groupUri, the
 * listener and the caches below are shared by the initial-state query and the download callbacks.
 */
open class GroupDownloadStateModelProvider(private val context: Context) : DownloadListener(mutableSetOf()) {

    /**
     * Always stored in track-collection form (ending in tracks) by init; null until init gets a
     * non-null URI, and kept after unregistering so a later registration can reuse it.
     */
    private var groupUri: Uri? = null
    /**
     * Set by the register methods and cleared by unregisterDownloadStateModelListener; every
     * callback null-checks it, so updates that arrive with no listener are dropped.
     */
    private var listener: Listener? = null

    /**
     * Written by getInitialGroupDownloadState and by the group status callback, so it holds
     * whichever ran last.
     */
    protected var groupDownloadState: DownloadStateModel.DownloadState = DownloadStateModel.DownloadState.NO_STATE
    /**
     * Set from the initial request match and from group progress callbacks; status callbacks reuse
     * it as the progress they report.
     */
    private var groupDownloadProgress: Int = 0

    /**
     * Keyed by track ASIN and filled only by item status callbacks; read by item progress
     * callbacks and fetchCachedTracksDownloadState.
     */
    private val trackDownloadStateMap = mutableMapOf<String, DownloadStateModel.DownloadState>()
    /**
     * Keyed by track ASIN and filled only by item progress callbacks; missing entries are read as
     * 0.
     */
    private val trackDownloadProgressMap = mutableMapOf<String, Int>()

    companion object {
        private val TAG = CirrusURLFactory::class.java.simpleName
        // A Single cannot emit null, so a failed album lookup emits this marker URI instead, and
        // the flatMap below turns it back into null.
        private val NULL_URI: Uri = Uri.parse("null_uri")
    }

    // get current group download state and progress
    fun lastDownloadState(): DownloadStateModel {
        // Reports NO_STATE with 0 progress until an initial query or a download callback has
        // updated the cached fields.
        return DownloadStateModel(groupDownloadState, groupDownloadProgress)
    }

    // resolves the album uri from its asin and computes the album's initial download state
    fun getInitialAlbumDownloadState(
        groupAsin: String?,
        computeGroupDownloadStateWithNonLibTracks: Boolean
    ): Single<DownloadStateModel> {
        // getAlbumUri blocks while it fetches the collection, and no scheduler is set here, so the
        // subscriber must choose the thread.
        return Single.create<Uri> { emitter ->
            val groupUri = getAlbumUri(context, groupAsin)
            if (groupUri != null) {
                emitter.onSuccess(groupUri)
            } else {
                // Keeps the chain alive when no album URI is found, so the result comes from the
                // null-URI path rather than an error.
                emitter.onSuccess(NULL_URI)
            }
        }.flatMap { groupUri ->
            if (groupUri == NULL_URI) {
                // With a null URI no request can match and no cursor is made, so unless a request
                // id is the string null, this ends as CANCELED before the redownload and converter
                // steps.
                getInitialGroupDownloadState(
                    originalUri = null,
                    computeGroupDownloadStateWithNonLibTracks = computeGroupDownloadStateWithNonLibTracks
                )
            } else {
                getInitialGroupDownloadState(
                    originalUri = groupUri,
                    computeGroupDownloadStateWithNonLibTracks = computeGroupDownloadStateWithNonLibTracks
                )
            }
        }
    }

    /**
     * Emits once, from inside the downloader's request callback. It stores the result in
     * groupDownloadState and groupDownloadProgress, so lastDownloadState reflects it afterwards.
     */
    open fun getInitialGroupDownloadState(originalUri: Uri?, computeGroupDownloadStateWithNonLibTracks: Boolean = true): Single<DownloadStateModel> {
        // if we don't request tracks - we lose potential downloading album status
        val newUri = appendTrackIfNeeded(originalUri)
        // The downloader is fetched outside Single.create, so it is obtained when this method is
        // called, not when the Single is subscribed.
        val dm = MusicDownloader.getInstance(context)
        val requestProvider = dm.requestProvider
        return Single.create<DownloadStateModel> { emitter ->
            requestProvider.getRequests { requests ->
                var state: DownloadState = DownloadState.UNKNOWN
                var downloadStateModelProgress: Int = 0
                var downloadingMatchingRequests: Boolean = false

                // A request id R matches when newUri is either R or R/tracks, because the group
                // may be registered with or without the tracks segment. Only the first matching
                // request is checked.
                for (request in requests) {
                    if (request.requestId == newUri.toString() ||
                        "${request.requestId}/tracks" == newUri.toString() ) {

                        // If the matching request has no group, the loop still stops and the
                        // stored-track query below decides the state.
                        val currentGroup: Group? =
                            dm.getGroup(request.requestId)

                        if (currentGroup != null) {
                            downloadingMatchingRequests = true
                            state = currentGroup.downloadState
                            downloadStateModelProgress =
                                currentGroup.percentageDownloaded.toInt()
                        }
                        break
                    }
                }

                // With no live download, the group counts as downloaded only when the track query
                // passes; every other case, including no rows, is reported as CANCELED.
                if (!downloadingMatchingRequests) {
                    if (queryIsTrackGroupDownloaded(context, newUri, computeGroupDownloadStateWithNonLibTracks)) {
                        state = DownloadState.DOWNLOADED
                    } else {
                        state = DownloadState.CANCELED
                    }
                }

                val downloadStateModelConverter = GroupDownloadStateModelConverter(true)
                // The downloader's state is mapped to the app's download state and then to a view
                // state by the group converter.
                val downloadState = toAppDownloadState(state)
                val downloadStateModel = downloadStateModelConverter.convert(downloadState)

                var modelDownloadState = downloadStateModel.downloadState
                try {
                    // A redownload check failure is logged and the converted state is kept, so the
                    // Single still emits a value.
                    if (isRedownloadRequired(newUri, modelDownloadState)) {
                        modelDownloadState = DownloadStateModel.DownloadState.REDOWNLOAD
                    }
                } catch (e: Exception) {
                    Log.error(TAG, "Failed to get the redownload status: " + e.message)
                }

                // These cached fields are written before emitting, so a caller reading
                // lastDownloadState after onSuccess sees the same values.
                groupDownloadState = modelDownloadState
                groupDownloadProgress = downloadStateModelProgress
                emitter.onSuccess(DownloadStateModel(modelDownloadState, downloadStateModelProgress))
            }
        }
    }

    /**
     * Returns true only when the largest download_state among the selected rows is exactly 0. For
     * example, values 0, 0 and 3 give a maximum of 3 and return false, and a null or empty cursor
     * leaves Int.MIN_VALUE and also returns false.
     */
    protected open fun queryIsTrackGroupDownloaded(context: Context, uri: Uri?, computeGroupDownloadStateWithNonLibTracks: Boolean): Boolean {
        // The arguments are appended in the same order as the placeholders, so each limit below
        // binds to the condition added with it.
        var stubsSelection: String = DeluxeContentUtil.getNonDeluxeSelection().plus(" AND prime_status<?")
        val selectionArgs: MutableList<String> = DeluxeContentUtil.getNonDeluxeSelectionArgs().toMutableList().also {
            it.add("400")
        }
        // Free-tier editing adds an ownership limit of 200. Otherwise the limit of 300 is added
        // only when tracks outside the library must be left out of the check.
        if (isFreeTierUserPlaylistEditingEnabled()) {
            stubsSelection = stubsSelection.plus(" AND ownership_status<?")
            selectionArgs.add("200")
        } else {
            if (!computeGroupDownloadStateWithNonLibTracks) {
                stubsSelection = stubsSelection.plus(" AND ownership_status<?")
                selectionArgs.add("300")
            }
        }
        // Only the download_state column is requested, and there is no sort order, because only
        // the maximum is used.
        val cursor: Cursor? = createCursor(context, uri, arrayOf("download_state"), stubsSelection, selectionArgs.toTypedArray(), null)
        var groupDownloadState: Int = Int.MIN_VALUE
        try {
            while (cursor != null && cursor.moveToNext()) {
                val trackDownloadState = cursor.getInt(cursor.getColumnIndex("download_state"))
                if (groupDownloadState < trackDownloadState) {
                    groupDownloadState = trackDownloadState
                }
            }
        } finally {
            cursor?.close()
        }
        return groupDownloadState == 0
    }

    private fun isFreeTierUserPlaylistEditingEnabled(): Boolean {
        return UserSubscriptionUtil.isNightwingOnly() && AmazonApplication.getCapabilities().isFreeTierUserPlaylistEditingEnabled
    }

    /**
     * A null URI stays null. A URI that is already a track collection is returned unchanged, and
     * any other URI gets the tracks segment, so callers always compare the track-collection form.
     */
    private fun appendTrackIfNeeded(uri: Uri?): Uri? {
        return if (MediaProvider.Tracks.isTrackCollection(uri)) {
            uri
        } else {
            uri?.buildUpon()?.appendEncodedPath("tracks")?.build()
        }
    }

    /**
     * Returns null for a null URI, context or resolver, and callers treat a null cursor as no
     * rows. The caller must close any cursor returned.
     */
    private fun createCursor(context: Context?,
                             contentUri: Uri?,
                             projection: Array<String>,
                             selection: String,
                             selectionArgs: Array<String>,
                             sortOrder: String?): Cursor? {
        if (contentUri == null) {
            return null
        }

        var cursor: Cursor? = null
        if (context != null) {
            val cr: ContentResolver? = context.contentResolver
            if (cr != null) {
                cursor = cr.query(contentUri, projection, selection, selectionArgs, sortOrder)
            }
        }
        return cursor
    }
    
    /**
     * Runs the collection fetch synchronously before reading the URI, so it must not run on the
     * main thread. Callers call it from an io scheduler or inside a Single.
     */
    private fun getAlbumUri(context: Context, groupAsin: String?): Uri? {
        // fetch uri from catalog by group asin
        val collectionTask: PrimeCollectionTask = PrimeCollectionTask(
            context, groupAsin, false,
            PrimeCollectionTask.Task.NONE,
            QueryAlbumByAsin(context), Clock.now(), null)
        collectionTask.fetchCollection()

        return collectionTask.getUri()
    }

    /**
     * Looks up the album URI on the io scheduler and calls init on the main thread. init does
     * nothing when the URI is null, and that case is only logged.
     */
    fun initForAlbum(albumAsin: String?) {
        Observable.create<Uri> { observer ->
            observer.onNext(getAlbumUri(context, albumAsin))
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ uri ->
                init(uri)
                if (uri == null) {
                    Log.error(TAG, "Get a null uri based on the asin provided: " + albumAsin)
                }
            }, { th ->
                Log.error(TAG, "Cannot get an uri based on the asin provided: " + albumAsin)
            })
    }

    /**
     * Does nothing for a null URI. Otherwise it stores the track-collection URI, adds it as a
     * request id so matching downloader callbacks reach this object, and passes it to whichever
     * listener is set at that moment.
     */
    fun init(originalUri: Uri?) {
        // needs to add track uri
        val trackCollectionUri = appendTrackIfNeeded(originalUri)
        trackCollectionUri?. run {
            val uriAsString = trackCollectionUri.toString()
            groupUri = trackCollectionUri
            addRequestId(uriAsString)
            listener?.registerId(uriAsString)
        }
    }

    //need to connect the download updations for the album in data model for updating the tracks state flowing from the
    //page headerModel to track models
    fun registerDownloadStateModelListenerForAlbum(listener: Listener?, albumAsin: String) {
        // The listener is added to the downloader first. When groupUri is still null, init runs
        // later on the main thread, so if this method runs on the main thread, the listener set
        // below is the one that receives registerId.
        val dm = MusicDownloader.getInstance(context)
        dm.registerDownloadListener(this)
        if (groupUri != null) {
            addRequestId(groupUri.toString())
        } else {
            initForAlbum(albumAsin)
        }
        this.listener = listener
    }

    /**
     * Only adds the downloader listener. No group request id is registered, so this path relies on
     * track item callbacks.
     */
    fun registerDownloadStateModelListenerForTrack(listener: Listener?) {
        val dm = MusicDownloader.getInstance(context)
        dm.registerDownloadListener(this)
        // note: do not init with trackUri, otherwise will miss the download state
        this.listener = listener
    }

    fun registerDownloadStateModelListener(listener: Listener?, uri: Uri?) {
        val dm = MusicDownloader.getInstance(context)
        dm.registerDownloadListener(this)
        if (groupUri != null) {
            addRequestId(groupUri.toString())
        } else {
            // init runs before this.listener is assigned, so its registerId goes to the previous
            // listener, if any. The call below repeats it for the new one.
            init(uri)
        }
        this.listener = listener
        listener?.registerId(groupUri?.toString())
    }

    /**
     * Removes the request id but keeps groupUri, so a later register call re-adds the same id
     * instead of resolving it again.
     */
    fun unregisterDownloadStateModelListener() {
        val dm = MusicDownloader.getInstance(context)
        dm.unregisterDownloadListener(this)
        groupUri?.let {removeRequestId(groupUri.toString())}
        listener = null
    }

    /**
     * Replays cached track states to the current listener, for example after the track rows are
     * rebuilt. Rows that are not table rows with track metadata give a null ASIN and are skipped.
     */
    fun fetchCachedTracksDownloadState(trackList: List<BaseViewModel>?) {
        trackList?.let {
            val trackAsins = trackList
                .map { (it as? TableRowItemModel)?.metadata as? TrackMetadata }
                .map { it?.asin }
            for (trackAsin in trackAsins) {
                trackAsin?.let {
                    val trackDownloadState: DownloadStateModel? = getCachedTrackDownloadState(trackAsin)
                    // Tracks with no cached state are skipped, even if a progress value is cached
                    // for them.
                    if (trackDownloadState != null) {
                        listener?.onDownloadStateUpdated(trackAsin, trackDownloadState)
                    }
                }
            }
        }
    }

    /**
     * Returns null unless a state was cached for the ASIN. A cached state with no progress entry
     * is returned with 0 progress.
     */
    private fun getCachedTrackDownloadState(trackAsin: String): DownloadStateModel? {
        val currentDownloadState: DownloadStateModel.DownloadState? = trackDownloadStateMap[trackAsin]
        val currentDownloadProgress: Int = trackDownloadProgressMap[trackAsin] ?: 0
        return if (currentDownloadState != null) {
            DownloadStateModel(currentDownloadState, currentDownloadProgress)
        } else {
            null
        }
    }

    /**
     * A null downloadState is passed to the converter as null. The group URI is not compared here,
     * unlike in the group progress callback, and progress is not updated; it reports the last
     * cached groupDownloadProgress.
     */
    override fun onStatusUpdate(downloadState: DownloadState?, id: String?, group: Group?) {
        val groupDownloadStateModelConverter = GroupDownloadStateModelConverter(false)
        val baseDownloadState = if(downloadState == null) null else toAppDownloadState(downloadState)
        val downloadStateModel = groupDownloadStateModelConverter.convert(baseDownloadState)
        // The redownload check runs on the calling thread because no subscribeOn is set. Only the
        // listener call and the field write move to the main thread.
        checkIfRedownloadNeeded(downloadStateModel.downloadState)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ state ->
                listener?.onDownloadStateUpdated(group, id, DownloadStateModel(state, groupDownloadProgress))
                groupDownloadState = state
            }, { throwable ->
                Log.error(TAG, "Failed to get the redownload status: " + throwable.message)
                // If the check throws, the converted state is reported unchanged, so a failed
                // check never blocks the update.
                listener?.onDownloadStateUpdated(group, id, DownloadStateModel(downloadStateModel.downloadState, groupDownloadProgress))
                groupDownloadState = downloadStateModel.downloadState
            })
    }

    /**
     * Callbacks missing an item or a state are ignored. The state is sent to the listener with the
     * last cached progress and then cached for later progress callbacks and replays.
     */
    override fun onStatusUpdate(downloadState: DownloadState?, id: String?, item: Item?) {
        if (item != null && downloadState != null) {
            val downloadStateModelConverter = TrackDownloadStateModelConverter()
            val baseDownloadState = toAppDownloadState(downloadState)
            val downloadStateModel = downloadStateModelConverter.convert(baseDownloadState)
            val currentDownloadProgress: Int = trackDownloadProgressMap[item.asin] ?: 0
            listener?.onDownloadStateUpdated(
                item.asin,
                DownloadStateModel(downloadStateModel.downloadState, currentDownloadProgress)
            )
            val asin = item.asin
            trackDownloadStateMap.put(asin, downloadStateModel.downloadState)
        }
    }

    /**
     * Only the group whose URI equals the stored track-collection URI is handled. Progress is
     * truncated, so 42.9 becomes 42, and the group's current state is converted again for each
     * update.
     */
    override fun onProgressUpdate(id: String?, group: Group?, progress: Float) {
        if (group != null && group.uri == groupUri) {
            val groupDownloadStateModelConverter = GroupDownloadStateModelConverter(false)
            val downloadState = group.downloadState
            val baseDownloadState = toAppDownloadState(downloadState)
            val downloadStateModel = groupDownloadStateModelConverter.convert(baseDownloadState)

            listener?.onDownloadStateUpdated(group, id, DownloadStateModel(downloadStateModel.downloadState, progress.toInt()))
            groupDownloadProgress = progress.toInt()
        }
    }

    /**
     * Reports the cached state for the ASIN, or NO_STATE before any status callback, together with
     * the new progress, and then caches that progress.
     */
    override fun onProgressUpdate(id: String?, item: Item?, progress: Float) {
        if (item != null) {
            val downloadState: DownloadStateModel.DownloadState =
                trackDownloadStateMap[item.asin]  ?: DownloadStateModel.DownloadState.NO_STATE
            listener?.onDownloadStateUpdated(item.asin,
                DownloadStateModel(downloadState, progress.toInt())
            )
            val asin = item.asin
            trackDownloadProgressMap.put(asin, progress.toInt())
        }
    }

    /**
     * Emits one state and completes. RxJava 1 routes exceptions thrown inside create to the
     * subscriber's error handler, which the group status callback uses as its fallback.
     */
    private fun checkIfRedownloadNeeded(downloadState: DownloadStateModel.DownloadState): Observable<DownloadStateModel.DownloadState> {
        return Observable.create<DownloadStateModel.DownloadState> {
            it.onNext(if (isRedownloadRequired(downloadState = downloadState)) DownloadStateModel.DownloadState.REDOWNLOAD else downloadState)
            it.onCompleted()
        }
    }

    /**
     * It checks if the group uri is represented partially in the storage.
     * @return {@code true} if redownload is required. {@code false otherwise}
     */
    fun isRedownloadRequired(uri: Uri? = groupUri, downloadState: DownloadStateModel.DownloadState): Boolean {
        // True only when all hold: the state is DOWNLOADED, the subscription is Katana, the URI is
        // non-null, and the matching generator returns a group with at least one entry. Elvis
        // binds tighter than the comparison, so a null group counts as size 0 and gives false.
        // Only CannotGenerateGroupException is caught here; other exceptions reach the caller.
        return downloadState == DownloadStateModel.DownloadState.DOWNLOADED &&
                UserSubscriptionUtil.getUserSubscription().isKatana &&
                uri != null &&
                try {
                    val isPrimePlaylist = MediaProvider.PrimePlaylists.isPrimePlaylist(uri)
                    val result = if (isPrimePlaylist) getGroupForPrimePlaylist(uri) else getGroupForNonPrimePlaylist(uri)
                    result?.size()?: 0 > 0
                } catch (ex: CannotGenerateGroupException) {
                    false
                }

    }

    /**
     * A null URI gives null, which isRedownloadRequired reads as no redownload.
     */
    private fun getGroupForNonPrimePlaylist(uri: Uri?): Group? {
        uri?: return null
        // If the generated group is null or group size is equals to 0, group is not fully downloaded
        // and this fact should be expressed to the user.
        return GroupGenerator(context, uri, null, null, null, getStorageLocationFileManager()).generate(
            false,
            PriorityInfo(DownloadPriority.USERINITIATED.name, DownloadReason.USERINITIATED.name),
            null
        )
    }

    @Throws(CannotGenerateGroupException::class)
    private fun getGroupForPrimePlaylist(uri: Uri?): Group? {
        // Same as above, but for prime playlists, which use a generator of their own with a
        // different argument order.
        uri?: return null
        return PrimePlaylistGroupGenerator(uri, context, null, null, null, getStorageLocationFileManager()).generate(
            PriorityInfo(DownloadPriority.USERINITIATED.name, DownloadReason.USERINITIATED.name), -1
        )
    }

    /**
     * A new manager is built on each call, using the music directory for both the storage
     * configuration and the location.
     */
    private fun getStorageLocationFileManager(): StorageLocationFileManager {
        return StorageLocationFileManager.create(
            context,
            DeviceStorageConfiguration(context, Environment.DIRECTORY_MUSIC),
            Environment.DIRECTORY_MUSIC
        )
    }

    /**
     * Receives group-level updates with the downloader request id, track-level updates keyed by
     * ASIN, and the request id that the provider registered for its group.
     */
    interface Listener {
        fun onDownloadStateUpdated(group: Group?, requestId: String?, downloadStateModel: DownloadStateModel)

        fun onDownloadStateUpdated(trackAsin: String?, downloadStateModel: DownloadStateModel)

        fun registerId(requestId: String?)
    }

    // Default download listener implementation for Bauhaus content.
    // Use this only when the page state manager for the headline/button tiles and tracks are
    // uniquely identical. If you need your own implementation of the onDownloadStateUpdated(), do
    // not use this.
    abstract class BauhausDefaultListener(private val shouldShowTrackDownloadStatus: Boolean = true) : Listener {
        /**
         * Set by registerId or, if still null, taken from the page header's URI on the first group
         * update.
         */
        private var registeredRequestId: String? = null

        /**
         * implement these functions based on the page.
         */
        abstract fun getPageModel(): PageGridViewModel?
        abstract fun getPageStateManager(): PageStateManager

        override fun registerId(requestId: String?) {
            registeredRequestId = requestId
        }

        /**
         * Accepts an update only when requestId equals the registered id R or equals R/tracks.
         * Updates for any other request are ignored, so several groups can share one downloader.
         */
        override fun onDownloadStateUpdated(group: Group?, requestId: String?, downloadStateModel: DownloadStateModel) {
            val headerModel = getPageHeaderModel()
            if (registeredRequestId == null) {
                registeredRequestId = headerModel?.metadata?.uri?.toString()
            }
            if (requestId != registeredRequestId && "${registeredRequestId}/tracks" != requestId) {
                return
            }
            // The header model is looked up again rather than reusing headerModel, then the header
            // is updated and group-matching rows are updated through the page state manager.
            getPageHeaderModel()?.updateDownloadState(downloadStateModel)
            getPageStateManager().updateModelState(group, downloadStateModel, this@BauhausDefaultListener::updateDownloadState)
        }

        override fun onDownloadStateUpdated(trackAsin: String?, downloadStateModel: DownloadStateModel) {
            getPageStateManager().updateModelState(trackAsin, downloadStateModel, this@BauhausDefaultListener::updateDownloadState)
        }

        private fun getPageHeaderModel(): PageHeaderModel? {
            // Uses the first PageHeaderModel among the page models, or null when the page model or
            // header is absent.
            return getPageModel()?.models?.filterIsInstance<PageHeaderModel>()?.firstOrNull()
        }

        /**
         * Matches tile or row models whose track metadata ASIN equals trackAsin and sets their
         * numeric downloadState. When track status is hidden, the view download model is cleared
         * instead of updated. Only the table-row branch returns true.
         */
        private fun updateDownloadState(model: BaseViewModel, trackAsin: String?, downloadStateModel: DownloadStateModel): Boolean {
            ((model as? HorizontalTileModel)?.metadata as? TrackMetadata)?.apply {
                if (trackAsin != null && trackAsin == asin) {
                    downloadState = convertToTrackAppDownloadStates(downloadStateModel.downloadState)
                    if (shouldShowTrackDownloadStatus) {
                        (model as? HorizontalTileModel)?.updateDownloadState(downloadStateModel)
                    } else {
                        (model as? HorizontalTileModel)?.downloadStateModel = null
                    }
                }
            }
            ((model as? TableRowItemModel)?.metadata as? TrackMetadata)?.apply {
                if (trackAsin != null && trackAsin == asin) {
                    downloadState = convertToTrackAppDownloadStates(downloadStateModel.downloadState)
                    if (shouldShowTrackDownloadStatus) {
                        (model as? TableRowItemModel)?.updateDownloadState(downloadStateModel)
                    } else {
                        (model as? TableRowItemModel)?.downloadStateModel = null
                    }
                    return true
                }
            }
            return false
        }

        // maps the view download state to the track's app download state code
        private fun convertToTrackAppDownloadStates(downloadState: DownloadStateModel.DownloadState?): Int {
            // Maps view states to fixed codes: QUEUING 1, DOWNLOADING 4, DOWNLOADED 0,
            // ERROR_DOWNLOADING 2, and null or any other state 5.
            return when (downloadState) {
                DownloadStateModel.DownloadState.QUEUING -> 1
                DownloadStateModel.DownloadState.DOWNLOADING -> 4
                DownloadStateModel.DownloadState.DOWNLOADED -> 0
                DownloadStateModel.DownloadState.ERROR_DOWNLOADING -> 2
                else -> 5
            }
        }

        /**
         * Updates a table row when the group's URI equals the row metadata URI with tracks
         * appended, the same form the provider registers. A null group or group URI never matches.
         */
        private fun updateDownloadState(model: BaseViewModel, group: Group?, downloadStateModel: DownloadStateModel): Boolean {
            ((model as? TableRowItemModel)?.metadata)?.apply {
                val groupUri = group?.uri
                if (groupUri != null && groupUri == ContentPlaybackUtils.appendTracksToUriForDownloads(this.uri)) {
                    (model as? TableRowItemModel)?.updateDownloadState(downloadStateModel)
                    return true
                }
            }
            return false
        }
    }
}
