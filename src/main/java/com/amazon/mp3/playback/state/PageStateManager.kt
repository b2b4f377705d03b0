package com.amazon.mp3.playback.state

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.PodcastMetadata
import com.amazon.music.views.library.metadata.RecentsMetadata
import com.amazon.music.views.library.metadata.StationMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.metadata.UserPlaylistMetadata
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.PodcastFeaturePlayModel
import com.amazon.music.views.library.models.SimpleHorizontalTileModel
import com.amazon.music.views.library.models.SimpleVerticalTileModel
import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewContentModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.podcast.Podcast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import rx.Observable
import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject

open class PageStateManager {

    private val equalizerJob = SupervisorJob()
    private val defaultScope = CoroutineScope(Dispatchers.Default + equalizerJob)

    private val mContentModelMap: HashMap<String, HashSet<BaseViewContentModel>> = HashMap()
    /**
     * A PublishSubject does not replay, so subscribers see only the id sets emitted after they
     * subscribe.
     */
    private val mStateMapSubject = PublishSubject.create<Set<String>>()

    private var pageData: MutableLiveData<PageGridViewModel>? = null

    private val pageDataObserver: Observer<PageGridViewModel> =
        Observer<PageGridViewModel> {
            // No scheduler is given, so storing runs synchronously on the thread that delivers the
            // LiveData update before the ids are published.
            storeCurrentState(it)
                .subscribe(Action1 { pageStateMap ->
                    mStateMapSubject.onNext(pageStateMap)
                })
        }

    /**
     * Calls performAction for each BaseViewContainerModel from the page.
     */
    fun performActionPerContainerModel(performAction: (BaseViewContainerModel<*>) -> Unit) {
        pageData?.value?.models?.also { models ->
            models.forEach { model ->
                if (model is BaseViewContainerModel<*>) {
                    // Only top-level containers are passed; nested containers are not visited.
                    performAction.invoke(model)
                }
            }
        }
    }

    /**
     * Calls performAction for each BaseViewContentModel from the page.
     */
    fun performActionPerContentModel(
        performAction: (BaseViewContentModel) -> Unit
    ) {
        pageData?.value?.models?.also { models ->
            models.forEach { model ->
                when (model) {
                    is BaseViewContainerModel<*> -> model.models.forEach {
                        // Only one level of container nesting is visited here.
                        if (it is BaseViewContentModel) {
                            performAction.invoke(it)
                        }
                    }
                    is BaseViewContentModel -> {
                        performAction.invoke(model)
                    }
                }
            }
        }
    }

