/*
 * Wraps a Player so that calls in both directions are written to an SLF4J log. create() builds the
 * real player through PlayerFactory, but hands it wrapping playback, metrics, authentication,
 * concurrency and weblab listeners that log each callback and forward it to the caller's listener.
 * It then wraps the resulting player in this class, whose delegating overrides log the call,
 * invoke the wrapped player and log the return or result. Values that may hold account, device or
 * track details go through StringUtils.redactIfNeeded before logging. The static block registers
 * redacting string converters for four engine types before any instance exists.
 */
package com.amazon.music.media.playback.player.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import com.amazon.digitalmusicplayback.AudioAttributes;
import com.amazon.digitalmusicplayback.AudioFormat;
import com.amazon.digitalmusicplayback.AuthenticationListener;
import com.amazon.digitalmusicplayback.ClientInfo;
import com.amazon.digitalmusicplayback.ConcurrencyListener;
import com.amazon.digitalmusicplayback.CustomerBenefitFlags;
import com.amazon.digitalmusicplayback.DMLSConfig;
import com.amazon.digitalmusicplayback.DeviceCapability;
import com.amazon.digitalmusicplayback.DownloadCoordinator;
import com.amazon.digitalmusicplayback.DownloadCoordinatorConfig;
import com.amazon.digitalmusicplayback.DownloadCoordinatorListener;
import com.amazon.digitalmusicplayback.EngineError;
import com.amazon.digitalmusicplayback.EqualizerFormat;
import com.amazon.digitalmusicplayback.EqualizerSettings;
import com.amazon.digitalmusicplayback.EqualizerUpdate;
import com.amazon.digitalmusicplayback.FrequencySettings;
import com.amazon.digitalmusicplayback.LoggingListener;
import com.amazon.digitalmusicplayback.MTSAttributes;
import com.amazon.digitalmusicplayback.MetricsAttributesProvider;
import com.amazon.digitalmusicplayback.MetricsListener;
import com.amazon.digitalmusicplayback.OutputDeviceAttributes;
import com.amazon.digitalmusicplayback.PlayResponse;
import com.amazon.digitalmusicplayback.PlaybackListener;
import com.amazon.digitalmusicplayback.Player;
import com.amazon.digitalmusicplayback.PlayerConfig;
import com.amazon.digitalmusicplayback.PlayerFactory;
import com.amazon.digitalmusicplayback.PlayerLogLevel;
import com.amazon.digitalmusicplayback.ProfileInformation;
import com.amazon.digitalmusicplayback.QualitySetting;
import com.amazon.digitalmusicplayback.SequenceEntry;
import com.amazon.digitalmusicplayback.StreamingStatusResponse;
import com.amazon.digitalmusicplayback.Weblab;
import com.amazon.digitalmusicplayback.WeblabClient;
import com.amazon.music.media.playback.util.StringUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This Player implementation is for use when tracing Player calls going to and from the wrapped player and its
 * listeners.
 */
class HarleyTracePlayer extends Player {
    /**
     * The logger is keyed by the simple class name, so log filters must match "HarleyTracePlayer"
     * rather than the fully qualified name.
     */
    private static final Logger logger = LoggerFactory.getLogger(HarleyTracePlayer.class.getSimpleName());

    /**
     * The player built by PlayerFactory in create(); it is assigned once in the constructor, and
     * the overrides that delegate forward to it.
     */
    private final Player player;

