package com.amazon.mp3.prime.browse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.actionbar.view.ActionBarView;
import com.amazon.mp3.actionbar.view.BauhausActionBarView;
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.util.Log;
import com.amazon.music.downloads.DownloadState;
import com.amazon.music.downloads.Group;
import com.amazon.music.downloads.Item;
import com.amazon.music.downloads.notification.DownloadListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Prime tab framework. Handles navigation and initializes the tabs with
 * content. This class is for handling the logic surrounding the TabBar and the content it contains.
 */

public class PrimeTabFragmentHost extends AbstractPrimeTabFragmentHost<PrimeMusicPagerAdapter> {

    /**
     * Must stay in mTabList, because both getPrimeTabPosition and the adapter's default position
     * fall back to its index.
     */
    @VisibleForTesting
    public static final PrimeMusicTab DEFAULT_TAB = PrimeMusicTab.BROWSE_HOME;

    private static final String TAG = PrimeTabFragmentHost.class.getSimpleName();
    private List<PrimeMusicTab> mTabList = new ArrayList<>();

    /**
     * Registered in onResume and unregistered in onPause, so it only reacts while this fragment is
     * resumed.
     */
    private final BroadcastReceiver mNewDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            showDownloadInProgressRibbonIfThereAreQueuedDownloads();
        }
    };

    /**
     * Progress updates are ignored. Only terminal states (downloaded or canceled) re-check whether
     * the in-progress ribbon is still needed.
     */
    private final DownloadListener mDownloadListener = new DownloadListener(new HashSet()) {

        @Override
        public void onProgressUpdate(final String downloadID, final Group group, final float progress) {
            // do nothing on progress updates
        }

        @Override
        public void onProgressUpdate(final String downloadID, final Item item, final float progress) {
            // do nothing on progress updates
        }

        @Override
        public void onStatusUpdate(final DownloadState state, final String downloadId, final Group group) {
            if (state == DownloadState.DOWNLOADED || state == DownloadState.CANCELED) {
                showDownloadInProgressRibbonIfThereAreQueuedDownloads();
            }
        }

        @Override
        public void onStatusUpdate(final DownloadState state, final String downloadId, final Item item) {
            if (state == DownloadState.DOWNLOADED || state == DownloadState.CANCELED) {
                showDownloadInProgressRibbonIfThereAreQueuedDownloads();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // force run job to update account data
        startAccountJob(true);

        // If we're already loaded, update our copy of the bundle with the latest data.
        if (mPagerAdapter != null) {
            // Reads the saved tab, or the adapter's default when nothing is saved.
            final int currentPosition = getLastViewedTab(getActivity());
            // Make sure the fragment is created
            final Fragment fragment = mPagerAdapter.getFragmentAt(currentPosition);
            if (fragment != null) {
                // This fragment is From the adapter, which sets itself to the fragment arguements itself.
                final Bundle adapterBundle = fragment.getArguments();
                // Update the bundle based on our current arguments, so that the fragment getArguments
                // will return the data we want.
                adapterBundle.putAll(getArguments());
            }
        }

        // The action must match the one sent with new download requests, or the ribbon is not
        // refreshed for them.
        final IntentFilter newDownloadFilter = new IntentFilter("com.amazon.music.download.NEW_DOWNLOAD_REQUEST");
        final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplication().getApplicationContext());
        // Paired with unregisterReceiver in onPause. Both use the application context.
        localBroadcastManager.registerReceiver(mNewDownloadReceiver, newDownloadFilter);

        final MusicDownloader musicDownloader = MusicDownloader.getInstance(getApplication().getApplicationContext());
        // Paired with unregisterDownloadListener in onPause, so the listener is never registered
        // twice across resumes.
        musicDownloader.registerDownloadListener(mDownloadListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplication().getApplicationContext());
        localBroadcastManager.unregisterReceiver(mNewDownloadReceiver);

        final MusicDownloader musicDownloader = MusicDownloader.getInstance(getApplication().getApplicationContext());
        musicDownloader.unregisterDownloadListener(mDownloadListener);
    }

    /**
     * Updates the list of tabs to be added in the PrimeMusicPagerAdapter
     */
    private void updateTabs() {

        // Clearing first keeps repeated calls from adding duplicate entries. The adapter holds
        // this same list instance, so it sees the new contents.
        mTabList.clear();

        // BROWSE_HOME is the only tab, so every valid position is 0.
        mTabList.add(PrimeMusicTab.BROWSE_HOME);
    }

    /**
     * Get the position of the tab included in our PRIME tabs
     * @param primeTab the Prime Tab we are searching for
     * @return the position of the provided tab, but returns the default if it doesn't exist.
     */
    public int getPrimeTabPosition(final PrimeMusicTab primeTab) {
        // Populate the tabs if they haven't been set up yet
        if (mTabList.isEmpty()) {
            // Fills the list on demand for callers that run before initializeViews.
            updateTabs();
        }

        final int position = mTabList.indexOf(primeTab);
        // A tab not in the list gives the default tab's index. For example, RECOMMENDATIONS
        // returns 0 here.
        if (position < 0) {
            Log.error(TAG, primeTab.name() + " position requested but doesn't exist in adapter. " +
                    "Returning the default");
            return mTabList.indexOf(DEFAULT_TAB);
        }
        return position;
    }

    public static PrimeTabFragmentHost newInstance(Bundle args) {
        PrimeTabFragmentHost fragment = new PrimeTabFragmentHost();

        // A null argument becomes an empty Bundle, so getArguments() is never null for the putAll
        // calls later on.
        if (args == null) {
            fragment.setArguments(new Bundle());
        } else {
            fragment.setArguments(args);
        }

        return fragment;
    }

    @Override
    protected PrimeMusicPagerAdapter createPagerAdapter() {
        // Hands over mTabList itself, not a copy, so the adapter follows later updateTabs calls.
        return new PrimeMusicPagerAdapter(getArguments(), getActivity(), getChildFragmentManager(), mTabList);
    }

    @Override
    protected View createHeaderView(Bundle savedInstance) {

        View headerView;
        if (AmazonApplication.getCapabilities().isBauhausTopAppBarEnabled()) {
            // The last flag is true only when faceted navigation is off.
            headerView = new BauhausActionBarView(getActivity(),
                    null, Boolean.FALSE, Boolean.valueOf(!AmazonApplication.getCapabilities().isFacetedNavigationEnabled()));
        } else {
            headerView = new ActionBarView(getActivity(), null, false, true);
            ((ActionBarView) headerView).setLogoVisible(true);
        }
        return headerView;
    }

    @Override
    protected int getLastViewedTab(Context context) {
        // the pager adapter may not exist yet
        if (mPagerAdapter != null) {
            // Before anything is saved, this returns the adapter's default position. Without an
            // adapter, the method returns 0.
            return getSharedPreference(context, "com.amazon.mp3_LastViewedPrimeTab")
                    .getInt("lastViewedTab", mPagerAdapter.getDefaultTabPosition());
        }
        return 0;
    }

    @Override
    protected void setLastViewedTab(Context context, int currentViewedTab) {
        // Uses the same file and key that getLastViewedTab reads.
        final SharedPreferences.Editor editor = getSharedPreference(context, "com.amazon.mp3_LastViewedPrimeTab").edit();
        editor.putInt("lastViewedTab", currentViewedTab);
        editor.apply();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstance) {
        return super.onCreateView(inflater, container, savedInstance);
    }

    @Override
    protected void initializeViews() {
        // Add the list of tabs to be created by the PrimeMusicPagerAdapter
        updateTabs();
        // updateTabs has already run, so mTabList is filled by the time the base setup runs.
        super.initializeViews();

        // If we're already loaded, update our copy of the bundle with the latest data.
        final int currentPosition = getLastViewedTab(getActivity());
        if (mPagerAdapter != null) {
            // Make sure the fragment is created
            final Fragment fragment =
                    mPagerAdapter.getFragmentAt(currentPosition);
            if (fragment != null) {
                // This fragment is From the adapter, which sets itself to the fragment arguements itself.
                final Bundle adapterBundle = fragment.getArguments();
                // Update the bundle based on our current arguments, so that the fragment getArguments
                // will return the data we want.
                adapterBundle.putAll(getArguments());
            }
        }
    }
}
