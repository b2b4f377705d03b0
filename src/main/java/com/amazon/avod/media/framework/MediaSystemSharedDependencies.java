/*
 * Keeps one process-wide instance whose four settings any thread may read or replace at any time.
 * Every field is volatile, so a value set on one thread is seen by readers on others. Each getter
 * returns a usable default until its setter runs: a shim with an empty playback session context, a
 * lazily built HTTP download service, a no-op envelope validator and false for the SDK player
 * flag.
 */
package com.amazon.avod.media.framework;

import com.amazon.avod.identity.IdentityShim;
import com.amazon.avod.media.downloadservice.DownloadService;
import com.amazon.avod.media.downloadservice.HttpDownloadService;
import com.amazon.video.sdk.player.NoOpPlaybackEnvelopeValidator;
import com.amazon.video.sdk.player.PlaybackEnvelopeValidator;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Process-wide dependencies that the media framework's parts share. The app sets them when it
 * initialises the framework; until then the identity is that of no signed-in user, and files are
 * downloaded over HTTP.
 */
public final class MediaSystemSharedDependencies {
    private static final MediaSystemSharedDependencies INSTANCE = new MediaSystemSharedDependencies();

    /**
     * The default shim answers every request for a session context with an empty immutable map.
     */
    private volatile IdentityShim mIdentityShim = new IdentityShim() {
        @Nonnull
        @Override
        public Map<String, String> getPlaybackSessionContext() {
            return ImmutableMap.of();
        }
    };

    /**
     * Stays null until the first get or set, so read it only through getDownloadService.
     */
    private volatile DownloadService mDownloadService;

    private volatile PlaybackEnvelopeValidator mPlaybackEnvelopeValidator = new NoOpPlaybackEnvelopeValidator();

    private volatile boolean mIsSDKPlayer;

    private MediaSystemSharedDependencies() {
    }

    @Nonnull
    public static MediaSystemSharedDependencies getInstance() {
        return INSTANCE;
    }

    @Nonnull
    public IdentityShim getIdentityShim() {
        return mIdentityShim;
    }

    /**
     * This getter and the setter lock the same monitor, so the check-then-create step is atomic:
     * two first callers share one HttpDownloadService, and a lazy creation cannot overwrite a
     * value being set.
     */
    @Nonnull
    public synchronized DownloadService getDownloadService() {
        if (mDownloadService == null) {
            mDownloadService = new HttpDownloadService();
        }
        return mDownloadService;
    }

    public synchronized void setDownloadService(@Nonnull final DownloadService downloadService) {
        mDownloadService = Preconditions.checkNotNull(downloadService, "downloadService");
    }

    public void setIdentityShim(@Nonnull final IdentityShim identityShim) {
        mIdentityShim = Preconditions.checkNotNull(identityShim, "identityShim");
    }

    @Nonnull
    public PlaybackEnvelopeValidator getPlaybackEnvelopeValidator() {
        return mPlaybackEnvelopeValidator;
    }

    public void setPlaybackEnvelopeValidator(@Nonnull final PlaybackEnvelopeValidator playbackEnvelopeValidator) {
        mPlaybackEnvelopeValidator = Preconditions.checkNotNull(playbackEnvelopeValidator, "playbackEnvelopeValidator");
    }

    /** @return whether the media system runs inside the video SDK's player rather than the app's own */
    public boolean isSDKPlayer() {
        return mIsSDKPlayer;
    }

    public void setIsSDKPlayer(final boolean isSDKPlayer) {
        mIsSDKPlayer = isSDKPlayer;
    }
}