    static {
        // Runs once when the class is initialized, so these converters are registered before
        // create() or any traced call can log. Each converter returns the type's own toString when
        // redact is false. Otherwise it builds a reduced form. For a SequenceEntry with sequence
        // ID 42, the redacted text is just "42".
        StringUtils.registerStringConverter(new StringUtils.StringConverter<SequenceEntry>(SequenceEntry.class) {
            @Override
            public String toString(@NonNull SequenceEntry sequenceEntry, boolean redact) {
                if (!redact) {
                    return sequenceEntry.toString();
                }

                return Integer.toString(sequenceEntry.getSequenceID());
            }
        });

        // The redacted PlayerConfig shows storage paths, the concurrency-check flag and the auth
        // strategy in plain text, but routes the nested DMLSConfig through redactIfNeeded so its
        // own converter decides how it appears.
        StringUtils.registerStringConverter(new StringUtils.StringConverter<PlayerConfig>(PlayerConfig.class) {
            @Override
            public String toString(@NonNull PlayerConfig playerConfig, boolean redact) {
                if (!redact) {
                    return playerConfig.toString();
                }

                return "PlayerConfig{configPath=" + playerConfig.getConfigPath() +
                        ",dmlsConfig=" + StringUtils.redactIfNeeded(playerConfig.getDmlsConfig()) +
                        ",tempStoragePath=" + playerConfig.getTempStoragePath() +
                        ",drmStoragePath=" + playerConfig.getDrmStoragePath() +
                        ",disableStreamingConcurrencyCheck=" + playerConfig.getDisableStreamingConcurrencyCheck() +
                        ",dataStoragePath=" + playerConfig.getDataStoragePath() +
                        ",authStrategy=" + playerConfig.getAuthStrategy() + "}";
            }
        });

        // In the redacted DMLSConfig, only customerID and deviceID go through redactIfNeeded;
        // device type, app version, marketplace, territory and gamma are printed as is.
        StringUtils.registerStringConverter(new StringUtils.StringConverter<DMLSConfig>(DMLSConfig.class) {
            @Override
            public String toString(@NonNull DMLSConfig dmlsConfig, boolean redact) {
                if (!redact) {
                    return dmlsConfig.toString();
                }

                return "DMLSConfig{customerID=" + StringUtils.redactIfNeeded(dmlsConfig.getCustomerID()) +
                        ",deviceTypeID=" + dmlsConfig.getDeviceTypeID() +
                        ",deviceID=" + StringUtils.redactIfNeeded(dmlsConfig.getDeviceID()) +
                        ",appVersion=" + dmlsConfig.getAppVersion() +
                        ",marketplaceID=" + dmlsConfig.getMarketplaceID() +
                        ",territoryID=" + dmlsConfig.getTerritoryID() +
                        ",gamma=" + dmlsConfig.getGamma() + "}";
            }
        });

        // The redacted PlayResponse keeps the error as plain text and passes the sequence entry
        // list through redactIfNeeded, which leaves per-entry rendering to StringUtils.
        StringUtils.registerStringConverter(new StringUtils.StringConverter<PlayResponse>(PlayResponse.class) {
            @Override
            public String toString(@NonNull PlayResponse playResponse, boolean redact) {
                if (!redact) {
                    return playResponse.toString();
                }

                return "PlayResponse{error=" + playResponse.getError() +
                        ",sequenceEntries=" + StringUtils.redactIfNeeded(playResponse.getSequenceEntries()) + "}";
            }
        });
    }

