/*
 * Builds a checked exception that describes a playback failure from a Config builder. The
 * constructor copies the builder's fields and derives a metrics name. Recoverability holds four
 * flags for the levels at which the failure can be recovered: media item, collection, player and
 * controller. PlaybackError pairs a numeric code with a description. Callers create a Config with
 * a Recoverability, chain its setters, then pass it to the constructor; the exception keeps no
 * link to the Config afterwards.
 */
package com.amazon.music.media.playback;

import androidx.annotation.NonNull;

import com.amazon.music.media.playback.util.StrictMode;
import com.amazon.music.media.playback.util.StringUtils;

/**
 * PlaybackException is an Exception which is thrown when playback could not be completed.
 * It wraps a source exception or a playback error, and is for reporting errors to
 * higher-level code.
 *
 */
public class PlaybackException extends Exception {

    /**
     * Null only if StrictMode.crashIfStrict returns and the fallback is skipped; Config replaces a
     * null argument with MEDIA_ITEM.
     */
    private final Recoverability recoverability;
    private final MediaItem mediaItem;
    private final boolean autoRetry;
    private final PlaybackError playbackError;
    private final String metricsName;

    /**
     * Every field is copied from the Config once, so later changes to the same Config object do
     * not affect an exception that has already been built.
     */
    public PlaybackException(@NonNull Config config) {
        // Using the superclass constructor for keeping the source and description together.
        super(config.description, config.source);
        this.recoverability = config.recoverability;
        this.mediaItem = config.mediaItem;
        this.autoRetry = config.autoRetry;
        this.playbackError = config.playbackError;
        // The metrics name is chosen in order: a non-empty explicit name, then the class name
        // joined to the error, then the class name alone. For example, new
        // Config(PLAYER).playbackError(InvalidFile) gives "PlaybackException-InvalidFile", because
        // the enum's default toString returns the constant name.
        if (!StringUtils.isEmpty(config.metricsName)) {
            this.metricsName = config.metricsName;
        } else if (playbackError != null) {
            // getClass() is the runtime type, so a subclass puts its own simple name into the
            // derived metrics name.
            String prefix = getClass().getSimpleName();
            this.metricsName = prefix + "-" + config.playbackError;
        } else {
            // Reached when there is neither an explicit name nor an error, so getMetricsName never
            // returns null.
            this.metricsName = getClass().getSimpleName();
        }
    }

    /**
     * If this error occurred when playing a media item, this is the media item. May be null.
     */
    public MediaItem getMediaItem() {
        return mediaItem;
    }

    /**
     * Returns true if the failed request may be retried automatically.
     */
    public boolean canAutoRetry() {
        return autoRetry;
    }

    /**
     * Returns the specific playback error, if any. May be null.
     */
    public PlaybackError getPlaybackError() {
        return playbackError;
    }

    @NonNull
    public Recoverability getRecoverability() {
        return recoverability;
    }

    /**
     * Returns the metrics name that identifies which error occurred.
     */
    @NonNull
    public String getMetricsName() {
        return metricsName;
    }

    @Override
    public String toString() {
        // Uses the fully qualified runtime class name, unlike the metrics name, which uses the
        // simple name; the message is the Config's description.
        return getClass().getName()
                + "{"
                + "message=" + getMessage()
                + ", recoverability=" + recoverability
                + ", autoRetry=" + autoRetry
                + ", mediaItem=" + mediaItem
                + ", playbackError=" + playbackError
                + ", metricsName=" + metricsName
                + "}";
    }

    /**
     * Recoverability defines at which levels a failure can be recovered from.
     */
    public enum Recoverability {
        //<recoverability enum name> (<can the media item be recovered?>,
        // <can the collection be recovered?>, <can the player be recovered?>,
        // <can the controller be recovered?>)

        /**
         * Recoverable at every level.
         */
        MEDIA_ITEM(true, true, true, true),

