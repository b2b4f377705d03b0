// Stand-in for the native playback engine (the C++ library behind PlayerInternals.CppProxy), which
// doesn't ship with the app. It keeps the player's state (queue of the media it is given,
// play/pause/seek/position, volume and sound settings, credentials) and calls the listeners when
// that state changes; it decodes no audio, so the position is a clock that runs while playing, up to
// the track's duration, which it reads from the header of the track's audio.
package com.amazon.digitalmusicplayback.internal;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.amazon.digitalmusicplayback.AudioAttributes;
import com.amazon.digitalmusicplayback.AuthenticationListener;
import com.amazon.digitalmusicplayback.ClientInfo;
import com.amazon.digitalmusicplayback.ConcurrencyListener;
import com.amazon.digitalmusicplayback.CustomerBenefitFlags;
import com.amazon.digitalmusicplayback.DeviceCapability;
import com.amazon.digitalmusicplayback.DownloadCoordinator;
import com.amazon.digitalmusicplayback.DownloadCoordinatorConfig;
import com.amazon.digitalmusicplayback.DownloadCoordinatorListener;
import com.amazon.digitalmusicplayback.EngineError;
import com.amazon.digitalmusicplayback.EqualizerBand;
import com.amazon.digitalmusicplayback.EqualizerFormat;
import com.amazon.digitalmusicplayback.EqualizerSettings;
import com.amazon.digitalmusicplayback.EqualizerUpdate;
import com.amazon.digitalmusicplayback.ErrorCode;
import com.amazon.digitalmusicplayback.ErrorScope;
import com.amazon.digitalmusicplayback.FrequencySettings;
import com.amazon.digitalmusicplayback.HttpClientFactory;
import com.amazon.digitalmusicplayback.LoggingListener;
import com.amazon.digitalmusicplayback.MetricsAttributesProvider;
import com.amazon.digitalmusicplayback.MetricsListener;
import com.amazon.digitalmusicplayback.NetworkStatusProvider;
import com.amazon.digitalmusicplayback.OutputDeviceAttributes;
import com.amazon.digitalmusicplayback.PlayResponse;
import com.amazon.digitalmusicplayback.PlaybackListener;
import com.amazon.digitalmusicplayback.Player;
import com.amazon.digitalmusicplayback.PlayerConfig;
import com.amazon.digitalmusicplayback.PlayerLogLevel;
import com.amazon.digitalmusicplayback.ProfileInformation;
import com.amazon.digitalmusicplayback.QualitySetting;
import com.amazon.digitalmusicplayback.SequenceEntry;
import com.amazon.digitalmusicplayback.WeblabClient;

