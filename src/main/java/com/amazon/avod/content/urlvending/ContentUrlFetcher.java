/*
 * A single-method contract. Given the title's specification, the session context and type, a
 * reporter, the renderer scheme and type, and whether the request is a retry, it returns the
 * vended URLs bundled as AudioVideoUrls or throws ContentException. The consumption id is the only
 * input that may be null.
 */
package com.amazon.avod.content.urlvending;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.content.ContentSessionType;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.media.playback.support.RendererScheme;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.amazon.avod.qos.reporter.PlaybackEventReporter;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Gets the URLs a title's audio and video are vended at.
 */
public interface ContentUrlFetcher {
    /**
     * The result is never null, and failure is reported only through ContentException.
     */
    @Nonnull
    AudioVideoUrls getAudioVideoUrls(@Nonnull VideoSpecification spec,
                                     @Nonnull Map<String, String> sessionContext,
                                     @Nonnull ContentSessionType sessionType,
                                     @Nullable String consumptionId,
                                     @Nonnull PlaybackEventReporter playbackEventReporter,
                                     @Nonnull RendererSchemeType rendererSchemeType,
                                     @Nonnull RendererScheme rendererScheme,
                                     boolean isRetry) throws ContentException;
}
