package com.amazon.avod.download;

import com.amazon.avod.content.ContentSessionType;
import com.amazon.avod.content.urlvending.AudioVideoUrls;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.google.common.collect.ImmutableMap;

import java.io.File;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An item of content to be fetched to disk (for the caches or a download), with how to fetch it.
 */
public interface Downloadable {
    /** Where an item stands in its queue. */
    enum DownloadableState {
        QUEUED,
        DOWNLOADING,
        COMPLETED,
        ERRORED,
        NOT_DOWNLOADABLE,
        DELETE_IMMEDIATELY,
        DELETED,
        TOMBSTONED
    }

    @Nonnull
    VideoSpecification getSpecification();

    @Nonnull
    ImmutableMap<String, String> getSessionContext();

    @Nullable
    String getQosNote();

    /** @return the DRM scheme to fetch with; null for the renderer's default */
    @Nullable
    DrmScheme getDrmScheme();

    /** @return the renderer to fetch for; null for the current one */
    @Nullable
    RendererSchemeType getRendererSchemeType();

    /** @return the URLs known beforehand; null to fetch them */
    @Nullable
    AudioVideoUrls getAudioVideoUrls();

    @Nonnull
    ContentSessionType getSessionType();

    @Nonnull
    File getStoragePath();

    @Nullable
    String getOfflineKeyId();

    boolean isLicensable();
}
