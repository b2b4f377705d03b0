package com.amazon.mp3.bottomnavbar;

import androidx.fragment.app.Fragment;

/**
 * Defines a common interface meant to help events caused by bottomBarUI fragments be published.
 */
public interface BottomBarUIListener {

    /**
     * Called with the fragment that has just been shown, so the event can be published.
     */
    public void onFragmentShown(final Fragment fragment);
}