    // Factory method
    public static Player create(
            final Context applicationContext,
            final PlaybackListener pb,
            final LoggingListener logging,
            final MetricsListener metrics,
            final AuthenticationListener auth,
            final ConcurrencyListener concurrency,
            final WeblabClient wl,
            final MetricsAttributesProvider metricsAttributesProvider
    ) {
        // The context's toString stands in for the arguments, with "..." for the listeners; the
        // same text prefixes the result line after the factory returns.
        final String createMessSig = "create(" + applicationContext + ", ...)";
        logger.info(createMessSig);
        // Each wrapper below captures the caller's final listener parameters and forwards to them.
        // The logging listener and the metrics attributes provider are passed to the factory
        // unchanged, so their calls are not traced.
        Player result =  PlayerFactory.create(
                applicationContext,
                new PlaybackListener() {
                    @Override
                    public void frameReady(int channelCount, int sampleRate, AudioFormat audioFormat, ArrayList<ByteBuffer> samples, int sampleCountPerChannel) {
                        // frameReady carries the sample buffers and is forwarded with no log line;
                        // the other silent callbacks are trackProgressed, prebufferChanged,
                        // enable24BitPlaybackChanged, outputDeviceAttributesChanged and
                        // prioritizeDownloadsChanged.
                        pb.frameReady(channelCount, sampleRate, audioFormat, samples, sampleCountPerChannel);
                    }

                    @Override
                    public void startedPlayback(int sequenceID, Long offset, Long duration, Long streamStart, Long streamEnd) {
                        // Only the sequence ID is logged; offset, duration and the stream bounds
                        // are forwarded without appearing in the message.
                        final String mess = "pb.startedPlayback(" + sequenceID + ")";
                        logger.info(mess);
                        pb.startedPlayback(sequenceID, offset, duration, streamStart, streamEnd);
                        logger.info(mess + " returned");
                    }

                    @Override
                    public void playbackPaused(boolean paused) {
                        final String mess = "pb.playbackPaused(" + paused + ")";
                        logger.info(mess);
                        pb.playbackPaused(paused);
                        logger.info(mess + " returned");
                    }

                    @Override
                    public void skippedToNextTrack(int sequenceEntryID, int totalTimeSkipped) {
                        final String mess = "pb.skippedToNextTrack(" + sequenceEntryID + ", " + totalTimeSkipped + ")";
                        logger.info(mess);
                        pb.skippedToNextTrack(sequenceEntryID, totalTimeSkipped);
                        logger.info(mess + " returned");
                    }

                    @Override
                    public void finishedPlayback(int sequenceEntryID) {
                        final String mess = "pb.finishedPlayback(" + sequenceEntryID + ")";
                        logger.info(mess);
                        pb.finishedPlayback(sequenceEntryID);
                        logger.info(mess + " returned");
                    }

                    @Override
                    public void audioAttributesChanged(AudioAttributes audioAttributes) {
                        final String mess = "pb.audioAttributesChanged(" + audioAttributes + ")";
                        logger.info(mess);
                        pb.audioAttributesChanged(audioAttributes);
                        logger.info(mess + " returned");
                    }

                    @Override
                    public void playbackStalled(boolean stalled, int sequenceEntryID) {
                        final String mess = "pb.playbackStalled(" + stalled + ", " + sequenceEntryID + ")";
                        logger.info(mess);
                        pb.playbackStalled(stalled, sequenceEntryID);
                        logger.info(mess + " returned");
                    }

                    @Override
                    public void trackInitFailed(int sequenceEntryID, EngineError error) {
                        // EngineError and the other object arguments in this listener are
                        // concatenated directly, using their toString with no redaction.
                        final String mess = "pb.trackInitFailed(" + sequenceEntryID + ", " + error + ")";
                        logger.info(mess);
                        pb.trackInitFailed(sequenceEntryID, error);
                        logger.info(mess + " returned");
                    }

                    @Override
                    public void seekFinished(long time) {
                        final String mess = "pb.seekFinished(" + time + ")";
                        logger.info(mess);
                        pb.seekFinished(time);
                        logger.info(mess + " returned");
                    }

                    @Override
                    public void seekFailed(EngineError error) {
                        final String mess = "pb.seekFailed(" + error + ")";
                        // A seek failure is logged at error level on entry, while its " returned"
                        // line stays at info level like the others.
                        logger.error(mess);
                        pb.seekFailed(error);
                        logger.info(mess + " returned");
                    }

                    @Override
                    public void liveStreamUpdated(long liveStreamActiveDuration) {
                        final String mess = "pb.liveStreamUpdated(" + liveStreamActiveDuration + ")";
                        logger.info(mess);
                        pb.liveStreamUpdated(liveStreamActiveDuration);
                        logger.info(mess + " returned");
                    }

                    @Override
                    public void trackPlaybackFailed(int sequenceEntryID, EngineError error) {
                        final String mess = "pb.trackPlaybackFailed(" + sequenceEntryID + ", " + error + ")";
                        logger.info(mess);
                        pb.trackPlaybackFailed(sequenceEntryID, error);
                        logger.info(mess + " returned");
                    }

                    @Override
                    public void trackProgressed(int sequenceId, long trackProgress) {
                        // Progress and prebuffer updates are forwarded silently, with no entry or
                        // return lines.
                        pb.trackProgressed(sequenceId, trackProgress);
                    }

                    @Override
                    public void prebufferChanged(int sequenceId, long from, long to) {
                        pb.prebufferChanged(sequenceId, from, to);
                    }

                    @Override
                    public void playbackMuted(boolean muted) {
                        final String mess = "pb.playbackMuted(" + muted + ")";
                        logger.info(mess);
                        pb.playbackMuted(muted);
                        logger.info(mess + " returned");
                    }

                    @Override
                    public void playbackVolumeChanged(double volume) {
                        final String mess = "pb.playbackVolumeChanged(" + volume + ")";
                        logger.info(mess);
                        pb.playbackVolumeChanged(volume);
                        logger.info(mess + " returned");
                    }

                    @Override
                    public void equalizerSettingsChanged(EqualizerSettings equalizerSettings, boolean didChange) {
                        // equalizerSettings is printed through its own toString; didChange is
                        // included so a log reader can tell a real change from a re-report.
                        final String mess = "pb.equalizerSettingsChanged(" + equalizerSettings + ", " + didChange + ")";
                        logger.info(mess);
                        pb.equalizerSettingsChanged(equalizerSettings, didChange);
                        logger.info(mess + " returned");
                    }

                    @Override
                    public void bassSettingsChanged(FrequencySettings bassSettings, boolean didChange) {
                        final String mess = "pb.bassSettingsChanged(" + bassSettings + ", " + didChange + ")";
                        logger.info(mess);
                        pb.bassSettingsChanged(bassSettings, didChange);
                        logger.info(mess + " returned");
                    }

                    @Override
                    public void trebleSettingsChanged(FrequencySettings trebleSettings, boolean didChange) {
                        final String mess = "pb.trebleSettingsChanged(" + trebleSettings + ", " + didChange + ")";
                        logger.info(mess);
                        pb.trebleSettingsChanged(trebleSettings, didChange);
                        logger.info(mess + " returned");
                    }

                    @Override
                    public void tempoChanged(double tempo, boolean didChange) {
                        final String mess = "pb.tempoChanged(" + tempo + ", " + didChange + ")";
                        logger.info(mess);
                        pb.tempoChanged(tempo, didChange);
                        logger.info(mess + " returned");
                    }

                    @Override
                    public void enable24BitPlaybackChanged(boolean enable24BitPlayback, boolean didChange, EngineError error) {
                        // This and the next two callbacks pass their arguments, including any
                        // EngineError, straight through without logging.
                        pb.enable24BitPlaybackChanged(enable24BitPlayback, didChange, error);
                    }

                    @Override
                    public void outputDeviceAttributesChanged(OutputDeviceAttributes outputDeviceAttributes) {
                        pb.outputDeviceAttributesChanged(outputDeviceAttributes);
                    }

                    @Override
                    public void prioritizeDownloadsChanged(boolean isPrioritized, EngineError playerError) {
                        pb.prioritizeDownloadsChanged(isPrioritized, playerError);
                    }
                },
                logging,
                new MetricsListener() {
                    @Override
                    public void streamingInitiated(int totalStreamsInitiated, MTSAttributes mtsAttributes) {
                        final String mess = "metrics.streamingInitiated(" + totalStreamsInitiated + ", " + mtsAttributes + ")";
                        logger.info(mess);
                        metrics.streamingInitiated(totalStreamsInitiated, mtsAttributes);
                        logger.info(mess + " returned");
                    }

                    @Override
                    public void localPlaybackFinished(int totalLocalPlaybackFinished, MTSAttributes mtsAttributes) {
                        final String mess = "metrics.localPlaybackFinished(" + totalLocalPlaybackFinished + ", " + mtsAttributes + ")";
                        logger.info(mess);
                        metrics.localPlaybackFinished(totalLocalPlaybackFinished, mtsAttributes);
                        logger.info(mess + " returned");
                    }

                    @Override
                    public void trackStreamed(int totalStreamsFinished, MTSAttributes mtsAttributes) {
                        final String mess = "metrics.trackStreamed(" + totalStreamsFinished + ", " + mtsAttributes + ")";
                        logger.info(mess);
                        metrics.trackStreamed(totalStreamsFinished, mtsAttributes);
                        logger.info(mess + " returned");
                    }

                    @Override
                    public void streamingInitFailed(int totalStreamInitFailed, MTSAttributes mtsAttributes) {
                        final String mess = "metrics.streamingInitFailed(" + totalStreamInitFailed + ", " + mtsAttributes + ")";
                        logger.info(mess);
                        metrics.streamingInitFailed(totalStreamInitFailed, mtsAttributes);
                        logger.info(mess + " returned");
                    }

                    @Override
                    public void playbackTerminated(int sequenceID, MTSAttributes mtsAttributes) {
                        final String mess = "metrics.playbackTerminated(" + sequenceID + ", " + mtsAttributes + ")";
                        logger.info(mess);
                        metrics.playbackTerminated(sequenceID, mtsAttributes);
                        logger.info(mess + " returned");
                    }

                    @Override
                    public void streamingRequiredRebuffering(int sequenceID, float durationInSeconds, MTSAttributes mtsAttributes) {
                        // The rebuffer duration is a float in seconds and is concatenated as Java
                        // prints floats, e.g. 1.5 appears as "1.5".
                        final String mess = "metrics.streamingRequiredRebuffering(" + sequenceID + ", " + durationInSeconds + ", " + mtsAttributes + ")";
                        logger.info(mess);
                        metrics.streamingRequiredRebuffering(sequenceID, durationInSeconds, mtsAttributes);
                        logger.info(mess + " returned");
                    }

                    @Override
                    public void trackPlayedLocally(int totalTracksPlayedLocally, MTSAttributes mtsAttributes) {
                        final String mess = "metrics.trackPlayedLocally(" + totalTracksPlayedLocally + ", " + mtsAttributes + ")";
                        logger.info(mess);
                        metrics.trackPlayedLocally(totalTracksPlayedLocally, mtsAttributes);
                        logger.info(mess + " returned");
                    }
                },
                new AuthenticationListener() {
                    // The token is fetched once, logged only after going through redactIfNeeded,
                    // and returned unchanged to the engine. The log label reads auth.getADPToken()
                    // rather than the method name, so searches must use that text.
                    @Override
                    public String getToken() {
                        logger.info("auth.getADPToken()");
                        final String token = auth.getToken();
                        logger.info("auth.getADPToken() => " + StringUtils.redactIfNeeded(token));
                        return token;
                    }

                    @Override
                    public String getSigningKeyForPlayer() {
                        logger.info("auth.getSigningKeyForPlayer()");
                        // The signing key is handled the same way as the token: redacted in the
                        // log, passed back untouched.
                        String key = auth.getSigningKeyForPlayer();
                        logger.info("auth.getSigningKeyForPlayer() => " + StringUtils.redactIfNeeded(key));
                        return key;
                    }
                },
                new ConcurrencyListener() {
                    @Override
                    public void inactivityThresholdReceived(long timeout) {
                        final String mess = "concurrency.inactivityThresholdReceived(" + timeout + ")";
                        logger.info(mess);
                        concurrency.inactivityThresholdReceived(timeout);
                        logger.info(mess + " returned");
                    }

                    @Override
                    public void maximumConcurrencyReached(int totalConcurrentStreamsObserved, ArrayList<StreamingStatusResponse> streamingStatusResponses) {
                        // The observed stream count prints in plain text, while the per-stream
                        // status list goes through redactIfNeeded before it reaches the message.
                        final String mess = "concurrency.maximumConcurrencyReached(" + totalConcurrentStreamsObserved + ", " + StringUtils.redactIfNeeded(streamingStatusResponses) + ")";
                        logger.info(mess);
                        concurrency.maximumConcurrencyReached(totalConcurrentStreamsObserved, streamingStatusResponses);
                        logger.info(mess + " returned");
                    }
                },
                new WeblabClient() {
                    @Override
                    public void declareWeblabs(ArrayList<Weblab> weblabs) {
                        // Weblab declarations are forwarded without logging.
                        wl.declareWeblabs(weblabs);
                    }

                    @Override
                    public String getTreatmentAndRecordTrigger(String s, boolean b) {
                        // The treatment is logged only after the call, in a single line that uses
                        // "->" instead of the "=>" used elsewhere. The weblab name and trigger
                        // flag are printed unredacted.
                        final String treatment = wl.getTreatmentAndRecordTrigger(s, b);
                        logger.info("getTreatmentAndRecordTrigger(" + s + "," + Boolean.toString(b) + ") -> " + treatment);
                        return treatment;
                    }
                },
                metricsAttributesProvider
        );
        // Logs the factory's player before wrapping, so this line identifies the untraced
        // instance.
        logger.info(createMessSig + " => " + result);

        // Callers receive the wrapper, so every later Player call made through it is traced, on
        // top of the listener tracing set up above.
        return new HarleyTracePlayer(result);
    }

