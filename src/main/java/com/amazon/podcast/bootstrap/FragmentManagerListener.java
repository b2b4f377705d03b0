package com.amazon.podcast.bootstrap;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

/**
 * An interface to listen for changes of all {@link FragmentManager} instances
 * as well as other entities related to the fragment container.
 */
public interface FragmentManagerListener {

    /**
     * Calls when the container or the fragment manger for parent or child is updated.
     *
     * @param fragmentManager  the fragment manager for parent or child
     */
    void onFragmentManagerUpdated(final FragmentManager fragmentManager);

}
