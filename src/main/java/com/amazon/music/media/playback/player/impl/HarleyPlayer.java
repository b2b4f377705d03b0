/*
 * Drives playback through a native engine wrapper and keeps that engine in step with the
 * play-request list held by the base player. Transport commands, volume, configuration and
 * audio-effect settings go from the player to the engine, and the engine reports back through
 * harleyCallback: status, track changes, position, errors and streaming metrics. Those callbacks
 * recompute the current index and the request and play statuses, and build MTS events whose
 * initial delay and termination reason come from each request's metrics events. The engine queue
 * normally holds the requests from the current one onward, but in loop mode it holds five copies
 * of the current request. Config values are cached so the engine only hears about changes, and a
 * device chosen through the concurrency provider is used by the next play call and then cleared.
 */
package com.amazon.music.media.playback.player.impl;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.digitalmusicplayback.ClientInfo;
import com.amazon.digitalmusicplayback.CustomerBenefitFlags;
import com.amazon.digitalmusicplayback.DMLSConfig;
import com.amazon.digitalmusicplayback.DownloadCoordinator;
import com.amazon.digitalmusicplayback.DownloadCoordinatorConfig;
import com.amazon.digitalmusicplayback.DownloadCoordinatorListener;
import com.amazon.digitalmusicplayback.EqualizerBand;
import com.amazon.digitalmusicplayback.EqualizerSettings;
import com.amazon.digitalmusicplayback.MTSAttributes;
import com.amazon.digitalmusicplayback.StreamingStatusResponse;
import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.CuePoints;
import com.amazon.music.media.playback.MediaCollectionId;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.OnFrameChangedListener;
import com.amazon.music.media.playback.OnPlaybackMetricsListener;
import com.amazon.music.media.playback.OnPrebufferChangedListener;
import com.amazon.music.media.playback.PlayStatus;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.PlaybackAttributes;
import com.amazon.music.media.playback.PlaybackException;
import com.amazon.music.media.playback.PlayerCapabilities;
import com.amazon.music.media.playback.audioeffects.AudioEffectsControl;
import com.amazon.music.media.playback.audioeffects.BasicAudioEffectsController;
import com.amazon.music.media.playback.audioeffects.EqualizerBandControl;
import com.amazon.music.media.playback.audioeffects.GainControl;
import com.amazon.music.media.playback.concurrency.ConcurrencyException;
import com.amazon.music.media.playback.concurrency.ConcurrencyProvider;
import com.amazon.music.media.playback.concurrency.ConcurrentDeviceInfo;
import com.amazon.music.media.playback.config.BitRateSelection;
import com.amazon.music.media.playback.config.ClientIdentification;
import com.amazon.music.media.playback.config.PlaybackConfig;
import com.amazon.music.media.playback.config.PlayerAuthentication;
import com.amazon.music.media.playback.metrics.MetricsEvent;
import com.amazon.music.media.playback.metrics.MetricsEventType;
import com.amazon.music.media.playback.metrics.MetricsInfo;
import com.amazon.music.media.playback.metrics.PlaybackEvent;
import com.amazon.music.media.playback.metrics.PlaybackEventType;
import com.amazon.music.media.playback.metrics.mts.MTSEventFactory;
import com.amazon.music.media.playback.metrics.mts.MTSMetricsSender;
import com.amazon.music.media.playback.player.AbstractPlayer;
import com.amazon.music.media.playback.player.IHarleyWrapper;
import com.amazon.music.media.playback.player.PlayRequest;
import com.amazon.music.media.playback.player.PlayRequestStatus;
import com.amazon.music.media.playback.sequencer.impl.StationMediaItem;
import com.amazon.music.media.playback.util.Clock;
import com.amazon.music.media.playback.util.ObjectUtils;
import com.amazon.music.media.playback.util.StrictMode;
import com.amazon.music.media.playback.util.StringUtils;
import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.metrics.mts.event.EventTimeConverter;
import com.amazon.music.metrics.mts.event.definition.playback.AdStreamingInitiatedEvent;
import com.amazon.music.metrics.mts.event.definition.playback.AdStreamingTerminatedEvent;
import com.amazon.music.metrics.mts.event.definition.playback.GenericPlaybackInitiatedEvent;
import com.amazon.music.metrics.mts.event.definition.playback.SportStreamingInitiatedEvent;
import com.amazon.music.metrics.mts.event.definition.playback.SportStreamingInitiationFailedEvent;
import com.amazon.music.metrics.mts.event.definition.playback.SportStreamingRequiredRebufferingEvent;
import com.amazon.music.metrics.mts.event.definition.playback.SportStreamingTerminatedEvent;
import com.amazon.music.metrics.mts.event.definition.playback.StreamingTerminatedEvent;
import com.amazon.music.metrics.mts.event.types.TerminationReason;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.TimeUnit;

/**
 * Player using Harley.
 */

public class HarleyPlayer extends AbstractPlayer {
    /**
     * 365 days in seconds, used as the upper bound for a server-sent inactivity threshold.
     * MANY_MILLISECONDS is the same span in milliseconds (31,536,000,000) and is used as the
     * fallback timeout.
     */
    private static final long MANY_SECONDS = TimeUnit.DAYS.toSeconds(365);
    private static final long MANY_MILLISECONDS = TimeUnit.DAYS.toMillis(365);

    /**
     * Single engine wrapper created in the constructor. Every command and query in this class goes
     * through it, and it holds its own request queue, which this class keeps aligned with the base
     * player's list.
     */
    private final IHarleyWrapper<PlayRequest> engine;

    /**
     * Assigned only by getDownloadCoordinator. While it is null, isDownloadedByAsin returns false,
     * so an owned item keeps its OWNED id when no local file exists.
     */
    private DownloadCoordinator m_downloadCoordinator;
    /**
     * Identification last applied successfully to the engine. It is set only after
     * engine.updateConfiguration succeeds, so a failed update is retried on the next configuration
     * change. updateEventForInterlude also reads it.
     */
    private ClientIdentification clientIdentification;
    /**
     * Last stream-on-Wi-Fi-only value sent to the engine. It starts false, so the engine is told
     * only once the config differs from that.
     */
    private boolean setStreamOnWifiOnly;
    /**
     * Last authentication object sent to the engine. It is compared by reference, so a new but
     * equal object is sent again.
     */
    private PlayerAuthentication playerAuthentication;
    /**
     * Last bit-rate selections pushed to the engine, compared by reference. A null from the config
     * leaves the previous selection in force.
     */
    private BitRateSelection bitRateSelectionForWifi;
    private BitRateSelection bitRateSelectionForOTA;
    /**
     * Created lazily by getConcurrencyProvider and then reused.
     */
    private ConcurrencyProvider concurrencyProvider;
    /**
     * Device id that the next engine.play call should ask to terminate. It is set by the
     * concurrency provider and cleared right after it is used, so each choice is applied once.
     */
    private String deviceToTerminate;

    /**
     * After the base constructor has built the engine, hands it a child-user token when one is
     * given. A null token leaves the engine without one.
     */
    public HarleyPlayer(@NonNull final Context context, @Nullable final String mricToken) {
        this(context);
        if (mricToken != null) {
            engine.setMricTokenForChildUser(mricToken);
        }

    }
    /**
     * Field initializers such as harleyCallback and the bass and treble controllers run right
     * after super(), so the callback already exists when the engine is constructed. The
     * audio-effects controller is built last because building its band list queries
     * engine.getEqualizerBandCount().
     */
    public HarleyPlayer(@NonNull final Context context) {
        super(context, "HARLEY", null, true,
                true, false);

        engine = new HarleyWrapper<>(context, harleyCallback);
        audioEffectsControl = new BasicAudioEffectsController(bassController, trebleController, getEqualizerBandControlList());
    }

    /**
     * Closes the Harley engine.
     */
    @Override
    public void close() {
        logger.info("close()");
        engine.close();
    }

    @Override
    protected void onCurrentVolumeChanged(final float volume) {
        // Volume changes that the base player accepts are pushed straight to the engine.
        engine.setVolume(volume);
    }

