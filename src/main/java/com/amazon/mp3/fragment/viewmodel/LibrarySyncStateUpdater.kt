/*
 * Turns library sync state updates into two RxJava streams: the raw states, and completion events
 * derived from them. Construction records the current state and starts a time-checked sync. Live
 * updates arrive only between startObservingLibraryStateEvents and
 * stopObservingLibraryStateEvents, which register and unregister this listener. Each update is
 * compared with the previous state, and a flag that drops from true to false publishes the
 * matching LibrarySyncEvent.
 */
package com.amazon.mp3.fragment.viewmodel

import android.content.Context
import com.amazon.mp3.library.service.sync.SyncService
import com.amazon.mp3.platform.providers.LibrarySyncStateProvider
import com.amazon.mp3.platform.providers.LibrarySyncStateProvider.LibrarySyncState
import com.amazon.music.platform.data.Listener
import rx.Observable
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject

class LibrarySyncStateUpdater(context: Context) : Listener<LibrarySyncState> {

    /**
     * A BehaviorSubject replays its latest value, so a new subscriber immediately receives the
     * current state.
     */
    private val libraryStateSubject: BehaviorSubject<LibrarySyncState>
            = BehaviorSubject.create()

    /**
     * Also replays the most recent event, so a late subscriber receives the last completion event
     * that was published before it subscribed.
     */
    private val libraryEventSubject: BehaviorSubject<LibrarySyncEvent>
            = BehaviorSubject.create()

    /**
     * The subject is still empty here, so the previous state is null and no event is emitted for
     * the initial state.
     */
    init {
        // Initialize state
        onEvent(LibrarySyncStateProvider.getLibraryState(context))
        SyncService.startTimeCheckedSync(context)
    }

    fun startObservingLibraryStateEvents() {
        LibrarySyncStateProvider.addLibraryStateListener(this)
    }

    fun stopObservingLibraryStateEvents() {
        LibrarySyncStateProvider.removeLibraryStateListener(this)
    }

    /**
     * Each access builds a new Observable whose subscription and delivery run on the io scheduler.
     */
    val libraryStateObserver: Observable<LibrarySyncState> get() = libraryStateSubject
        .observeOn(Schedulers.io())
        .subscribeOn(Schedulers.io())

    val libraryEventObserver: Observable<LibrarySyncEvent> get() = libraryEventSubject
        .observeOn(Schedulers.io())
        .subscribeOn(Schedulers.io())

    override fun onEvent(updatedLibraryState: LibrarySyncState) {
        // The previous state must be read before onNext, or the comparison would see the new state
        // on both sides.
        val existingLibraryState = libraryStateSubject.value
        libraryStateSubject.onNext(updatedLibraryState)

        getLibrarySyncEvent(existingLibraryState, updatedLibraryState)
            ?.let { libraryEvent -> libraryEventSubject.onNext(libraryEvent) }
    }

    enum class LibrarySyncEvent {
        /** Published when the initial library sync completes. */
        INITIAL_LIBRARY_SYNC_COMPLETED,
        /** Published when a library sync completes. */
        SYNC_COMPLETED,
        /** Published when the cached state of the library is cleared. */
        CLEAR_CACHE_COMPLETED,
    }

    companion object {

        /**
         * True only on a true-to-false transition; a null previous state always gives false.
         */
        fun initialLibrarySyncCompleted(
            previousLibraryState: LibrarySyncState?,
            currentLibraryState: LibrarySyncState,
        ): Boolean {
            return (!currentLibraryState.isRunningInitialSync &&
                (previousLibraryState != null && previousLibraryState.isRunningInitialSync))
        }

        fun syncCompleted(
            previousLibraryState: LibrarySyncState?,
            currentLibraryState: LibrarySyncState,
        ): Boolean {
            return (!currentLibraryState.isSyncing &&
                (previousLibraryState != null && previousLibraryState.isSyncing))
        }

        fun clearCacheCompleted(
            previousLibraryState: LibrarySyncState?,
            currentLibraryState: LibrarySyncState,
        ): Boolean {
            return (!currentLibraryState.isClearingCache &&
                (previousLibraryState != null && previousLibraryState.isClearingCache))
        }

        /**
         * Checks run in a fixed priority order and return one event at most. For example, if
         * isRunningInitialSync and isSyncing both go from true to false in one update, only
         * INITIAL_LIBRARY_SYNC_COMPLETED is published.
         */
        fun getLibrarySyncEvent(
            previousLibraryState: LibrarySyncState?,
            currentLibraryState: LibrarySyncState,
        ): LibrarySyncEvent? {
            return when {
                initialLibrarySyncCompleted(previousLibraryState, currentLibraryState) -> {
                    LibrarySyncEvent.INITIAL_LIBRARY_SYNC_COMPLETED
                }
                syncCompleted(previousLibraryState, currentLibraryState) -> {
                    LibrarySyncEvent.SYNC_COMPLETED
                }
                clearCacheCompleted(previousLibraryState, currentLibraryState) -> {
                    LibrarySyncEvent.CLEAR_CACHE_COMPLETED
                }
                else -> null
            }
        }
    }
}
