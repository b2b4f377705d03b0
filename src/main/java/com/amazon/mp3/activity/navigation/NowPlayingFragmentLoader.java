/*
 * Opens the now-playing, casting or play-queue screen when an intent's fragment extra names one of
 * them, and never handles menu tabs. Now playing is built from the whole extras bundle and
 * replaces the container without a requested back-stack entry; casting and the play queue request
 * one.
 */
package com.amazon.mp3.activity.navigation;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.casting.CastingFragment;
import com.amazon.mp3.catalog.fragment.PlayQueueFragment;
import com.amazon.mp3.playback.fragment.NowPlayingFragment;

/**
 * The {@link NowPlayingFragmentLoader} is responsible for loading the
 * {@link NowPlayingFragment}.
 */
final class NowPlayingFragmentLoader extends FragmentLoader {

    public NowPlayingFragmentLoader(
            final FragmentActivity fragmentActivity,
            final FragmentController fragmentController) {
        super(fragmentActivity, fragmentController);
    }

    @Override
    public boolean navigateFromMenu(final int tabId) {
        // This loader handles requests from the intent, exclusively.
        return false;
    }

    @Override
    public boolean navigateFromIntent(final Intent intent) {
        final Bundle extras = intent.getExtras();
        // Matching uses simple class names, so the sender must put the exact simple name of the
        // target class.
        final String targetFragment = extras.getString("com.amazon.mp3.fragment.extra");

        if (NowPlayingFragment.class.getSimpleName().equals(targetFragment)) {
            goToNowPlayingFragment(extras);
            return true;
        }
        // Each match returns at once, so at most one screen opens per intent.
        if (CastingFragment.class.getSimpleName().equals(targetFragment)) {
            goToCastingFragment(extras);
            return true;
        }
        else if (PlayQueueFragment.class.getSimpleName().equals(targetFragment)) {
            goToPlayQueueFragment();
            return true;
        }

        return false;
    }

    /**
     * Launches the {@link NowPlayingFragment}.
     */
    private void goToNowPlayingFragment(final Bundle extras) {
        final NowPlayingFragment fragment = NowPlayingFragment.newInstance(extras);
        // Not forced: if now playing is already shown, the new fragment's arguments are merged
        // into the shown one's instead of replacing it.
        mFragmentController.changeScreenFragment(fragment, false, false);
    }

    /**
     * Launches the {@link CastingFragment}.
     */
    private void goToCastingFragment(final Bundle extras) {
        final Fragment fragment = new CastingFragment();
        // The full intent extras, fragment extra included, become the casting screen's arguments.
        fragment.setArguments(extras);
        mFragmentController.changeScreenFragment(
                fragment, true, false, false,
                R.anim.zoom_in, R.anim.fragment_fade_out, R.anim.zoom_in, R.anim.slide_out_down);
    }

    /**
     * Launches the {@link PlayQueueFragment}.
     */
    private void goToPlayQueueFragment() {
        // changeScreenFragment returns early when a play queue is already shown, so repeated
        // intents do not stack copies.
        final Fragment fragment = new PlayQueueFragment();

        mFragmentController.changeScreenFragment(
                fragment, true, false, false,
                R.anim.zoom_in, R.anim.fragment_fade_out, R.anim.zoom_in, R.anim.slide_out_down);
    }

}