    /**
     * Does nothing when there is no current request. Otherwise the request status moves through
     * its onSeek transition using the pre-seek position, and the position tracker is paused at the
     * target. A RESTART reason rebuilds the engine queue from the current index instead of seeking
     * inside the current item. The play status is refreshed last so it sees the new request
     * status.
     */
    @Override
    public void seek(long position, final ChangeReason reason, final ControlSource source) {
        if (getCurrentPlayRequest() != null) {
            setPlayRequestStatus(getCurrentPlayRequest(), getCurrentPlayRequest().getPlayRequestStatus().onSeek(), getPositionMillis(), Clock.now(), -1, null /*playbackException*/, reason, source);
            getCurrentPlayRequest().getPositionTracker().pause(position);
            if (reason == ChangeReason.RESTART) {
                setHarleyQueue(getCurrentIndex());
            } else {
                engine.seekTo(position);
            }
            updatePlayStatus(reason, source);
        }
    }

    @Override
    protected void onConnect() {
        logger.info("onConnect()");

        // Pushes the full configuration before re-enabling track-streamed reporting, so the engine
        // has identification and settings first.
        onConfigurationChanged();

        engine.setIgnoreTrackStreamed(false);

    }

    @Override
    protected void onDisconnect() {
        logger.info("onDisconnect()");
        // While disconnected, the engine is told to ignore track-streamed reporting; onConnect
        // turns it back on.
        engine.setIgnoreTrackStreamed(true);
    }

    /**
     * With a current request, its status becomes PREPARING on a first start or BUFFERING if it has
     * already started, and the engine is told to play. Any device picked by the concurrency
     * provider is passed along and then cleared. Without a request the play status becomes
     * LOADING, and only in that case is positionMillis_unused used, forwarded to setPlayStatus.
     */
    @Override
    protected void doPlay(final ChangeReason reason, final ControlSource source, final long positionMillis_unused) {
        logger.info("doPlay() - currentRequest: " + getCurrentPlayRequest());

        final PlayRequest currentRequest = getCurrentPlayRequest();
        if (currentRequest != null) {
            setPlayRequestStatus(
                    currentRequest,
                    currentRequest.getPlayRequestStatus().hasStarted() ? PlayRequestStatus.BUFFERING : PlayRequestStatus.PREPARING,
                    getPositionMillis(),
                    Clock.now(),
                    -1,
                    null /* playbackException */,
                    reason,
                    source);
            engine.play(deviceToTerminate);
            deviceToTerminate = null;
            updatePlayStatus(reason, source);
        } else {
            setPlayStatus(PlayStatus.LOADING, null /*playbackException*/, reason, source, positionMillis_unused);
        }
    }

    @Override
    protected void doPause(final boolean fromEngine, final ChangeReason reason, final ControlSource source) {
        logger.info("doPause(" + fromEngine + ")");
        // When fromEngine is true the engine has already paused itself, so it is not told to pause
        // again.
        if (!fromEngine) {
            engine.pause();
        }
        final PlayRequest currentRequest = getCurrentPlayRequest();
        // Only a request that should be playing gets the onPause transition, so a request that is
        // already paused or finished keeps its status.
        if (currentRequest != null && currentRequest.getPlayRequestStatus().shouldBePlaying()) {
            setPlayRequestStatus(currentRequest, currentRequest.getPlayRequestStatus().onPause(), getPositionMillis(), Clock.now(), -1, null /* playbackException */, reason, source);
        }
    }

    @Override
    @NonNull
    public PlaybackAttributes getCurrentPlaybackAttributes() {
        return engine.getCurrentPlaybackAttributes();
    }

    @Override
    public boolean isStreaming() {
        // Reports streaming whenever the engine does not say the current content is downloaded.
        return !engine.isDownloaded();
    }

    @Nullable
    @Override
    public PlayerCapabilities getPlayerCapabilities() {
        return engine.getPlayerCapabilities();
    }

    public void setCustomerBenefits(final EnumSet<CustomerBenefitFlags> customerBenefits) {
        engine.setCustomerBenefits(customerBenefits);
    }

    @Override
    protected void onConfigurationChanged() {
        logger.info("onConfigurationChanged()");
        // Runs the base handling first, then compares each setting with the cached field or the
        // engine's current value and sends only the ones that changed. Repeated calls therefore
        // leave the engine alone.
        super.onConfigurationChanged();

        final PlaybackConfig playbackConfig = getPlaybackConfig();

        final BitRateSelection bitRateSelectionForWifi = getBitRateSelectionForWifi();
        // Skips the push when the config returns null or the same object it already has.
        if (this.bitRateSelectionForWifi != bitRateSelectionForWifi && bitRateSelectionForWifi != null) {
            this.bitRateSelectionForWifi = bitRateSelectionForWifi;
            engine.setBitRateSelectionForWifi(this.bitRateSelectionForWifi);
        }

        final BitRateSelection bitRateSelectionForOTA = getBitRateSelectionForOTA();
        if (this.bitRateSelectionForOTA != bitRateSelectionForOTA && bitRateSelectionForOTA != null) {
            this.bitRateSelectionForOTA = bitRateSelectionForOTA;
            engine.setBitRateSelectionForOTA(this.bitRateSelectionForOTA);
        }

        // Spatial mode and loudness normalization are compared with the engine's own current flags
        // rather than with cached fields.
        final boolean threeDModeConfig = playbackConfig.isSpatialEnabled();

        if (threeDModeConfig != this.engine.threeDMode()) {
            this.engine.setThreeDMode(threeDModeConfig);
        }

        final boolean isLoudnessNormalizationEnabled = playbackConfig.isLoudnessNormalizationEnabled();
        if (isLoudnessNormalizationEnabled != this.engine.isLoudnessNormalizationEnabled()) {
            this.engine.setLoudnessNormalizationEnabled(isLoudnessNormalizationEnabled);
        }

        if (setStreamOnWifiOnly != playbackConfig.isStreamOnWifiOnly()) {
            setStreamOnWifiOnly = playbackConfig.isStreamOnWifiOnly();
            engine.setStreamOnWifiOnly(setStreamOnWifiOnly);
        }

        final PlayerAuthentication playerAuth = playbackConfig.getPlayerAuthentication();
        if (this.playerAuthentication != playerAuth) {
            this.playerAuthentication = playerAuth;
            engine.setPlayerAuthentication(playerAuth);
        }

        final boolean isHarleyDebugModeEnabled = playbackConfig.isHarleyDebugModeEnabled();
        // A change in debug mode forces a full reconfiguration even when the identification object
        // is unchanged. For example, the same identification with debug going from off to on gives
        // updateConfiguration true. If the identification is null, nothing is sent, even when the
        // debug mode changed.
        final boolean hasHarleyDebugModeChanged = isHarleyDebugModeEnabled != engine.isHarleyDebugModeEnabled();

        final ClientIdentification clientIdentification = playbackConfig.getClientIdentification();
        boolean updateConfiguration = clientIdentification != null
                && (this.clientIdentification != clientIdentification || hasHarleyDebugModeChanged);

        if (updateConfiguration) {
            updateConfiguration(clientIdentification, isHarleyDebugModeEnabled);
        }
    }

    /**
     * Hands the engine the customer, device and client the identification names, with the config's
     * storage and cache directories; the engine rebuilds its player when these changed.
     */
    private void updateConfiguration(final ClientIdentification clientIdentification, final boolean isHarleyDebugModeEnabled) {
        final PlaybackConfig playbackConfig = getPlaybackConfig();
        final DMLSConfig dmlsConfig = new DMLSConfig(clientIdentification.getCustomerID(),
                clientIdentification.getDeviceTypeID(), clientIdentification.getDeviceID(),
                clientIdentification.getAppVersion(), clientIdentification.getMarketplaceID(),
                clientIdentification.getTerritoryID(), clientIdentification.useGammaEndpoints());
        final ClientInfo clientInfo = new ClientInfo(clientIdentification.getClientID(),
                clientIdentification.getOsVersion(), clientIdentification.getDeviceDescription(),
                clientIdentification.getDeviceCategory(), clientIdentification.getCustomerServiceTier());
        try {
            engine.updateConfiguration(dmlsConfig, clientInfo, playbackConfig.getStorageDir(),
                    playbackConfig.getCacheDir(), isHarleyDebugModeEnabled);
            // Cached only after the engine accepts it. On PlaybackException the error is logged
            // and the old value kept, so the next configuration change tries again.
            this.clientIdentification = clientIdentification;
        } catch (final PlaybackException e) {
            logger.error("updateConfiguration failed", e);
        }
    }

