/*
 * Lists the three prime music tabs, each with its title string resource, and builds the fragment
 * for a tab. Recommendations use a pager list view and save their scroll position, and stations
 * are built from the given arguments. Every other tab, which here is only BROWSE_HOME, gets a
 * brush navigation fragment for "home" that does not receive the arguments.
 */
package com.amazon.mp3.prime.browse;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.fragment.navigation.BrushFragmentNavigation;
import com.amazon.mp3.library.fragment.RecommendationsTabFragment;
import com.amazon.mp3.library.fragment.StationsFragment;

public enum PrimeMusicTab {

    BROWSE_HOME(R.string.dmusic_browse_home_tab),
    RECOMMENDATIONS(R.string.dmusic_recommendations_tab),
    PRIME_STATIONS(R.string.dmusic_library_stations_tab);

    private int titleResId;

    PrimeMusicTab(final int titleResId){
        this.titleResId = titleResId;
    }

    public Fragment getFragment(final Bundle arguments) {
        switch(this) {
            case RECOMMENDATIONS:
                return new RecommendationsTabFragment.Builder(arguments)
                        .usePagerListView(true)
                        .saveFragmentScrollPosition(true)
                        .build();
            case PRIME_STATIONS:
                return StationsFragment.newInstance(arguments);
            default:
                final BrushFragmentNavigation.Builder builder = new BrushFragmentNavigation.Builder("home");
                return builder.createFragment();
        }
    }

    public int getTitleResourceId() {
        return this.titleResId;
    }

}
