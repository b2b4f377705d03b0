/*
 * Holds, in one process-wide instance, the activity and the view that show playback and the
 * video's resolution. Each setter replaces its value whole. The fields are volatile, so a reader
 * on another thread sees the latest value written.
 */
package com.amazon.avod.media.playback.reporting.aloysius;

import android.app.Activity;
import android.view.View;

import com.amazon.avod.media.VideoResolution;

import java.lang.ref.WeakReference;

import javax.annotation.Nullable;

/**
 * Where the current playback is shown (its activity, its view and the video's resolution), as
 * set by the player and read by the display reporter.
 */
public class PlaybackDisplayContext {
    private static final PlaybackDisplayContext INSTANCE = new PlaybackDisplayContext();

    /**
     * The activity and view are held weakly, so this long-lived singleton never keeps them from
     * being collected. Callers must check get() for null even when the reference itself is
     * non-null.
     */
    private volatile WeakReference<Activity> mActivity;
    private volatile WeakReference<View> mPlaybackView;
    private volatile VideoResolution mVideoResolution;

    public static PlaybackDisplayContext getInstance() {
        return INSTANCE;
    }

    @Nullable
    public WeakReference<Activity> getActivity() {
        return mActivity;
    }

    public void setActivity(@Nullable final Activity activity) {
        // Passing null clears the value, so the getter then returns null and not an empty
        // reference.
        mActivity = activity == null ? null : new WeakReference<>(activity);
    }

    @Nullable
    public WeakReference<View> getPlaybackView() {
        return mPlaybackView;
    }

    public void setPlaybackView(@Nullable final View playbackView) {
        mPlaybackView = playbackView == null ? null : new WeakReference<>(playbackView);
    }

    @Nullable
    public VideoResolution getVideoResolution() {
        return mVideoResolution;
    }

    public void setVideoResolution(@Nullable final VideoResolution videoResolution) {
        mVideoResolution = videoResolution;
    }
}