    /**
     * Realigns the engine queue after the base player's request list changed. If the engine's
     * current request differs from the player's, the engine's request is first marked TERMINATED
     * at its tracked position. The engine then either gets a rebuilt queue, gets the newly added
     * requests appended, or is skipped forward to the player's current request. Finally the
     * current index is recomputed.
     */
    @Override
    protected void onQueueChanged(final int oldQueueSize, int newAnchorIndex, final int size, final int offsetFromCurrentIndex, int numTracksAdded, final ChangeReason reason, final ControlSource source) {
        logger.info("onQueueChanged(" + oldQueueSize + ", " + newAnchorIndex + ", " + size + ", "
                + offsetFromCurrentIndex + ", " + numTracksAdded + ", " + reason + ", " + source + ")");

        final PlayRequest previousRequest = getCurrentPlayRequest();
        final PlayRequest currentRequest = engine.getCurrentRequest();

        if (previousRequest != currentRequest && currentRequest != null) {
            setPlayRequestStatus(currentRequest, PlayRequestStatus.TERMINATED, currentRequest.getPositionTracker().getCurrentPosition(), Clock.now(), -1, null, reason, source);
        }

        // Without a current request in the player, nothing is pushed to the engine.
        if (previousRequest == null) {
            return;
        }

        // Position of the player's current request in the engine queue. A negative value means the
        // engine does not hold it, so the queue is rebuilt from newAnchorIndex.
        int indexInHarley = engine.getRequestQueue().indexOf(getCurrentPlayRequest());
        if (indexInHarley < 0) {
            setHarleyQueue(newAnchorIndex);
        } else {
            // Appends only when tracks were added or the offset is positive, the anchor is within
            // size plus numTracksAdded, and loop mode is off, because a loop queue holds only
            // copies. Example with size 10, newAnchorIndex 4, numTracksAdded 3 and 13 requests:
            // from = max(4, 9) = 9, length = 13 − 9 − 1 = 3, so requests 10, 11 and 12 are added
            // after request 9.
            if ((numTracksAdded > 0 || offsetFromCurrentIndex > 0) && newAnchorIndex < size + numTracksAdded && !isLoopMediaItem()) {
                final int from = Math.max(newAnchorIndex, size - 1);
                final int length = getNumPlayRequests() - from - 1;
                final List<PlayRequest> playRequests = new ArrayList<>(length);
                for (int j = 1; j <= length; j++) {
                    playRequests.add(getPlayRequest(from + j));
                }
                int anchorIndex = from > getNumPlayRequests() ? (getNumPlayRequests() - 1) : from;
                engine.addToQueue(getPlayRequest(anchorIndex), playRequests);
            }

        }

        // A positive index means the engine queue still has entries ahead of the player's current
        // request, so the engine skips to it. At zero the engine is already on it.
        if (indexInHarley > 0) {
            engine.skipTo(getCurrentPlayRequest());
        }

        // updateCurrentIndex refreshes both statuses itself when the index moved. When it did not,
        // they are refreshed here, so every path ends with the statuses updated.
        if (!updateCurrentIndex(null /* playback exception */, reason, source)) {
            updatePlayRequestStatus();
            updatePlayStatus(reason, source);
        }
    }

    /**
     * Replaces the whole engine queue. In loop mode the queue is five copies of the current
     * request and anchorIndex is ignored. Otherwise it holds the requests from anchorIndex to the
     * end: with 8 requests and an anchor of 3 it holds requests 3 to 7, and an anchor equal to the
     * count gives an empty queue. The engine is told to start if the play status says it should be
     * playing.
     */
    private void setHarleyQueue(final int anchorIndex) {
        final List<PlayRequest> requests;
        if (isLoopMediaItem()) {
            requests = new ArrayList<>(5);
            for (int ii = 0; ii < 5; ii++) {
                requests.add(getCurrentPlayRequest());
            }
        } else {
            final int len = getNumPlayRequests() - anchorIndex;
            requests = new ArrayList<>(len);
            for (int ii = 0; ii < len; ii++) {
                requests.add(getPlayRequest(anchorIndex + ii));
            }
        }
        engine.setQueue(requests, getPlayStatus().shouldBePlaying());
    }

    @Override
    public void setLoopMediaItem(boolean loopMediaItem) {
        // Acts only on a real change. After super.setLoopMediaItem, isLoopMediaItem reports the
        // new value.
        if (isLoopMediaItem() != loopMediaItem) {
            logger.info("setLoopMediaItem(" + loopMediaItem + ")");
            super.setLoopMediaItem(loopMediaItem);


            final PlayRequest currentRequest = engine.getCurrentRequest();

            // If the engine has no current request there is no queue to adjust.
            if (currentRequest == null) {
                return;
            }

            // Match current state - load duplicates OR remove duplicates
            final List<PlayRequest> requestsToAdd;
            // Turning loop on adds four copies, giving five entries with the current one, the same
            // count as setHarleyQueue. Turning it off adds the requests that follow the current
            // index: with 6 requests and index 2 that is requests 3, 4 and 5. Math.max keeps the
            // capacity at zero when the index is at or past the end.
            if (loopMediaItem) {
                requestsToAdd = new ArrayList<>(4);

                for (int ii = 1; ii < 5; ii++) {
                    requestsToAdd.add(currentRequest);
                }

            } else {
                final int numPlayRequests = getNumPlayRequests();
                final int len = Math.max(0, getNumPlayRequests() - getCurrentIndex() - 1);
                requestsToAdd = new ArrayList<>(len);
                for (int ii = getCurrentIndex() + 1; ii < numPlayRequests; ii++) {
                    requestsToAdd.add(getPlayRequest(ii));
                }
            }

            // Both lists go in at index 1 of the engine queue, after the entry the engine
            // currently holds first.
            engine.addToQueue(1, requestsToAdd);
        }
    }

    @Override
    public AudioEffectsControl getAudioEffectsController() {
        return audioEffectsControl;
    }

    @Override
    public ConcurrencyProvider getConcurrencyProvider() {
		
		// The provider never returns device info; it returns null. It only records a non-null
		// deviceToTerminate for the next play call, and a later null does not clear a choice
		// already made. It also never asks for background updates.
		if (concurrencyProvider == null) {
            concurrencyProvider = new ConcurrencyProvider() {
                @Override
                public List<ConcurrentDeviceInfo> updatePlayStatus(final int state, final MediaItem currentMediaItem, final long currentPosition, final String deviceToTerminate) throws IOException {
                    if (deviceToTerminate != null) {
                        HarleyPlayer.this.deviceToTerminate = deviceToTerminate;
                    }
                    return null;
                }

                @Override
                public boolean shouldUpdateInBackground() {
                    return false;
                }
            };
        }

        return concurrencyProvider;
    }

    @Override
	public void setPlaybackSpeed(double speed) {
        // Reads the field into a local and null-checks it before forwarding. The speed is passed
        // on unchanged, with no range check here.
        IHarleyWrapper<PlayRequest> engine = this.engine;
        if (engine != null) {
            engine.setPlaybackSpeed(speed);
        }
    }

    @Override
	public void setPlaybackMetricsListener(OnPlaybackMetricsListener listener) {
        IHarleyWrapper<PlayRequest> engine = this.engine;
        if (engine != null) {
            engine.setPlaybackMetricsListener(listener);
        }
    }

    @Override
	public void setOnFrameChangedListener(OnFrameChangedListener listener) {
        IHarleyWrapper<PlayRequest> engine = this.engine;
        if (engine != null) {
            engine.setOnFrameChangedListener(listener);
        }
    }
    
    @Override
    public void setOnPrebufferChangedListener(OnPrebufferChangedListener listener) {
        IHarleyWrapper<PlayRequest> engine = this.engine;
        if (engine != null) {
            engine.setOnPrebufferChangedListener(listener);
        }
    }


    /**
     * Forwards the flag to the engine unchanged. The parameter name suggests downloads pause while
     * playback runs.
     */
    public void setPrioritizeDownloadsPlayback(boolean pauseDownloadsForPlayback) {
        IHarleyWrapper<PlayRequest> engine = this.engine;
        if (engine != null) {
            engine.setPrioritizeDownloadsPlayback(pauseDownloadsForPlayback);
        }
    }

    public File getCrashDirectory() {
        return engine.getCrashDirectory();
    }

    @Override
    public boolean canPlay(final Uri uri) {
        return engine.canPlay(uri);
    }

