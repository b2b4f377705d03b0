/*
 * Hosts the recent-activity tabs (played, added and downloaded) in a ViewPager driven by a
 * SlidingTabLayout, and remembers the last viewed tab in a shared-preferences file. The pager
 * adapter is created in onCreate and outlives the view: onViewCreated attaches it and
 * onDestroyView detaches it. onResume restores the saved tab and onPause saves the current one.
 * Page changes publish navigation events and switch the action-bar header. An AccountJobController
 * is created in onAttach and destroyed in onDetach; it receives job results, activity results and
 * a session check on each resume.
 */
package com.amazon.mp3.library.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.actionbar.ActionBarProvider;
import com.amazon.mp3.actionbar.view.ActionBarView;
import com.amazon.mp3.activity.util.AccountJobController;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.adapter.RecentActivityPagerAdapter;
import com.amazon.mp3.library.provider.InactivityProvider;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.util.ScreenUtil;
import com.amazon.mp3.view.SlidingTabLayout;
import com.amazon.music.events.NavigationAppEvent;

public class RecentActivityTabFragmentHost extends LibraryBaseFragment {
    private static final String TAG = RecentActivityTabFragmentHost.class.getSimpleName();
  private SlidingTabLayout mSlidingTabLayout;
  private AccountJobController mAccountJobs;
  private ViewPager mViewPager;
  private RecentActivityPagerAdapter mRecentPagerAdapter;
  private ActionBarProvider mActionBarProvider;
  /**
   * Built in onActivityCreated and used as the header for every page except a playlist detail
   * page.
   */
  private View mDefaultActionBarView;

  public static RecentActivityTabFragmentHost newInstance() {
    RecentActivityTabFragmentHost prime = new RecentActivityTabFragmentHost();
    prime.setArguments(new Bundle());
    return prime;
  }

  /**
   * These three position getters delegate to static positions on the adapter, so callers can pick
   * a tab before any instance exists.
   */
  public static int getRecentActivityPlayedPosition() {
    return RecentActivityPagerAdapter.getRecentlyPlayedPosition();
  }

  public static int getRecentActivityAddedPosition() {
    return RecentActivityPagerAdapter.getRecentlyAddedPosition();
  }

  public static int getRecentActivityDownloadedPosition() {
    return RecentActivityPagerAdapter.getRecentlyDownloadedPosition();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    mAccountJobs = new AccountJobController(this, activity);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mAccountJobs.destroy();
  }

  @Override
  protected void onJobFinished(long id, Job job, int code, Bundle args) {
    super.onJobFinished(id, job, code, args);
    mAccountJobs.onJobFinished(id, job, code, args);
  }

