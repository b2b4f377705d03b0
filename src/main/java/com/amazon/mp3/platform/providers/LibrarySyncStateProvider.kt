/*
 * Keeps one process-wide receiver that listens for library-sync, cache-clearing and storage-mount
 * broadcasts and pushes a freshly computed LibrarySyncState to registered listeners. The init
 * block builds the intent filter and attaches the object to the process lifecycle, so ON_START
 * registers the receiver and ON_DESTROY unregisters it. Sync and cache broadcasts lead to
 * notifyListeners, which builds the state on a GlobalScope coroutine and delivers it while holding
 * the object's monitor, the same lock that guards adding and removing listeners. Mount and unmount
 * broadcasts start a sync through SyncService instead of notifying anyone.
 */
package com.amazon.mp3.platform.providers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.library.service.sync.SyncJob
import com.amazon.mp3.library.service.sync.SyncService
import com.amazon.mp3.service.ClearCacheService
import com.amazon.music.platform.data.Listener

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object LibrarySyncStateProvider : BroadcastReceiver(), LifecycleObserver {
    private val listenerSet = mutableSetOf<Listener<LibrarySyncState>>()
    private val libraryStateFilter = IntentFilter()
    /**
     * Set only after a successful registerReceiver and cleared on unregistration.
     */
    private var isListening = false

    init {
        libraryStateFilter.apply {
            addAction("com.amazon.mp3.library.service.sync.ACTION_SYNC_SERVICE_STARTED")
            addAction("com.amazon.mp3.library.service.sync.ACTION_SYNC_SERVICE_STOPPED")
            addAction("com.amazon.mp3.library.service.sync.ACTION_LIBRARY_SYNC_STOPPED")
            addAction("com.amazon.mp3.ACTION_CACHE_CLEARING")
            addAction("com.amazon.mp3.ACTION_CACHE_CLEARED")
            addAction(Intent.ACTION_MEDIA_MOUNTED)
            addAction(Intent.ACTION_MEDIA_UNMOUNTED)
            // Mount broadcasts carry a file: URI and the others none; the empty scheme still
            // matches a broadcast without data.
            addDataScheme("file")
            addDataScheme("")
        }

        // Runs on first access to the object; androidx replays earlier lifecycle events to a newly
        // added observer, so a process that is already started gets startListening right away.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun startListening() {
        // ON_START comes on every return to the foreground; the receiver is registered only once.
        if (isListening) return
        AmazonApplication.getApplication().registerReceiver(this, libraryStateFilter)
        isListening = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun stopListening() {
        // Unregisters without checking isListening, and clears the flag so a later ON_START can
        // register again.
        AmazonApplication.getApplication().unregisterReceiver(this)
        isListening = false
    }

    @Synchronized
    fun addLibraryStateListener(listener: Listener<LibrarySyncState>) {
        listenerSet.add(listener)
    }

    @Synchronized
    fun removeLibraryStateListener(listener: Listener<LibrarySyncState>) {
        listenerSet.remove(listener)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A broadcast with no context or no action is dropped.
        if (context == null || intent?.action == null) return

        when (intent.action) {
            "com.amazon.mp3.library.service.sync.ACTION_SYNC_SERVICE_STARTED",
            "com.amazon.mp3.library.service.sync.ACTION_SYNC_SERVICE_STOPPED",
            "com.amazon.mp3.library.service.sync.ACTION_LIBRARY_SYNC_STOPPED",
            "com.amazon.mp3.ACTION_CACHE_CLEARING",
            "com.amazon.mp3.ACTION_CACHE_CLEARED" -> notifyListeners(context)
            Intent.ACTION_MEDIA_MOUNTED,
            Intent.ACTION_MEDIA_UNMOUNTED -> SyncService.startSync(context, 144)
        }
    }

    /**
     * Reads live service state on each call; hasCompletedInitialSync is the inverse of
     * SyncJob.isInitialSync.
     */
    fun getLibraryState(context: Context): LibrarySyncState {
        return LibrarySyncState(
            hasCompletedInitialSync = !SyncJob.isInitialSync(context),
            isSyncing = SyncService.isRunning(),
            isClearingCache = ClearCacheService.isRunning()
        )
    }

    private fun notifyListeners(context: Context) {
        GlobalScope.launch {
            // The state is computed inside the lock, so every listener in one pass gets the same
            // snapshot, delivered on a background thread rather than the broadcast thread.
            synchronized(this@LibrarySyncStateProvider) {
                val libraryState = getLibraryState(context)
                listenerSet.forEach { listener -> listener.onEvent(libraryState) }
            }
        }
    }

    data class LibrarySyncState(
        private val hasCompletedInitialSync: Boolean,
        val isSyncing: Boolean,
        val isClearingCache: Boolean
    ) {
        /**
         * True only during the first sync: not yet completed and syncing gives true, while any
         * later sync, with hasCompletedInitialSync true, gives false.
         */
        val isRunningInitialSync: Boolean
            get() = !hasCompletedInitialSync && isSyncing
    }
}