    /**
     * Tops the engine queue back up to five entries with the current request, since in loop mode
     * the engine uses up entries as the item repeats. Example: with 3 entries, 2 copies are added
     * at index 3. It does nothing without a current request or when there are already five or
     * more.
     */
    private void addMissingLoopItems() {
        final PlayRequest request = getCurrentPlayRequest();
        if (request == null) {
            return;
        }
        final List<PlayRequest> requestsToAdd;
        final int harleySize = engine.getRequestQueue().size();
        if (harleySize >= 5) {
            return;
        }
        requestsToAdd = new ArrayList<>(5 - harleySize);
        for (int ii = harleySize; ii < 5; ii++) {
            requestsToAdd.add(request);
        }
        engine.addToQueue(harleySize, requestsToAdd);
    }

    /**
     * Sets the current index from Harley's current request and updates the play request and play status
     * if it changed.
     * @param e The playback error or {@code null} if new index does not indicate an error.
     * @param reason The reason for the change.
     * @param source The source of the change.
     * @return {@code true} if the current index has been updated or {@code false} if it has not.
     */
    private boolean updateCurrentIndex(final PlaybackException e, ChangeReason reason, ControlSource source) {
        // When the base indexOf reports negative, the index becomes getNumPlayRequests(), one past
        // the last request, which stands for having run off the end. Example: with 4 requests and
        // an engine request not in the list, the index becomes 4.
        int indexInHarley = indexOf(engine.getCurrentRequest());
        if (indexInHarley < 0) {
            indexInHarley = getNumPlayRequests();
        }
        if (indexInHarley != getCurrentIndex()) {
            setCurrentIndex(indexInHarley, e, reason, Clock.now());
            updatePlayRequestStatus();
            updatePlayStatus(reason, source);
            return true;
        }
        return false;
    }

    /**
     * Maps the engine's status onto the current request. PENDING means playback is wanted, so it
     * applies should-play and then buffering. PAUSED and UNSTARTED apply the pause transition, and
     * RENDERING sets RENDERING directly. Any other status triggers the strict-mode crash and
     * returns without changing anything. Reason and source are null because the change comes from
     * the engine.
     */
    private void updatePlayRequestStatus() {
        final PlayRequest request = getCurrentPlayRequest();
        if (request == null) {
            return;
        }
        final PlayRequestStatus status;
        switch (engine.getStatus()) {
            case PENDING:
                status = request.getPlayRequestStatus().onShouldPlay().onBuffering(); // If PENDING then we should be playing
                break;
            case PAUSED:
            case UNSTARTED:
                status = request.getPlayRequestStatus().onPause();
                break;
            case RENDERING:
                status = PlayRequestStatus.RENDERING;
                break;
            default:
                StrictMode.crashIfStrict("Unknown status: " + engine.getStatus());
                return;
        }
        setPlayRequestStatus(request, status, request.getPositionTracker().getCurrentPosition(), Clock.now(), -1, null, null, null);
    }

