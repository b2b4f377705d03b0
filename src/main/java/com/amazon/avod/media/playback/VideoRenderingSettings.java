package com.amazon.avod.media.playback;

import android.view.ViewGroup;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Where a video presentation draws: the view group that holds the player's surface and overlays.
 */
public class VideoRenderingSettings {
    private final ViewGroup mParentView;

    public VideoRenderingSettings(@Nonnull ViewGroup parentView) {
        mParentView = Preconditions.checkNotNull(parentView, "parentView");
    }

    @Nonnull
    public ViewGroup getParentView() {
        return mParentView;
    }
}
