package com.amazon.music.media.playback.player;

import android.net.Uri;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.digitalmusicplayback.ClientInfo;
import com.amazon.digitalmusicplayback.CustomerBenefitFlags;
import com.amazon.digitalmusicplayback.DMLSConfig;
import com.amazon.digitalmusicplayback.DownloadCoordinator;
import com.amazon.digitalmusicplayback.DownloadCoordinatorConfig;
import com.amazon.digitalmusicplayback.DownloadCoordinatorListener;
import com.amazon.digitalmusicplayback.EqualizerSettings;
import com.amazon.digitalmusicplayback.FrequencySettings;
import com.amazon.digitalmusicplayback.MTSAttributes;
import com.amazon.digitalmusicplayback.StreamingStatusResponse;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.OnFrameChangedListener;
import com.amazon.music.media.playback.OnPlaybackMetricsListener;
import com.amazon.music.media.playback.OnPrebufferChangedListener;
import com.amazon.music.media.playback.PlaybackAttributes;
import com.amazon.music.media.playback.PlaybackException;
import com.amazon.music.media.playback.PlayerCapabilities;
import com.amazon.music.media.playback.config.BitRateSelection;
import com.amazon.music.media.playback.config.PlayerAuthentication;

import java.io.File;
import java.util.EnumSet;
import java.util.List;

/**
 * Wrapper around the Harley playback engine.
 */
public interface IHarleyWrapper<REQUEST> {

    /**
     * Callback used to integrate Harley with some other playback engine.
     */
    public interface HarleyCallback<REQUEST> {

        /**
         * Gets the media item for the request.
         */
        MediaItem getMediaItem( REQUEST request );

        /**
         * Gets the URI for the request.
         */
        Uri getUri( REQUEST request );

        /**
         * Called when the request changes duration
         */
        void onDurationChanged( REQUEST request, long duration );

        /**
         * Called when the request changes the amount buffered.
         */
        void onAmountBufferedChanged( REQUEST request, long amountBuffered );

        /**
         * Called when a request hits an error.
         *
         * @param request the request that hit the error
         * @param exception the exception encountered
         */
        void onError( REQUEST request, PlaybackException exception );

        /**
         * Called when the current song is finished, passing in the MTS attributes of the stream
         */
        void onTrackFinished( REQUEST request, long playedTo, MTSAttributes mtsAttributes, boolean force );

        /**
         * Called when an inactivity threshold is received.
         *
         * @param inactivityThresholdSeconds The inactivity threshold in seconds.
         */
        void onInactivityThresholdSecondsReceived( long inactivityThresholdSeconds );

        /**
         * called on streaming initiated.
         *
         * @param request - current request
         * @param mtsAttributes - raw token attributes for this stream
         */
        void onStreamingInitiated( REQUEST request, MTSAttributes mtsAttributes );

        /**
         * called when streaming initiation failed.
         *
         * @param request - current request
         * @param mtsAttributes - raw token attributes for this stream
         */
        void onStreamingInitiationFailed( REQUEST request, MTSAttributes mtsAttributes );

        /**
         * Called when a playback request has been terminated.
         *
         * @param request - current request
         * @param playedTo - how much was played till now.
         * @param mtsAttributes - raw token attributes for this stream
         */
        void onPlaybackTerminated( REQUEST request, long playedTo, MTSAttributes mtsAttributes );

        /**
         *
         * called on Streaming Required Re-Buffering.
         *
         * @param request - current request
         * @param timeInSeconds - how much was re-buffered till now.
         * @param mtsAttributes - raw token attributes for this stream
         */
        void onStreamingRequiredRebuffering( REQUEST request, float timeInSeconds, MTSAttributes mtsAttributes );

        /**
         * Called when the current request status changes.
         */
        void onStatusChanged();

        /**
         * Called when the current track changed.
         */
        void onTrackChanged();

        /**
         * Called when the current request's playback attributes change
         */
        void playbackAttributesChanged();

        /**
         * Called when the maximum number of concurrent streams is reached.
         *
         * @param mtsResponses the streaming status responses received
         */
        void onMaximumConcurrencyReached( List<StreamingStatusResponse> mtsResponses );

        /**
         * Called when the current position of the current song changes.
         */
        void onPositionChanged( long positionMillis );
    }

    /**
     * Status of this wrapper.
     */
    enum Status {

        /**
         * Audio is currently coming out of the speaker.
         */
        RENDERING,

        /**
         * Song is unstarted or paused.
         */
        PAUSED,

        /**
         * Default state when the wrapper first starts up.
         */
        UNSTARTED,

        /**
         * Waiting for an event to leave this state.
         */
        PENDING;
    }

    /**
     * Status of the Harley player.
     */
    public enum InitStatus {

        /**
         * Harley has not yet been initialized.
         */
        UNINITIALIZED,

        /**
         * Harley is being initialized.
         */
        INITIALIZING,

        /**
         * Harley is being initialized with wrong values.
         */
        INITIALIZING_WITH_WRONG_VALUES,

        /**
         * Harley has been initialized.
         */
        INITIALIZED;
    }

    /**
     * Plays the requested file.
     */
    void play( String file );

    /**
     * Should be called before using the player
     */
    @MainThread
    void updateConfiguration( DMLSConfig config, ClientInfo customerInfo, File cacheDirectory, File loggingDirectory, Boolean streamOnWiFiOnlyOverride )
                                                                                                                                                       throws PlaybackException;