    /**
     * Callback handed to the engine when it is constructed; every engine notification enters the
     * player here. It is a field initializer, so it exists before the constructor body creates the
     * engine.
     */
    private final IHarleyWrapper.HarleyCallback<PlayRequest> harleyCallback = new IHarleyWrapper.HarleyCallback<PlayRequest>() {
        @Override
        public Uri getUri(final PlayRequest playRequest) {
            // Returns null for a null request or when no id can be chosen for its media item.
            if (playRequest != null) {
                final MediaItemId primaryId = getPrimaryId(playRequest.getMediaItem());
                if (primaryId != null) {
                    return primaryId.getUri();
                }
            }
            return null;
        }

        /**
         * Gets the primary MediaItemId from the given MediaItem.
         * @param mediaItem A MediaItem
         * @return The primary MediaItemId
         */
        private MediaItemId getPrimaryId(final MediaItem mediaItem) {
            // Picks the id in this order: an overridden id; the LOCAL_URI id when the local file
            // exists; the OWNED id for an owned item not downloaded by ASIN; the ASIN id,
            // rewritten with offset cue points when offset playback is on; the OWNED id; and
            // finally the default id. Example: an owned item with no local file but an offline
            // ASIN download skips OWNED and gets the ASIN id.
            if (mediaItem.getOverriddenPrimaryId() != null) {
                return mediaItem.getOverriddenPrimaryId();
            }
            if (hasLocalFile(mediaItem)) {
                return mediaItem.getMediaItemId(MediaItemId.Type.LOCAL_URI);
            }
            if (mediaItem.isOwned() && !isDownloadedByAsin(mediaItem)) {
                final MediaItemId ownedId = mediaItem.getMediaItemId(MediaItemId.Type.OWNED);
                if (ownedId != null) {
                    return ownedId;
                }
            }
            final MediaItemId asinId = mediaItem.getMediaItemId(MediaItemId.Type.ASIN);
            if (asinId != null) {
                // Builds a new ASIN id that encodes the cue-point offset, so the engine starts
                // from that offset rather than from the plain ASIN.
                if (mediaItem.isOffSetPlaybackEnabled()) {
                    return new MediaItemId(MediaItemId.Type.ASIN, CuePoints.createOffsetAsin(asinId.getId(), mediaItem.getOffSetCuePoints()));
                }
                return asinId;
            }
            final MediaItemId ownedId = mediaItem.getMediaItemId(MediaItemId.Type.OWNED);
            if (ownedId != null) {
                return ownedId;
            }
            return mediaItem.getMediaItemId();
        }

        @Override
        public void onAmountBufferedChanged(PlayRequest playRequest, long amountBuffered) {
            playRequest.setAmountBuffered(amountBuffered);
        }

        @Override
        public void onStatusChanged() {
            // Refreshes the request status before the play status, because the play status is
            // derived from the request's state.
            updatePlayRequestStatus();
            updatePlayStatus(null, null);
        }

        @Override
        public void playbackAttributesChanged() {
            // An UNKNOWN result is not stored, so attributes already known on the media item are
            // kept. Listeners are notified either way.
            PlaybackAttributes stackPlaybackAttributes = engine.getBestAvailablePlaybackAttributes();
            if (!PlaybackAttributes.UNKNOWN.equals(stackPlaybackAttributes)) {
                PlayRequest request = getCurrentPlayRequest();
                if (request != null) {
                    request.getMediaItem().setBestAvailablePlaybackAttributes(stackPlaybackAttributes);
                }
            }
            notifyPlaybackAttributesChanged();
        }

        @Override
        public void onTrackChanged() {
            // A track change from the engine is treated as the item ending. In loop mode the
            // engine queue is then refilled to five copies and listeners hear that the item is
            // repeating.
            updateCurrentIndex(null, ChangeReason.MEDIA_ITEM_END, null);
            if (isLoopMediaItem()) {
                addMissingLoopItems();
                notifyRepeatingMediaItem();
            }
        }

        @Override
        public MediaItem getMediaItem(final PlayRequest playRequest) {
            return playRequest == null ? null : playRequest.getMediaItem();
        }

        @Override
        public void onError(final PlayRequest playRequest, final PlaybackException playbackException) {
            onError(playRequest, playbackException, ChangeReason.ERROR);
        }

        // Errors for any request other than the current one are only logged. When both are null,
        // handling continues. For the current request its status takes the error transition, every
        // play request is removed and the play status becomes USER_PAUSED carrying the exception,
        // so playback stops rather than moving on.
        private void onError(final PlayRequest playRequest, final PlaybackException playbackException, final ChangeReason reason) {
            logger.warn("onError(" + playRequest + ", " + reason + ") - current request: " + getCurrentPlayRequest(), playbackException);
            if (playRequest != getCurrentPlayRequest()) {
                return;
            }
            if (playRequest != null) {
                setPlayRequestStatus(playRequest, playRequest.getPlayRequestStatus().onError(), playRequest.getPositionTracker().getCurrentPosition(), Clock.now(), -1, playbackException, reason, null);
            }
            removeAllPlayRequests();
            setPlayStatus(PlayStatus.USER_PAUSED, playbackException, reason, null, Clock.now());
        }

        @Override
        public void onPositionChanged(long positionMillis) {
            final PlayRequest request = getCurrentPlayRequest();
            if (request != null) {
                // Positions that arrive while there is no current request are dropped.
                request.getPositionTracker().setPosition(positionMillis);
            }
        }

        @Override
        public void onInactivityThresholdSecondsReceived(long thresholdSecs) {
            // Applies only when a config exists and it is set to take the threshold from the
            // server. A threshold of zero or less, or of 365 days or more, becomes 365 days in
            // milliseconds; otherwise seconds are converted, so 1800 s becomes 1,800,000 ms.
            final PlaybackConfig playbackConfig = getPlaybackConfig();
            if (playbackConfig == null) {
                return;
            }

            if (!playbackConfig.isUsingGhostListeningThresholdFromServer()) {
                return;
            }
			
            if (thresholdSecs > 0 && thresholdSecs < MANY_SECONDS) {
                playbackConfig.setGhostListeningTimeoutMillis(TimeUnit.SECONDS.toMillis(thresholdSecs));
            } else {
                playbackConfig.setGhostListeningTimeoutMillis(MANY_MILLISECONDS);
            }
        }
		
		@Override
        public void onMaximumConcurrencyReached(final List<StreamingStatusResponse> activePlaybackSessions) {
            // If a device to terminate has already been chosen, play is retried with it, the
            // choice is cleared and no error is raised.
            if (deviceToTerminate != null) {
                logger.info("We alreaady have a device to terminate, resume the playback without raising an error");
                engine.play(deviceToTerminate);
                deviceToTerminate = null;
                return;
            }
            // Only sessions with a non-empty device name are listed. If none qualify, a single
            // entry with a null name and zero elapsed time is added, so the exception always lists
            // at least one device.
            final List<ConcurrentDeviceInfo> devices = new ArrayList<>();
            for (final StreamingStatusResponse session : activePlaybackSessions) {
                if (!StringUtils.isEmpty(session.getDeviceName())) {
                    devices.add(new ConcurrentDeviceInfo(session.getDeviceName(), session.getElapsedTime()));
                }
            }
            if (devices.isEmpty()) {
                devices.add(new ConcurrentDeviceInfo(null, 0L));
            }
            // Reported through the private onError with RESOLVING_CONCURRENCY, so the queue is
            // cleared and playback pauses with this exception.
            final PlaybackException playbackException = new ConcurrencyException(devices, false);
            onError(getCurrentPlayRequest(), playbackException, ChangeReason.RESOLVING_CONCURRENCY);
        }

        @Override
        public void onStreamingInitiated(final PlayRequest playRequest, final MTSAttributes mtsAttributes) {
            // A streaming-initiated event is sent once per play-through of a request, but loop
            // mode and advertisements send it on every start. onTrackFinished clears the flag
            // again outside loop mode.
            if (playRequest.getMetricsHandler().sentStreamingInitiated() && !isLoopMediaItem() &&
                    !ObjectUtils.isAdvertisement(playRequest.getMediaItem())) {
                return; // already sent, not looping and not an advertisement
            }
            final MTSMetricsSender sender = playRequest.getMetricsSender();
            final MTSEventFactory factory = getPlaybackConfig().getMTSEventFactory();
            final MetricsInfo metricsInfo = playRequest.getMetricsHandler().getMetricsInfo();

            // The local-file flag is stored in the metrics info before the factory builds the
            // event, so the event can reflect it.
            metricsInfo.set(PlaybackEvent.PROPERTY_LOCAL, mtsAttributes.getLocalFile());
            // The delay is the engine's reported delay plus any wait for the media item, and the
            // start time is computed from the same events; worked examples are at the two helpers.
            final MTSEvent event = factory.createStreamingInitiatedEvent(
                    metricsInfo,
                    null,
                    getInitialPlaybackDelay(metricsInfo, mtsAttributes.getInitialPlaybackDelay(), "onStreamingInitiated"),
                    getPlaybackStartTime(metricsInfo, mtsAttributes.getInitialPlaybackDelay()),
                    null);
            // The factory may produce no event for this item. In that case nothing is sent and the
            // sent flag stays unset, so a later start can try again.
            if (event == null) {
                return;
            }
            event.addAttribute("streamOrDRMTech", mtsAttributes.getStreamOrDRMTech());
            event.addAttribute("source", mtsAttributes.getNetworkSource());

            if (event instanceof SportStreamingInitiatedEvent) {
                event.addAttribute("cacheHitStatus", mtsAttributes.getCacheHitStatus());
                event.addAttribute("bitrates", mtsAttributes.getBitrateDescription());
                event.addAttribute("mediaPlayerName", mtsAttributes.getMediaPlayerName());
            }
            // For ads the engine's "trackFinished" initiation reason is reported as
            // "playbackThresholdReached"; any other value passes through unchanged. Generic
            // playback events for interludes get the interlude attributes.
            if (event instanceof AdStreamingInitiatedEvent) {
                final String rawInitiationReason = mtsAttributes.getInitiationReason();
                event.addAttribute("initiationReason",
                        "trackFinished".equalsIgnoreCase(rawInitiationReason) ? "playbackThresholdReached" : rawInitiationReason);
            } else if (event instanceof GenericPlaybackInitiatedEvent) {
                final MediaItem mediaItem = metricsInfo.get(PlaybackEvent.PROPERTY_MEDIA_ITEM);
                if (ObjectUtils.isInterlude(mediaItem)) {
                    updateEventForInterlude(event, mediaItem);
                }
            }
            // The flag is set before sending, so a second initiation during the send sees it
            // already sent.
            playRequest.getMetricsHandler().setSentStreamingInitiated(true);
            sender.sendMetricsEvent(event, metricsInfo);
        }

        // Builds a track-streamed event only when shouldFireMetrics is true. The termination
        // reason comes from the metrics events first and then from the engine's string. If neither
        // resolves, the factory gets ERROR and the raw engine string is attached as an attribute.
        // The max position is always reset, and outside loop mode the initiated flag is cleared so
        // the next play sends a new initiated event.
        @Override
        public void onTrackFinished(final PlayRequest playRequest, final long positionToReport, final MTSAttributes mtsAttributes, final boolean shouldFireMetrics) {
            final MTSMetricsSender sender = playRequest.getMetricsSender();
            final MTSEventFactory factory = getPlaybackConfig().getMTSEventFactory();
            final MetricsInfo metricsInfo = playRequest.getMetricsHandler().getMetricsInfo();
            metricsInfo.set(PlaybackEvent.PROPERTY_LOCAL, mtsAttributes.getLocalFile());
            if (shouldFireMetrics) {
                final TerminationReason terminationReason = getTerminationReason(metricsInfo, mtsAttributes, factory);
                final MTSEvent event = factory.createTrackStreamedEvent(metricsInfo, positionToReport,
                        terminationReason != null ? terminationReason : TerminationReason.ERROR);
                if (event != null) {
                    useMTSAttributeIfUnexpectedTerminationReason(event, terminationReason, mtsAttributes);
                    event.addAttribute("bitrates", mtsAttributes.getBitrateDescription());
                    addSubstituteAsin(event, mtsAttributes);
                    sender.sendMetricsEvent(event);
                }
            }
            playRequest.getMetricsHandler().resetMaxPosition();
            if (!HarleyPlayer.this.isLoopMediaItem()) {
                playRequest.getMetricsHandler().setSentStreamingInitiated(false);
            }
        }

        @Override
        public void onStreamingInitiationFailed(final PlayRequest playRequest, final MTSAttributes mtsAttributes) {
            final MTSMetricsSender sender = playRequest.getMetricsSender();
            final MTSEventFactory factory = getPlaybackConfig().getMTSEventFactory();
            final MetricsInfo metricsInfo = playRequest.getMetricsHandler().getMetricsInfo();
            metricsInfo.set(PlaybackEvent.PROPERTY_LOCAL, mtsAttributes.getLocalFile());
            // No delay, timing or reason values are passed for a failed initiation, only the
            // metrics info. A null event means nothing is sent.
            final MTSEvent event = factory.createStreamingInitiationFailedEvent(metricsInfo, null, null, null);
            if (event == null) {
                return;
            }
            event.addAttribute("streamOrDRMTech", mtsAttributes.getStreamOrDRMTech());
            event.addAttribute("source", mtsAttributes.getNetworkSource());

            if (event instanceof SportStreamingInitiationFailedEvent) {
                event.addAttribute("mediaPlayerName", mtsAttributes.getMediaPlayerName());
            }
            sender.sendMetricsEvent(event);
        }

        @Override
        public void onPlaybackTerminated(final PlayRequest playRequest, final long lengthOfSession, final MTSAttributes mtsAttributes) {
            // Without a config there is no event factory, so the termination is only logged.
            final PlaybackConfig config = getPlaybackConfig();
            if (config == null) {
                logger.debug("PlaybackConfig was null after streaming terminated.");
                return;
            }
            final MTSMetricsSender sender = playRequest.getMetricsSender();
            final MTSEventFactory factory = config.getMTSEventFactory();
            final MetricsInfo metricsInfo = playRequest.getMetricsHandler().getMetricsInfo();
            metricsInfo.set(PlaybackEvent.PROPERTY_LOCAL, mtsAttributes.getLocalFile());

            final long initialPlaybackDelay = getInitialPlaybackDelay(metricsInfo, mtsAttributes.getInitialPlaybackDelay(), "onStreamingTerminated");
            final long justExpectedPlaybackStartTime = getPlaybackStartTime(metricsInfo, mtsAttributes.getInitialPlaybackDelay());
            // A missing transfer speed is reported as 0. The engine's duration in seconds is
            // converted to milliseconds for the event, so 215 s becomes 215,000.
            final int transferSpeedBPS = mtsAttributes.getTransferSpeedBPS() == null ? 0 : mtsAttributes.getTransferSpeedBPS().intValue();
            final TerminationReason terminationReason = getTerminationReason(metricsInfo, mtsAttributes, factory);
            // When the termination reason is unresolved, ERROR is used here and the raw engine
            // string is added just after the event is built.
            final MTSEvent event = factory.createStreamingTerminatedEvent(
                    metricsInfo,
                    null,
                    initialPlaybackDelay,
                    justExpectedPlaybackStartTime,
                    TimeUnit.SECONDS.toMillis(mtsAttributes.getDurationS()),
                    mtsAttributes.getRebufferCount(),
                    (long) transferSpeedBPS,
                    0.0F,
                    terminationReason != null ? terminationReason : TerminationReason.ERROR,
                    null,
                    lengthOfSession);
            if (event == null) {
                return;
            }
            // Done before the interlude handling, so updateEventForInterlude sees the raw
            // "terminationReason" value and can rename "trackFinished".
            useMTSAttributeIfUnexpectedTerminationReason(event, terminationReason, mtsAttributes);
            event.addAttribute("cacheHitStatus", mtsAttributes.getCacheHitStatus());
            event.addAttribute("streamOrDRMTech", mtsAttributes.getStreamOrDRMTech());
            event.addAttribute("bitrates", mtsAttributes.getBitrateDescription());
            event.addAttribute("source", mtsAttributes.getNetworkSource());
            event.addAttribute("cdnCacheHitStatus", mtsAttributes.getCdnCacheHitStatus());
            if (event instanceof SportStreamingTerminatedEvent) {
                event.addAttribute("mediaPlayerName", mtsAttributes.getMediaPlayerName());
            } else if (event instanceof AdStreamingTerminatedEvent) {
                // For ads the engine's "trackFinished" becomes "contentFinished"; other raw values
                // pass through.
                String rawTerminationReason = mtsAttributes.getTerminationReason();
                if ("trackFinished".equalsIgnoreCase(rawTerminationReason)) {
                    event.addAttribute("terminationReason", "contentFinished");
                } else {
                    event.addAttribute("terminationReason", rawTerminationReason);
                }
                // Progress comes from the external controller's current position. A position of 0
                // falls back to the item's full duration, and either value is rounded to seconds.
                long playerPosition = Playback.getInstance().getPlaybackController(ControlSource.EXTERNAL).getPositionMillis();
                long duration = playRequest.getMediaItem().getDurationMillis();
                EventTimeConverter convertTime = new EventTimeConverter();
                event.addAttribute("entityProgressSeconds", (playerPosition==0) ? convertTime.convertToRoundedSeconds(duration) : convertTime.convertToRoundedSeconds(playerPosition));
            } else { // and StreamingTerminatedEvent
                // Non-sport, non-ad events carry the substitute ASIN, and a
                // StreamingTerminatedEvent also gets the CDN type when the engine reported a
                // non-empty one.
                addSubstituteAsin(event, mtsAttributes);
                if (event instanceof StreamingTerminatedEvent) {
                    String cdnType = mtsAttributes.getCdnType();
                    if (!StringUtils.isEmpty(cdnType)) {
                        ((StreamingTerminatedEvent) event).setCdnType(cdnType);
                    }
                }
                final MediaItem mediaItem = metricsInfo.get(PlaybackEvent.PROPERTY_MEDIA_ITEM);
                if (ObjectUtils.isInterlude(mediaItem)) {
                    updateEventForInterlude(event, mediaItem);
                    // For interludes a reported "trackProgress" of "0" is replaced by the session
                    // duration in seconds from the engine.
                    String trackProgress = event.getEventAttributes().get("trackProgress");
                    if("0".equalsIgnoreCase(trackProgress)) {
                        event.addAttribute("trackProgress", mtsAttributes.getDurationS());
                    }
                }
            }
            sender.sendMetricsEvent(event, metricsInfo);
        }

        @Override
        public void onStreamingRequiredRebuffering(final PlayRequest playRequest, final float amountOfTimeStalling, final MTSAttributes mtsAttributes) {
            final MTSMetricsSender sender = playRequest.getMetricsSender();
            final MTSEventFactory factory = getPlaybackConfig().getMTSEventFactory();
            final MetricsInfo metricsInfo = playRequest.getMetricsHandler().getMetricsInfo();
            metricsInfo.set(PlaybackEvent.PROPERTY_LOCAL, mtsAttributes.getLocalFile());

            // A missing transfer speed is reported as 0. Sport events get the player name, and all
            // other rebuffering events get the substitute ASIN.
            final int transferSpeedBPS = mtsAttributes.getTransferSpeedBPS() == null ? 0 : mtsAttributes.getTransferSpeedBPS().intValue();
            final MTSEvent event = factory.createStreamingRequiredRebufferingEvent(
                    metricsInfo,
                    null,
                    mtsAttributes.getDurationMS(),
                    mtsAttributes.getLoadTimeMilliseconds(),
                    transferSpeedBPS,
                    0.0F);
            if (event == null) {
                return;
            }
            event.addAttribute("cacheHitStatus", mtsAttributes.getCacheHitStatus());
            event.addAttribute("streamOrDRMTech", mtsAttributes.getStreamOrDRMTech());
            event.addAttribute("bitrates", mtsAttributes.getBitrateDescription());
            event.addAttribute("source", mtsAttributes.getNetworkSource());
            if (event instanceof SportStreamingRequiredRebufferingEvent) {
                event.addAttribute("mediaPlayerName", mtsAttributes.getMediaPlayerName());
            } else {
                addSubstituteAsin(event, mtsAttributes);
            }
            sender.sendMetricsEvent(event);
        }

        @Override
        public void onDurationChanged(final PlayRequest playRequest, final long durationMillis) {
            // Stores the engine's duration on the media item and tells metadata listeners. A null
            // media item is ignored.
            final MediaItem mediaItem = playRequest.getMediaItem();
            if (mediaItem != null) {
                // set new duration
                mediaItem.setDurationMillis(durationMillis);
                notifyMetadataChanged(mediaItem);
            }
        }
    };

