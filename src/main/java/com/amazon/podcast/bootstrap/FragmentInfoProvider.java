package com.amazon.podcast.bootstrap;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

/**
 * An entity to provide access to the fragment info.
 */
public abstract class FragmentInfoProvider {

    /**
     * Returns fragment container id.
     * @return the id of the fragment container.
     */
    @IdRes
    public int fragmentContainerId() {
        // Every method here throws unless the host subclass overrides it.
        throw new UnsupportedOperationException();
    }

    /**
     * Returns fragment manager of host activity.
     * @return the fragment manager of the host activity.
     */
    @Nullable
    public FragmentManager fragmentManager() {
        // May be null, so callers must check before starting fragment transactions.
        throw new UnsupportedOperationException();
    }

    /**
     *  Returns child fragment container id.
     * @return the id of the child fragment container if host activity has the corresponding child container,
     *         otherwise {@code null} is returned.
     */
    @Nullable
    public Integer childFragmentContainerId() {
        // Boxed Integer so that null can mean "no child container". Unboxing the result into an
        // int without a null check throws NullPointerException.
        throw new UnsupportedOperationException();
    }

    /**
     * Returns child fragment manager of host activity.
     * @return the fragment manager of node fragment of host activity if host activity has the corresponding node fragment,
     *         otherwise {@code null} is returned.
     */
    @Nullable
    public FragmentManager childFragmentManager() {
        // Null when the host activity has no node fragment.
        throw new UnsupportedOperationException();
    }

    /**
     * Add an listener to watch the entities related to fragment manager.
     *
     * @param fragmentManagerListener the listener to be added.
     */
    public void addFragmentManagerListener (final FragmentManagerListener fragmentManagerListener) {
        throw new UnsupportedOperationException();
    }

    /**
     * Remove the corresponding listener.
     *
     * @param fragmentManagerListener the corresponding listener to be removed.
     */
    public void removeFragmentListener (final FragmentManagerListener fragmentManagerListener) {
        // Counterpart of addFragmentManagerListener despite the shorter name; pass the same
        // listener instance that was added.
        throw new UnsupportedOperationException();
    }
}
