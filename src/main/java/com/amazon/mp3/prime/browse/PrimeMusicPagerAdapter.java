/*
 * Supplies fragments and tab titles for the prime music pager from a list of PrimeMusicTab values.
 * The list is held by reference, so getCount and positions follow whatever the owner puts in it.
 * getItem builds a fragment per tab and gives it the shared argument bundle. It attaches a
 * list-view listener only for the tab chosen as the start tab.
 */
package com.amazon.mp3.prime.browse;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.amazon.mp3.fragment.navigation.BrushFragmentNavigation;
import com.amazon.mp3.library.adapter.LibraryPagerAdapter;
import com.amazon.mp3.library.adapter.ScrollableFragmentPagerAdapter;
import com.amazon.mp3.util.Log;

import java.util.List;

public final class PrimeMusicPagerAdapter extends ScrollableFragmentPagerAdapter implements TabBarPagerAdapter {

    private static final String TAG = PrimeMusicPagerAdapter.class.getSimpleName();

    private List<PrimeMusicTab> mAdapterItems;
    private final Bundle mArguments;
    private final Context mContext;
    /**
     * Stays 0 until setTabPositionOnStart is called, so by default the first tab gets the
     * listener.
     */
    private int mTabPositionOnStart;

    PrimeMusicPagerAdapter(Bundle arguments, Context context, FragmentManager fragmentManager, List<PrimeMusicTab> items) {
        super(fragmentManager);
        mArguments = arguments;
        mContext = context;
        mAdapterItems = items;
    }

    @Override
    public Fragment getItem(int position) {
        // Out-of-range positions are clamped to the default tab's index. For example, with the
        // list [BROWSE_HOME], position 3 becomes indexOf(BROWSE_HOME) = 0.
        if (position >= getCount()) {
            position = getDefaultTabPosition();
        }

        Fragment fragment = getFragment(mAdapterItems.get(position));
        setListViewCreatedListener((PrimeMusicPagerFragment) fragment, position);
        return fragment;
    }

    @Override
    public void scrollFragmentToTop(int position) {
        PrimeMusicPagerFragment fragment = (PrimeMusicPagerFragment) getFragmentAt(position);
        if (fragment != null) {
            fragment.scrollToTop();
        }
    }

    @Override
    public int getCount() {
        return mAdapterItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Unlike getItem, this does not clamp an out-of-range position; it returns no title.
        if (position >= getCount()) {
            return null;
        }

        return mContext.getResources().getString(mAdapterItems.get(position).getTitleResourceId());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void setTabPositionOnStart(int position) {
        mTabPositionOnStart = position;
    }

    /**
     * Sets a listener for ListView creation only for the tab shown at start.
     */
    protected void setListViewCreatedListener(final PrimeMusicPagerFragment fragment, int position) {
        // Once the start tab's list view has been created, its touch listener is set up with null.
        if (mTabPositionOnStart == position) {
            fragment.setOnListViewCreatedListener(new LibraryPagerAdapter.OnListViewCreatedListener() {
                @Override
                public void onListViewCreated(ViewGroup listView) {
                    // Now that listView is created let's set up the listener
                    fragment.setupTouchListener(null);
                }
            });
        }
    }

    @Override
    public int getDefaultTabPosition() {
        return mAdapterItems.indexOf(PrimeTabFragmentHost.DEFAULT_TAB);
    }

    /**
     * Only BROWSE_HOME has its own case, which builds a brush navigation fragment for "home". Any
     * other tab logs a warning and recurses with DEFAULT_TAB. Every fragment receives the same
     * mArguments bundle instance.
     */
    private Fragment getFragment(final PrimeMusicTab item) {
        Fragment fragment;
        switch(item) {
            case BROWSE_HOME:
                BrushFragmentNavigation.Builder builder = new BrushFragmentNavigation.Builder("home");
                fragment = builder.createFragment();
                break;
            default:
                fragment = getFragment(PrimeTabFragmentHost.DEFAULT_TAB);
                Log.warning(TAG, "Adapter accessing unknown fragment: " + item);
                break;
        }
        fragment.setArguments(mArguments);
        return fragment;
    }

}