import com.amazon.mp3.net.dmls.ContentId;
import com.amazon.mp3.net.dmls.ContentResponse;
import com.amazon.mp3.net.dmls.DMLSApiProvider;
import com.amazon.mp3.net.dmls.IdentifierType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class NativeEnginePlayer extends Player {
    public static final String LIBRARY_VERSION = "java-stand-in-1";

    private static final int[] BAND_FREQUENCIES_HZ = {60, 230, 910, 3600, 14000};
    private static final short GAIN_LOWER_LIMIT = -1500;
    private static final short GAIN_UPPER_LIMIT = 1500;

    private final PlaybackListener mPlaybackListener;
    private final LoggingListener mLoggingListener;
    private final LoggingSettingsListener mLoggingSettingsListener;
    private final AuthenticationListener mAuthenticationListener;
    private final NetworkStatusProvider mNetworkStatusProvider;
    private final AudioDriver mAudioDriver;
    /** The engine's thread: listeners are called on it, never on the caller's. */
    private final ScheduledExecutorService mEngineThread = Executors.newSingleThreadScheduledExecutor(r -> {
        final Thread thread = new Thread(r, "DMPEngine");
        thread.setDaemon(true);
        return thread;
    });

    private PlayerConfig mConfig;
    private PlayerLogLevel mLogLevel = PlayerLogLevel.INFO;
    private final List<SequenceEntry> mQueue = new ArrayList<>();
    private final List<Long> mDurations = new ArrayList<>();
    private int mCurrent = -1;
    private int mNextSequenceId = 1;
    private long mPositionMillis;
    private long mClockStartMillis;
    private boolean mPaused;
    private boolean mMuted;
    private double mVolume = 1.0;
    private double mTempo = 1.0;
    private long mProgressPeriodMillis = 1000;
    private long mNetworkStallTimeoutMillis;
    private ScheduledFuture<?> mTicker;
    /** Reads the durations of queued tracks, off the engine's thread. */
    private final ExecutorService mResolver = Executors.newSingleThreadExecutor(r -> {
        final Thread thread = new Thread(r, "DMPDurations");
        thread.setDaemon(true);
        return thread;
    });
    private QualitySetting mWifiQuality = QualitySetting.BESTAVAILABLE;
    private QualitySetting mOtaQuality = QualitySetting.BESTAVAILABLE;
    private boolean mStreamOnWifiOnly;
    private boolean mOfflineMode;
    private boolean mLoudnessNormalization;
    private boolean m24BitEnabled;
    private boolean mThreeDMode;
    private boolean mPrioritizeDownloads;
    private FrequencySettings mBass = new FrequencySettings((short) 0, GAIN_LOWER_LIMIT, GAIN_UPPER_LIMIT);
    private FrequencySettings mTreble = new FrequencySettings((short) 0, GAIN_LOWER_LIMIT, GAIN_UPPER_LIMIT);
    private EqualizerSettings mEqualizer;
    private EnumSet<CustomerBenefitFlags> mCustomerBenefits = EnumSet.noneOf(CustomerBenefitFlags.class);
    private ProfileInformation mProfileInformation;
    private String mToken;
    private String mSigningKey;
    private NativeEngineDownloadCoordinator mDownloadCoordinator;

    public NativeEnginePlayer(PlaybackListener playbackListener, LoggingListener loggingListener,
            LoggingSettingsListener loggingSettingsListener, MetricsListener metricsListener,
            AuthenticationListener authenticationListener, ConcurrencyListener concurrencyListener,
            NetworkStatusProvider networkStatusProvider, AudioDriver audioDriver,
            PlatformThreadFactory platformThreadFactory, HttpClientFactory httpClientFactory,
            WeblabClient weblabClient, MetricsAttributesProvider metricsAttributesProvider,
            PlatformSystemInformation platformSystemInformation) {
        mPlaybackListener = playbackListener;
        mLoggingListener = loggingListener;
        mLoggingSettingsListener = loggingSettingsListener;
        mAuthenticationListener = authenticationListener;
        mNetworkStatusProvider = networkStatusProvider;
        mAudioDriver = audioDriver;
    }

    private static EngineError noError() {
        return new EngineError(ErrorCode.NOERROR, ErrorScope.NONE, "");
    }

    private void post(Runnable event) {
        if (!mEngineThread.isShutdown()) {
            mEngineThread.execute(event);
        }
    }

    private void log(PlayerLogLevel level, String message) {
        if (mLoggingListener != null && level.ordinal() >= mLogLevel.ordinal()) {
            final long time = System.currentTimeMillis();
            post(() -> mLoggingListener.logMessage(time, level, message));
        }
    }

    @Override
    public synchronized EngineError initialize(PlayerConfig playerConfig, ClientInfo clientInfo, EqualizerFormat equalizerFormat) {
        if (playerConfig == null || playerConfig.getDmlsConfig() == null) {
            return new EngineError(ErrorCode.INVALIDCONFIGURATION, ErrorScope.SYSTEMCATASTROPHIC, "no config");
        }
        mConfig = playerConfig;
        mWifiQuality = playerConfig.getWifiAudioQualitySetting();
        mOtaQuality = playerConfig.getOTAAudioQualitySetting();
        mThreeDMode = playerConfig.getThreeDMode();
        final int bandCount = equalizerFormat == EqualizerFormat.BANDSIZE5 ? 5 : 0;
        final ArrayList<EqualizerBand> bands = new ArrayList<>(bandCount);
        for (int i = 0; i < bandCount; i++) {
            final int frequency = BAND_FREQUENCIES_HZ[i];
            bands.add(new EqualizerBand((short) i, frequency, frequency / 2f, (short) 0));
        }
        mEqualizer = new EqualizerSettings(bands, GAIN_LOWER_LIMIT, GAIN_UPPER_LIMIT);
        log(PlayerLogLevel.INFO, "initialized with " + equalizerFormat);
        return noError();
    }

    // ---- queue and transport ----

    private SequenceEntry current() {
        return mCurrent >= 0 && mCurrent < mQueue.size() ? mQueue.get(mCurrent) : null;
    }

    private ArrayList<SequenceEntry> buildEntries(ArrayList<String> uris) {
        final ArrayList<SequenceEntry> entries = new ArrayList<>();
        for (String uri : uris) {
            if (uri != null && !uri.isEmpty()) {
                entries.add(new SequenceEntry(mNextSequenceId++, uri));
            }
        }
        return entries;
    }

    private void append(List<SequenceEntry> entries) {
        for (SequenceEntry entry : entries) {
            mQueue.add(entry);
            mDurations.add(0L);
            mResolver.execute(() -> {
                final long duration = durationOf(entry.getURI());
                synchronized (this) {
                    final int index = mQueue.indexOf(entry);
                    if (index >= 0) {
                        mDurations.set(index, duration);
                    }
                }
            });
        }
    }

    /**
     * A track's duration from its audio's metadata; 0 when unknown. A catalog or library track
     * ("asin://", "coid://") is looked up through the app's stream URL service (DMLSApiProvider),
     * then the header of the audio at that URL is read; a local file's header is read from the file.
     */
    static long durationOf(String uri) {
        try {
            final int colon = uri.indexOf("://");
            if (uri.startsWith("asin://") || uri.startsWith("coid://")) {
                final ContentResponse stream = DMLSApiProvider.get().retrieveGetStreamUrlResponse(new ContentId(
                        uri.startsWith("asin://") ? IdentifierType.ASIN : IdentifierType.COID, uri.substring(colon + 3)));
                return stream == null || stream.getUrlList().isEmpty() ? 0 : durationOf(stream.getUrlList().get(0));
            }
            if (isRemote(uri)) {
                final HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    return wavDuration(in);
                } finally {
                    connection.disconnect();
                }
            }
            final String path = uri.startsWith("file://") ? Uri.parse(uri).getPath() : uri;
            if (path == null || !path.startsWith("/") || !new File(path).canRead()) {
                return 0;
            }
            try (InputStream in = new FileInputStream(path)) {
                final long duration = wavDuration(in);
                if (duration > 0) {
                    return duration;
                }
            }
            final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                final String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                return duration == null ? 0 : Long.parseLong(duration);
            } finally {
                retriever.release();
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /** The duration in milliseconds that a WAV header gives (data length over byte rate); 0 for other audio. */
    private static long wavDuration(InputStream in) throws IOException {
        final byte[] head = new byte[4096];
        int length = 0;
        for (int n; length < head.length && (n = in.read(head, length, head.length - length)) > 0; ) {
            length += n;
        }
        final ByteBuffer wav = ByteBuffer.wrap(head, 0, length).order(ByteOrder.LITTLE_ENDIAN);
        if (length < 12 || wav.getInt(0) != 0x46464952 || wav.getInt(8) != 0x45564157) {
            return 0;
        }
        long byteRate = 0;
        for (int at = 12; at + 8 <= length; at += 8 + wav.getInt(at + 4) + (wav.getInt(at + 4) & 1)) {
            final int id = wav.getInt(at);
            if (id == 0x20746d66 && at + 16 <= length) {
                byteRate = wav.getInt(at + 16) & 0xffffffffL;
            } else if (id == 0x61746164) {
                return byteRate == 0 ? 0 : (wav.getInt(at + 4) & 0xffffffffL) * 1000 / byteRate;
            }
        }
        return 0;
    }

    private static boolean isRemote(String uri) {
        return uri.startsWith("http://") || uri.startsWith("https://");
    }

    private long position() {
        if (mPaused || mTicker == null) {
            return mPositionMillis;
        }
        return mPositionMillis + (long) ((System.currentTimeMillis() - mClockStartMillis) * mTempo);
    }

    private void stopClock() {
        mPositionMillis = position();
        if (mTicker != null) {
            mTicker.cancel(false);
            mTicker = null;
        }
    }

    private void startClock() {
        stopClock();
        mClockStartMillis = System.currentTimeMillis();
        mTicker = mEngineThread.scheduleAtFixedRate(this::tick, mProgressPeriodMillis, mProgressPeriodMillis, TimeUnit.MILLISECONDS);
    }

    private synchronized void tick() {
        final SequenceEntry entry = current();
        if (entry == null || mPaused) {
            return;
        }
        final long duration = mDurations.get(mCurrent);
        final long position = position();
        if (duration > 0 && position >= duration) {
            advance();
            return;
        }
        mPlaybackListener.trackProgressed(entry.getSequenceID(), position);
    }

    /** The current track has played out: the next one starts, or playback finishes. */
    private void advance() {
        final SequenceEntry finished = current();
        if (mCurrent + 1 < mQueue.size()) {
            startEntry(mCurrent + 1);
        } else {
            stopClock();
            mCurrent = -1;
            mPositionMillis = 0;
            final int id = finished.getSequenceID();
            post(() -> mPlaybackListener.finishedPlayback(id));
        }
    }

    /** Makes the entry at index current and starts it, unless it can't be reached. */
    private void startEntry(int index) {
        stopClock();
        mCurrent = index;
        mPositionMillis = 0;
        final SequenceEntry entry = mQueue.get(index);
        final int id = entry.getSequenceID();
        if (isRemote(entry.getURI()) && mNetworkStatusProvider != null) {
            if (!mNetworkStatusProvider.isNetworkAvailable()) {
                post(() -> mPlaybackListener.trackInitFailed(id, new EngineError(ErrorCode.NETWORKUNAVAILABLE, ErrorScope.SYSTEMTEMPORARY, "no network")));
                return;
            }
            if (mStreamOnWifiOnly && !mNetworkStatusProvider.isOnWifi()) {
                post(() -> mPlaybackListener.trackInitFailed(id, new EngineError(ErrorCode.WIFIREQUIRED, ErrorScope.TRACK, "streaming is limited to Wi-Fi")));
                return;
            }
        }
        if (!mPaused) {
            startClock();
        }
        log(PlayerLogLevel.INFO, "started sequence entry " + id);
        final AudioAttributes attributes = getCurrentAudioAttributes();
        // Reported once the header reads queued before it are done, as an engine renders only after reading its audio's
        // header: the track's duration is known when it starts.
        mResolver.execute(() -> post(() -> {
            mPlaybackListener.startedPlayback(id, 0L, 0L, 0L, 0L);
            mPlaybackListener.audioAttributesChanged(attributes);
        }));
    }

    @Override
    public synchronized PlayResponse play(ArrayList<String> trackIDs) {
        if (mConfig == null) {
            return new PlayResponse(new EngineError(ErrorCode.ENGINENOTINITIALIZED, ErrorScope.ACTION, "not initialized"), new ArrayList<>());
        }
        stopClock();
        mQueue.clear();
        mDurations.clear();
        final ArrayList<SequenceEntry> entries = buildEntries(trackIDs);
        append(entries);
        mPaused = false;
        if (entries.isEmpty()) {
            mCurrent = -1;
        } else {
            startEntry(0);
        }
        return new PlayResponse(noError(), entries);
    }

    @Override
    public synchronized PlayResponse enqueue(SequenceEntry sequenceEntry, ArrayList<String> trackIDs) {
        final int anchor = mQueue.indexOf(sequenceEntry);
        if (anchor < 0) {
            return new PlayResponse(new EngineError(ErrorCode.INVALIDANCHOR, ErrorScope.ACTION, "anchor not queued"), new ArrayList<>());
        }
        // What followed the anchor is replaced by the new tracks.
        while (mQueue.size() > anchor + 1) {
            mQueue.remove(mQueue.size() - 1);
            mDurations.remove(mDurations.size() - 1);
        }
        final ArrayList<SequenceEntry> entries = buildEntries(trackIDs);
        append(entries);
        return new PlayResponse(noError(), entries);
    }

    @Override
    public synchronized PlayResponse prebuffer(ArrayList<String> trackIDs) {
        return new PlayResponse(noError(), buildEntries(trackIDs));
    }

    @Override
    public synchronized void playNext(SequenceEntry sequenceEntry) {
        final int index = mQueue.indexOf(sequenceEntry);
        if (index < 0 || index == mCurrent) {
            return;
        }
        final int skipped = (int) position();
        startEntry(index);
        final int id = sequenceEntry.getSequenceID();
        post(() -> mPlaybackListener.skippedToNextTrack(id, skipped));
    }

    @Override
    public synchronized void seek(SequenceEntry sequenceEntry, long offset) {
        if (sequenceEntry == null || !sequenceEntry.equals(current())) {
            post(() -> mPlaybackListener.seekFailed(new EngineError(ErrorCode.INVALIDANCHOR, ErrorScope.ACTION, "not the current entry")));
            return;
        }
        final long duration = mDurations.get(mCurrent);
        final long target = Math.max(0, duration > 0 ? Math.min(offset, duration) : offset);
        final boolean running = mTicker != null;
        stopClock();
        mPositionMillis = target;
        if (running) {
            startClock();
        }
        post(() -> mPlaybackListener.seekFinished(target));
    }

    @Override
    public synchronized EngineError setPaused(boolean paused) {
        if (mConfig == null) {
            return new EngineError(ErrorCode.ENGINENOTINITIALIZED, ErrorScope.ACTION, "not initialized");
        }
        if (mPaused != paused) {
            if (paused) {
                // The clock stops while still running, so the time played so far is kept.
                stopClock();
            }
            mPaused = paused;
            if (!paused && current() != null) {
                startClock();
                // The resumed track's audio flows again: its stall is reported cleared, as a stream's is.
                final int id = current().getSequenceID();
                post(() -> mPlaybackListener.playbackStalled(false, id));
            }
            post(() -> mPlaybackListener.playbackPaused(paused));
        }
        return noError();
    }

    @Override
    public synchronized boolean paused() {
        return mPaused;
    }

    @Override
    public synchronized long getCurrentTime() {
        return current() == null ? 0 : position();
    }

    @Override
    public synchronized long getTrackDuration() {
        return current() == null ? 0 : mDurations.get(mCurrent);
    }

    @Override
    public synchronized int getQueueSizeHint() {
        return mCurrent < 0 ? 0 : mQueue.size() - mCurrent;
    }

    @Override
    public synchronized void resumeAndTerminateRemoteStream(String s) {
        setPaused(false);
    }

    @Override
    public synchronized void reset() {
        stopClock();
        mQueue.clear();
        mDurations.clear();
        mCurrent = -1;
        mPositionMillis = 0;
        mPaused = false;
    }

    @Override
    public synchronized void shutdown(Boolean releaseDRM) {
        reset();
        if (Boolean.TRUE.equals(releaseDRM) && mConfig != null) {
            deleteContents(mConfig.getDataStoragePath());
            deleteContents(mConfig.getDrmStoragePath());
            deleteContents(mConfig.getTempStoragePath());
        }
        mEngineThread.shutdown();
        mResolver.shutdown();
    }

    static void deleteContents(String path) {
        final File[] children = path == null ? null : new File(path).listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child.getPath());
            }
            child.delete();
        }
    }

    @Override
    public Long getLiveStreamCurrentTime() {
        // Live streams aren't played by the stand-in.
        return null;
    }

    @Override
    public Long getLiveStreamStartTime() {
        return null;
    }

    @Override
    public int getPlayingBitrate() {
        // Nothing is streamed, so no bitrate is in use.
        return 0;
    }

    // ---- volume and sound ----

    @Override
    public synchronized double getVolume() {
        return mVolume;
    }

    @Override
    public synchronized void setVolume(double volume) {
        mVolume = volume;
        post(() -> mPlaybackListener.playbackVolumeChanged(volume));
    }

    @Override
    public synchronized boolean muted() {
        return mMuted;
    }

    @Override
    public synchronized void setMuted(boolean mute) {
        mMuted = mute;
        post(() -> mPlaybackListener.playbackMuted(mute));
    }

    @Override
    public synchronized double getTempo() {
        return mTempo;
    }

    @Override
    public synchronized void setTempo(double tempo) {
        final boolean running = mTicker != null;
        stopClock();
        mTempo = tempo;
        if (running) {
            startClock();
        }
        post(() -> mPlaybackListener.tempoChanged(tempo, true));
    }

    private static short clamp(int gain) {
        return (short) Math.max(GAIN_LOWER_LIMIT, Math.min(GAIN_UPPER_LIMIT, gain));
    }

    @Override
    public synchronized FrequencySettings getBassSettings() {
        return mBass;
    }

    @Override
    public synchronized void updateBassSettings(short level) {
        mBass = new FrequencySettings(clamp(level), GAIN_LOWER_LIMIT, GAIN_UPPER_LIMIT);
        final FrequencySettings settings = mBass;
        post(() -> mPlaybackListener.bassSettingsChanged(settings, true));
    }

    @Override
    public synchronized FrequencySettings getTrebleSettings() {
        return mTreble;
    }

    @Override
    public synchronized void updateTrebleSettings(short level) {
        mTreble = new FrequencySettings(clamp(level), GAIN_LOWER_LIMIT, GAIN_UPPER_LIMIT);
        final FrequencySettings settings = mTreble;
        post(() -> mPlaybackListener.trebleSettingsChanged(settings, true));
    }

    @Override
    public synchronized EqualizerSettings getEqualizerSettings() {
        return mEqualizer;
    }

    @Override
    public synchronized ArrayList<EqualizerSettings> getEqualizerPresets() {
        // One preset: every band flat.
        final ArrayList<EqualizerBand> flat = new ArrayList<>();
        if (mEqualizer != null) {
            for (EqualizerBand band : mEqualizer.getEqualizerBandList()) {
                flat.add(new EqualizerBand(band.getBandIndex(), band.getFrequency(), band.getBandWidth(), (short) 0));
            }
        }
        final ArrayList<EqualizerSettings> presets = new ArrayList<>();
        presets.add(new EqualizerSettings(flat, GAIN_LOWER_LIMIT, GAIN_UPPER_LIMIT));
        return presets;
    }

    @Override
    public synchronized void updateEqualizerSettings(ArrayList<EqualizerUpdate> equalizerUpdate) {
        if (mEqualizer == null || equalizerUpdate == null || equalizerUpdate.isEmpty()) {
            return;
        }
        final ArrayList<EqualizerBand> bands = new ArrayList<>(mEqualizer.getEqualizerBandList());
        for (EqualizerUpdate update : equalizerUpdate) {
            for (int i = 0; i < bands.size(); i++) {
                final EqualizerBand band = bands.get(i);
                if (band.getBandIndex() == update.getBandIndex()) {
                    bands.set(i, new EqualizerBand(band.getBandIndex(), band.getFrequency(), band.getBandWidth(), clamp(update.getGain())));
                }
            }
        }
        mEqualizer = new EqualizerSettings(bands, GAIN_LOWER_LIMIT, GAIN_UPPER_LIMIT);
        final EqualizerSettings settings = mEqualizer;
        post(() -> mPlaybackListener.equalizerSettingsChanged(settings, true));
    }

    @Override
    public synchronized boolean loudnessNormalizationEnabled() {
        return mLoudnessNormalization;
    }

    @Override
    public synchronized void setLoudnessNormalizationMode(boolean enabled) {
        mLoudnessNormalization = enabled;
    }

    @Override
    public synchronized void set24BitEnabled(boolean enabled) {
        final boolean changed = m24BitEnabled != enabled;
        m24BitEnabled = enabled;
        post(() -> mPlaybackListener.enable24BitPlaybackChanged(enabled, changed, noError()));
    }

    @Override
    public synchronized boolean is24BitEnabled() {
        return m24BitEnabled;
    }

    @Override
    public synchronized void setThreeDMode(boolean threeDMode) {
        mThreeDMode = threeDMode;
    }

    @Override
    public synchronized boolean threeDMode() {
        return mThreeDMode;
    }

    @Override
    public synchronized AudioAttributes getCurrentAudioAttributes() {
        final SequenceEntry entry = current();
        return new AudioAttributes(getMaximumDeviceCapability(), entry != null && !isRemote(entry.getURI()));
    }

    @Override
    public DeviceCapability getMaximumDeviceCapability() {
        // The Android mixer's usual output: 16 bit at 48 kHz.
        return new DeviceCapability(16, 48000);
    }

    @Override
    public OutputDeviceAttributes getOutputDeviceAttributes() {
        return mAudioDriver.getOutputDeviceAttributes();
    }

    @Override
    public void setExclusiveMode(boolean b) {
        mAudioDriver.setExclusiveMode(b);
    }

    @Override
    public void setOutputDevice(String s) {
        mAudioDriver.setOutputDevice(s);
    }

    // ---- streaming settings ----

    @Override
    public synchronized QualitySetting getWifiAudioQualitySetting() {
        return mWifiQuality;
    }

    @Override
    public synchronized void setWifiAudioQualitySetting(QualitySetting qualitySetting) {
        mWifiQuality = qualitySetting;
    }

    @Override
    public synchronized QualitySetting getOTAAudioQualitySetting() {
        return mOtaQuality;
    }

    @Override
    public synchronized void setOTAAudioQualitySetting(QualitySetting qualitySetting) {
        mOtaQuality = qualitySetting;
    }

    @Override
    public synchronized boolean offlineMode() {
        return mOfflineMode;
    }

    @Override
    public synchronized void setOfflineMode(boolean offlineMode) {
        mOfflineMode = offlineMode;
    }

    @Override
    public synchronized boolean streamOnWifiOnly() {
        return mStreamOnWifiOnly;
    }

    @Override
    public synchronized void setStreamOnWifiOnly(boolean streamOnWifiOnly) {
        mStreamOnWifiOnly = streamOnWifiOnly;
    }

    @Override
    public synchronized void setPrioritizeDownloadsPlayback(boolean prioritizeDownloads) {
        mPrioritizeDownloads = prioritizeDownloads;
        post(() -> mPlaybackListener.prioritizeDownloadsChanged(prioritizeDownloads, noError()));
    }

    @Override
    public synchronized boolean prioritizeDownloadsPlayback() {
        return mPrioritizeDownloads;
    }

    @Override
    public synchronized void setTrackProgressNotificationPeriod(long millisec) {
        if (millisec <= 0) {
            return;
        }
        mProgressPeriodMillis = millisec;
        if (mTicker != null) {
            startClock();
        }
    }

    @Override
    public synchronized long getTrackProgressNotificationPeriod() {
        return mProgressPeriodMillis;
    }

    @Override
    public synchronized void setNetworkStallTimeout(long timeoutMillisec) {
        mNetworkStallTimeoutMillis = timeoutMillisec;
    }

    // ---- credentials and customer ----

    @Override
    public synchronized void refreshRequestSigningCredentials() {
        mToken = mAuthenticationListener.getToken();
        mSigningKey = mAuthenticationListener.getSigningKeyForPlayer();
    }

    @Override
    public synchronized void clearRequestSigningCredentials() {
        mToken = null;
        mSigningKey = null;
    }

    @Override
    public synchronized void setAuthenticationToken(String s) {
        mToken = s;
    }

    @Override
    public synchronized void setProfileInformation(ProfileInformation profileInformation, String s) {
        mProfileInformation = profileInformation;
        mToken = s;
    }

    @Override
    public synchronized void setCustomerBenefits(EnumSet<CustomerBenefitFlags> customerBenefits) {
        mCustomerBenefits = customerBenefits == null
                ? EnumSet.noneOf(CustomerBenefitFlags.class)
                : EnumSet.copyOf(customerBenefits);
    }

    // ---- logging, cache, downloads ----

    @Override
    public synchronized PlayerLogLevel getLogLevel() {
        return mLogLevel;
    }

    @Override
    public synchronized void setLogLevel(PlayerLogLevel logLevel) {
        mLogLevel = logLevel;
        if (mLoggingSettingsListener != null) {
            mLoggingSettingsListener.logLevelChanged(logLevel);
        }
    }

    @Override
    public void clearCache() {
        // Nothing is fetched, so no track is ever cached; only the scratch files go.
        if (mConfig != null) {
            deleteContents(mConfig.getTempStoragePath());
        }
    }

    @Override
    public void removeCachedTrack(String trackId) {
        log(PlayerLogLevel.DEBUG, "no cached copy of " + trackId);
    }

    @Override
    public void logCacheContents() {
        log(PlayerLogLevel.INFO, "track cache is empty");
    }

    @Override
    public void nativeCrash() {
        // A deliberate crash, for testing crash reporting.
        throw new IllegalStateException("nativeCrash requested");
    }

    @Override
    public synchronized DownloadCoordinator getDownloadCoordinator(DownloadCoordinatorListener listener, DownloadCoordinatorConfig config) {
        if (mConfig == null) {
            return null;
        }
        if (mDownloadCoordinator == null) {
            mDownloadCoordinator = new NativeEngineDownloadCoordinator(listener, config, mNetworkStatusProvider);
        } else {
            mDownloadCoordinator.updateConfig(config);
        }
        return mDownloadCoordinator;
    }
}