    /**
     * Private, so create() is the only way to obtain an instance and the listeners are always
     * wrapped alongside the player.
     */
    private HarleyTracePlayer(final Player player) {
        this.player = player;
    }

    @Override
    public EngineError initialize(PlayerConfig playerConfig, ClientInfo clientInfo, EqualizerFormat equalizerFormat) {
        // playerConfig goes through redactIfNeeded, for which a converter is registered above;
        // clientInfo and equalizerFormat are printed with plain toString.
        final String mess = "initialize(" + StringUtils.redactIfNeeded(playerConfig) + ", " + clientInfo + ", " + equalizerFormat + ")";
        logger.info(mess);
        EngineError result = player.initialize(playerConfig, clientInfo, equalizerFormat);
        // The returned EngineError is also passed through redactIfNeeded, then returned as is.
        logger.info(mess + " => " + StringUtils.redactIfNeeded(result));
        return result;
    }

    @Override
    public PlayResponse play(ArrayList<String> trackIDs) {
        // The track ID list is redacted in both the entry and result lines; the PlayResponse
        // result uses the converter registered in the static block when redaction applies.
        final String mess = "play(" + StringUtils.redactIfNeeded(trackIDs) + ")";
        logger.info(mess);
        PlayResponse result = player.play(trackIDs);
        logger.info(mess + " => " + StringUtils.redactIfNeeded(result));
        return result;
    }

