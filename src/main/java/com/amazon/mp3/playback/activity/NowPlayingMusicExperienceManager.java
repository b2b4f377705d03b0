/*
 * Opens a music experience overlay when an intent carries a true boolean extra keyed by
 * PlaybackFragment's simple name. It stops playback, builds the fragment through ExploreFactory
 * and adds it on the back stack, then strips the extras so handling the same intent again does not
 * reopen it. The other methods use the stored fragment.
 */
package com.amazon.mp3.playback.activity;

import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.music.explore.ExploreFactory;
import com.amazon.music.explore.fragment.PlaybackFragment;
import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.Playback;

public class NowPlayingMusicExperienceManager {
    private final NowPlayingFragmentActivity activity;
    /**
     * Set on first open and never reset to null in this class.
     */
    private PlaybackFragment fragment;

    public NowPlayingMusicExperienceManager(final NowPlayingFragmentActivity activity) {
        this.activity = activity;
    }

    public void checkIfMusicExperienceOpened(final Intent intent) {
        if (intent.getBooleanExtra(PlaybackFragment.class.getSimpleName(), false)) {
            // reset the enter animation here
            activity.overridePendingTransition(R.anim.slide_in_up, R.anim.fade_out);

            // stop playback
            Playback.getInstance().getPlaybackController(ControlSource.APP_UI).stop(ChangeReason.NEW_SOURCE);

            final String experienceId = intent.getStringExtra("experienceId");
            final String artistAsin = intent.getStringExtra("artistAsin");

            fragment = ExploreFactory.openMusicExperience(activity, artistAsin, experienceId);

            final FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.add(R.id.now_playing_activity_root, fragment, PlaybackFragment.class.getSimpleName());

            ft.addToBackStack(null);
            ft.commit();

            // Removing the extras stops a later handling of the same intent from opening a second
            // overlay.
            intent.removeExtra(PlaybackFragment.class.getSimpleName());
            intent.removeExtra("artistAsin");

            if (experienceId != null) {
                intent.removeExtra("experienceId");
            }

        }
    }

    public boolean isMusicExperienceOpen() {
        return fragment != null;
    }

    public boolean willPlayAdditionalContent() {
        // Dereferences the fragment, so call it only after isMusicExperienceOpen returns true.
        return fragment.willPlayAdditionalContent();
    }

    public void handleBackButtonClicked() {
        fragment.handleBackButtonClicked();
    }
}