  /**
   *
   * @param tabToOpen relevant index for the tab fragments
   */
  public void setTabToOpen(final Context context, final int tabToOpen) {
      // Only writes the saved tab; the pager moves to it on the next onResume, which reads this
      // value.
      setLastViewedTab(context, tabToOpen);
  }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRecentPagerAdapter = new RecentActivityPagerAdapter(getActivity(), getChildFragmentManager());
        // When InactivityProvider reports the app inactive, the saved tab is reset to the
        // adapter's default, so the next resume opens the default tab instead of the last one
        // viewed.
        if (InactivityProvider.isInactive(getActivity())) {
            this.setLastViewedTab(getActivity(), mRecentPagerAdapter.getDefaultTabPosition());
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mDefaultActionBarView = new ActionBarView(getActivity(),
                getApplication().getString(R.string.dmusic_recent_activity_tab),
                AmazonApplication.getCapabilities().isCustomerProfileSupported(), true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter from the old pager; the same adapter, created in onCreate, is
        // attached to the new pager in onViewCreated.
        mViewPager.setAdapter(null);
        removeHeaderView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reinstalls the default header on each resume, since a playlist page may have replaced
        // it.
        setHeaderView(mDefaultActionBarView);
        int position = this.getLastViewedTab(getActivity());

        // Only the first tab's event is published here, and -1 is treated the same as 0, as in
        // sendUiPageViewMetric.
        if (position == 0 || position == -1) {
            NavigationAppEvent.builder("recentPlayed")
                    .withOrientation(ScreenUtil.getScreenOrientation(getContext()))
                    .publish();
        }

        mViewPager.setCurrentItem(position);
        // Posted, so the strip scrolls to the selected tab with no offset only after pending
        // layout work has run.
        mSlidingTabLayout.post(new Runnable() {
            @Override
            public void run() {
                mSlidingTabLayout.scrollToTab(
                        mViewPager.getCurrentItem(),
                        0);
            }
        });

        mAccountJobs.check(getSession());
    }



    @Override
    public void setActionBarProvider(final ActionBarProvider provider) {
        super.setActionBarProvider(provider);
        mActionBarProvider = provider;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle saved) {
        return inflater.inflate(R.layout.library_prime_browse_tabs_host, container, false);
    }

    public void sendUiPageViewMetric(final int currentPosition) {
        // Maps a page index to an event name: 0 or -1 gives recentPlayed, 1 gives recentAdded and
        // 2 gives recentDownloaded; any other index, such as 3, publishes nothing.
        if (currentPosition == 0 || currentPosition == -1) {
            NavigationAppEvent.builder("recentPlayed")
                    .withOrientation(ScreenUtil.getScreenOrientation(getContext()))
                    .publish();
        } else if (currentPosition == 1) {
            NavigationAppEvent.builder("recentAdded")
                    .withOrientation(ScreenUtil.getScreenOrientation(getContext()))
                    .publish();
        } else if (currentPosition == 2) {
            NavigationAppEvent.builder("recentDownloaded")
                    .withOrientation(ScreenUtil.getScreenOrientation(getContext()))
                    .publish();
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //hide feature banner, not needed here
        view.findViewById(R.id.feature_banner_container).setVisibility(View.GONE);
        //set the pager con adapter and tab layout to this view
        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
        mSlidingTabLayout.setVisibility(View.VISIBLE);
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        mViewPager.setAdapter(mRecentPagerAdapter);
        mSlidingTabLayout.setViewPager(mViewPager);

        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(final int position) {
                sendUiPageViewMetric(position);
                // The header switches only when a provider has been set: a playlist detail page
                // supplies its own action-bar view, and any other page gets the default header.
                if (mActionBarProvider != null) {
                    Fragment fragment = mRecentPagerAdapter.getFragmentAtPosition(position);
                    if (fragment instanceof PlaylistDetailFragment) {
                        PlaylistDetailFragment playlistFragment =
                                (PlaylistDetailFragment) fragment;
                        mActionBarProvider.setHeaderView(playlistFragment.getActionBarView());
                    } else {
                        mActionBarProvider.setHeaderView(mDefaultActionBarView);
                    }
                }
            }
        });

        // Highlights the tab text for the pager's current item right after wiring, before onResume
        // moves the pager to the saved tab.
        mSlidingTabLayout.highlightSelectedTabText(mViewPager.getCurrentItem());
    }

    @Override
    public void onPause() {
        super.onPause();

        // Saving on every pause is what lets onResume reopen the same tab later.
        int lastTab = mViewPager.getCurrentItem();
        this.setLastViewedTab(getActivity(), lastTab);
    }

    private int getLastViewedTab(Context context) {
        // Falls back to the adapter's default tab when nothing has been saved, so the adapter from
        // onCreate must already exist.
        return getSharedPreference(context).getInt("lastViewedTab",
                mRecentPagerAdapter.getDefaultTabPosition());
    }

    private void setLastViewedTab(Context context, int value) {
        SharedPreferences.Editor sp = getSharedPreference(context).edit();
        sp.putInt("lastViewedTab", value);
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        sp.apply();
    }

    private SharedPreferences getSharedPreference(Context context) {
        // All three preference helpers share this file name and the lastViewedTab key.
        return context.getSharedPreferences("com.amazon.mp3_LastViewedRecentActivityTab",
                Context.MODE_MULTI_PROCESS);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
      super.onActivityResult(requestCode, resultCode, data);

      mAccountJobs.onActivityResult(getSession(), requestCode, resultCode, data);
      mRecentPagerAdapter.onActivityResult(mViewPager.getCurrentItem(), requestCode, resultCode, data);
    }
}
