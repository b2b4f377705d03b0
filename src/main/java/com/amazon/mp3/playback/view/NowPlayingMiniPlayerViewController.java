package com.amazon.mp3.playback.view;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;

/**
 * The mini player of the screens opened from Now Playing (play queue, lyrics). Now Playing lies
 * right under such a screen, so opening it means closing the screen.
 */
public class NowPlayingMiniPlayerViewController extends MiniPlayerViewController {

    private final FragmentActivity mHostActivity;

    public NowPlayingMiniPlayerViewController(final FragmentActivity activity, final PlayerView playerView,
                                              final LifecycleOwner lifecycleOwner, final MiniPLayerSource source) {
        super(activity, playerView, lifecycleOwner, source);
        mHostActivity = activity;
    }

    /**
     * Closes the screen holding this mini player, which brings Now Playing back.
     */
    public void dismiss() {
        if (mHostActivity != null && !mHostActivity.isFinishing()) {
            mHostActivity.finish();
        }
    }

    @Override
    public void showNowPlaying(InteractionType interactionType) {
        dismiss();
    }
}
