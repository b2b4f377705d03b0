/*
 * Supplies the three tabs of the recent activity pager: recently played, recently added and
 * recently downloaded, at fixed positions 0 to 2. Each position maps to a fragment and a title
 * string. The played tab uses one of two fragments depending on whether recent track sync is
 * supported. The added and downloaded tabs are playlist detail fragments built from smart playlist
 * content URIs through an intent that carries the tab host extras. Live fragments are found by
 * position through the base class so that scroll-to-top and activity results reach the right tab.
 * Positions outside 0 to 2 are logged and yield null.
 */
package com.amazon.mp3.library.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.detailpages.playlist.PlaylistDetailFactory;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.fragment.VisibleListView;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.recentlyplayed.RecentlyPlayedFragment;
import com.amazon.mp3.recents.RecentsFragment;
import com.amazon.mp3.util.Log;

/**
 * Provides the tabs to the recent activity view.
 */
public class RecentActivityPagerAdapter extends ScrollableFragmentPagerAdapter {
    private static final String TAG = RecentActivityPagerAdapter.class.getSimpleName();
    /**
     * These positions fix the tab order. getCount and the switch statements below must agree with
     * them.
     */
    private static final int DMUSIC_RECENTLY_PLAYED_POSITION = 0;
    private static final int DMUSIC_RECENTLY_ADDED_POSITION = 1;
    private static final int DMUSIC_RECENTLY_DOWNLOADED_POSITION = 2;

    protected FragmentManager mFragmentManager;
    protected Activity mActivity;
    protected int mTabPositionOnStart;

    public RecentActivityPagerAdapter(Activity activity, FragmentManager fm) {
        super(fm);
        mActivity = activity;
        mFragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        // An unknown position is logged and returns null instead of throwing.
        Fragment fragment = null;
        switch (position) {
        case DMUSIC_RECENTLY_PLAYED_POSITION:
            fragment = getRecentsFragment();
            break;
        case DMUSIC_RECENTLY_ADDED_POSITION:
            fragment = getRecentlyAddedFragment();
            break;
        case DMUSIC_RECENTLY_DOWNLOADED_POSITION:
            fragment = getRecentlyDownloadedFragment();
            break;
        default:
            Log.debug(TAG, "Adapter is trying to access a fragment outside the bounds of the tab count");
            break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must equal the number of position constants above, otherwise the pager asks for
        // positions that getItem resolves to null.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title = null;
        switch (position) {
        case DMUSIC_RECENTLY_PLAYED_POSITION:
            title = mActivity.getResources().getString(R.string.dmusic_library_recently_played_tab);
            break;
        case DMUSIC_RECENTLY_ADDED_POSITION:
            title = mActivity.getResources().getString(R.string.dmusic_library_recently_added_tab);
            break;
        case DMUSIC_RECENTLY_DOWNLOADED_POSITION:
            title = mActivity.getResources().getString(R.string.dmusic_library_recently_downloaded_tab);
            break;
        default:
            Log.debug(TAG, "Adapter is trying to access a title outside the bounds of the tab count");
            break;
        }
        return title;
    }

    public int getDefaultTabPosition() {
        return DMUSIC_RECENTLY_PLAYED_POSITION;
    }

    protected Fragment getRecentsFragment() {
        Fragment recentsFragment;
        if (AmazonApplication.getCapabilities().isRecentTracksSyncSupported()) {
            recentsFragment = RecentsFragment.newInstance();
        } else {
            // Used when recent tracks sync is not supported.
            recentsFragment = RecentlyPlayedFragment.newInstance();
        }
        // The tab host flag is written into the fragment's arguments, so newInstance must have set
        // an arguments bundle or getArguments returns null and this line throws.
        recentsFragment.getArguments().putBoolean("com.amazon.mp3.library.EXTRA_FRAGMENT_IN_TAB_HOST", true);
        return recentsFragment;
    }

    protected Fragment getRecentlyAddedFragment() {
        // A smart playlist URI with source "cirrus" and id 1, labelled with the recently added tab
        // name.
        return getTabFragment(MediaProvider.SmartPlaylists.getContentUri("cirrus", 1L),
                "PLAYLIST_RECENTLY_ADDED_TAB_NAME");
    }

    protected Fragment getRecentlyDownloadedFragment() {
        // The same as the added tab, but with source "cirrus-local" and id 2.
        return getTabFragment(MediaProvider.SmartPlaylists.getContentUri("cirrus-local", 2L),
                "PLAYLIST_RECENTLY_DOWNLOADED_TAB_NAME");
    }

    /**
     * Starts from the intent that LibraryActivityFactory gives for the URI, adds the tab host
     * flag, the tab name, the URI itself and the host title, then asks PlaylistDetailFactory to
     * build a fragment from that intent.
     */
    protected Fragment getTabFragment(Uri contentUri, String tabName) {
        Intent intent = LibraryActivityFactory.getIntentForContentUri(mActivity, contentUri);
        intent.putExtra("com.amazon.mp3.library.EXTRA_FRAGMENT_IN_TAB_HOST", true);
        intent.putExtra("com.amazon.mp3.EXTRA_PLAYLIST_DETAIL_TAB_NAME", tabName);
        intent.putExtra("com.amazon.mp3.library.EXTRA_CONTENT_URI", contentUri);
        intent.putExtra("com.amazon.mp3.library.EXTRA_FRAGMENT_TAB_HOST_NAME", mActivity.getResources().getString(R.string.dmusic_recent_activity_tab));
        return PlaylistDetailFactory.createFragment(intent, false, null, false);
    }

    public static int getRecentlyPlayedPosition() {
        return DMUSIC_RECENTLY_PLAYED_POSITION;
    }

    public static int getRecentlyAddedPosition() {
        return DMUSIC_RECENTLY_ADDED_POSITION;
    }

    public static int getRecentlyDownloadedPosition() {
        return DMUSIC_RECENTLY_DOWNLOADED_POSITION;
    }

    public void setTabPositionOnStart(int tabPositionOnStart) {
        mTabPositionOnStart = tabPositionOnStart;
    }

    @Override
    public void scrollFragmentToTop(int position) {
        // Only fragments that implement VisibleListView are scrolled. A null or other fragment
        // fails the instanceof check and nothing happens.
        Fragment activeFragment = getFragmentAt(position);
        if (activeFragment instanceof VisibleListView) {
            ((VisibleListView) activeFragment).scrollToTop();
        }
    }

    /**
     * The result is forwarded only if a fragment is currently instantiated at that position.
     * Otherwise it is dropped.
     */
    public void onActivityResult(int position, int requestCode, int resultCode, Intent data) {
        Fragment fragment = getFragmentAt(position);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public Fragment getFragmentAtPosition(int position) {
        return getFragmentAt(position);
    }
}