    @Override
    public PlayResponse enqueue(SequenceEntry sequenceEntry, ArrayList<String> trackIDs) {
        // The sequence entry and the track IDs are redacted separately. When redacting, the entry
        // shows only its sequence ID.
        final String mess = "enqueue(" + StringUtils.redactIfNeeded(sequenceEntry) + ", " + StringUtils.redactIfNeeded(trackIDs) + ")";
        logger.info(mess);
        PlayResponse result = player.enqueue(sequenceEntry, trackIDs);
        logger.info(mess + " => " + StringUtils.redactIfNeeded(result));
        return result;
    }

    @Override
    public PlayResponse prebuffer(ArrayList<String> trackIDs) {
        // Same shape as play(): both the track list and the PlayResponse result pass through
        // redactIfNeeded.
        final String mess = "prebuffer(" + StringUtils.redactIfNeeded(trackIDs) + ")";
        logger.info(mess);
        PlayResponse result = player.prebuffer(trackIDs);
        logger.info(mess + " => " + StringUtils.redactIfNeeded(result));
        return result;
    }

    @Override
    public void playNext(SequenceEntry sequenceEntry) {
        // Void calls log " returned" instead of a result, which also confirms the delegate did not
        // throw.
        final String mess = "playNext(" + StringUtils.redactIfNeeded(sequenceEntry) + ")";
        logger.info(mess);
        player.playNext(sequenceEntry);
        logger.info(mess + " returned");
    }

    @Override
    public void seek(SequenceEntry sequenceEntry, long offset) {
        // Only the sequence entry is redacted; the offset prints as a plain long.
        final String mess = "seek(" + StringUtils.redactIfNeeded(sequenceEntry) + ", " + offset + ")";
        logger.info(mess);
        player.seek(sequenceEntry, offset);
        logger.info(mess + " returned");
    }

    @Override
    public void shutdown(Boolean releaseDRM) {
        // releaseDRM is a boxed Boolean, so a null argument logs as "null" before it is forwarded.
        final String mess = "shutdown(" + releaseDRM + ")";
        logger.info(mess);
        player.shutdown(releaseDRM);
        logger.info(mess + " returned");
    }

    @Override
    public double getVolume() {
        // Getters log the bare call name first, then the same name with " => " and the value the
        // wrapped player returned.
        logger.info("getVolume()");
        double result = player.getVolume();
        logger.info("getVolume() => " + result);
        return result;
    }