    /**
     * Scans a snapshot of the events from newest to oldest and returns the time of the latest
     * PLAYBACK_EXPECTED event. It returns 0 when there is none, and callers treat 0 as unknown.
     */
    private long getTimePlaybackExpected(final MetricsInfo metricsInfo) {
        final List<MetricsEvent> events = metricsInfo.getEventsSnapshot();
        for (ListIterator<MetricsEvent> iterator = events.listIterator(events.size()); iterator.hasPrevious();) {
            final MetricsEvent metricsEvent = iterator.previous();
            MetricsEventType eventType = metricsEvent.getEventType();
            if (eventType == PlaybackEventType.EVENT_PLAYBACK_EXPECTED) {
                return metricsEvent.getEventTimeMillis();
            }
        }
        return 0;
    }

    /**
     * Scans from oldest to newest, so it returns the earliest MEDIA_ITEM_KNOWN time, or 0 when
     * there is none.
     */
    private long getTimeMediaItemKnown(final MetricsInfo metricsInfo) {
        for (MetricsEvent metricsEvent : metricsInfo.getEventsSnapshot()) {
            if (metricsEvent.getEventType() == PlaybackEventType.EVENT_MEDIA_ITEM_KNOWN) {
                return metricsEvent.getEventTimeMillis();
            }
        }
        return 0;
    }

