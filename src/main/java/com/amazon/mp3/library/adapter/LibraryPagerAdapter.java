/*
 * Supplies the library tab fragments and titles to a pager. Each tab position maps to one of six
 * content slots: recents, playlists, artists, albums, songs and genres. When the capability hides
 * the artist link there are five tabs, and positions from 2 up shift by one, so getItem and
 * getPageTitle both go through getPagerPosition. List tabs are built by LibraryFragmentFactory
 * with an argument bundle. Their content URI comes from the matching library fragment when the
 * Bauhaus library is on, otherwise from a MediaProvider filter URI for the last viewed source.
 */
package com.amazon.mp3.library.adapter;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.settings.LastViewedScreenUtil;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.catalog.fragment.LibraryAlbumsFragment;
import com.amazon.mp3.catalog.fragment.LibraryArtistsFragment;
import com.amazon.mp3.catalog.fragment.LibraryPlaylistsFragment;
import com.amazon.mp3.catalog.fragment.LibraryTracksFragment;
import com.amazon.mp3.library.fragment.AbstractListFragment;
import com.amazon.mp3.library.fragment.LibraryFragmentFactory;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.recents.RecentsFragment;
import com.amazon.mp3.util.Log;

public class LibraryPagerAdapter extends ScrollableFragmentPagerAdapter {

    private static final String TAG = "LibraryPagerAdapter";
    /**
     * Used when no last-viewed library source has been stored.
     */
    public static final LastViewedScreenUtil.LastViewedSource DEFAULT_LIBRARY_SOURCE = LastViewedScreenUtil.LastViewedSource.CLOUD;
    private Activity mActivity;
    private int mTabPositionOnStart;
    
    public interface OnListViewCreatedListener {
        /**
         * Notify that listview has been created.
         *
         * @param list The view group.
         */
        void onListViewCreated(ViewGroup list);
    }

    @Override
    public Fragment getItem(final int position) {
        Fragment f;
        // Out-of-range slots are logged and give null rather than throwing.
        int newPosition = getPagerPosition(position);
        switch (newPosition) {
            case 0:
                f = getRecentsFragment();
                break;
            case 1:
                f = getPlaylistListFragment();
                break;
            case 2:
                f = getArtistListFragment();
                break;
            case 3:
                f = getAlbumListFragment();
                break;
            case 4:
                f = getSongListFragment();
                break;
            case 5:
                f = getGenreListFragment();
                break;
            default:
                Log.debug(TAG, "Adapter is trying to access a fragment outside the bounds of the tab count");
                f = null;
        }
        return f;
    }

    /**
     * Returns the media source id of the last viewed library source.
     *
     * @return The source ID used by the list fragments.
     */
    public String getSourceId() {
        // Read each time it is called, so fragments built later pick up a change of source.
        return LastViewedScreenUtil.getLastViewedSource(mActivity, DEFAULT_LIBRARY_SOURCE).toCirrusMediaSource();
    }

    @Override
    public int getCount() {
        // Must agree with getPagerPosition: with the artist tab hidden, five positions map to
        // slots 0, 1, 3, 4 and 5.
        if (shouldHideArtistTab()) {
            return 5;
        } else {
            return 6;
        }
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        int newPosition = getPagerPosition(position);
        switch (newPosition) {
            case 0:
                return mActivity.getResources().getString(R.string.dmusic_recent_activity_tab);
            case 1:
                return mActivity.getResources().getString(R.string.dmusic_library_playlists_tab);
            case 2:
                return mActivity.getResources().getString(R.string.dmusic_library_artists_tab);
            case 3:
                return mActivity.getResources().getString(R.string.dmusic_library_albums_tab);
            case 4:
                return mActivity.getResources().getString(R.string.dmusic_library_songs_tab);
            case 5:
                return mActivity.getResources().getString(R.string.dmusic_library_genres_tab);
            default:
                return null;
        }
    }

    public static int getDefaultTabPosition() {
        return 0;
    }

    /**
     * Maps a tab position to a pager position, skipping the artist tab when it is hidden
     * @param position The position of the tab
     * @return The pager position for the tab at the given position
     */
    private int getPagerPosition(final int position) {
        // With the artist tab hidden, position 2 becomes 3 (albums) and 4 becomes 5 (genres),
        // while 0 and 1 are unchanged. Otherwise positions pass through as they are.
        return shouldHideArtistTab() && position >= 2 ? position + 1 : position;
    }

    /**
     * Return whether or not Artist tab should be hidden
     * @return True if artist tab should be hidden, false otherwise
     */
    private boolean shouldHideArtistTab() {
        return AmazonApplication.getCapabilities().shouldHideArtistLink();
    }

    /**
    * Gets Recents tab
    */
    private Fragment getRecentsFragment() {
        Fragment fragment = RecentsFragment.newInstance();
        // getArguments() must return a bundle here, or the put fails with a null reference.
        fragment.getArguments().putBoolean("com.amazon.mp3.library.EXTRA_FRAGMENT_IN_TAB_HOST", true);
        return fragment;
    }

