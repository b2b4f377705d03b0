/*
 * Builds a set of the cached ids whose metadata is track metadata, and sends a signal once every
 * id in the latest cached list has been looked up. The lookup starts on the io scheduler as soon
 * as the object is constructed, and observeOnCleared stops it.
 */
package com.amazon.mp3.brush

import com.amazon.mp3.playback.state.PageStateManager
import com.amazon.music.views.library.metadata.TrackMetadata
import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject

/**
 * The LibraryStateUseCase collects the cached ids whose metadata is track metadata and signals
 * once all cached ids have been processed.
 */

class LibraryStateUseCase(private val mStateManager: PageStateManager) {

    private var mSubscription: Subscription? = null
    private val mLibraryStateModels = HashSet<String>()
    /**
     * PublishSubject replays nothing, so a subscriber that arrives after the signal has been sent
     * never receives it.
     */
    private val mLibraryModelsSubject = PublishSubject.create<Void>()

    init {
        initializeModelSet()
    }

    fun observeLibraryStateInitialization(): Observable<Void> =
        mLibraryModelsSubject.observeOn(Schedulers.io()).subscribeOn(Schedulers.io())

    /**
     * Unsubscribes from the cached id updates when the given observable emits.
     */
    fun observeOnCleared(observable: Observable<Void>) {
        observable.subscribe {
            mSubscription?.unsubscribe()
            mSubscription = null
        }
    }

    private fun initializeModelSet() {
        // This counter is shared by the lambdas and holds how many ids of the latest list are
        // still waiting for a lookup.
        var idCount = 0
        mSubscription = mStateManager.getCachedIds()
            .observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
            .flatMap { ids ->
                val idObservable: Observable<String>
                // For a null or empty list, the set is cleared but no ids are emitted, so no
                // signal follows.
                if (ids.isNullOrEmpty()) {
                    mLibraryStateModels.clear()
                    idCount = 0
                    idObservable = Observable.from(ArrayList<String>())
                } else {
                    idCount = ids.size
                    idObservable = Observable.from(ids)
                }
                idObservable
            }
            .map { id -> Pair(id, mStateManager.getMetadataForId(id)) }
            .subscribe { (id, metadata) ->
                if (metadata is TrackMetadata) {
                    mLibraryStateModels.add(id)
                }
                // Ids that are not tracks also count down. For example, with three ids the count
                // goes 3, 2, 1, 0, and the signal is sent after the third id.
                if (--idCount <= 0) {
                    mLibraryModelsSubject.onNext(null)
                }
            }
    }
}