    /**
     * Adds the engine's reported delay to the time spent waiting for the media item. The wait
     * counts only when both times are known and playback was expected no later than the item was
     * known. Example: expected at 1000, known at 1400, engine delay 250, total 400 + 250 = 650. If
     * the item was known first, only the 250 is used. callingMethodName only labels the debug
     * logs.
     */
    private long getInitialPlaybackDelay(final MetricsInfo metricsInfo, final long initialHarleyPlaybackDelay, String callingMethodName) {
        final long timeMediaItemKnown = getTimeMediaItemKnown(metricsInfo);
        final long timePlaybackExpected = getTimePlaybackExpected(metricsInfo);

        // If playback was expected before the MediaItem was known, the wait for the MediaItem
        // is added to Harley's initial playback delay
        final long delayCausedByQueueRequestTransform;
        if (timeMediaItemKnown != 0 && timePlaybackExpected != 0 && timePlaybackExpected <= timeMediaItemKnown) {
            delayCausedByQueueRequestTransform = (timeMediaItemKnown - timePlaybackExpected);
        } else {
            delayCausedByQueueRequestTransform = 0;
        }
        final long initialPlaybackDelay = delayCausedByQueueRequestTransform + initialHarleyPlaybackDelay;

        logger.debug(callingMethodName + " - timeKnown: " + timeMediaItemKnown + ", timeExpected: " + timePlaybackExpected);
        logger.debug(callingMethodName + " - loadItemDelay: " + delayCausedByQueueRequestTransform + ", harleyIPD: " + initialHarleyPlaybackDelay + ", totalIPD: " + initialPlaybackDelay);
        logger.debug(metricsInfo.toString());
        return initialPlaybackDelay;
    }

    /**
     * Returns 0 when either time is unknown. Otherwise it returns the later of the two times plus
     * the engine delay: known at 1400, expected at 1000 and delay 250 give 1650.
     */
    private long getPlaybackStartTime(final MetricsInfo metricsInfo, final long harleyIpd) {
        final long timeMediaItemKnown = getTimeMediaItemKnown(metricsInfo);
        final long timePlaybackExpected = getTimePlaybackExpected(metricsInfo);
        if (timeMediaItemKnown == 0 || timePlaybackExpected == 0) {
            return 0;
        }
        final long requestedStartTime = Math.max(timeMediaItemKnown, timePlaybackExpected);

        final long playbackStartTime = requestedStartTime + harleyIpd;

        logger.debug("playbackStartTime: " + playbackStartTime + " - requestedStartTime: " + requestedStartTime + ", harleyIpd: " + harleyIpd);
        logger.debug("now-playbackStartTime=" + (Clock.now() - playbackStartTime));
        return playbackStartTime;
    }

    /**
     * Gets the TerminationReason from the metrics events (see #getTerminationReasonFromMetricsInfo),
     * else from the termination reason reported by Harley.
     * @return The TerminationReason or {@code null} if neither is known.
     */
    @Nullable
    private TerminationReason getTerminationReason(final MetricsInfo metricsInfo, final MTSAttributes mtsAttributes, final MTSEventFactory factory) {
        final List<MetricsEvent> metricsEventList = metricsInfo.getEventsSnapshot();
        TerminationReason terminationReason = getTerminationReasonFromMetricsInfo(metricsEventList, factory);
        if (terminationReason != null) {
            return terminationReason;
        }
        final String terminationReasonStrFromHarley = mtsAttributes.getTerminationReason();
        terminationReason = getTerminationReasonFromHarley(terminationReasonStrFromHarley);
        if (terminationReason != null) {
            return terminationReason;
        }
        // When neither source resolves, strict mode crashes, otherwise a warning is logged and
        // null is returned. Callers then fall back to ERROR and attach the raw string.
        final String errorStr = String.format("Unknown Termination Reason received from Harley: %s.", terminationReasonStrFromHarley);
        StrictMode.crashIfStrict(errorStr + " Check if the value is present in the TerminationReason enum in DMMMetricsMTSEvents.");
        logger.warn(errorStr);
        return null;
    }

    /**
     * The factory converts the change reason. If it has no mapping and returns null,
     * getTerminationReason falls back to the engine's string.
     */
    @Nullable
    private TerminationReason getTerminationReasonFromMetricsInfo(final List<MetricsEvent> metricsEventList, final MTSEventFactory factory) {
        ChangeReason changeReason = getChangeReasonForTermination(metricsEventList);
        if (changeReason != null) {
            return factory.getTerminationReason(changeReason);
        }
        return null;
    }

    /**
     * Walks the events from newest to oldest. A PLAYBACK_TERMINATED event gives its reason at
     * once, or MEDIA_ITEM_END when it has none. A pause, not-expected or error event gives its
     * reason only if it has one; events without a reason are skipped. Example: [EXPECTED, PAUSED
     * with a reason] returns that reason, but [PAUSED, EXPECTED] stops at EXPECTED and returns
     * null.
     */
    private ChangeReason getChangeReasonForTermination(final List<MetricsEvent> metricsEventList) {
        for (ListIterator<MetricsEvent> iterator = metricsEventList.listIterator(metricsEventList.size()); iterator.hasPrevious();) {
            final MetricsEvent metricsEvent = iterator.previous();
            final MetricsEventType eventType = metricsEvent.getEventType();
            if (eventType == PlaybackEventType.EVENT_PLAYBACK_TERMINATED) {
                final ChangeReason changeReason = ((PlaybackEvent) metricsEvent).getChangeReason();
                return changeReason == null ? ChangeReason.MEDIA_ITEM_END : changeReason;
            }
            //If the metric info has a playback expected or playback playing event, the request has started playback. It can be safely assumed that any events before that do not have any relevant information regarding playback termination
            if (eventType == PlaybackEventType.EVENT_PLAYBACK_EXPECTED || eventType == PlaybackEventType.EVENT_PLAYBACK_PLAYING) {
                //Receiving a playback expected or playback playing event implies that the request is currently in progress
                break;
            }
            if ((eventType == PlaybackEventType.EVENT_PLAYBACK_NOT_EXPECTED ||
                    eventType == PlaybackEventType.EVENT_PLAYBACK_ERROR_BUFFERING ||
                    eventType == PlaybackEventType.EVENT_PLAYBACK_ERROR_LOADING ||
                    eventType == PlaybackEventType.EVENT_PLAYBACK_ERROR_PLAYING ||
                    eventType == PlaybackEventType.EVENT_PLAYBACK_ERROR_PREPARING ||
                    eventType == PlaybackEventType.EVENT_PLAYBACK_ERROR_SEEKING ||
                    eventType == PlaybackEventType.EVENT_PLAYBACK_PAUSED)) {
                // Events of these types are cast to PlaybackEvent to read their change reason.
                final ChangeReason changeReason = ((PlaybackEvent) metricsEvent).getChangeReason();
                if (changeReason != null) {
                    return changeReason;
                }
            }
        }
        return null;
    }


    /**
     * Looks for the first enum constant whose metric value equals the string exactly, case
     * included. A null or unmatched string gives null.
     */
    private TerminationReason getTerminationReasonFromHarley(String terminationReasonStr) {
        return Arrays.stream(TerminationReason.values())
                .filter(terminationReasonEnum -> terminationReasonEnum.getMetricValue().equals(terminationReasonStr))
                .findFirst()
                .orElse(null);
    }

    /**
     * The raw engine string is added as the "terminationReason" attribute only when no enum value
     * was found, so the event still records what the engine said.
     */
    private void useMTSAttributeIfUnexpectedTerminationReason(MTSEvent event, TerminationReason terminationReason, MTSAttributes mtsAttributes) {
        if (terminationReason == null) {
            event.addAttribute("terminationReason", mtsAttributes.getTerminationReason());
        }

    }

    /**
     * Builds one control per engine band, indices 0 to count − 1. It runs from the constructor, so
     * the engine must already be assigned.
     */
    @NonNull
    private List<EqualizerBandControl> getEqualizerBandControlList() {
        final List<EqualizerBandControl> equalizerBandControlList = new ArrayList<>();
        for (int ii = 0; ii < engine.getEqualizerBandCount(); ii++) {
            equalizerBandControlList.add(getEqualizerBandControl(ii));
        }
        return equalizerBandControlList;
    }

    /**
     * Checks if a local file is available for the given MediaItem.
     * @param mediaItem A MediaItem
     * @return {@code true} if the MediaItem is owned and its LOCAL_URI id points to an existing file.
     */
    private final boolean hasLocalFile(final MediaItem mediaItem) {
        if (!mediaItem.isOwned()) {
            return false;
        }

        final MediaItemId uriId = mediaItem.getMediaItemId(MediaItemId.Type.LOCAL_URI);
        if (uriId == null) {
            return false;
        }

        // The file's existence is checked on every call, so a deleted file drops the item back to
        // the next id choice in getPrimaryId.
        final File file = new File(uriId.getUri().getPath());
        return file.exists();
    }