    /**
     * Pauses the player
     */
    void pause();

    /**
     * Seeks to the given time for the current request
     */
    void seekTo( long positionMillis );

    /**
     * Gets the current playback attributes.
     */
    @NonNull
    PlaybackAttributes getCurrentPlaybackAttributes();

    /**
     * Gets the best available playback attributes.
     */
    @NonNull
    PlaybackAttributes getBestAvailablePlaybackAttributes();

    /**
     * Sets the gain of one equalizer band.
     */
    void setEqualizerBandGain( int band, int milliBels );

    /**
     * Sets the bass gain.
     */
    void setBassGainMillibels( int milliBels );

    /**
     * Sets the treble gain.
     */
    void setTrebleGainMillibels( int milliBels );

    /**
     * Sets if loudness normalization is enabled.
     */
    void setLoudnessNormalizationEnabled( boolean enabled );

    /**
     * Sets the preferred bitrate over wifi.
     */
    void setBitRateSelectionForWifi( BitRateSelection bitRateSelection );

    /**
     * Sets the preferred bitrate Over The Air (OTA).
     */
    void setBitRateSelectionForOTA( BitRateSelection bitrateSelectionForOTA );

    /**
     * Sets if the media will stream on wifi only.
     */
    void setStreamOnWifiOnly( boolean wifiOnly );

    /**
     * Sets the playback speed.
     */
    void setPlaybackSpeed( double speed );

    /**
     * Sets the player authentication info.
     */
    void setPlayerAuthentication( PlayerAuthentication playerAuthentication );


    /**
     * Sets the MRIC token for a child user.
     */
    void setMricTokenForChildUser( String mricToken );

    /**
     * Sets whether streamed tracks are ignored.
     */
    void setIgnoreTrackStreamed( boolean ignorePlaybackEndedEvent );

    /**
     * Sets the listener to be notified of playback metrics.
     */
    void setPlaybackMetricsListener( OnPlaybackMetricsListener listener );

    /**
     * Sets the harley prebuffer changed listener to be notified of player events.
     */
    void setOnPrebufferChangedListener( OnPrebufferChangedListener harleyPlayerEventsListener );

    /**
     * Sets the listener that gets notified when a frame changes.
     *
     * @see OnFrameChangedListener
     */
    void setOnFrameChangedListener( OnFrameChangedListener listener );

    /**
     * returns if the player is set to render 3D.
     */
    boolean threeDMode();

    /**
     * Sets the 3d mode.
     */
    void setThreeDMode( boolean activated );

    /**
     * Adds the given requests to the queue.
     */
    void addToQueue( int index, List<REQUEST> requests );

    /**
     * Sets the queue of playable objects.
     */
    void setQueue( List<REQUEST> requests, boolean autoStart );

    /**
     * Adds the given requests to the queue.
     */
    void addToQueue( REQUEST afterRequest, List<REQUEST> requests );

    /**
     * Skips to the given request.
     */
    int skipTo( REQUEST request );

    /**
     * Closes the player
     */
    void close();

    void nativeCrash();

    /**
     * @return true if Harley debug mode is enabled
     */
    boolean isHarleyDebugModeEnabled();

    /**
     * @return The current request.
     */
    REQUEST getCurrentRequest();

    /**
     * @return The request queue.
     */
    List<REQUEST> getRequestQueue();

    /**
     * @return The volume.
     */
    float getVolume();

    /**
     * Sets the volume.
     */
    void setVolume( float volume );

    /**
     * @return The number of eq bands.
     */
    int getEqualizerBandCount();

    /**
     * @return The status.
     */
    Status getStatus();

    /**
     * @return The current equalizer settings.
     */
    @Nullable
    EqualizerSettings getEqualizerSettings();

    /**
     * @return If the current item is downloaded.
     */
    boolean isDownloaded();

    /**
     * @return true if the audio should be normalized
     */
    boolean isLoudnessNormalizationEnabled();

    /**
     * @return The current bass settings.
     */
    @Nullable
    FrequencySettings getBassSettings();

    /**
     * @return The current treble settings.
     */
    @Nullable
    FrequencySettings getTrebleSettings();

    /**
     * @return The Download Coordinator.
     */
    DownloadCoordinator getDownloadCoordinator( DownloadCoordinatorListener downloadCoordinatorListener, DownloadCoordinatorConfig downloadCoordinatorConfig );

    /**
     * @return The Crash Directory.
     */
    File getCrashDirectory();

    /**
     * @return true if the given uri can be played
     */
    boolean canPlay( Uri uri );

    /**
     * Sets whether playback is prioritized over downloads.
     */
    void setPrioritizeDownloadsPlayback( boolean prioritizeDownloadsPlayback );

    /**
     *  Sets the customer benefit flags to be used for subsequent playback sessions.
     */
    void setCustomerBenefits( EnumSet<CustomerBenefitFlags> customerBenefits );

    /**
     * @return the current player's capabilities
     */
    public @Nullable PlayerCapabilities getPlayerCapabilities();

    /** clear all persistent data stored by Harley. */
    void clearData();

    /** clear all cached data from Harley. */
    void clearCache();

    /**
     * @return the associated HarleyVersion.
     */
    String getVersion();

}
