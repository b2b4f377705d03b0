/*
 * Declares the observable streams a library view model offers: library sync events and sync state,
 * both settable, and local repository update events.
 */
package com.amazon.mp3.catalog.fragment.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.amazon.mp3.fragment.viewmodel.LibrarySyncStateUpdater;
import com.amazon.mp3.library.provider.source.cirrus.dbutils.RepositoryEvent;
import com.amazon.mp3.platform.providers.LibrarySyncStateProvider;

public interface LibraryStateObserver {
    MutableLiveData<LibrarySyncStateUpdater.LibrarySyncEvent> getLibrarySyncEventLiveData();
    MutableLiveData<LibrarySyncStateProvider.LibrarySyncState> getLibrarySyncStateLiveData();
    /**
     * Typed as plain LiveData, so callers going through this interface can observe these events
     * but not set them.
     */
    LiveData<RepositoryEvent> getLocalRepositoryUpdateEventLiveData();
}
