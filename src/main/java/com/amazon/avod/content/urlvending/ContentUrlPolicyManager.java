/*
 * Takes the same request shape as ContentUrlFetcher, but most inputs may be null and failures are
 * thrown as MediaException. Its PlaybackEventReporter comes from a different package than the one
 * ContentUrlFetcher uses, so the two interfaces cannot be swapped without adapting.
 */
package com.amazon.avod.content.urlvending;

import com.amazon.avod.content.ContentSessionType;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.media.playback.support.RendererScheme;
import com.amazon.avod.playback.PlaybackEventReporter;
import com.amazon.avod.playback.renderer.RendererSchemeType;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Obtains the audio and video URLs of a title from the URL-vending service.
 */
public interface ContentUrlPolicyManager {
    /**
     * Only the specification and the session context must be non-null; the session type, watch
     * session id, reporter and renderer details may all be null.
     */
    @Nonnull
    AudioVideoUrls getAudioVideoUrls(@Nonnull VideoSpecification videoSpecification,
            @Nonnull Map<String, String> sessionContext,
            @Nullable ContentSessionType contentSessionType,
            @Nullable String userWatchSessionId,
            @Nullable PlaybackEventReporter playbackEventReporter,
            @Nullable RendererSchemeType rendererSchemeType,
            @Nullable RendererScheme rendererScheme,
            boolean isRetry) throws MediaException;
}