        /**
         * Recoverable from the collection level up.
         */
        COLLECTION(false, true, true, true),

        /**
         * Recoverable only at the player and controller levels.
         */
        PLAYER(false, false, true, true),

        /**
         * Recoverable only at the controller level.
         */
        CONTROLLER(false, false, false, true),

        /**
         * Not recoverable at any level.
         */
        UNRECOVERABLE(false, false, false, false);

        /**
         * Across the constants, once a level is true every higher level is also true, so each
         * constant marks the lowest level that can still recover.
         */
        private final boolean mediaItemRecoverable;
        private final boolean collectionRecoverable;
        private final boolean playerRecoverable;
        private final boolean controllerRecoverable;

        /**
         * Parameter order is media item, collection, player, controller, which is the order of the
         * constant arguments above.
         */
        Recoverability(boolean mediaItemRecoverable, boolean collectionRecoverable,
                       boolean playerRecoverable, boolean controllerRecoverable) {
            this.mediaItemRecoverable = mediaItemRecoverable;
            this.collectionRecoverable = collectionRecoverable;
            this.playerRecoverable = playerRecoverable;
            this.controllerRecoverable = controllerRecoverable;
        }

        public boolean canRecoverMediaItem() {
            return mediaItemRecoverable;
        }

        public boolean canRecoverCollection() {
            return collectionRecoverable;
        }

        /**
         * The controller flag is the fourth constructor argument, even though this getter comes
         * before the player getter.
         */
        public boolean canRecoverController() {
            return controllerRecoverable;
        }

        /**
         * The player flag is the third constructor argument; for example, PLAYER and CONTROLLER
         * differ only in this flag.
         */
        public boolean canRecoverPlayer() {
            return playerRecoverable;
        }
    }

    /**
     * Playback error to pass around methods.
     */
    public enum PlaybackError {
        /**
         * Error codes repeat across constants, for example 10 and 1, so a code alone cannot
         * identify a constant; compare the constants themselves.
         */
        NetworkFailure(10, "Network error"),
        InvalidFile(1, "Invalid file"),
        SignedOut(3, "Signed out"),
        InsufficientStorage(10, "Insufficient storage"),
        Payment(10, "Payment error"),
        RegistrationError(3, "Registration error"),
        TOU(3, "TOU error"),
        ConnectionLimit(5, "Connection limit reached"),
        Cirrus(1, "Cirrus error"),
        InvalidParameter(1, "Invalid parameter"),
        StreamingPlayback(1, "Streaming playback error"),
        StreamingPlaybackLocal(1, "Streaming playback local error"),
        StreamingPlaybackRemote(1, "Streaming playback remote error"),
        StreamingServiceError(10, "Streaming service error"),
        StationNotFound(7, "Station not found"),
        StationCannotStart(10, "Station cannot start"),
        StationCannotContinue(10, "Station cannot continue"),
        StationEnd(11, "Station end"),
        StationOutOfTracks(11, "Station out of tracks"),
        AudioFocus(10, "Audio focus error"),
        FileNotFound(1, "File not found"),
        LocalFileNotFound(1, "Local file not found"),
        DrmFileNotFound(1, "Drm file not found"),
        DrmLicenseExpired(3, "Drm license expired"),
        StreamingRestriction(2700, "Streaming restriction error"),
        StreamingVideoRestriction(1, "Streaming video restriction"),
        GenericStreaming(1, "Generic streaming error"),
        GenericDrm(1, "Generic Drm error"),
        GenericProgressivePlayer(1, "Generic progressive player error"),
        GenericLocalPlayer(1, "Generic local player error"),
        GenericHLSPlayer(1, "Generic HLS player error"),
        GenericChromecastPlayer(1, "Generic chromecast player error"),
        ChromecastPlayerHttp(1, "Chromecast player http error"),
        PrimeStreamingConcurrency(5,
                "Prime streaming concurrency limit reached"),
        ContentNotEligible(7, "Content not eligible"),
        CustomerNotEligible(4, "Customer not eligible"),
        DMLS(10, "DMLS error"),
        ExpiredUrl(10, "Expired url"),
        BufferUnderrun(1, "Buffer underrun"),
        SecondaryStorageNotFound(10, "Secondary storage not found"),
        DeviceRooted(10, "Device rooted"),
        ConcurrentStreamLimit(5, "Concurrent stream limit reached"),
        ThrottlingLimitReached(5, "Throttling limit reached"),
        QueueTerminated(1, "Queue terminated"),
        UnknownFailure(0, "Unknown failure"),
        DeviceOffline(10, "Device offline"),
        ReachEndOfQueue(11, "Reached end of queue"),
        InvalidStationSeed(10, "Invalid station seed"),
        VideoPlayerInit(1, "Video player init error"),
        VideoPlayerToken(1, "Video player token error"),
        VideoPlayerContent(10, "Video player content error"),
        VideoPlayerGeneric(1, "Video player generic error");