    /**
     * Calls performAction for each BaseViewModel from the given models, descending into containers.
     */
    fun performActionPerModel(
        models: List<BaseViewModel>,
        performAction: (BaseViewModel) -> Unit
    ) {
        models.forEach { model ->
            when (model) {
                is BaseViewContainerModel<*> -> {
                    // Containers are not passed to performAction; only their leaf models are.
                    performActionPerModel(model.models, performAction)
                }
                is BaseViewModel -> {
                    performAction.invoke(model)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Observe the given page data until cleared
     * @param pageData the given page data
     */
    fun observePageData(pageData: MutableLiveData<PageGridViewModel>) {
        this.pageData = pageData
        // observeForever keeps the observer registered until onCleared or the observeOnCleared
        // signal removes it.
        pageData.observeForever(pageDataObserver)
    }

    /**
     * Helper method isolate cleanup workflow
     */
    fun onCleared() {
        pageData?.removeObserver(pageDataObserver)
    }

    /**
     * Observe signal to remove the data observer
     * @param observable the observable to unlock cleared workflow
     */
    open fun observeOnCleared(observable: Observable<Void>) {
        observable.subscribe {
            pageData?.removeObserver(pageDataObserver)
        }
    }

    /**
     * Emits the ids of the stored content models each time the page state changes.
     */
    fun getCachedIds(): Observable<Set<String>> = mStateMapSubject
        .observeOn(Schedulers.io())
        .subscribeOn(Schedulers.io())

    /**
     * Returns a reference for the full featured models for the requested id, or null if non-existent
     */
    fun getStoredModelsForId(id: String?): Set<BaseViewContentModel>? {
        // A null id returns null without touching the map.
        id ?: return null

        return mContentModelMap[id]
    }

    /**
     * Returns a reference for the right metadata for the requested id, or null if non-existent
     */
    fun getMetadataForId(id: String?): ContentMetadata? = getStoredModelsForId(id)?.elementAt(0)?.metadata

    /**
     * Set and handle PageGridViewModel changes
     */
    private fun storeCurrentState(pageModel: PageGridViewModel?) = Observable.create(
        Observable.OnSubscribe<Set<String>> { subscriber ->
            pageModel?.also { pageModel ->
                mContentModelMap.clear()
                val uniqueContentModels = HashSet<BaseViewContentModel>()
                for (model in pageModel.models) {
                    saveAllContentModels(model, uniqueContentModels)
                }
                // Models are first de-duplicated by equals/hashCode, so a model shown in several
                // containers is added to its key's set only once.
                for (contentModel in uniqueContentModels) {
                    addToModelMap(contentModel)
                }
            } ?: mContentModelMap.clear()

            // Emits a copy of the map's keys, so later changes do not affect it. A null page
            // reaches this line after the map is cleared and emits an empty set.
            subscriber.onNext(HashSet(mContentModelMap.keys))
        })

    /**
     * Collect all content models into [contentModels], descending into container models
     */
    private fun saveAllContentModels(
        baseModel: BaseViewModel,
        contentModels: HashSet<BaseViewContentModel>
    ) {
        when (baseModel) {
            is BaseViewContainerModel<*> -> baseModel.models
                .filterIsInstance<BaseViewModel>()
                .forEach {
                    saveAllContentModels(it, contentModels)
                }
            is BaseViewContentModel -> {
                contentModels.add(baseModel)
            }
            else -> {}
        }
    }

    /**
     * Add model to the existing models for it
     */
    private fun addToModelMap(contentModel: BaseViewContentModel) {
        // Metadata of any type not listed in getKeyForMetadata gives no key, so that model is
        // never stored and lookups for it return null.
        getKeyForMetadata(contentModel.metadata)?.also { key ->
            val models: HashSet<BaseViewContentModel> = if (!mContentModelMap.containsKey(key)) {
                HashSet()
            } else {
                // Present because containsKey just returned true.
                mContentModelMap[key]!!
            }
            models.add(contentModel)
            // Needed only for a newly created set. An existing set was already changed in place.
            mContentModelMap[key] = models
        }
    }

    /**
     * Helper method to get the key identifier for the right metadata class
     */
    private fun getKeyForMetadata(metadata: ContentMetadata?) = when (metadata) {
        is StationMetadata -> metadata.key
        is TrackMetadata -> metadata.asin
        is AlbumMetadata -> metadata.asin
        is PlaylistMetadata -> metadata.asin
        is UserPlaylistMetadata -> metadata.playlistId
        is RecentsMetadata -> metadata.collectionAsin
        else -> null
    }

    /**
     * An alternate method for [performActionPerModel] that is lambda-friendly
     */
    fun performActionPerModel(
        performAction: (BaseViewModel) -> Unit
    ) {
        pageData?.value?.models?.also { models ->
            performActionPerModel(models, performAction)
        }
    }

    /**
     * Helper method to consolidate models scanning under container-like models
     */
    private fun <T, S> updateModelState(
        coroutineScope: CoroutineScope,
        models: List<BaseViewModel>,
        itemToCompare: T,
        newState: S,
        updateCheck: (model: BaseViewModel, item: T, state: S) -> Boolean,
        callback: (() -> Unit)?
    ) {
        for (model in models) {
            when (model) {
                is BaseViewContainerModel<*> -> updateModelState(
                    coroutineScope,
                    model.models, itemToCompare, newState, updateCheck, callback
                )
                else -> if (updateCheck.invoke(model, itemToCompare, newState)) {
                    // The callback runs on the main thread as a child of the caller's coroutine.
                    coroutineScope.launch(Dispatchers.Main) {
                        callback?.invoke()
                    }
                    // Stops at the first match in this list only. Each nested container is scanned
                    // separately and can launch its own callback, so one call may invoke the
                    // callback several times.
                    break
                }
            }
        }
    }

    /**
     * Checks the page models with [updateCheck] and calls [callback] on the main thread for matches found.
     */
    fun <T, S> updateModelState(
        itemToCompare: T,
        newState: S,
        updateCheck: (model: BaseViewModel, item: T, state: S) -> Boolean,
        callback: (() -> Unit)? = null
    ) {
        // Runs on the Default dispatcher and reads pageData's value when the coroutine starts. If
        // there is no page, nothing is checked and no callback fires.
        GlobalScope.launch(Dispatchers.Default) {
            pageData?.value?.models?.also {
                updateModelState(this, it, itemToCompare, newState, updateCheck, callback)
            }
        }
    }

    /**
     * Runs [updateCheck] for every content model of the page, then calls [callback] on the main thread.
     */
    fun <T, S> updateContentModelState(
        itemToCompare: T,
        newState: S,
        updateCheck: (model: BaseViewContentModel, item: T, state: S) -> Unit,
        callback: (() -> Unit)?
    ) {
        GlobalScope.launch(Dispatchers.Default) {
            pageData?.value?.models?.also { models ->
                models.forEach { model ->
                    when (model) {
                        is BaseViewContainerModel<*> -> model.models.forEach {
                            if (it is BaseViewContentModel) {
                                updateCheck.invoke(it, itemToCompare, newState)
                            }
                        }
                        is BaseViewContentModel -> {
                            updateCheck.invoke(model, itemToCompare, newState)
                        }
                    }
                }
            }
            // Runs once after all checks, even when there is no page or nothing matched.
            launch(Dispatchers.Main) {
                callback?.invoke()
            }
        }
    }

    /**
     * Update podcast play state of the model.
     */
    open fun updatePodcastPlayState(model: BaseViewContentModel, playState: Int) {
        when (model) {
            is PodcastFeaturePlayModel,
            is SimpleHorizontalTileModel,
            is SimpleVerticalTileModel -> {
                val metadata = model.metadata
                // Tiles without PodcastMetadata are left unchanged.
                if (metadata is PodcastMetadata) {
                    when {
                        // Only a podcast whose catalogId equals Podcast.mediaId or
                        // Podcast.mediaCollectionId receives the given playState. Every other
                        // podcast tile of these types is set to 1.
                        metadata.catalogId == Podcast.getMediaId() ||
                        metadata.catalogId == Podcast.getMediaCollectionId() -> {
                            model.updatePlayState(playState)
                        }
                        else -> {
                            model.updatePlayState(1)
                        }
                    }
                }
            }
        }
    }

}
