package com.amazon.podcast.bootstrap;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

/**
 * An interface to listen for changes of all {@link ActionBar} instances.
 */
public interface ActionBarListener {

    /**
     * Calls when an action bar is updated.
     *
     * @param actionBar The action bar to be updated.
     */
    void onActionBarUpdated(@NonNull final ActionBar actionBar);
}
