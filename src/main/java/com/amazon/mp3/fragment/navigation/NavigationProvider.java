package com.amazon.mp3.fragment.navigation;

import androidx.fragment.app.Fragment;

import com.amazon.mp3.activity.navigation.FragmentController;

/**
 * An activity that shows one main fragment at a time and lets fragments replace it.
 */
public interface NavigationProvider {

    /**
     * Makes the fragment the main one on screen.
     *
     * @param addToBackStack whether back returns to the current fragment
     * @param forceReplace   whether to replace the fragment even if one of the same kind is shown
     * @param animate        whether to animate the change
     */
    void changeScreenFragment(Fragment fragment, boolean addToBackStack, boolean forceReplace, boolean animate);

    FragmentController getFragmentController();
}