    @Override
    public void setVolume(double volume) {
        final String mess = "setVolume(" + volume + ")";
        logger.info(mess);
        player.setVolume(volume);
        logger.info(mess + " returned");
    }

    @Override
    public int getQueueSizeHint() {
        logger.info("getQueueSizeHint()");
        final int result = player.getQueueSizeHint();
        logger.info("getQueueSizeHint() => " + result);
        return result;
    }

    @Override
    public long getCurrentTime() {
        logger.info("getCurrentTime()");
        final long result = player.getCurrentTime();
        logger.info("getCurrentTime() => " + result);
        return result;
    }

    @Override
    public boolean paused() {
        logger.info("paused()");
        final boolean result = player.paused();
        logger.info("paused() => " + result);
        return result;
    }

    @Override
    public EngineError setPaused(boolean paused) {
        final String mess = "setPaused(" + paused + ")";
        // The Exception is passed to SLF4J as the throwable argument, not thrown. The entry
        // therefore carries the stack trace of whoever called setPaused, which shows where pause
        // and resume requests come from.
        logger.info(mess, new Exception("NOT A REAL EXCEPTION - stacktrace:"));
        EngineError result = player.setPaused(paused);
        // Unlike initialize(), this EngineError result is printed with plain toString.
        logger.info(mess + " => " + result);
        return result;
    }

    @Override
    public int getPlayingBitrate() {
        logger.info("getPlayingBitrate()");
        final int result = player.getPlayingBitrate();
        logger.info("getPlayingBitrate() => " + result);
        return result;
    }

    @Override
    public void setWifiAudioQualitySetting(QualitySetting qualitySetting) {
        // name() is called while building the message, so qualitySetting must be non-null; a null
        // throws NullPointerException before the wrapped player is reached.
        final String mess = "setWifiAudioQualitySetting(" + qualitySetting.name() + ")";
        logger.info(mess);
        player.setWifiAudioQualitySetting(qualitySetting);
        logger.info(mess + " returned");
    }

    @Override
    public void setOTAAudioQualitySetting(QualitySetting qualitySetting) {
        // Same precondition as the Wi-Fi setter: a null setting fails in name() before delegation.
        final String mess = "setOTAAudioQualitySetting(" + qualitySetting.name() + ")";
        logger.info(mess);
        player.setOTAAudioQualitySetting(qualitySetting);
        logger.info(mess + " returned");
    }

    @Override
    public QualitySetting getWifiAudioQualitySetting() {
        logger.info("getWifiAudioQualitySetting()");
        QualitySetting result = player.getWifiAudioQualitySetting();
        logger.info("getWifiAudioQualitySetting() => " + result);
        return result;
    }

    @Override
    public QualitySetting getOTAAudioQualitySetting() {
        logger.info("getOTAAudioQualitySetting()");
        QualitySetting result = player.getOTAAudioQualitySetting();
        logger.info("getOTAAudioQualitySetting() => " + result);
        return result;
    }

    @Override
    public AudioAttributes getCurrentAudioAttributes() {
        logger.info("getCurrentAudioAttributes()");
        AudioAttributes result = player.getCurrentAudioAttributes();
        logger.info("getCurrentAudioAttributes() => " + result);
        return result;
    }

    @Override
    public DeviceCapability getMaximumDeviceCapability() {
        logger.info("getMaximumDeviceCapability()");
        DeviceCapability result = player.getMaximumDeviceCapability();
        logger.info("getMaximumDeviceCapability() => " + result);
        return result;
    }

    @Override
    public long getTrackDuration() {
        logger.info("getTrackDuration()");
        long result = player.getTrackDuration();
        logger.info("getTrackDuration() => " + result);
        return result;
    }

    @Override
    public void reset() {
        logger.info("reset()");
        // reset logs only its name on entry and on return, since it takes no arguments.
        player.reset();
        logger.info("reset() returned");
    }

    @Override
    public Long getLiveStreamCurrentTime() {
        logger.info("getLiveStreamCurrentTime()");
        // The live-stream times are boxed Longs, so a null from the wrapped player logs as "null"
        // and is returned as null.
        Long result = player.getLiveStreamCurrentTime();
        logger.info("getLiveStreamCurrentTime() => " + result);
        return result;
    }

    @Override
    public Long getLiveStreamStartTime() {
        logger.info("getLiveStreamStartTime()");
        Long result = player.getLiveStreamStartTime();
        logger.info("getLiveStreamStartTime() => " + result);
        return result;
    }

    @Override
    public PlayerLogLevel getLogLevel() {
        logger.info("getLogLevel()");
        PlayerLogLevel result = player.getLogLevel();
        logger.info("getLogLevel() => " + result);
        return result;
    }

    @Override
    public void setLogLevel(PlayerLogLevel logLevel) {
        final String mess = "setLogLevel(" + logLevel + ")";
        logger.info(mess);
        player.setLogLevel(logLevel);
        logger.info(mess + " returned");
    }

