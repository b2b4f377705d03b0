/*
 * Base for hosts that expose a fragment container and its manager. Every method throws
 * UnsupportedOperationException, so a subclass must override each one that callers will use.
 */
package com.amazon.music.curate.provider;

import androidx.fragment.app.FragmentManager;

public abstract class FragmentsStackProvider {
    public int fragmentContainerId() {
        throw new UnsupportedOperationException();
    }

    public FragmentManager fragmentManager() {
        throw new UnsupportedOperationException();
    }

    public void addFragmentManagerListener(final FragmentManagerListener listener) {
        throw new UnsupportedOperationException();
    }

    public void removeFragmentListener(final FragmentManagerListener listener) {
        throw new UnsupportedOperationException();
    }

    /**
     * Called with the manager whenever the host reports a change.
     */
    public interface FragmentManagerListener {
        void onFragmentManagerUpdated(final FragmentManager fragmentManager);
    }
}