    /**
     * Gets playlist tab.
     */
    private Fragment getPlaylistListFragment() {
        Uri uri;
        if (AmazonApplication.getCapabilities().isBauhausLibraryEnabled()) {
            uri = LibraryPlaylistsFragment.getUri();
        } else {
            uri = MediaProvider.Playlists.getFilterContentUri(getSourceId(), "");
        }
        Fragment fragment = getListFragment(uri, 1);
        // Set after getListFragment so playlists show as a list whatever the grid setting says.
        fragment.getArguments().putBoolean("com.amazon.mp3.library.EXTRA_USE_GRIDVIEW", false);
        return fragment;
    }

    /**
     * Gets artist tab.
     */
    private Fragment getArtistListFragment() {
        Uri uri;
        if (AmazonApplication.getCapabilities().isBauhausLibraryEnabled()) {
            uri = LibraryArtistsFragment.getUri();
        } else {
            uri = MediaProvider.Artists.getFilterContentUri(getSourceId(), "");
        }
        return getListFragment(uri, 2);
    }

    /**
     * Gets album tab.
     */
    private Fragment getAlbumListFragment() {
        Uri uri;
        if (AmazonApplication.getCapabilities().isBauhausLibraryEnabled()) {
            uri = LibraryAlbumsFragment.getUri();
        } else {
            uri = MediaProvider.Albums.getFilterContentUri(getSourceId(), "");
        }
        return getListFragment(uri, 3);
    }

    /**
     * Gets song tab.
     */
    private Fragment getSongListFragment() {
        Uri uri;
        if (AmazonApplication.getCapabilities().isBauhausLibraryEnabled()) {
            uri = LibraryTracksFragment.getUri();
        } else {
            uri = MediaProvider.Tracks.getFilterContentUri(getSourceId(), "");
        }
        // Built here rather than through getListFragment so that, without Bauhaus, songs also get
        // the shuffle flag and are shown as a list.
        Fragment fragment = LibraryFragmentFactory.getFragment(mActivity, uri);
        Bundle args = fragment.getArguments();
        if (AmazonApplication.getCapabilities().isBauhausLibraryEnabled()) {
            args.putParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI", uri);
            args.putString("com.amazon.mp3.library.EXTRA_SOURCE_ID", getSourceId());
        } else {
            args.putBoolean("com.amazon.mp3.library.EXTRA_SHOW_HEADER", true);
            args.putBoolean("com.amazon.mp3.library.EXTRA_SHOW_SHUFFLE", true);
            args.putBoolean("com.amazon.mp3.library.EXTRA_USE_GRIDVIEW", false);
            args.putParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI", uri);
            args.putString("com.amazon.mp3.library.EXTRA_SOURCE_ID", getSourceId());
            args.putBoolean("com.amazon.mp3.library.EXTRA_FRAGMENT_IN_TAB_HOST", true);
        }
        return fragment;
    }

     /**
     * Gets genre tab.
     */
    private Fragment getGenreListFragment() { 
        // Genres use the MediaProvider URI whether or not the Bauhaus library is on.
        Uri uri = MediaProvider.Genres.getFilterContentUri(getSourceId(), "");
        return getListFragment(uri, 5);
    }

    /**
     * Gets the listfragment for the chosen tab.
     * @param uri The URI of the library
     * @param tabIndex The index of the tab
     */
    private Fragment getListFragment(final Uri uri, final int tabIndex) {
        Fragment fragment = LibraryFragmentFactory.getFragment(mActivity, uri);
        Bundle args = fragment.getArguments();
        if (AmazonApplication.getCapabilities().isBauhausLibraryEnabled()) {
            args.putParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI", uri);
            args.putString("com.amazon.mp3.library.EXTRA_SOURCE_ID", getSourceId());
        } else {
            args.putBoolean("com.amazon.mp3.library.EXTRA_SHOW_HEADER", true);
            args.putParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI", uri);
            args.putString("com.amazon.mp3.library.EXTRA_SOURCE_ID", getSourceId());
            // If grid view is not supported, this gives !true, so a list. If it is supported, grid
            // is the inverse of the list-view preference, e.g. a preference of true gives a list.
            args.putBoolean("com.amazon.mp3.library.EXTRA_USE_GRIDVIEW", !(AmazonApplication.getCapabilities().shouldUseGridView()
                            ? SettingsUtil.getBooleanPref(R.string.setting_key_listview_selected_library) : true));
            args.putBoolean("com.amazon.mp3.library.EXTRA_FRAGMENT_IN_TAB_HOST", true);
        }
        return fragment;
    }

    @Override
    public void scrollFragmentToTop(final int index) {
        // Recents fragment doesn't use a list view and therefore fails the cast  
        if (getFragmentAt(index) instanceof RecentsFragment) {
            return;
        }

        AbstractListFragment fragment = (AbstractListFragment) getFragmentAt(index);
        // The fragment at that index may not exist yet, and then nothing is scrolled.
        if (fragment != null) {
            fragment.getListView().smoothScrollToPositionFromTop(0, 0);
        }
    }
    
    /**
     * Sets the tab position shown when first starting
     * @param tabPosition the launch tab position
     */
    public void setTabPositionOnStart(final int tabPosition) {
        mTabPositionOnStart = tabPosition;
    }
    
    protected LibraryPagerAdapter(Activity activity, FragmentManager fm) {
        super(fm);
        mActivity = activity;
    }
}