    @Override
    public void refreshRequestSigningCredentials() {
        // The credential calls log no values, only the call and its return.
        logger.info("refreshRequestSigningCredentials()");
        player.refreshRequestSigningCredentials();
        logger.info("refreshRequestSigningCredentials() returned");
    }

    @Override
    public void clearRequestSigningCredentials() {
        logger.info("clearRequestSigningCredentials()");
        player.clearRequestSigningCredentials();
        logger.info("clearRequestSigningCredentials() returned");
    }

    @Override
    public void setTrackProgressNotificationPeriod(long millisec) {
        // The period is logged as the raw millisecond count before it is forwarded.
        final String mess = "setTrackProgressNotificationPeriod(" + millisec + ")";
        logger.info(mess);
        player.setTrackProgressNotificationPeriod(millisec);
        logger.info(mess + " returned");
    }

    @Override
    public long getTrackProgressNotificationPeriod() {
        logger.info("getTrackProgressNotificationPeriod()");
        long result = player.getTrackProgressNotificationPeriod();
        logger.info("getTrackProgressNotificationPeriod() => " + result);
        return result;
    }

    @Override
    public void setNetworkStallTimeout(long timeoutMillisec) {
        final String mess = "setNetworkStallTimeout(" + timeoutMillisec + ")";
        logger.info(mess);
        player.setNetworkStallTimeout(timeoutMillisec);
        logger.info(mess + " returned");
    }

    @Override
    public boolean muted() {
        logger.info("muted()");
        boolean result = player.muted();
        logger.info("muted() => " + result);
        return result;
    }

    @Override
    public void setMuted(boolean mute) {
        final String mess = "setMuted(" + mute + ")";
        logger.info(mess);
        player.setMuted(mute);
        logger.info(mess + " returned");
    }

    @Override
    public void resumeAndTerminateRemoteStream(String s) {
        // The remote stream identifier is redacted in the log, though the original string is what
        // gets forwarded.
        final String mess = "resumeAndTerminateRemoteStream(" + StringUtils.redactIfNeeded(s) + ")";
        logger.info(mess);
        player.resumeAndTerminateRemoteStream(s);
        logger.info(mess + " returned");
    }

    @Override
    public boolean loudnessNormalizationEnabled() {
        logger.info("loudnessNormalizationEnabled()");
        boolean result = player.loudnessNormalizationEnabled();
        logger.info("loudnessNormalizationEnabled() => " + result);
        return result;
    }

    @Override
    public FrequencySettings getBassSettings() {
        logger.info("getBassSettings()");
        FrequencySettings result = player.getBassSettings();
        logger.info("getBassSettings() => " + result);
        return result;
    }

    @Override
    public void updateBassSettings(short level) {
        // The short level is widened in concatenation, so a level of -3 logs as
        // "updateBassSettings(-3)".
        final String mess = "updateBassSettings(" + level + ")";
        logger.info(mess);
        player.updateBassSettings(level);
        logger.info(mess + " returned");
    }

    @Override
    public FrequencySettings getTrebleSettings() {
        logger.info("getTrebleSettings()");
        FrequencySettings result = player.getTrebleSettings();
        logger.info("getTrebleSettings() => " + result);
        return result;
    }

    @Override
    public void updateTrebleSettings(short level) {
        final String mess = "updateTrebleSettings(" + level + ")";
        logger.info(mess);
        player.updateTrebleSettings(level);
        logger.info(mess + " returned");
    }

    @Override
    public void setLoudnessNormalizationMode(boolean enabled) {
        final String mess = "setLoudnessNormalizationMode(" + enabled + ")";
        logger.info(mess);
        player.setLoudnessNormalizationMode(enabled);
        logger.info(mess + " returned");
    }

    @Override
    public ArrayList<EqualizerSettings> getEqualizerPresets() {
        logger.info("getEqualizerPresets()");
        // The preset list is printed through ArrayList's toString, which joins each element's own
        // toString inside brackets.
        final ArrayList<EqualizerSettings> result = player.getEqualizerPresets();
        logger.info("getEqualizerPresets() => " + result);
        return result;
    }

    @Override
    public void updateEqualizerSettings(ArrayList<EqualizerUpdate> equalizerUpdate) {
        // The update list is logged in full through toString, without redaction.
        final String mess = "updateEqualizerSettings(" + equalizerUpdate + ")";
        logger.info(mess);
        player.updateEqualizerSettings(equalizerUpdate);
        logger.info(mess + " returned ");
    }

    @Override
    public EqualizerSettings getEqualizerSettings() {
        logger.info("getEqualizerSettings()");
        final EqualizerSettings result = player.getEqualizerSettings();
        logger.info("getEqualizerSettings() => " + result);
        return result;
    }

    @Override
    public boolean offlineMode() {
        logger.info("offlineMode()");
        final boolean result = player.offlineMode();
        logger.info("offlineMode() => " + result);
        return result;
    }

