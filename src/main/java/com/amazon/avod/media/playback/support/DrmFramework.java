package com.amazon.avod.media.playback.support;

import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.playback.drm.DrmSecurityLevel;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A device's DRM client: licence challenges and responses, the rights it holds and the schemes it
 * supports.
 */
public interface DrmFramework {
    void initialize();

    /**
     * The rights held for the content at the given uri (or offline key), by name.
     */
    @Nonnull
    Map<String, Object> getRights(@Nonnull String uri, @Nullable String offlineKeyId, @Nonnull DrmScheme drmScheme,
            boolean isImmediate);

    void removeAllRights(@Nonnull Set<String> offlineKeyIdSet);

    void removeRights(@Nonnull String keyIdUri, @Nullable String offlineKeyId, @Nonnull DrmScheme drmScheme);

    /**
     * Stores the licence in the response; returns the offline key id it was stored under, if any.
     */
    @Nullable
    String processLicenseResponse(@Nonnull String response, @Nonnull DrmScheme drmScheme, boolean isImmediate);

    boolean shutdownSession();

    @Nonnull
    List<DrmScheme> getSupportedDrmSchemes();

    boolean supportsChallengeReplay();

    @Nonnull
    byte[] generateLicenseChallenge(@Nonnull String headerAsBase64, @Nonnull DrmScheme drmScheme, boolean isImmediate);

    @Nonnull
    DrmScheme getCurrentDrmScheme();

    @Nonnull
    DrmSecurityLevel getDrmSecurityLevel();

    boolean areDrmClientCallsEnabled();

    void disableDrmClientCalls();

    void enableDrmClientCalls();
}
