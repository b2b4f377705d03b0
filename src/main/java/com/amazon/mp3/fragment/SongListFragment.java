/*
 * Shows the library's track list, marks the library tab on the bottom bar when the fragment
 * resumes, and keeps the shuffle control's enabled state in step with the list. The shuffle state
 * is recomputed after the view is created, after each finished job and after each content URI
 * change, each time from the current cursor of the TrackListAdapter.
 */
package com.amazon.mp3.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import com.amazon.mp3.activity.settings.LastViewedScreenUtil;
import com.amazon.mp3.bottomnavbar.BottomNavigationBarContainer;
import com.amazon.mp3.library.adapter.TrackListAdapter;
import com.amazon.mp3.library.fragment.TrackListFragment;
import com.amazon.mp3.library.util.TrackUtil;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.mp3.view.ContentDisabledHelper;
import com.amazon.music.widget.eux.EUXConfiguration;
import com.amazon.music.widget.eux.adapters.EUXOfflineContentAdapter;
import com.amazon.music.widget.eux.adapters.EUXTracksAdapter;

/**
 * SongListFragment is responsible for displaying a track page for the library
 */
public class SongListFragment extends TrackListFragment
{
    // Load empty view
    @Override
    protected View getEmptyView(EUXConfiguration configuration)
    {
        // mIsRemote picks the adapter: the tracks adapter for remote content, the offline-content
        // adapter otherwise, each rendering the configuration passed in.
        return (mIsRemote ? new EUXTracksAdapter(SongListFragment.this.getContext()) : new EUXOfflineContentAdapter(SongListFragment.this.getContext()))
                .getView(configuration);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The LIBRARY tab is marked only while the bottom navigation bar is enabled.
        if (BottomNavigationBarContainer.getInstance().isEnabled())
        {
            BottomNavigationBarContainer.getInstance().setBottomBarTab(LastViewedScreenUtil.LastViewedScreen.LIBRARY);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent has built the view, and assumes the adapter is a TrackListAdapter.
        updateShuffleContainer(((TrackListAdapter) getAdapter()).getCursor());
    }

    @Override
    protected void onJobFinished(long id, Job job, int result, Bundle jobResult)
    {
        super.onJobFinished(id, job, result, jobResult);
        updateShuffleContainer(((TrackListAdapter) getAdapter()).getCursor());
    }

    @Override
    protected void onContentUriChanged()
    {
        super.onContentUriChanged();
        updateShuffleContainer(((TrackListAdapter) getAdapter()).getCursor());
    }

    protected void updateShuffleContainer(final Cursor cursor)
    {
        // Nothing changes while either the shuffle container or the cursor is null.
        if (null != mShuffleContainer && null != cursor)
        {
            // Shuffle is disabled when no track is available, unless the user is Nightwing-only
            final boolean hasAvailableTracks = !isEmpty() && TrackUtil.containsAtLeastOneAvailableTrack(cursor, mIsRemote);
            final boolean enabled = hasAvailableTracks || UserSubscriptionUtil.isNightwingOnly();
            mShuffleContainer.setEnabled(enabled);
            // The container's enabled flag can be true for Nightwing-only users, but its content
            // state follows hasAvailableTracks alone: with an empty list, enabled is true while
            // the content is set disabled.
            ContentDisabledHelper.setContentEnabled(mShuffleContainer, hasAvailableTracks);
        }
    }
}
