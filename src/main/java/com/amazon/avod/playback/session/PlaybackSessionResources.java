package com.amazon.avod.playback.session;

import com.amazon.avod.content.urlvending.ContentUrlPolicyManager;
import com.amazon.avod.media.playback.support.RendererSchemeController;
import com.amazon.avod.qos.SmoothStreamingVideoPresentationEventReporter;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The services one playback session's preparation tasks work with.
 */
public class PlaybackSessionResources {
    private final SmoothStreamingVideoPresentationEventReporter mEventReporter;
    private final RendererSchemeController mRendererSchemeController;
    private final ContentUrlPolicyManager mContentUrlPolicyManager;

    public PlaybackSessionResources(@Nonnull final SmoothStreamingVideoPresentationEventReporter eventReporter,
            @Nonnull final RendererSchemeController rendererSchemeController,
            @Nonnull final ContentUrlPolicyManager contentUrlPolicyManager) {
        mEventReporter = Preconditions.checkNotNull(eventReporter, "eventReporter");
        mRendererSchemeController = Preconditions.checkNotNull(rendererSchemeController, "rendererSchemeController");
        mContentUrlPolicyManager = Preconditions.checkNotNull(contentUrlPolicyManager, "contentUrlPolicyManager");
    }

    @Nonnull
    public SmoothStreamingVideoPresentationEventReporter getEventReporter() {
        return mEventReporter;
    }

    @Nonnull
    public RendererSchemeController getRendererSchemeController() {
        return mRendererSchemeController;
    }

    @Nonnull
    public ContentUrlPolicyManager getContentUrlPolicyManager() {
        return mContentUrlPolicyManager;
    }
}
