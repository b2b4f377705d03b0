/*
 * Holds the listeners that want to hear of library changes and lets subclasses notify all of them
 * through notifyLibraryChanged.
 */
package com.amazon.music.media.playback.impl;

import com.amazon.music.media.playback.OnLibraryChangedListener;
import com.amazon.music.media.playback.config.LibraryAccessProvider;
import com.amazon.music.media.playback.util.ListenerSet;

public abstract class AbstractLibraryAccessProvider implements LibraryAccessProvider {
    /**
     * The strategies passed request dispatch on the main thread and removal of duplicate
     * registrations, so the same listener added twice is kept once.
     */
    private final ListenerSet<OnLibraryChangedListener> libraryListeners =
            new ListenerSet<>(OnLibraryChangedListener.class, ListenerSet.DispatchStrategy.MAIN_THREAD, ListenerSet.DuplicateStrategy.REMOVE_DUPLICATES);
    
    @Override
    public void addOnLibraryChangedListener(OnLibraryChangedListener listener) {
        libraryListeners.add(listener);
    }

    @Override
    public void removeOnLibraryChangedListener(OnLibraryChangedListener listener) {
        libraryListeners.remove(listener);
    }

    protected void notifyLibraryChanged(){
        libraryListeners.proxy().OnLibraryChanged();
    }
    
}
