/*
 * Creates a content session from everything it needs up front: the title's specification, the
 * directory to store into, the purpose of the session, its URLs, its DRM and renderer schemes, and
 * the shared event bus, reporter, profiler and manifest capturer. Only the live window duration
 * and the consumption id may be null.
 */
package com.amazon.avod.content;

import com.amazon.avod.content.event.ContentManagementEventBus;
import com.amazon.avod.content.smoothstream.manifest.acquisition.ManifestCapturerInterface;
import com.amazon.avod.content.urlvending.AudioVideoUrls;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.playback.LifecycleProfiler;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.amazon.avod.qos.reporter.PlaybackEventReporter;

import java.io.File;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Makes the content session that fetches a title into a storage directory.
 */
public interface ContentSessionFactory {
    /**
     * liveWindowDuration is a mutable holder whose duration may still be null when it is passed
     * in; a null consumptionId means the content service gave none.
     */
    @Nonnull
    ContentSession newContentSession(@Nonnull VideoSpecification spec,
                                     @Nonnull File storagePath,
                                     @Nonnull ContentSessionType sessionType,
                                     @Nonnull AudioVideoUrls audioVideoUrls,
                                     @Nonnull DrmScheme drmScheme,
                                     @Nonnull RendererSchemeType rendererSchemeType,
                                     @Nonnull LifecycleProfiler lifecycleProfiler,
                                     @Nullable LiveWindowDuration liveWindowDuration,
                                     @Nullable String consumptionId,
                                     @Nonnull ContentManagementEventBus eventBus,
                                     @Nonnull PlaybackEventReporter playbackEventReporter,
                                     @Nonnull ManifestCapturerInterface manifestCapturer);
}