    @Override
    public void setOfflineMode(boolean offlineMode) {
        final String mess = "setOfflineMode(" + offlineMode + ")";
        logger.info(mess);
        player.setOfflineMode(offlineMode);
        logger.info(mess + " returned ");
    }

    @Override
    public boolean streamOnWifiOnly() {
        logger.info("streamOnWifiOnly()");
        final boolean result = player.streamOnWifiOnly();
        logger.info("streamOnWifiOnly() => " + result);
        return result;
    }

    @Override
    public void setStreamOnWifiOnly(boolean streamOnWifiOnly) {
        final String mess = "setStreamOnWifiOnly(" + streamOnWifiOnly + ")";
        logger.info(mess);
        player.setStreamOnWifiOnly(streamOnWifiOnly);
        logger.info(mess + " returned ");
    }

    @Override
    public DownloadCoordinator getDownloadCoordinator(DownloadCoordinatorListener listener, DownloadCoordinatorConfig config) {
        // The listener and config appear through their toString; the returned coordinator is not
        // wrapped, so calls on it are not traced.
        final String mess = "getDownloadCoordinator(" + listener + ", " + config + ")";
        logger.info(mess);
        DownloadCoordinator result = player.getDownloadCoordinator(listener, config);
        logger.info(mess + " => " + result);
        return result;
    }

    @Override
    public void setCustomerBenefits(EnumSet<CustomerBenefitFlags> customerBenefits) {
        // toString is called explicitly, so a null set throws NullPointerException before
        // delegation.
        final String mess = "setCustomerBenefits(" + customerBenefits.toString() + ")";
        logger.info(mess);
        player.setCustomerBenefits(customerBenefits);
        logger.info(mess + " returned ");
    }

    @Override
    public void set24BitEnabled(boolean enabled) {
        final String mess = "set24BitEnabled(" + enabled + ")";
        logger.info(mess);
        player.set24BitEnabled(enabled);
        logger.info(mess + " returned ");
    }

    @Override
    public boolean is24BitEnabled() {
        logger.info("is24BitEnabled()");
        final boolean result = player.is24BitEnabled();
        logger.info("is24BitEnabled() => " + result);
        return result;
    }

    @Override
    public void clearCache() {
        logger.info("clearCache()");
        player.clearCache();
        logger.info("clearCache() returned");
    }

    @Override
    public void removeCachedTrack(String trackId) {
        // The track ID prints unredacted here, unlike the track lists in play(), enqueue() and
        // prebuffer().
        final String mess = "removeCachedTrack(" + trackId + ")";
        logger.info(mess);
        player.removeCachedTrack(trackId);
        logger.info(mess + " returned");
    }

    @Override
    public void logCacheContents() {
        logger.info("logCacheContents()");
        player.logCacheContents();
        logger.info("logCacheContents() returned");
    }

    @Override
    public void setThreeDMode(boolean threeDMode) {
        final String mess = "setThreeDMode(" + threeDMode + ")";
        logger.info(mess);
        player.setThreeDMode(threeDMode);
        logger.info(mess + " returned ");
    }

    @Override
    public boolean threeDMode() {
        logger.info("threeDMode()");
        boolean result = player.threeDMode();
        logger.info("threeDMode() => " + result);
        return result;
    }


    @Override
    public void setTempo(double tempo) {
        final String mess = "setTempo(" + tempo + ")";
        logger.info(mess);
        player.setTempo(tempo);
        logger.info(mess + " returned ");
    }

    @Override
    public double getTempo() {
        logger.info("getTempo()");
        double result = player.getTempo();
        logger.info("getTempo() => " + result);
        return result;
    }

    @Override
    public void setPrioritizeDownloadsPlayback(boolean prioritizeDownloads) {
        final String mess = "setPrioritizeDownloadsPlayback(" + prioritizeDownloads + ")";
        logger.info(mess);
        player.setPrioritizeDownloadsPlayback(prioritizeDownloads);
        logger.info(mess + " returned ");
    }

    @Override
    public boolean prioritizeDownloadsPlayback() {
        logger.info("prioritizeDownloadsPlayback()");
        final boolean result = player.prioritizeDownloadsPlayback();
        logger.info("prioritizeDownloadsPlayback() => " + result);
        return result;
    }

    @Override
    public void nativeCrash() {
        // Only the call is logged; no line follows the delegation.
        logger.info("nativeCrash()");
        player.nativeCrash();
    }

    @Override
    public void setProfileInformation(ProfileInformation profileInformation, String s) {
        // Neither the profile information nor the string argument is written to the log, only the
        // method name.
        logger.info("setProfileInformation()");
        player.setProfileInformation(profileInformation, s);

    }

    @Override
    public void setAuthenticationToken(String s) {
        // The token is left out of the log line entirely and is forwarded unchanged.
        logger.info("setAuthenticationToken()");
        player.setAuthenticationToken(s);
    }

    @Override
    public OutputDeviceAttributes getOutputDeviceAttributes() {
        return null;
    }

    @Override
    public void setExclusiveMode(boolean b) {

    }

    @Override
    public void setOutputDevice(String s) {

    }
}