        private final int mErrorCode;
        private final String mErrorDescription;
        /**
         * Enum constants are singletons, so this field is shared by every use of the same error;
         * it starts as an Exception created when the enum is initialized.
         */
        private Exception mException = new Exception();

        private PlaybackError() {
            mErrorCode = 1;
            mErrorDescription = "Playback error";
        }

        private PlaybackError(int errorCode, String errorDescription) {
            this.mErrorCode = errorCode;
            this.mErrorDescription = errorDescription;
        }

        private void setException(Exception e) {
            this.mException = e;
        }

        public Exception getException() {
            return mException;
        }

        /**
         * Only ExpiredUrl and BufferUnderrun return false; every other constant, including
         * UnknownFailure, asks for notification.
         */
        public boolean shouldNotify() {
            switch (this) {
                case ExpiredUrl:
                case BufferUnderrun:
                    return false;
                default:
                    return true;
            }
        }

        public int getErrorCode() {
            return mErrorCode;
        }

        public String getErrorDescription() {
            return mErrorDescription;
        }
    }

    /**
     * The PlaybackException constructor reads this builder's private fields directly. Any setter
     * left uncalled keeps its default: null for objects and false for autoRetry.
     */
    public static class Config {
        private final Recoverability recoverability;
        private MediaItem mediaItem;
        private boolean autoRetry;
        private String description;
        private Throwable source;
        private PlaybackError playbackError;
        private String metricsName;

        /**
         * Recoverability is the only required value. If null is passed, StrictMode.crashIfStrict
         * is called first, and if that returns, MEDIA_ITEM is used so the exception always has a
         * recoverability.
         */
        public Config(@NonNull Recoverability recoverability) {
            if (recoverability == null) {
                StrictMode.crashIfStrict("recoverability was not set"
                        + " when constructing PlaybackException.Config");
                this.recoverability = Recoverability.MEDIA_ITEM;
            } else {
                this.recoverability = recoverability;
            }
        }

        public Config mediaItem(MediaItem mediaItem) {
            this.mediaItem = mediaItem;
            return this;
        }

        public Config autoRetry(boolean autoRetry) {
            this.autoRetry = autoRetry;
            return this;
        }

        /**
         * Becomes the exception message through the superclass constructor, so getMessage returns
         * it and it may be null.
         */
        public Config description(String description) {
            this.description = description;
            return this;
        }

        /**
         * Becomes the exception's cause through the superclass constructor, which keeps it in
         * stack traces.
         */
        public Config source(Throwable source) {
            this.source = source;
            return this;
        }

        public Config playbackError(PlaybackError playbackError) {
            this.playbackError = playbackError;
            return this;
        }

        /**
         * A null or empty name is ignored by the constructor in favour of the derived name.
         */
        public Config metricsName(String metricsName) {
            this.metricsName = metricsName;
            return this;
        }
    }

}