    /**
     * Returns false until a download coordinator exists or when the item has no ASIN id. Otherwise
     * any non-null answer from the coordinator for the ASIN URI string counts as available
     * offline.
     */
    private final boolean isDownloadedByAsin(final MediaItem mediaItem) {
        if (m_downloadCoordinator == null) {
            return false;
        }
        final MediaItemId asinId = mediaItem.getMediaItemId(MediaItemId.Type.ASIN);
        if (asinId == null) {
            return false;
        }
        return m_downloadCoordinator.isAvailableOffline(asinId.getUri().toString()) != null;
    }

    /**
     * The control keeps only the band index and reads the engine's equalizer settings on every
     * call, so its values follow the engine's state. When settings are missing or the band is out
     * of range, the getters return sentinels: Integer.MIN_VALUE, or -Integer.MAX_VALUE for the
     * width.
     */
    private EqualizerBandControl getEqualizerBandControl(int band) {
        return new EqualizerBandControl() {
            @Override
            public int getBandIndex() {
               final EqualizerBand equalizerBandList = getBand(band);

                return equalizerBandList != null
                        ? (int)equalizerBandList.getBandIndex()
                        : Integer.MIN_VALUE;
            }

            @Override
            public int getFrequencyHz() {
                final EqualizerBand equalizerBandList = getBand(band);

                return equalizerBandList != null
                        ? equalizerBandList.getFrequency()
                        : Integer.MIN_VALUE;
            }

            @Override
            public float getWidthHz() {
                final EqualizerBand equalizerBandList = getBand(band);

                return equalizerBandList != null
                        ? equalizerBandList.getBandWidth()
                        : -Integer.MAX_VALUE;
            }

            @Override
            public int getMinGainMillibels() {
               return engine.getEqualizerSettings() != null
                       ? (int)engine.getEqualizerSettings().getGainLowerLimit()
                       : Integer.MIN_VALUE;
            }

            @Override
            public int getMaxGainMillibels() {
                return engine.getEqualizerSettings() != null
                        ? (int)engine.getEqualizerSettings().getGainUpperLimit()
                        : Integer.MIN_VALUE;
            }

            @Override
            public int getGainMillibels() {
                final EqualizerBand equalizerBandList = getBand(band);

                return equalizerBandList != null
                        ? (int)equalizerBandList.getGain()
                        : Integer.MIN_VALUE;
            }

            @Override
            public void setGainMillibels(final int gainMillibels) {
                // The gain is forwarded to the engine without any range check here.
                engine.setEqualizerBandGain(band, gainMillibels);
            }

            @Nullable
            private EqualizerBand getBand(int band) {
                final EqualizerSettings equalizerSettings = engine.getEqualizerSettings();
                // The index is checked against the current band list size, since that list comes
                // fresh from the engine on each call.
                if (equalizerSettings != null && band >= 0 && band < equalizerSettings.getEqualizerBandList().size()) {
                    return equalizerSettings.getEqualizerBandList().get(band);
                }
                return null;
            }
        };
    }

    /**
     * Reads the engine's bass settings on each call and returns Integer.MIN_VALUE for every getter
     * when there are none. Setting the gain forwards the value directly.
     */
    private final GainControl bassController = new GainControl() {
        @Override
        public int getMinGainMillibels() {
            if (engine.getBassSettings() != null) {
                return engine.getBassSettings().getGainLowerLimit();
            }
            return Integer.MIN_VALUE;
        }

        @Override
        public int getMaxGainMillibels() {
            if (engine.getBassSettings() != null) {
                return engine.getBassSettings().getGainUpperLimit();
            }
            return Integer.MIN_VALUE;
        }

        @Override
        public int getGainMillibels() {
            if (engine.getBassSettings() != null) {
                return engine.getBassSettings().getGainMillibel();
            }
            return Integer.MIN_VALUE;
        }

        @Override
        public void setGainMillibels(int millibels) {
            engine.setBassGainMillibels(millibels);
        }
    };

    /**
     * The treble control follows the same pattern as the bass control, using the engine's treble
     * settings.
     */
    private final GainControl trebleController = new GainControl() {
        @Override
        public int getMinGainMillibels() {
            if (engine.getTrebleSettings() != null) {
                return engine.getTrebleSettings().getGainLowerLimit();
            }
            return Integer.MIN_VALUE;
        }

        @Override
        public int getMaxGainMillibels() {
            if (engine.getTrebleSettings() != null) {
                return engine.getTrebleSettings().getGainUpperLimit();
            }
            return Integer.MIN_VALUE;
        }

        @Override
        public int getGainMillibels() {
            if (engine.getTrebleSettings() != null) {
                return engine.getTrebleSettings().getGainMillibel();
            }
            return Integer.MIN_VALUE;
        }

        @Override
        public void setGainMillibels(int millibels) {
            engine.setTrebleGainMillibels(millibels);
        }
    };

    /**
     * Assigned in the constructor once the engine exists, and returned by
     * getAudioEffectsController.
     */
    private BasicAudioEffectsController audioEffectsControl;

    /**
     * Each call asks the engine for a coordinator and replaces the stored one, which getPrimaryId
     * then uses to check for offline ASIN downloads.
     */
    public DownloadCoordinator getDownloadCoordinator(final DownloadCoordinatorListener downloadListener, final DownloadCoordinatorConfig config) {
        m_downloadCoordinator = engine.getDownloadCoordinator(downloadListener, config);
        return m_downloadCoordinator;
    }

    @Override
    public void clearData() {
        engine.clearData();
    }

    public void clearCache() {
        engine.clearCache();
    }

    public String getVersion() {
        return engine.getVersion();
    }

    /**
     * Adds the attribute only when the engine reported a non-empty substitute ASIN.
     */
    private void addSubstituteAsin(final MTSEvent event, final MTSAttributes mtsAttributes) {
        final String substituteAsin = mtsAttributes.getSubstituteAsin();
        if (!StringUtils.isEmpty(substituteAsin)) {
            event.addAttribute("substituteAsin",substituteAsin);
        }
    }

    /**
     * Adds the interlude attributes to the given event.
     *
     * @param mtsEvent : Metric to update with new attributes
     * @param mediaItem : MediaItem that is focus of metrics
     */
    private void updateEventForInterlude(final MTSEvent mtsEvent, MediaItem mediaItem) {
        // Reads the identification cached by the last successful updateConfiguration and the
        // config's experience-mode label.
        mtsEvent.addAttribute("deviceId",clientIdentification.getDeviceID());
        mtsEvent.addAttribute("deviceType",clientIdentification.getDeviceTypeID());
        mtsEvent.addAttribute("linkedAmznAccountID",clientIdentification.getCustomerID());
        mtsEvent.addAttribute("customerServiceTier",clientIdentification.getCustomerServiceTier());
        mtsEvent.addAttribute("playbackEntityType","interlude");
        mtsEvent.addAttribute("playbackExperienceMode",getPlaybackConfig().getPlaybackExperienceMode().getLabel());
        MediaCollectionInfo mediaCollectionInfo = mediaItem.getSourceMediaCollectionInfo();
        // Items that are not station items get the CUSTOM collection id as entityId when there is
        // one, and always get the INTERLUDE_ID type. Any item whose collection has a
        // station-instance id gets it as selectionSourceSubType.
        if(!(mediaItem instanceof StationMediaItem))
        {
            if(mediaCollectionInfo!=null && mediaCollectionInfo.getId(MediaCollectionId.Type.CUSTOM)!=null)
            {
                mtsEvent.addAttribute("entityId",mediaCollectionInfo.getId(MediaCollectionId.Type.CUSTOM).getId());
            }
            mtsEvent.addAttribute("entityIdType","INTERLUDE_ID");
        }
        if(mediaCollectionInfo!=null && mediaCollectionInfo.getId(MediaCollectionId.Type.STATION_INSTANCE_ID)!=null)
        {
            mtsEvent.addAttribute("selectionSourceSubType",mediaCollectionInfo.getId(MediaCollectionId.Type.STATION_INSTANCE_ID).getId());
        }


        // Renames a "trackFinished" termination reason already on the event to "entityFinished".
        // Events without that attribute are left as they are.
        String rawTerminationReason = mtsEvent.getEventAttributes().get("terminationReason");
        if("trackFinished".equalsIgnoreCase(rawTerminationReason)) {
            mtsEvent.addAttribute("terminationReason", "entityFinished");
        }
    }

    /**
     * Forwards straight to the engine.
     */
    public void nativeCrash() {
        engine.nativeCrash();
    }
}
