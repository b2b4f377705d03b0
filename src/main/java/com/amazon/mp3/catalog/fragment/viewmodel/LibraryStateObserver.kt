/*
 * Declares the live data a library state observer exposes: mutable live data for sync events and
 * sync state, and read-only live data for local repository update events.
 */
package com.amazon.mp3.catalog.fragment.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.amazon.mp3.fragment.viewmodel.LibrarySyncStateUpdater
import com.amazon.mp3.library.provider.source.cirrus.dbutils.RepositoryEvent
import com.amazon.mp3.platform.providers.LibrarySyncStateProvider

internal interface LibraryStateObserver {
    fun getLibrarySyncEventLiveData(): MutableLiveData<LibrarySyncStateUpdater.LibrarySyncEvent?>
    fun getLibrarySyncStateLiveData(): MutableLiveData<LibrarySyncStateProvider.LibrarySyncState?>
    fun getLocalRepositoryUpdateEventLiveData(): LiveData<RepositoryEvent?>
}
