package com.amazon.podcast.bootstrap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

/**
 * An entity to provide access to the action bar of activity.
 */
public abstract class ActionBarProvider {

    /**
     * Returns the current action bar.
     *
     * @return current action bar.
     */
    @Nullable
    public ActionBar actionBar() {
        // The base class has no abstract methods, so nothing forces a subclass to override this.
        // Every method the host leaves alone throws UnsupportedOperationException when called.
        throw new UnsupportedOperationException();
    }

    /**
     * Adds an action bar listener to listen for changes of all {@link ActionBar} instances.
     *
     * @param listener listener to add
     */
    public void addActionBarListener(final ActionBarListener listener) {
        // Listeners are told about every later ActionBar instance. Pair each add with
        // removeActionBarListener.
        throw new UnsupportedOperationException();
    }

    /**
     * Removes an action bar listener.
     *
     * @param listener listener to remove
     */
    public void removeActionBarListener(final ActionBarListener listener) {
        throw new UnsupportedOperationException();
    }
}
