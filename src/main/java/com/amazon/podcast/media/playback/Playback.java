/*
 * Bridges engine methods to audio playback and turns player events back into method lists that are
 * dispatched to the engine. Incoming methods reach executeMethod and then executeMethodInternal,
 * which prepares, plays, seeks or clears media, stores restore data and transcripts, or updates
 * capabilities. When Podcast.isPlaybackUnificationEnabled() is true the HarleyPodcastPlayer built
 * in init does the work; otherwise a MediaBrowserCompat connection to MediaBrowserService and its
 * MediaControllerCompat do. Player state arrives through MediaControllerCallback and the public
 * onPlayback* hooks, which update the per-media PlaybackCache and dispatch the matching lists from
 * the current Media's events element. The constructor registers the handled method classes, and
 * init(context) must run before any path that touches context or preferences.
 */
package com.amazon.podcast.media.playback;

import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement;
import Podcast.EpisodeOptionsInterface.v1_0.ShareElement;
import Podcast.MelviVo.v1_0.BufferMediaMethod;
import Podcast.MelviVo.v1_0.ClearMediaMethod;
import Podcast.MelviVo.v1_0.LocalEpisodeAlreadyPlayingClientState;
import Podcast.MelviVo.v1_0.MediaEventsElement;
import Podcast.MelviVo.v1_0.MediaMetadataElement;
import Podcast.MelviVo.v1_0.NavigateToPodcastMethod;
import Podcast.MelviVo.v1_0.PauseMediaMethod;
import Podcast.MelviVo.v1_0.PlayLocalEpisodesMethod;
import Podcast.MelviVo.v1_0.PlayMediaMethod;
import Podcast.MelviVo.v1_0.ResetMediaMethod;
import Podcast.MelviVo.v1_0.ResumeMediaMethod;
import Podcast.MelviVo.v1_0.SendPlaybackEventMethod;
import Podcast.MelviVo.v1_0.SetMediaMethod;
import Podcast.MelviVo.v1_0.SetMediaOffsetMethod;
import Podcast.MelviVo.v1_0.SetPlaybackCapabilitiesMethod;
import Podcast.MelviVo.v1_0.SetTranscriptsMethod;
import Podcast.MelviVo.v1_0.SetWriteAndReportFrequenciesMethod;

import ZalleDor.v1_0.Method;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.amazon.music.casting.CastingDevice;
import com.amazon.music.casting.CastingException;
import com.amazon.music.casting.session.CastingConnectionCallback;
import com.amazon.music.casting.session.CastingSessionManager;
import com.amazon.music.media.playback.OnMediaButtonListener;
import com.amazon.music.metrics.mts.event.types.TerminationReason;
import com.amazon.music.voice.MediaSessionStateProvider;
import com.amazon.music.voice.VoiceManagerSingleton;
import com.amazon.podcast.Handlers;
import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.NavigationHandler;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.UserPreferences;
import com.amazon.podcast.bookmark.Bookmark;
import com.amazon.podcast.cast.Casting;
import com.amazon.podcast.cast.ChromecastMediaProvider;
import com.amazon.podcast.completed.Completed;
import com.amazon.podcast.downloads.Download;
import com.amazon.podcast.downloads.DownloadState;
import com.amazon.podcast.featuregating.PodcastFeatureGating;
import com.amazon.podcast.mappers.Mappers;
import com.amazon.podcast.skills.PlayDownloadedEpisodesMethods;
import com.amazon.podcast.skills.RestoreAndStartDownloadedEpisodesPlaybackSkill;
import com.amazon.podcast.skills.RestoreDownloadedEpisodesPlaybackSkill;
import com.amazon.podcast.transcription.TranscriptProvider;
import com.amazon.scrublib.TranscriptImplementation;
import com.amazon.scrublib.models.ScrubSegment;
import com.amazon.scrublib.models.TranscriptLoadingType;
import com.amazon.scrublib.models.TranscriptUpdatedListener;
import com.amazon.soa.core.Engine;
import com.amazon.soa.core.MethodCallback;
import com.amazon.soa.core.OnMethodExecutedListener;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This contains audio related playback logic and API for getting and setting specific:
 * - clock time
 * - playback and scrubber position and duration
 * - playback speed
 * - sleep times
 * - transcript functionality
 */
public final class Playback implements MethodCallback, MethodsDispatcher, CastingConnectionCallback {
    /** Callback for position changes. */
    public interface PositionCallback {
        /** Called when the position changes. */
        void onPositionChange(final long positionMilliseconds);
    }

    /** Callback for buffered position changes. */
    public interface BufferedPositionCallback {
        /** Called when the buffered position changes. */
        void onBufferedPositionChange(final long bufferedPositionMilliseconds);
    }
    /** Callback for playback state changes. */
    public interface StateCallback {
        /** Called when playback state changes, e.g. playing / paused. */
        void onPlaybackStateChange(final int state);
    }

    /** Callback for playback speed changes. */
    public interface SpeedCallback {
        /** Called when playback speed changes. */
        void onPlaybackSpeedChange(final PlaybackSpeed playbackSpeed);
    }

    /** Callback for duration changes. */
    public interface DurationCallback {
        /** Called when duration changes. */
        void onPlaybackDurationChange(final long durationMilliseconds);
    }

    /** Callback for enabling & disabling the sleep timer user interface. */
    public interface SleepTimerOnOffCallback {
        /** Called when the sleep timer has been turned on. */
        void onSleepTimerOn();

        /** Called when the sleep timer has been turned off. */
        void onSleepTimerOff();
    }

    /** Callback for sleep timer duration changes. */
    public interface SleepTimerDurationCallback {
        /** Called when the sleep timer duration changes. */
        void onSleepTimerDurationChange(final long sleepTimerDurationMilliseconds);
    }

    /** Callback for transcription status updates. */
    public interface TranscriptionStatusUpdateCallback {
        /** Called when the transcript changes. */
        void onTranscriptUpdated(final List<ScrubSegment> scrubSegments);

        /** Called when the transcript is still loading. */
        void onTranscriptLoading(final TranscriptLoadingType loadingType);

        /** Called after the transcript is loaded. */
        void onTranscriptLoaded();
    }

    /** Callback for transcript retrieval. */
    public interface TranscriptsCallback {
        /** Called when the transcripts have been fetched.**/
        void onTranscriptFetched(final List<ScrubSegment> scrubSegments);
    }

    /** Callback for dismissing/hiding the full screen transcript view. */
    public interface DismissFullScreenTranscriptCallback {
        /** Called when Playback needs to dismiss the full screen transcript view. */
        void onDismissTranscriptView();
    }

    /** Callback for playback event. */
    public interface PlaybackEventCallback {
        /** Called when the playback event has been received.**/
        void onPlaybackEventReceived(final String playbackEvent);
    }

    /** Callback for finished playback. */
    public interface PlaybackFinishedCallback {
        /** Called when the episode playback has finished.**/
        void onPlaybackFinished();
    }

    /**
     * Single listener, not a set; it receives the episode options of every executed
     * SetMediaMethod, including ignorable ones that are then skipped.
     */
    public interface SetMediaMethodCallback {
        /** Called when the setMedia method is called.**/
        void onSetMediaMethodCalled(final EpisodeOptionsElement episodeOptionsElement);
    }

    /** Logger **/
    private static final Logger logger =
            LoggerFactory.getLogger("PodcastPlayback");

    /** Context to use Android APIs. */
    private Context context;

    /** Plugin engine. */
    private final Engine engine;

    /** Current media. */
    private final Media media;

    /** Current playback capabilities. */
    private final PlaybackCapabilities playbackCapabilities;

    /** Queue of pending methods. */
    private final Queue<Method> methodQueue;

    /** Current position. */
    private long position;

    /**
     * Set true by onConnected and false by onDisconnected and onError, and can also be forced
     * through setCastingFromPodcast.
     */
    private boolean isCastingFromPodcast;

    /** Current buffered position. */
    private long bufferedPosition;
    /**
     * Last playback state accepted by shouldHandleState; it starts at STATE_NONE and is compared
     * with each new state to drop repeats and to detect a resume from PAUSED in hasResumed.
     */
    private int previousPlaybackState;
    /** Current duration. */
    private long duration;

    /** Offset in milliseconds that playback started from. */
    private Long playOffsetMilliseconds = 0L;

    /** If playback has been initialized. */
    private boolean isInitialized = false;

    /** Callbacks. */
    private final Set<PositionCallback> positionCallbacks;
    private final Set<BufferedPositionCallback> bufferedPositionCallbacks;
    private final Set<StateCallback> stateCallbacks;
    private final Set<SpeedCallback> playbackSpeedCallbacks;
    private final Set<DurationCallback> durationCallbacks;
    private final Set<SleepTimerOnOffCallback> sleepTimerOnOffCallbacks;
    private final Set<SleepTimerDurationCallback> sleepTimerDurationCallbacks;
    /**
     * Public and iterated by transcriptUpdatedListener, so every loading, loaded and updated event
     * from the transcript engine fans out to these listeners on the thread that raised it.
     */
    public final Set<TranscriptionStatusUpdateCallback> transcriptionStatusUpdateCallbacks;
    private final Set<TranscriptsCallback> transcriptsCallbacks;
    private final Set<PlaybackEventCallback> playbackEventCallbacks;
    private final Set<PlaybackFinishedCallback> playbackFinishedCallbacks;
    /**
     * Replaced wholesale by setSetMediaMethodCallback; null means nobody is told about
     * SetMediaMethod calls.
     */
    private SetMediaMethodCallback setMediaMethodCallback;
    /**
     * Installed on the shared media playback singleton each time setMediaMethod runs, so hardware
     * and notification buttons drive this class; play and pause both toggle through playPause, so
     * the result depends on the current state.
     */
    public OnMediaButtonListener mediaButtonListener = new OnMediaButtonListener() {
        @Override
        public void skipNext() {
            logger.debug("mediaButtonListener skipNext");
            next();
        }

        @Override
        public void skipPrevious() {
            logger.debug("mediaButtonListener skipPrevious");
            previous();
        }

        @Override
        public void play() {
            logger.debug("mediaButtonListener play");
            playPause();
        }

        @Override
        public void pause() {
            logger.debug("mediaButtonListener pause");
            playPause();
        }
    };

    /**
     * Static but assigned a fresh set by each constructor call, and handed out through
     * getDismissFullScreenTranscriptCallbacks.
     */
    private static Set<DismissFullScreenTranscriptCallback> dismissFullScreenTranscriptCallbacks;

    /** Lock and preferences. */
    private final Object methodQueueLock;
    /**
     * Null until init runs; methods that read it guard against null or expect init to have
     * happened first.
     */
    private PlaybackPreferences playbackPreferences;

    /** Media session and state */
    private MediaSessionCompat mediaSession;

    /**
     * Created in init only in unified mode and set to null otherwise, so every unified branch
     * checks it before use.
     */
    private HarleyPodcastPlayer player;

    private Long rebufferStartedAt = null;
    private Long rebufferEndedAt = null;
    /**
     * Consulted only by the non-unified branch of onSleepTimerElapsed; the unified branch asks the
     * player instead.
     */
    private boolean hasAudioFocus;

    /** Sleep timer and state. */
    private SleepTimer sleepTimer;
    /**
     * Remaining sleep time in milliseconds; written through setSleepTimerRemainingDuration, which
     * also notifies the duration listeners.
     */
    private long sleepTimerRemainingDuration;
    /**
     * True between setSleepTimerOn and setSleepTimerOff; setting it on is refused when the sleep
     * timer capability is disabled.
     */
    private boolean sleepTimerOn;
    /**
     * Set by setSleepTimerToEndOfEpisode and cleared by stopSleepTimer; when set, the first start
     * after a finished episode pauses playback.
     */
    private boolean playUntilEndOfEpisode;
    /**
     * Set when a finished PAUSED state is handled and consumed by the next start event
     * (onPlaybackStarted or a streamingInitiated bundle), which pauses only if
     * playUntilEndOfEpisode is true.
     */
    private boolean finishedEpisodeOnNext;

    /** Playback speed. */
    private PlaybackSpeed playbackSpeed;

    /**
     * Media id that was restored at offset 0; the next STOPPED state for it
     * does not dispatch the onStopped methods.
     */
    private String restoreToZeroMediaId;
    /** Flag to check if playback is restored after device reboot, subsequently during app launch */
    private boolean isRestoringPlayback;
    /** If set, ignorable restore methods are skipped. */
    private boolean ignoreRestorePlaybackMethods;

    /**
     * Non-unified mode only: created lazily by the first executeMethod, disconnected and nulled by
     * clear so the next method reconnects.
     */
    private MediaBrowserCompat mediaBrowser;

    /**
     * Built in MediaBrowserConnectionCallback.onConnected from the browser's session token; null
     * until then, and every non-unified branch returns early while it is null.
     */
    private MediaControllerCompat mediaController;

    // The ingress source used for playback.
    private String ingressSource;

    /**
     * Read by UI through getShouldShowMiniPlayerInApp; setMediaMethod copies the mini player
     * capability into it and resetMediaMethod forces it false.
     */
    private boolean shouldShowMiniPlayerInApp = true;

    /**
     * One-shot switch: when false, the next STOPPED state for the current media skips its
     * onStopped methods and then sets this back to true.
     */
    private boolean shouldDispatchOnStoppedMethods = true;

    /**
     * Clamped to zero or more by setBitesPlaybackStartingIndex, e.g. -3 is stored as 0.
     */
    private int bitesExperienceStartingIndex = 0;

    /**
     * Episode options from the most recent SetMediaMethod, including ignorable ones, because it is
     * stored before the ignore check.
     */
    private EpisodeOptionsElement episodeOptionsElement;

    /**
     * Segments last fetched by setTranscriptsMethod; cleared by clearMediaMethod.
     */
    private List<ScrubSegment> scrubSegments;
    /**
     * Transcript engine fed by initTranscripts; when non-null, seeks and fast-forward/rewind move
     * it along with playback.
     */
    private TranscriptImplementation transcriptImplementation;
    private boolean isTranscriptLoaded;
    private boolean hasFetchedTranscript;
    private List<ScrubSegment> updatedScrubSegment;
    /**
     * While true, rebuffer events do not reset the cached playback start time.
     */
    private boolean isSeekBarTracking;
    /**
     * Cleared to 0 by clear and clearMediaMethod; otherwise only written through
     * setCurrentClockTime.
     */
    private int currentTime;
    private boolean isTranscriptSyncing;
    /**
     * Last error text from an ERROR state's playbackError extra, exposed by
     * getExoplayerLocalizedException.
     */
    private String exoplayerLocalizedException;

    /** Live bookmark of the current media. */
    private LiveData<Bookmark> liveData;

    /**
     * Reset to false whenever a BufferMediaMethod is handled and set true when a finished PAUSED
     * state is handled; shouldHandleState uses it so a repeated finished state is handled once.
     */
    private boolean wasPreviousStateFinished;

    // Casting
    private String streamType;

    /** Audio stream format of the last buffered media. */
    private String lastAudioStreamFormat;

    /** Episode schema from the audioFileUri. */
    private String PODCAST_SCHEMA = "podcast://";
    /**
     * Case-insensitive pattern matching an http or https prefix; replaceFirst swaps that scheme
     * for one of the podcast schemas.
     */
    private String HTTPS_SCHEMA_REGEX = "(?i)https?://";
    private String DOWNLOADED_PODCAST_SCHEMA = "podcast-downloaded://";
    /**
     * Used when the stream format is "HLS"; any other format gets PODCAST_SCHEMA.
     */
    private String HLS_PODCAST_SCHEMA = "podcast-hls://";

    /**
     * Appended as a query parameter, not an HTTP header, whenever an opt-out value exists.
     */
    private final String SEC_GPC_HEADER_NAME = "xh-Sec-GPC";

    /**
     * Sets up empty state and listener sets and registers the handled method classes with the
     * engine; context-dependent setup waits for init.
     */
    public Playback(final Engine engine) {
        this.engine = engine;
        media = new Media();
        playbackCapabilities = new PlaybackCapabilities(this);
        methodQueue = new ArrayDeque<>();
        position = 0L;
        bufferedPosition = 0L;
        duration = 0L;
        isCastingFromPodcast = false;
        // CopyOnWriteArraySet lets listeners be added or removed while a foreground runnable
        // iterates the same set without a ConcurrentModificationException.
        positionCallbacks = new CopyOnWriteArraySet<>();
        bufferedPositionCallbacks = new CopyOnWriteArraySet<>();
        stateCallbacks = new CopyOnWriteArraySet<>();
        playbackSpeedCallbacks = new CopyOnWriteArraySet<>();
        durationCallbacks = new CopyOnWriteArraySet<>();
        sleepTimerOnOffCallbacks = new CopyOnWriteArraySet<>();
        sleepTimerDurationCallbacks = new CopyOnWriteArraySet<>();
        transcriptionStatusUpdateCallbacks = new CopyOnWriteArraySet<>();
        transcriptsCallbacks = new CopyOnWriteArraySet<>();
        playbackEventCallbacks = new CopyOnWriteArraySet<>();
        dismissFullScreenTranscriptCallbacks = new CopyOnWriteArraySet<>();
        playbackFinishedCallbacks = new CopyOnWriteArraySet<>();
        setMediaMethodCallback = null;
        methodQueueLock = new Object();
        previousPlaybackState = PlaybackStateCompat.STATE_NONE;
        // Context and playbackSpeed are both still null here, so this resolves to
        // PlaybackSpeed.ONE until init reads the stored speed.
        playbackSpeed = getPlaybackSpeed();
        playUntilEndOfEpisode = false;
        finishedEpisodeOnNext = false;
        hasAudioFocus = true;
        // Non-null only in unified mode, where the session is borrowed from the shared media
        // playback singleton.
        mediaSession = getDMMPlayerMediaSession();

        sleepTimer = new SleepTimer();

        // Register events / methods supported
        final Set<String> processedMethods = new HashSet<>();
        processedMethods.add(ClearMediaMethod.class.getCanonicalName());
        processedMethods.add(SetMediaMethod.class.getCanonicalName());
        processedMethods.add(BufferMediaMethod.class.getCanonicalName());
        processedMethods.add(PlayMediaMethod.class.getCanonicalName());
        processedMethods.add(ResumeMediaMethod.class.getCanonicalName());
        processedMethods.add(PauseMediaMethod.class.getCanonicalName());
        processedMethods.add(SetMediaOffsetMethod.class.getCanonicalName());
        processedMethods.add(NavigateToPodcastMethod.class.getCanonicalName());
        processedMethods.add(SetWriteAndReportFrequenciesMethod.class.getCanonicalName());
        processedMethods.add(SetTranscriptsMethod.class.getCanonicalName());
        processedMethods.add(PlayLocalEpisodesMethod.class.getCanonicalName());
        processedMethods.add(ResetMediaMethod.class.getCanonicalName());
        processedMethods.add(SetPlaybackCapabilitiesMethod.class.getCanonicalName());
        processedMethods.add(SendPlaybackEventMethod.class.getCanonicalName());
        // Registers this object, with an empty first set, as the handler of the listed method
        // classes; any other method type reaching executeMethodInternal is ignored.
        engine.registerMethods(Collections.emptySet(), processedMethods, this);

        // When Podcast.isFireOS() is true the casting listener is never registered, so
        // onConnected, onDisconnected and onError do not fire for this instance.
        if (Podcast.isFireOS()) {
            return;
        }
        CastingSessionManager.getInstance().registerListener(this);
    }

    /**
     * A track that is playing when a cast session
     * connects is loaded on the cast device unless it is already loaded there.
     */
    @Override
    public void onConnected(final CastingDevice castingDevice) {
        // Flagged first so later code sees casting as active even when no track needs loading.
        isCastingFromPodcast = true;
        // Loads the track on the cast device only while playing here and only if it is not loaded
        // there yet, so a paused session or an already mirrored track is left alone.
        if (getPlaybackState() == PlaybackStateCompat.STATE_PLAYING && !ChromecastMediaProvider.isTrackLoadedOnChromecast()) {
            ChromecastMediaProvider.loadTrackOnChromecast();
        }
    }

    @Override
    public void onDisconnected(TerminationReason terminationReason) {
        // Clears the loaded flag so the next connect while playing loads the track again.
        isCastingFromPodcast = false;
        ChromecastMediaProvider.setTrackLoadedOnChromecast(false);
    }

    @Override
    public void onError(CastingException e) {
        // Treated like a disconnect: casting is marked off and the cast-side loaded flag reset.
        isCastingFromPodcast = false;
        ChromecastMediaProvider.setTrackLoadedOnChromecast(false);
    }

    /**
     * Idempotent: the second and later calls return without touching state, so the first context
     * passed is kept.
     */
    public void init(final Context context) {
        if (isInitialized) {
            return;
        }
        isInitialized = true;
        this.context = context;
        isRestoringPlayback = false;
        ignoreRestorePlaybackMethods = false;
        playbackPreferences = new PlaybackPreferences(context);
        // Replaces the default ONE chosen in the constructor with the persisted speed before the
        // player is built with it.
        playbackSpeed = playbackPreferences.readPlaybackSpeed();
        registerVoiceCallbacks();

        // Chooses the playback path once; nothing later switches it, so every other method
        // branches on the same flag.
        if (Podcast.isPlaybackUnificationEnabled()) {
            player = new HarleyPodcastPlayer(context,
                            new PodcastPlayerCallbackImpl(this),
                            mediaSession,
                            playbackSpeed.getValue(),
                            new PlaybackStateCompat.Builder(),
                            new MediaMetadataCompat.Builder());
            if (mediaSession != null) {
                player.setMediaSession();
                // Registering on the session's controller is posted to the foreground handler, so
                // state updates begin only after that runnable runs.
                Handlers.INSTANCE.getForeground().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mediaSession != null && mediaSession.getController() != null) {
                            final MediaControllerCallback callback = new MediaControllerCallback();
                            mediaSession.getController().registerCallback(callback);
                        }
                    }
                });
            }
        } else {
            // Nulling both here means the media session state provider reports inactive, and
            // unified-only branches are unreachable in this mode.
            player = null;
            mediaSession = null;
        }
    }

    /**
     * Delegates to the shared casting state and ignores isCastingFromPodcast.
     */
    public boolean isCasting() {
        return Casting.isCasting();
    }

    /**
     * @return the current media.
     */
    public Media getMedia() {
        return media;
    }

    /**
     * Adds a position callback to Playback.
     * @param positionCallback the callback
     */
    public void addPositionCallback(final PositionCallback positionCallback) {
        // Duplicates are ignored because the set keeps each listener once.
        positionCallbacks.add(positionCallback);
    }

    /**
     * Removes a position callback from Playback.
     * @param positionCallback the callback
     */
    public void removePositionCallback(final PositionCallback positionCallback) {
        positionCallbacks.remove(positionCallback);
    }
    /**
     * Registered listeners receive each non-blank event string carried by a
     * SendPlaybackEventMethod.
     */
    public void addPlaybackEventCallback(final PlaybackEventCallback playbackEventCallback) {
        playbackEventCallbacks.add(playbackEventCallback);
    }

    /**
     * Removes a playback event callback from Playback.
     * @param playbackEventCallback the callback
     */
    public void removePlaybackEventCallback(final PlaybackEventCallback playbackEventCallback) {
        playbackEventCallbacks.remove(playbackEventCallback);
    }

    /**
     * Adds a buffered position callback to Playback.
     * @param bufferedPositionCallback the callback
     */
    public void addBufferedPositionCallback(
        final BufferedPositionCallback bufferedPositionCallback) {
        bufferedPositionCallbacks.add(bufferedPositionCallback);
    }

    /**
     * Removes a buffered position callback from Playback.
     * @param bufferedPositionCallback the callback
     */
    public void removeBufferedPositionCallback(
        final BufferedPositionCallback bufferedPositionCallback) {
        bufferedPositionCallbacks.remove(bufferedPositionCallback);
    }

    /**
     * Adds a state callback to Playback.
     * @param stateCallback the callback
     */
    public void addStateCallback(final StateCallback stateCallback) {
        stateCallbacks.add(stateCallback);
    }

    /**
     * Removes a state callback from Playback.
     * @param stateCallback the callback
     */
    public void removeStateCallback(final StateCallback stateCallback) {
        stateCallbacks.remove(stateCallback);
    }

    /**
     * Adds a duration callback to Playback.
     * @param durationCallback the callback
     */
    public void addDurationCallback(final DurationCallback durationCallback) {
        durationCallbacks.add(durationCallback);
    }

    /**
     * Removes a duration callback from Playback.
     * @param durationCallback the callback
     */
    public void removeDurationCallback(final DurationCallback durationCallback) {
        durationCallbacks.remove(durationCallback);
    }

    /**
     * Adds a speed callback to Playback.
     * @param speedCallback the callback
     */
    public void addSpeedCallback(final SpeedCallback speedCallback) {
        playbackSpeedCallbacks.add(speedCallback);
    }

    /**
     * Removes a speed callback from Playback.
     * @param speedCallback the callback
     */
    public void removeSpeedCallback(final SpeedCallback speedCallback) {
        playbackSpeedCallbacks.remove(speedCallback);
    }

    /**
     * Adds a sleep timer on/off callback to Playback.
     * @param sleepTimerOnOffCallback the callback
     */
    public void addSleepTimerStateCallback(final SleepTimerOnOffCallback sleepTimerOnOffCallback) {
        sleepTimerOnOffCallbacks.add(sleepTimerOnOffCallback);
    }

    /**
     * Removes a sleep timer on/off callback from Playback.
     * @param sleepTimerOnOffCallback the callback
     */
    public void removeSleepTimerStateCallback(
        final SleepTimerOnOffCallback sleepTimerOnOffCallback) {
        sleepTimerOnOffCallbacks.remove(sleepTimerOnOffCallback);
    }

    /** Adds a sleep timer duration callback to Playback. */
    public void addSleepTimerDurationCallback(
            final SleepTimerDurationCallback sleepTimerDurationCallback) {
        sleepTimerDurationCallbacks.add(sleepTimerDurationCallback);
    }

    /**
     * Removes a sleep timer duration callback from Playback.
     * @param sleepTimerDurationCallback the callback
     */
    public void removeSleepTimerDurationCallback(
        final SleepTimerDurationCallback sleepTimerDurationCallback) {
        sleepTimerDurationCallbacks.remove(sleepTimerDurationCallback);
    }

    /**
     * Adds a transcription status update callback to Playback.
     * @param transcriptionStatusUpdateCallback the callback
     */
    public void addTranscriptUpdatedCallback(
        final TranscriptionStatusUpdateCallback transcriptionStatusUpdateCallback) {
        transcriptionStatusUpdateCallbacks.add(transcriptionStatusUpdateCallback);
    }

    /**
     * Removes a transcription status update callback to Playback.
     * @param transcriptionStatusUpdateCallback the callback
     */
    public void removeTranscriptUpdatedCallback(
        final TranscriptionStatusUpdateCallback transcriptionStatusUpdateCallback) {
        transcriptionStatusUpdateCallbacks.remove(transcriptionStatusUpdateCallback);
    }

    /**
     * Adds a transcripts callback.
     * @param transcriptsCallback
     */
    public void addTranscriptsCallback(final TranscriptsCallback transcriptsCallback) {
        transcriptsCallbacks.add(transcriptsCallback);
    }

    /**
     * Removes a transcript callback.
     * @param transcriptsCallback
     */
    public void removeTranscriptsCallback(
        final TranscriptsCallback transcriptsCallback) {
        transcriptsCallbacks.remove(transcriptsCallback);
    }


    /**
     * Adds a dismiss transcript callback to Playback.
     * @param dismissFullScreenTranscriptCallback the callback
     */
    public void addDismissTranscriptViewCallback(final DismissFullScreenTranscriptCallback dismissFullScreenTranscriptCallback) {
        dismissFullScreenTranscriptCallbacks.add(dismissFullScreenTranscriptCallback);
    }

    /**
     * Snapshots state into the PlaybackCache before a scrub so the pre-scrub offset and progress
     * can be reported; when paused, the start offset first moves to the current position, e.g.
     * paused at 42000 ms makes 42000 the pre-scrub start offset.
     */
    public void onPlaybackPreScrub() {
        if (media == null) {
            return;
        }

        if (PlaybackStateCompat.STATE_PAUSED == getPlaybackState()) {
            setPlaybackStartOffset(media.mediaId(), getPlaybackPosition());
        }

        final PlaybackCache playbackCache = PlaybackCache.get(media.mediaId());
        playbackCache.updatePreScrubStartOffset(playbackCache.getPlaybackStartOffsetMilliseconds());
        playbackCache.updatePreScrubProgress(getPlaybackPosition());

        if (media.getMediaEventsElement() == null) {
            return;
        }
        // Runs only after the cache snapshot, so onPreScrubbed handlers can read the updated
        // values.
        dispatchMethods(media.getMediaEventsElement().getOnPreScrubbed());
    }

    /**
     * Removes a dismiss transcript callback from Playback.
     *
     * @param dismissFullScreenTranscriptCallback the callback
     */
    public void removeDismissTranscriptViewCallback(final DismissFullScreenTranscriptCallback dismissFullScreenTranscriptCallback) {
        dismissFullScreenTranscriptCallbacks.remove(dismissFullScreenTranscriptCallback);
    }


    /**
     * Adds a playback finished callback to Playback.
     */
    public void addPlaybackFinishedCallback(final PlaybackFinishedCallback playbackFinishedCallback) {
        playbackFinishedCallbacks.add(playbackFinishedCallback);
    }

    /**
     * Removes a playback finished callback to Playback.
     */
    public void removePlaybackFinishedCallback(final PlaybackFinishedCallback playbackFinishedCallback) {
        playbackFinishedCallbacks.remove(playbackFinishedCallback);
    }

    /** Sets the Set Media Method callback to Playback.**/
    public void setSetMediaMethodCallback(final SetMediaMethodCallback setMediaMethodCallback) {
        this.setMediaMethodCallback = setMediaMethodCallback;
    }

    /** Pause the media. */
    public void pause() {
        // Goes straight to the player or controller; unlike pauseMediaMethod it is public, but
        // both do the same thing.
        if (Podcast.isPlaybackUnificationEnabled()) {
            if (player == null) {
                return;
            }
            player.pause();
        }
        else {
            if (mediaController == null) {
                return;
            }
            mediaController.getTransportControls().pause();
        }
    }

    /** Toggle play/pause on the media. */
    public void playPause() {
        // Clearing this means a STOPPED state after a user toggle dispatches onStopped even for
        // media restored at offset zero.
        restoreToZeroMediaId = null;
        int state;

        if (Podcast.isPlaybackUnificationEnabled()) {
            if (player == null) {
                return;
            }
            // Unified mode reads the state from the player through getPlaybackState, which yields
            // STATE_NONE when nothing is loaded.
            state = getPlaybackState();

            // Resuming from pause records the current position as the new start offset so progress
            // since the resume is measured from here.
            if (PlaybackStateCompat.STATE_PAUSED == state) {
                setPlaybackStartOffset(media.mediaId(), getPlaybackPosition());
                logger.debug("onPlayerStateChanged: state: {}, user clicked on Play ", state);
                player.play();
            } else if (PlaybackStateCompat.STATE_PLAYING == state) {
                logger.debug("onPlayerStateChanged: state: {}, user clicked on Pause ", state);
                player.pause();
            } else if (PlaybackStateCompat.STATE_ERROR == state) {
                logger.debug("onPlayerStateChanged: state: {}. Dispatching bufferMedia and playMedia", state);
                bufferMedia();
                playMedia();
            } else if (state == PlaybackStateCompat.STATE_NONE) {
                final Engine engine = Podcast.getEngine();
                final List<Method> methods = readRestoreAndStartMiniPlayerMethods();
                if (methods != null && !methods.isEmpty()) {
                    setRestoringPlayback(true);
                    engine.handleMethods(media.mediaId(), methods);
                }
            }
        }
        else {
            if (mediaController == null) {
                return;
            }
             // The non-unified branch reads the controller's state directly and has no STATE_NONE
             // restore case.
             state = mediaController.getPlaybackState().getState();

             if (PlaybackStateCompat.STATE_PAUSED == state) {
                 setPlaybackStartOffset(media.mediaId(), getPlaybackPosition());
                 logger.debug("onPlayerStateChanged: state: {}, user clicked on Play ", state);
                 mediaController.getTransportControls().play();
             } else if (PlaybackStateCompat.STATE_PLAYING == state) {
                 logger.debug("onPlayerStateChanged: state: {}, user clicked on Pause ", state);
                 mediaController.getTransportControls().pause();
             } else if (PlaybackStateCompat.STATE_ERROR == state) {
                 logger.debug("onPlayerStateChanged: state: {}. Dispatching bufferMedia and playMedia", state);
                 bufferMedia();
                 playMedia();
             }
        }
    }

    /**
     * Reads the "preview_track_started" flag from default shared preferences; false when it was
     * never written.
     */
    public static boolean isPreviewPlaybackLoaded(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getBoolean("preview_track_started", false);
    }
    /** Stop the media. */
    public void stop() {
        if (Podcast.isPlaybackUnificationEnabled()) {
            if (player == null) {
                return;
            }
            player.stop();
        }
        else {
            if (mediaController == null) {
                return;
            }
            mediaController.getTransportControls().stop();
        }
    }

    /**
     * Used to suppress onStopped for one stop; the flag resets itself after the next matching
     * STOPPED state.
     */
    public void setDispatchOnStoppedMethods(final boolean shouldDispatchOnStoppedMethods) {
        this.shouldDispatchOnStoppedMethods = shouldDispatchOnStoppedMethods;
    }

    /** Clears the current media and playback state. */
    public void clear() {
        // Transcript state and clock time are reset first, even if the method returns early below.
        setTranscriptImplementation(null);
        setCurrentClockTime(0);
        if (playbackPreferences != null) {
            playbackPreferences.clear();
        }

        int state = getPlaybackState();

        if (Podcast.isPlaybackUnificationEnabled()) {
            if (player == null) {
                return;
            }
            // The player is stopped only if it holds a podcast item, the media has events and
            // playback is PLAYING; otherwise only player.clear runs.
            if (player.isPodcastsMediaItem()) {
                if (media != null && media.getMediaEventsElement() != null && PlaybackStateCompat.STATE_PLAYING == state) {
                    player.stop();
                }
            }
            // Unified mode returns here, so ignoreRestorePlaybackMethods and the saved restore
            // method lists below are left as they were.
            player.clear();
            return;
        }
        else {
            if (mediaController != null) {
                // Sends the "clearPlayback" custom action and drops the controller; with the
                // browser also disconnected and nulled, the next executeMethod reconnects from
                // scratch.
                mediaController.getTransportControls().sendCustomAction("clearPlayback", null);
                mediaController = null;
            }

            if (mediaBrowser == null) {
                return;
            }
            mediaBrowser.disconnect();
            mediaBrowser = null;

            if (media != null && media.getMediaEventsElement() != null) {
                if (PlaybackStateCompat.STATE_PLAYING == state && player != null) {
                    player.stop();
                }
                media.clear();
            }
        }

        // Makes the next ignorable SetMedia, BufferMedia or SetMediaOffset method be skipped, so a
        // pending restore does not bring cleared media back.
        ignoreRestorePlaybackMethods = true;
        if (playbackPreferences == null) {
            return;
        }
        playbackPreferences.writeRestoreMiniPlayerMethods(null);
        playbackPreferences.writeRestoreAndStartMiniPlayerMethods(null);
    }

    /** Dispatches the onNext methods of the current media. */
    public void next() {
        // Without actions on the current media there is nothing to dispatch, so finished listeners
        // are not notified either.
        if (media.getMediaActionsElement() == null) {
            return;
        }
        int state;

        // Finished listeners are notified before the state check, so they fire even when the skip
        // itself is suppressed below.
        for (final PlaybackFinishedCallback playbackFinishedCallback: playbackFinishedCallbacks) {
            playbackFinishedCallback.onPlaybackFinished();
        }

        if (Podcast.isPlaybackUnificationEnabled()) {
            if (player == null) {
                return;
            }
            state = player.getPlaybackState();
        }
        else {
            if (mediaController == null) {
                return;
            }
            state = mediaController.getPlaybackState().getState();
        }

        // While a skip is already in progress another onNext dispatch is suppressed, so rapid
        // presses do not queue extra skips.
        if (PlaybackStateCompat.STATE_SKIPPING_TO_NEXT != state && PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS != state) {
            logger.debug("dispatching onNext methods");
            dispatchMethods(media.getMediaActionsElement().getOnNext());
        }
    }

    /** Dispatches the onPrevious methods of the current media. */
    public void previous() {
        // Mirrors next but does not notify the finished listeners.
        if (media.getMediaActionsElement() == null) {
            return;
        }

        int state;
        if (Podcast.isPlaybackUnificationEnabled()) {
            if (player == null) {
                return;
            }
            state = player.getPlaybackState();
        }
        else {
            if (mediaController == null) {
                return;
            }
            state = mediaController.getPlaybackState().getState();
        }

        if (PlaybackStateCompat.STATE_SKIPPING_TO_NEXT != state && PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS != state) {
            logger.debug("dispatching onPrevious methods");
            dispatchMethods(media.getMediaActionsElement().getOnPrevious());
        }
    }

    /** Seek to a position in the media.
     * @param progressMilliseconds position in milliseconds to seek to.
     */
    public void seekTo(final int progressMilliseconds) {
        // Public seeks honour the scrubber capability and dispatch onScrubbed.
        seekTo(progressMilliseconds, true, false);
    }

    /** Seek to a position in the media.
     * @param progressMilliseconds position in milliseconds to seek to.
     * @param dispatchOnScrubMethods If should dispatch onScrubbed methods on seek.
     * @param forceSeek if true, seeks even when the scrubber is disabled.
     */
    private void seekTo(final int progressMilliseconds, final boolean dispatchOnScrubMethods, final boolean forceSeek) {
        // forceSeek is used by fast-forward and rewind to reach the start or end even when the
        // scrubber is disabled.
        if (!forceSeek && !playbackCapabilities.isScrubberEnabled()) {
            return;
        }
        if (media.getMediaEventsElement() == null) {
            return;
        }

        final boolean hasNoTranscriptsToReset = (transcriptImplementation == null);
        if (!hasNoTranscriptsToReset) {
            // The transcript is positioned 1020 ms before the target, the same lead used by
            // performTranscriptSeek and initTranscripts; seeking to 60000 moves the transcript to
            // 58980.
            transcriptImplementation.seek(progressMilliseconds - 1020);
        }
        // The target becomes the new start offset in the field and the cache before the player
        // moves, and stays recorded even if the player is missing.
        playOffsetMilliseconds = (long) progressMilliseconds;

        final PlaybackCache playbackCache = PlaybackCache.get(media.mediaId());
        playbackCache.updatePlaybackStartOffset(playOffsetMilliseconds);

        if (Podcast.isPlaybackUnificationEnabled()) {
            if (player == null) {
                return;
            }
            player.seekTo((long) progressMilliseconds);
        }
        else {
            if (mediaController == null) {
                return;
            }
            mediaController.getTransportControls().seekTo((long) progressMilliseconds);
        }

        // fastForward and rewind pass false because they dispatch their own events instead of
        // onScrubbed.
        if (dispatchOnScrubMethods) {
            dispatchMethods(media.getMediaEventsElement().getOnScrubbed());
        }
    }

    /** Fast-forward in the media. */
    public void fastForward() {
        // The capability, events element and controls element must all be present; any missing one
        // makes the button a no-op.
        if (!playbackCapabilities.isFastForwardEnabled()) {
            return;
        }
        if (media.getMediaEventsElement() == null) {
            return;
        }
        if (media.getMediaControlsElement() == null) {
            return;
        }
        logger.debug("User is fast-forwarding");
        // The pre-scrub snapshot runs before any position changes so it captures where the jump
        // started.
        onPlaybackPreScrub();

        // The controls element must have a fast-forward item; its selection methods are captured
        // now and dispatched after the jump.
        final List<Method> onFastForwardSelectedMethods = media.getMediaControlsElement().getFastForward().getOnItemSelected();

        final long duration = getPlaybackDuration();
        final long currentPosition = getPlaybackPosition();
        // The start offset is the position before the jump, not after it.
        playOffsetMilliseconds = currentPosition;

        // One fast-forward step is 30 seconds; the player uses its own step size for the normal
        // jump.
        final long FAST_FORWARD_MS = 30000;

        performTranscriptSeek(currentPosition + FAST_FORWARD_MS);

        // Seek to the end of the episode if less than one fast-forward step remains.
        if (duration - currentPosition <= FAST_FORWARD_MS) {
            // Example: duration 600000 and position 580000 leave 20000 ms, which is within one
            // step, so a forced seek to 600000 runs and neither the item-selected nor the
            // onFastForward methods are dispatched.
            final int targetPosition = (int) (duration);
            // The onScrubbed methods are not dispatched for this seek.
            final boolean dispatchOnScrubMethodsFlag = false;
            final boolean forceSeek = true;
            seekTo(targetPosition, dispatchOnScrubMethodsFlag, forceSeek);
            return;
        }

        // Otherwise the player or controller performs its own fast-forward rather than seekTo.
        if (Podcast.isPlaybackUnificationEnabled()) {
            if (player == null) {
                return;
            }
            player.fastForward();
        }
        else {
            if (mediaController == null) {
                return;
            }
            mediaController.getTransportControls().fastForward();
        }

        // Order matters: item-selected methods first, then the cache offset, then onFastForward,
        // so handlers of the last list see the stored offset.
        dispatchMethods(onFastForwardSelectedMethods);

        final PlaybackCache playbackCache = PlaybackCache.get(media.mediaId());
        playbackCache.updatePlaybackStartOffset(playOffsetMilliseconds);

        dispatchMethods(media.getMediaEventsElement().getOnFastForward());
    }

    /** Rewind in the media. */
    public void rewind() {
        // Same gates as fastForward: capability, events element and controls element.
        if (!playbackCapabilities.isRewindEnabled()) {
            return;
        }
        if (media.getMediaEventsElement() == null) {
            return;
        }
        if (media.getMediaControlsElement() == null) {
            return;
        }
        logger.debug("User is rewinding");
        onPlaybackPreScrub();

        final List<Method> onRewindSelectedMethods = media.getMediaControlsElement().getRewind().getOnItemSelected();
        final long currentPosition = getPlaybackPosition();
        playOffsetMilliseconds = currentPosition;

        // One rewind step is 15 seconds.
        final long REWIND_MS = 15000;

        // Near the start this passes a negative value, e.g. position 10000 gives -5000 and a
        // transcript seek to -6020.
        performTranscriptSeek(currentPosition - REWIND_MS);

        // Example: position 10000 is under 15000, so a forced seek to 0 runs and the rewind
        // methods are not dispatched; at 40000 the player rewinds itself.
        if (currentPosition < REWIND_MS) {
            final int targetPosition = 0;
            // The onScrubbed methods are not dispatched for this seek.
            final boolean dispatchOnScrubMethodsFlag = false;
            final boolean forceSeek = true;
            seekTo(targetPosition, dispatchOnScrubMethodsFlag, forceSeek);
            return;
        }

        if (Podcast.isPlaybackUnificationEnabled()) {
            if (player == null) {
                return;
            }
            player.rewind();
        }
        else {
            if (mediaController == null) {
                return;
            }

            mediaController.getTransportControls().rewind();
        }

        // Same dispatch order as fastForward: item-selected methods, cache offset, then onRewind.
        dispatchMethods(onRewindSelectedMethods);

        final PlaybackCache playbackCache = PlaybackCache.get(media.mediaId());
        playbackCache.updatePlaybackStartOffset(playOffsetMilliseconds);

        dispatchMethods(media.getMediaEventsElement().getOnRewind());
    }

    /**
     * Applies the 1020 ms transcript lead after narrowing to int; a no-op when no transcript
     * engine exists.
     */
    private void performTranscriptSeek(final long skipTo) {
        if (transcriptImplementation == null) {
            return;
        }
        transcriptImplementation.seek((int) skipTo - 1020);
    }

    /** @return playback state. */
    public int getPlaybackState() {

        // STATE_NONE stands in for a missing player, controller or controller state, so callers
        // never see a null state.
        if (Podcast.isPlaybackUnificationEnabled()) {
            if (player == null) {
                return PlaybackStateCompat.STATE_NONE;
            }
            return player.getPlaybackState();
        }
        else {
            if (mediaController == null) {
                return PlaybackStateCompat.STATE_NONE;
            }

            final PlaybackStateCompat state = mediaController.getPlaybackState();

            if (state == null) {
                return PlaybackStateCompat.STATE_NONE;
            }
            return state.getState();
        }
    }

    /** @return playback speed. */
    public PlaybackSpeed getPlaybackSpeed() {
        // Resolution order: cached field, then PlaybackSpeed.ONE before init, then the stored
        // preference.
        if (playbackSpeed != null) {
            return  playbackSpeed;
        }

        if (context == null) {
            return PlaybackSpeed.ONE;
        }

        return playbackPreferences.readPlaybackSpeed();
    }

    public EpisodeOptionsElement getEpisodeOptionsElement() {
        return this.episodeOptionsElement;
    }

    public ShareElement getShareElementFromEpisodeOptions() {
        // Null when no SetMediaMethod has supplied episode options.
        return this.episodeOptionsElement == null ? null : this.episodeOptionsElement.getShare();
    }

    /** @return position either of playback or of scrubber in milliseconds. */
    public long getPlaybackPosition() {
        // Returns the last value pushed through setPlaybackPosition; it does not query the player.
        return position;
    }

    /** @return duration either of playback or of scrubber in milliseconds. */
    public long getPlaybackDuration() {
        // Set from the metadata seconds in setMediaMethod and overwritten by setPlaybackDuration;
        // 0 until either runs.
        return duration;
    }

    /** Sets sleep timer state to On. */
    private void setSleepTimerOn() {
        // When the capability is off, neither the flag nor the listeners change.
        if (!playbackCapabilities.isSleepTimerEnabled()) {
            return;
        }
        sleepTimerOn = true;
        for (final SleepTimerOnOffCallback sleepTimerOnOffCallback : sleepTimerOnOffCallbacks) {
            sleepTimerOnOffCallback.onSleepTimerOn();
        }
    }

    /** Sets sleep timer state to Off. */
    private void setSleepTimerOff() {
        // Not gated by the capability, so the timer can always be turned off.
        sleepTimerOn = false;
        for (final SleepTimerOnOffCallback sleepTimerOnOffCallback : sleepTimerOnOffCallbacks) {
            sleepTimerOnOffCallback.onSleepTimerOff();
        }
    }

    /** @return true if sleep timer must run for end of the episode. */
    public boolean isSleepTimerForEndOfEpisode() {
        return playUntilEndOfEpisode;
    }

    /** @return true if sleep timer is On. */
    public boolean isSleepTimerOn() {
        return sleepTimerOn;
    }

    /** @return true if podcast was last played. */
    public boolean isPodcastLastPlayed() {
        if (playbackPreferences == null) {
            return false;
        }
        return playbackPreferences.isPodcastLastPlayed();
    }

    /** @return list of methods for restore episode. */
    public List<Method> readRestoreMiniPlayerMethods() {
        // A downloaded episode takes precedence: its restore methods are rebuilt from the download
        // record instead of the stored list; null before init.
        if (playbackPreferences == null) {
            return null;
        }

        if (isDownloaded(playbackPreferences.downloadedEpisodeId())) {
            return RestoreDownloadedEpisodesPlaybackSkill.prepareInvoke(playbackPreferences.downloadedEpisodeId());
        }

        return playbackPreferences.readRestoreMiniPlayerMethods();
    }

    /** @return list of methods for restore and start episode playback. */
    public List<Method> readRestoreAndStartMiniPlayerMethods() {
        // Same precedence as readRestoreMiniPlayerMethods, but building the restore-and-start
        // variant.
        if (playbackPreferences == null) {
            return null;
        }

        if (isDownloaded(playbackPreferences.downloadedEpisodeId())) {
            return RestoreAndStartDownloadedEpisodesPlaybackSkill.prepareInvoke(playbackPreferences.downloadedEpisodeId());
        }

        return playbackPreferences.readRestoreAndStartMiniPlayerMethods();
    }

    public boolean isRestoringPlayback() {
        return isRestoringPlayback;
    }

    public void setRestoringPlayback(boolean restoringPlayback) {
        this.isRestoringPlayback = restoringPlayback;
    }

    /**
     * The public path is gated by the playback speed capability; internal restores call the forced
     * variant.
     */
    public void setPlaybackSpeed(final PlaybackSpeed playbackSpeed){
        this.setPlaybackSpeed(playbackSpeed, false);
    }

    /** Sets media speed.
     * @param isForced if true then api is internal call, either by restore or due to explicit user action.
     *                if false then api is called when set by user action.
    */
    private void setPlaybackSpeed(final PlaybackSpeed playbackSpeed, final boolean isForced) {
        // isForced lets restore and play paths reapply the stored speed even when the user cannot
        // change it.
        if (!isForced && !playbackCapabilities.isPlaybackSpeedEnabled()) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putFloat("speed", playbackSpeed.getValue());

        // The cache and field are updated before the player check, so the speed is remembered even
        // without a player, but it is written to preferences and announced only if a player or
        // controller exists.
        PlaybackCache.get(media.mediaId()).updatePlaybackSpeed(playbackSpeed.getValue());
        this.playbackSpeed = playbackSpeed;

        if (Podcast.isPlaybackUnificationEnabled()) {
            if (player == null) {
                return;
            }
            player.setPlaybackSpeed(playbackSpeed.getValue());
        }
        else {
            if (mediaController == null) {
                return;
            }
            mediaController.getTransportControls().sendCustomAction("setPlaybackSpeed", extras);
        }

        playbackPreferences.writePlaybackSpeed(playbackSpeed);

        // Notify the speed callbacks on the foreground thread.
        Handlers.INSTANCE.getForeground().post(new Runnable() {
            @Override
            public void run() {
                for (final SpeedCallback callback : playbackSpeedCallbacks) {
                    callback.onPlaybackSpeedChange(playbackSpeed);
                }
            }
        });
    }

    /** Set has audio focus. */
    public void setHasAudioFocus(final boolean hasAudioFocus) {
        this.hasAudioFocus = hasAudioFocus;
    }

    /** Sets sleep timer during playback.
     * @param milliSecondsUntilSleep Duration set for sleep timer in milli seconds.
     */
    public void setSleepTimer(final long milliSecondsUntilSleep) {
        // The timer is refused entirely when the capability is off; no listeners change.
        if (!playbackCapabilities.isSleepTimerEnabled()) {
            return;
        }

        final Bundle extras = new Bundle();
        extras.putLong("timerDuration", milliSecondsUntilSleep);

        // The on flag and remaining duration are published before the timer starts; in non-unified
        // mode onSleepTimerSet is dispatched only when the service reports a non-zero result.
        setSleepTimerOn();
        setSleepTimerRemainingDuration(milliSecondsUntilSleep);

        if (Podcast.isPlaybackUnificationEnabled()) {
            // Unified mode runs the local SleepTimer; non-unified mode asks the service with the
            // "setSleepTimer" action only while the browser is connected.
            sleepTimer.startTimer(milliSecondsUntilSleep);
        } else if (mediaBrowser != null && mediaBrowser.isConnected()) {
            final MediaBrowserCustomActionCallback customActionCallback = new MediaBrowserCustomActionCallback();
            mediaBrowser.sendCustomAction("setSleepTimer", extras, customActionCallback);
        }
    }

    /** Sets sleep timer to end of episode. */
    public void setSleepTimerToEndOfEpisode() {
        // No countdown starts here: remaining time becomes 0 and the pause happens when the next
        // episode starts after a finished one.
        if (!playbackCapabilities.isSleepTimerEnabled()) {
            return;
        }
        setSleepTimerRemainingDuration(0L);
        playUntilEndOfEpisode = true;
        setSleepTimerOn();
    }

    /** Adds sleep time based on duration.
     * @param addMSUntilSleep Duration to add in milliseconds
     */
    public void addSleepTime(final long addMSUntilSleep) {
        if (!playbackCapabilities.isSleepTimerEnabled()) {
            return;
        }
        // add time to timer.
        long totalSleepTime = addMSUntilSleep + sleepTimerRemainingDuration;

        setSleepTimerRemainingDuration(totalSleepTime);
        setSleepTimer(totalSleepTime);
    }

    /** Subtracts sleep time based on duration.
     * @param removeMSUntilSleep Duration to subtract in milliseconds
     */
    public void subtractSleepTime(final long removeMSUntilSleep) {
        if (!playbackCapabilities.isSleepTimerEnabled()) {
            return;
        }
        // subtract time from timer with minimum time of 0.
        long totalSleepTime = Math.max(sleepTimerRemainingDuration - removeMSUntilSleep, 0);

        setSleepTimerRemainingDuration(totalSleepTime);
        setSleepTimer(totalSleepTime);
    }

    /** Stops sleep timer. */
    public void stopSleepTimer() {
        // Clears the on flag, remaining time and end-of-episode mode before stopping whichever
        // timer is in use.
        setSleepTimerOff();
        setSleepTimerRemainingDuration(0L);
        if (playUntilEndOfEpisode) {
            playUntilEndOfEpisode = false;
        }
        if (Podcast.isPlaybackUnificationEnabled()) {
            sleepTimer.stopTimer();
        } else if (mediaBrowser != null && mediaBrowser.isConnected()) {
            final MediaBrowserCustomActionCallback customActionCallback = new MediaBrowserCustomActionCallback();
            this.mediaBrowser.sendCustomAction("stopSleepTimer", null, customActionCallback);
        }
    }

    @Override
    public void executeMethod(final Method method, final String ownerId, final OnMethodExecutedListener listener) {
        // In non-unified mode the first method only starts the browser connection; it runs, and
        // its listener is told, once MediaBrowserConnectionCallback.onConnected fires.
        if (!Podcast.isPlaybackUnificationEnabled()) {
            if (mediaBrowser == null) {
                initMediaBrowser(listener, method);
            } else {
                executeMethodInternal(method);
                listener.onMethodExecuted(method);
            }
        }
        else {
            executeMethodInternal(method);
            listener.onMethodExecuted(method);
        }
    }

    @Override
    public void dispatch(final String ownerId, final List<Method> methods) {
        // Forwards to the engine under the given owner id rather than the current media id.
        engine.handleMethods(ownerId, methods);
    }

    public void registerOwner(String ownerId) {
        engine.registerOwner(ownerId);
    }

    /**
     * @param mediaId to check for downloads
     * @return True if audio file is downloaded to local storage, false otherwise.
     */
    public final boolean isDownloaded(final String mediaId) {
        // Null ids are not downloaded; otherwise the download record must exist and be in the
        // DOWNLOADED state.
        if (mediaId == null) {
            return false;
        }
        final Download download = getDownload(mediaId);
        return download != null && DownloadState.lookup(download.getState()) == DownloadState.DOWNLOADED;
    }

    /** Performs actions after sleep timer elapsed. */
    void onSleepTimerElapsed() {
        // Without events there is nothing to report, so the timer state is left on as well.
        if (media.getMediaEventsElement() == null) {
            return;
        }

        if (Podcast.isPlaybackUnificationEnabled()) {
            if (player == null) {
                return;
            }
            // Pausing happens only with audio focus; the timer is switched off and
            // onSleepTimerElapsed dispatched either way.
            if (player.hasAudioFocus()) {
                pause();
            }
        } else if (hasAudioFocus) {
            pause();
        }
        setSleepTimerOff();
        setSleepTimerRemainingDuration(0L);
        dispatchMethods(media.getMediaEventsElement().getOnSleepTimerElapsed());
    }

    /** Sets sleep timer duration.
     * @param durationMilliSeconds duration in milliseconds
    */
    void setSleepTimerRemainingDuration(final long durationMilliSeconds) {
        // Listeners are called on the caller's thread, not posted.
        sleepTimerRemainingDuration = durationMilliSeconds;
        for (final SleepTimerDurationCallback sleepTimerDurationCallback : sleepTimerDurationCallbacks) {
            sleepTimerDurationCallback.onSleepTimerDurationChange(durationMilliSeconds);
        }
    }

    /**
     * Counterpart of onPlaybackPreScrub; it only dispatches onPostScrubbed and writes nothing to
     * the cache.
     */
    void onPlaybackPostScrub() {
        if (media != null && media.getMediaEventsElement() != null) {
            dispatchMethods(media.getMediaEventsElement().getOnPostScrubbed());
        }
    }

    /** Sets buffered position for playback.
     * @param bufferedPositionMilliseconds buffered position in milliseconds.
    */
    void setBufferedPosition(final long bufferedPositionMilliseconds) {
        // Stores the value and posts it to buffered position listeners on the foreground thread.
        bufferedPosition = bufferedPositionMilliseconds;
        postBufferedPositionUpdates(bufferedPositionMilliseconds);
    }

    /** Sets current playback position.
     * @param positionMilliseconds playback position in milliseconds.
     */
    void setPlaybackPosition(final long positionMilliseconds) {
        // This variant checks episode completion; the two-argument form lets callers skip that.
        position = positionMilliseconds;
        postPositionUpdates(positionMilliseconds, true);
    }

    /** Sets current playback position.
     * @param positionMilliseconds playback position in milliseconds.
     * @param dispatchCompletedMethodsOnEpisodeCompleted flag to dispatch onCompletedThreshold methods if the episode playbefore finished
     */
    void setPlaybackPosition(final long positionMilliseconds, final boolean dispatchCompletedMethodsOnEpisodeCompleted) {
        position = positionMilliseconds;
        postPositionUpdates(positionMilliseconds, dispatchCompletedMethodsOnEpisodeCompleted);
    }

    /**
     * Applies an externally changed bookmark: seeks without onScrubbed, subject to the scrubber
     * capability, then sets the position without the completion check; a null value is ignored.
     */
    public void updatePlayerProgress(final Long progressMilliseconds) {
        final int progress;

        if (progressMilliseconds == null) {
            return;
        }

        // Narrowed to int for seekTo, which holds up to about 24 days of milliseconds.
        progress = progressMilliseconds.intValue();

        seekTo(progress, false, false);

        setPlaybackPosition(progressMilliseconds, false);
    }

    /**
     * Duration listeners are called synchronously, then the cache and, in non-unified mode, the
     * lock screen duration are updated.
     */
    public void setPlaybackDuration(final long durationMilliseconds) {
        duration = durationMilliseconds;
        for (final DurationCallback durationCallback : durationCallbacks) {
            durationCallback.onPlaybackDurationChange(this.duration);
        }

        PlaybackCache.get(media.mediaId()).updateDuration(this.duration);
        updateMetadataKeyDuration(media.getMediaMetadataElement());
    }

    public void setBitesPlaybackStartingIndex(final int startingIndex) {
        // Negative indexes are clamped to 0.
        bitesExperienceStartingIndex = Math.max(startingIndex, 0);
    }

    public int getBitesPlaybackStartingIndex() {
        return bitesExperienceStartingIndex;
    }

    /** Dispatches given methods.
     * @param methods methods to be dispatched to the server.
     */
    private void dispatchMethods(final List<Method> methods) {
        // The current media id is the owner, so dispatches made after setMediaMethod belong to the
        // new media.
        engine.handleMethods(media.mediaId(), methods);
    }

    /** Initialize media browser. */
    private void initMediaBrowser(final OnMethodExecutedListener listener, final Method method) {
            // The browser is created and connected on the foreground thread; the pending method
            // and listener travel with the connection callback.
            logger.debug("PodcastPlaybackUnification: Initializing DMPAndroid MediaSession");
            Handlers.INSTANCE.getForeground().post(new Runnable() {
                @Override
                public void run() {
                    mediaBrowser = new MediaBrowserCompat(context,
                            new ComponentName(context, MediaBrowserService.class),
                            new MediaBrowserConnectionCallback(listener, method),
                            null);
                    mediaBrowser.connect();
                }
            });
    }

    /** Execute method intent.
     * @param method to be executed.
    */
    private void executeMethodInternal(final Method method) {
        // Each handled type maps to one private handler; unmatched types are silently ignored.
        if (method instanceof SetMediaMethod) {
            setMediaMethod((SetMediaMethod) method);
        } else if (method instanceof BufferMediaMethod) {
            bufferMediaMethod((BufferMediaMethod) method);
        } else if (method instanceof PlayMediaMethod) {
            playMediaMethod((PlayMediaMethod) method);
        } else if (method instanceof PlayLocalEpisodesMethod) {
            playLocalEpisodesMethod((PlayLocalEpisodesMethod) method);
        } else if (method instanceof ResumeMediaMethod) {
            resumeMediaMethod();
        } else if (method instanceof PauseMediaMethod) {
            pauseMediaMethod();
        } else if (method instanceof ClearMediaMethod) {
            clearMediaMethod();
        } else if (method instanceof SetMediaOffsetMethod) {
            setMediaOffsetMethod((SetMediaOffsetMethod) method);
        } else if (method instanceof NavigateToPodcastMethod) {
            navigateToPodcastMethod();
        } else if (method instanceof SetWriteAndReportFrequenciesMethod) {
            setWriteAndReportFrequenciesMethod((SetWriteAndReportFrequenciesMethod) method);
        } else if (method instanceof SetTranscriptsMethod) {
            setTranscriptsMethod((SetTranscriptsMethod) method);
        }
        else if (method instanceof ResetMediaMethod) {
            resetMediaMethod();
        }
        else if (method instanceof SetPlaybackCapabilitiesMethod) {
            setPlaybackCapabilitiesMethod((SetPlaybackCapabilitiesMethod) method);
        } else if (method instanceof SendPlaybackEventMethod) {
            sendPlaybackEventMethod((SendPlaybackEventMethod) method);
        }
    }

    /**
     * Clears media like clearMediaMethod, also clears the lock screen, and hides the in-app mini
     * player.
     */
    private void resetMediaMethod() {
        clearMediaMethod();
        clearLockScreen();
        setShouldShowMiniPlayerInApp(false);
    }

    public void clearLockScreen() {
        // Non-unified mode only, and only once the controller exists.
        if (!Podcast.isPlaybackUnificationEnabled() && mediaController != null) {
            mediaController.getTransportControls().sendCustomAction("clearLockScreen", null);
        }
    }

    /**
     * Requires metadata; the podcast deeplink from it is opened with the stored context.
     */
    private void navigateToPodcastMethod() {
        if (media.getMediaMetadataElement() == null) {
            return;
        }
        final String podcastDeeplink = media.getMediaMetadataElement().getPodcastDeeplink();
        final NavigationHandler navigationHandler = new NavigationHandler(context);
        navigationHandler.navigateToDeeplink(podcastDeeplink);
    }

    /**
     * Stored for heartbeat, which reads both frequencies on every tick.
     */
    private void setWriteAndReportFrequenciesMethod(final SetWriteAndReportFrequenciesMethod method) {
        final Long writeFrequencySeconds = method.getWriteFrequencySeconds();
        final Long writeAndReportFrequencySeconds = method.getWriteAndReportFrequencySeconds();

        playbackPreferences.writeHeartbeatWriteFrequency(writeFrequencySeconds);
        playbackPreferences.writeHeartbeatWriteAndReportFrequency(writeAndReportFrequencySeconds);
    }

    /**
     * Ignored when transcripts are disabled; the segments fetched from the URL replace any
     * previous ones, rebuild the transcript engine and are handed to every transcripts listener.
     */
    private void setTranscriptsMethod(final SetTranscriptsMethod method) {
        if (!playbackCapabilities.isTranscriptEnabled()) {
            return;
        }
        if (method == null) {
            return;
        }
        final String transcriptsFileUrl = method.getTranscriptsFileUrl();
        // Marked fetched before the fetch, so the flag is set even if the provider returns no
        // segments.
        setHasFetchedTranscript(true);
        List<ScrubSegment> scrubSegmentList = TranscriptProvider.getScrubSegments(transcriptsFileUrl);
        scrubSegments = scrubSegmentList;
        initTranscripts(scrubSegments);
        for (final TranscriptsCallback transcriptsCallback : transcriptsCallbacks) {
            transcriptsCallback.onTranscriptFetched(scrubSegments);
        }
    }

    private void sendPlaybackEventMethod(final SendPlaybackEventMethod method) {
        if (method == null) {
            return;
        }
        final String playbackEvent = method.getPlaybackEvent();
        // Blank or null events are dropped before any listener is called.
        if(StringUtils.isBlank(playbackEvent)){
            return;
        }
        for (final PlaybackEventCallback playbackEventCallback : playbackEventCallbacks) {
            playbackEventCallback.onPlaybackEventReceived(playbackEvent);
        }
    }

    private void setMediaOffsetMethod(final SetMediaOffsetMethod method) {
        // An ignorable offset arriving after clear is skipped, and that also ends the restore and
        // re-arms normal handling.
        if (method.isIgnorable() != null
                && method.isIgnorable()
                && ignoreRestorePlaybackMethods) {
            isRestoringPlayback = false;
            ignoreRestorePlaybackMethods = false;
            return;
        }

        // The offset comes from the stored bookmark with the optional rewind applied, or 0 when
        // none exists.
        final Long offset = resumeOffsetMS(
                method.getMediaId(),
                method.getRewindOffsetMilliseconds());

        // Speed is reapplied with force so a restored episode keeps the stored speed even if the
        // capability is off.
        setPlaybackSpeed(playbackSpeed, true);
        setPlayOffset(method.getMediaId(), offset);
        setPlaybackPosition(offset);

        // Remembering a zero-offset restore lets the STOPPED handler skip onStopped for this media
        // once.
        if (offset == 0) {
            restoreToZeroMediaId = method.getMediaId();
        }

        ignoreRestorePlaybackMethods = false;
    }

    /**
     * Transcripts, clock time and ingress source are reset first, so they are cleared even when a
     * later check returns.
     */
    private void clearMediaMethod() {
        scrubSegments = null;
        setTranscriptImplementation(null);
        setHasFetchedTranscript(false);
        setCurrentClockTime(0);
        ingressSource = null;

        if (media != null) {
            final int playbackState = getPlaybackState();
            // Progress is saved and playback stopped only while PLAYING or BUFFERING; a paused
            // item is just cleared.
            if (PlaybackStateCompat.STATE_PLAYING == playbackState
                || PlaybackStateCompat.STATE_BUFFERING == playbackState) {
                PlaybackCache.get(media.mediaId()).updateProgress(getPlaybackPosition());
                if (Podcast.isPlaybackUnificationEnabled()) {
                    if (player == null) {
                        return;
                    }
                    player.stop();
                }
                else {
                    if (mediaController == null) {
                        return;
                    }
                    mediaController.getTransportControls().stop();
                }
            }

            media.clear();
        }

        // Removing the restore lists stops the mini player from restoring cleared media; requires
        // init to have run.
        playbackPreferences.writeRestoreMiniPlayerMethods(null);
        playbackPreferences.writeRestoreAndStartMiniPlayerMethods(null);
    }

    /**
     * Posts updated playback positions.
     * @param positionMilliseconds the current position of the player
     * @param checkForEpisodeCompletion if true then post onCompleted update if requirement is fulfilled
     */
    private void postPositionUpdates(final long positionMilliseconds,
            final boolean checkForEpisodeCompletion) {
        // With no position listeners nothing happens at all: no completion check and no cache
        // progress update.
        if (positionCallbacks.isEmpty()) {
            return;
        }
        if (checkForEpisodeCompletion) {
            checkForEpisodeCompletion(positionMilliseconds);
        }
        // The callback and cache update run on the foreground thread; the cache progress is
        // written once per registered listener.
        Handlers.INSTANCE.getForeground().post(new Runnable() {
            @Override
            public void run() {
                for (final PositionCallback positionCallback : positionCallbacks) {
                    positionCallback.onPositionChange(positionMilliseconds);

                    // update cache
                    final PlaybackCache playbackCache = PlaybackCache.get(media.mediaId());
                    playbackCache.updateProgress(positionMilliseconds);
                    playbackCache.getDurationMilliseconds();
                }
            }
        });
    }

    /**
     * Blocks the calling thread on a single-thread executor until the completed record is read; a
     * missing record or any exception counts as not completed.
     */
    public final boolean isCompleted(final String mediaId) {
        try {
            final ExecutorService executor = Executors.newSingleThreadExecutor();
            final Future<Completed> bookmark = executor.submit(new Callable<Completed>() {
                @Override
                public Completed call() {
                    return Podcast.getAppSync().completed().read(context, mediaId);
                }
            });
            executor.shutdown();
            final Completed completed = bookmark.get();
            if (completed == null) {
                return false;
            }
            return completed.getCompleted();
        } catch (final Exception e) {
            logger.error(e.getMessage());
            return false;
        }
    }

    /**
     * Returns true only when progress is strictly above the configured percentage; zero duration
     * returns false to avoid dividing by zero.
     */
    private final boolean isProgressGreaterThanThreshold(final Long progressMilliSeconds, final Long durationMilliSeconds) {
        if (durationMilliSeconds == 0) {
            return false;
        }

        final int bookmarkBoundPercent = Podcast.getBookmarksUpperBoundPercentage().intValue();

        // Example: 960000 of 1000000 ms is 96.0 percent, which passes a bound of 95 but not a
        // bound of 96.
        final double progressPercent = ((progressMilliSeconds * 1.0) / durationMilliSeconds) * 100;

        if (progressPercent > bookmarkBoundPercent) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Dispatches the onCompletedThresholdElapsed methods once the progress passes the completion threshold.
     *
     * @param positionMilliseconds the current position of the player
     */
    private void checkForEpisodeCompletion(final long positionMilliseconds) {
        // Uses the cached duration for the media, not the duration field.
        final PlaybackCache playbackCache = PlaybackCache.get(media.mediaId());
        final Long duration = playbackCache.getDurationMilliseconds();
        final boolean isProgressGreaterThanThreshold = isProgressGreaterThanThreshold(positionMilliseconds, duration);

        // The OnCompletedTresholdElapsed method should only be emitted if the episode has not been marked as completed.
        if (media.getMediaEventsElement() == null) {
            return;
        }

        // Fires on every position update above the threshold until the completed record reports
        // the episode as completed.
        if (isProgressGreaterThanThreshold && !isCompleted(media.mediaId())) {
            dispatchMethods(media.getMediaEventsElement().getOnCompletedThresholdElapsed());
        }
    }

    /**
     * Writes and reports heartbeat-based bookmarks at the configured frequencies.
     *
     * @param positionMilliseconds the current position of the player
     */
    void heartbeat(final long positionMilliseconds) {
        // Gated by the HEARTBEAT feature; the work runs on the background handler.
        if (!PodcastFeatureGating.HEARTBEAT.isEnabled()) {
            return;
        }
        final MediaEventsElement mediaEvents = media.getMediaEventsElement();
        if (mediaEvents == null) {
            logger.debug("Unable to emit heartbeat-based bookmarks due to null MediaEventsElement.");
            return;
        }
        Handlers.INSTANCE.getBackground().post(new Runnable() {
            @Override
            public void run() {
                try {
                    final String mediaId = media.mediaId();
                    final PlaybackCache playbackCache = PlaybackCache.get(mediaId);
                    // Positions are rounded to whole seconds, so 59600 ms counts as 60 s.
                    final long positionSeconds = getSeconds(positionMilliseconds);
                    final long writeFrequency = playbackPreferences.readHeartbeatWriteFrequency();
                    // Write-and-report is checked first, so when both frequencies divide the
                    // second only it fires; with write 10 and report 60, second 60 reports, second
                    // 70 only writes.
                    if (positionSeconds % playbackPreferences.readHeartbeatWriteAndReportFrequency() == 0L) {
                        logger.info("Heartbeat: write and report, position: {}, mediaId: {}",
                                positionMilliseconds, mediaId);
                        playbackCache.updateProgress(positionMilliseconds);
                        dispatchMethods(mediaEvents.getOnWriteAndReportFrequencyReached());
                    } else if (positionSeconds % writeFrequency == 0L) {
                        logger.info("Heartbeat: write, position: {}, mediaId: {}", positionMilliseconds, mediaId);
                        playbackCache.updateProgress(positionMilliseconds);
                        dispatchMethods(mediaEvents.getOnWriteFrequencyReached());
                    }
                } catch (final Exception e) {
                    // Failures are logged and swallowed so one bad tick does not stop later
                    // heartbeats.
                    logger.error("Failed to handle heartbeat at position {} for mediaId {}.",
                            new Object[]{positionMilliseconds, media.mediaId()}, e);
                }
            }
        });
    }

    /** Converts milliseconds to rounded seconds.
     * @param milliseconds time in milliseconds
     * @return time duration in seconds
     */
    private long getSeconds(final long milliseconds) {
        // Rounds half up: 1499 ms gives 1 and 1500 ms gives 2.
        return Math.round(milliseconds / 1000.0);
    }

    public boolean isEpisodePlaying(final String id) {
        // The state comes from the instance returned by Podcast.getPlayback(), while the id is
        // compared with this instance's media.
        final int playbackState = Podcast.getPlayback().getPlaybackState();
        return id.equals(media.mediaId()) && playbackState == PlaybackStateCompat.STATE_PLAYING;
    }

    public boolean isEpisodePaused(final String id) {
        final int playbackState = Podcast.getPlayback().getPlaybackState();
        return id.equals(media.mediaId()) && playbackState == PlaybackStateCompat.STATE_PAUSED;
    }

    /**
     * Posts updated buffered playback positions.
     * @param bufferedPositionMilliseconds the updated buffered position of the player
     */
    private void postBufferedPositionUpdates(final long bufferedPositionMilliseconds) {
        // With no listeners nothing is posted.
        if (bufferedPositionCallbacks.isEmpty()) {
            return;
        }
        Handlers.INSTANCE.getForeground().post(new Runnable() {
            @Override
            public void run() {
                for (final BufferedPositionCallback bufferedPositionCallback
                    : bufferedPositionCallbacks) {
                    bufferedPositionCallback.onBufferedPositionChange(bufferedPositionMilliseconds);
                }
            }
        });
    }

    /** SetMediaMethod is dispatched to preload the first item to play and set's episode metadata.
     * @param method SetMediaMethod
    */
    private void setMediaMethod(final SetMediaMethod method) {
        // Mini player visibility and the media button listener are set even for ignorable methods
        // that are skipped below.
        setShouldShowMiniPlayerInApp(playbackCapabilities.isMiniPlayerEnabled());
        com.amazon.music.media.playback.Playback.getInstance().setMediaButtonListener(mediaButtonListener);

        episodeOptionsElement = method.getEpisodeOptions();

        if (setMediaMethodCallback != null) {
            setMediaMethodCallback.onSetMediaMethodCalled(method.getEpisodeOptions());
        }

        // A non-ignorable SetMedia ends any restore in progress.
        checkAndUpdateIsRestoringFlag(method.isIgnorable());

        // After clear, an ignorable restore method is dropped here and the flag stays set for the
        // following buffer or offset method.
        if (method.isIgnorable() != null
            && method.isIgnorable()
            && ignoreRestorePlaybackMethods) {
            return;
        }
        ignoreRestorePlaybackMethods = false;

        final int playbackState = getPlaybackState();

        playbackPreferences.writePodcastLastPlayed(true);

        // With no restore lists the media id is stored as the downloaded episode, so the read
        // methods rebuild restore methods from the download; otherwise the lists are stored and
        // the downloaded id cleared.
        if (method.getOnRestore() == null && method.getOnRestoreAndStart() == null) {
            playbackPreferences.writeEpisodeDownloadedId(method.getMetadata().getMediaId());
        } else {
            playbackPreferences.writeEpisodeDownloadedId(null);

            if (method.getOnRestore() != null) {
                playbackPreferences.writeRestoreMiniPlayerMethods(method.getOnRestore());
            }

            if (method.getOnRestoreAndStart() != null) {
                playbackPreferences.writeRestoreAndStartMiniPlayerMethods(method.getOnRestoreAndStart());
            }
        }

        final String oldMedia = media.mediaId();
        final String newMedia = method.getMetadata().getMediaId();
        // The old item is stopped only if it is playing and a different media id arrives; the same
        // id keeps playing.
        if (PlaybackStateCompat.STATE_PLAYING == playbackState
            && oldMedia != null && !oldMedia.equals(newMedia)) {
            if (Podcast.isPlaybackUnificationEnabled()) {
                if (player == null) {
                    return;
                }
                player.stop();
            } else {
                if (mediaController == null) {
                    return;
                }
                mediaController.getTransportControls().stop();
            }
        }

        // The ingress source sticks across SetMedia calls until clearMediaMethod nulls it.
        if (StringUtils.isBlank(ingressSource)) {
            ingressSource = Podcast.getIngressSource();
        }

        final PlaybackCache playbackCache = PlaybackCache.get(newMedia);
        playbackCache.updateIngressSource(ingressSource);
        // Rebuffer statistics restart for each new SetMedia, even for the same media id.
        playbackCache.resetRebufferCount();
        playbackCache.resetRebufferDurationMillisecond();

        // The previous media stops being an engine owner before the new one is registered.
        if (media.mediaId() != null) {
            engine.deregisterOwner(media.mediaId());
        }
        engine.registerOwner(newMedia);

        media.setMedia(method);
        playbackCache.updatePlaybackEngineType(getPlaybackEngineType());
        playbackCache.updatePlayButtonTapAtMS(System.currentTimeMillis());
        updateMediaMetadata(method.getMetadata());

        // Initialize duration for the seekbar from the metadata.
        final long durationSeconds = method.getMetadata().getDurationSeconds();
        // Example: 1800 seconds become 1800000 ms; duration listeners are not notified here, only
        // setPlaybackDuration does that.
        duration = TimeUnit.SECONDS.toMillis(durationSeconds);

        dispatchMethods(method.getMetadata().getOnAdditionalMetadataRequired());

        // Transcripts are requested only when both the capability and the provider allow them.
        if (playbackCapabilities.isTranscriptEnabled() && TranscriptProvider.isTranscriptSupported())  {
            dispatchMethods(method.getMetadata().getOnTranscriptsRequired());
        }

    }

    /** Updates the media metadata for lock screen.
     * @param metadataElement media metadata element.
    */
    private void updateMediaMetadata(final MediaMetadataElement metadataElement) {
        // Lock screen metadata is pushed only in non-unified mode.
        if (Podcast.isPlaybackUnificationEnabled()) {
            return;
        }

        sendCustomAction("setMediaMetadata", metadataElement);
    }

    /** Updates duration of the metadata for lock screen.
     * @param metadataElement media metadata element.
     */
    private void updateMetadataKeyDuration(final MediaMetadataElement metadataElement) {
        if (Podcast.isPlaybackUnificationEnabled()) {
            return;
        }
        sendCustomAction("setMetadataKeyDuration", metadataElement);
    }

    /** Sends custom action to media browser.
     * @param action custom action name.
     * @param metadataElement metadata of the media
    */
    private void sendCustomAction(final String action, final MediaMetadataElement metadataElement) {
        // Needs a connected browser and non-null metadata; the metadata is serialized to a string
        // and sent through the controller, and any failure is logged.
        if (Podcast.isPlaybackUnificationEnabled()) {
            return;
        }
        if (mediaBrowser == null || !mediaBrowser.isConnected()) {
            return;
        }

        if (metadataElement == null) {
            return;
        }

        try {
            final Bundle extras = new Bundle();
            extras.putString("mediaMetadataElement", Mappers.mapper().writeValueAsString(metadataElement));
            mediaController.getTransportControls().sendCustomAction(action, extras);
        } catch (final Exception e) {
            logger.error("onConnected: Error connecting media browser", e);
        }
    }

    /**
     * Prepares the media of the given method in the installed playback engine.
     * @param method has audioUri, mediaId and audioStreamFormat
     */
    private void bufferMediaMethod(final BufferMediaMethod method) {
        // Re-binds the bookmark observer only when the PLAYER_BOOKMARK_DB_BINDINGS feature is
        // enabled.
        if (PodcastFeatureGating.PLAYER_BOOKMARK_DB_BINDINGS.isEnabled()) {
            updateBookmarkObserver();
        }
        setHasFetchedTranscript(false);
        // Same restore handling as setMediaMethod: a non-ignorable buffer ends the restore, and an
        // ignorable one after clear is dropped.
        checkAndUpdateIsRestoringFlag(method.isIgnorable());

        if (method.isIgnorable() != null
            && method.isIgnorable()
            && ignoreRestorePlaybackMethods) {
            return;
        }
        ignoreRestorePlaybackMethods = false;

        String audioUri;
        // Reset so the finished state of the newly buffered item is handled again.
        wasPreviousStateFinished = false;
        final String mediaId = method.getMediaId();
        final boolean isMediaDownloaded = isDownloaded(mediaId);

        final PlaybackCache playbackCache = PlaybackCache.get(method.getMediaId());
        playbackCache.updateIsDownloaded(isMediaDownloaded);

        // Downloaded media plays from the local file URI instead of the method's audio URI.
        if (isMediaDownloaded) {
            audioUri = getDownload(mediaId).getLocalAudioUri();
        } else {
            audioUri = method.getAudioUri();
        }

        // The rewritten URI is cached and used locally; while casting, the media keeps the
        // original URI and the stream type is forced to PROGRESSIVE.
        final String updatedAudioUri = getUpdatedAudioUriSchema(audioUri, method.getAudioStreamFormat());
        playbackCache.updateAudioUri(updatedAudioUri);
        final Bundle extras = new Bundle();
        if (Casting.isCasting()) {
            setStreamType("PROGRESSIVE");
            media.setMediaUri(audioUri);
        } else {
            media.setMediaUri(updatedAudioUri);
        }
        extras.putString("audioUri", updatedAudioUri);
        extras.putString("mediaId", method.getMediaId());
        extras.putLong("playbackActions", playbackActions());
        extras.putBoolean("isMediaDownloaded", isMediaDownloaded);
        extras.putString("audioStreamFormat", method.getAudioStreamFormat());
        // Kept so bufferMedia can prepare the same item again after an error.
        lastAudioStreamFormat = method.getAudioStreamFormat();

        // Unified mode passes the media URI, extras and format to the player; otherwise the
        // service prepares by media id using the same extras.
        if (Podcast.isPlaybackUnificationEnabled()) {
            player.prepareMedia(media.getMediaUri(), extras, mediaId, method.getAudioStreamFormat());
        }
        else {
            mediaController.getTransportControls().prepareFromMediaId(method.getMediaId(), extras);
        }
    }

    private final String getUpdatedAudioUriSchema(final String audioUri, final String audioStreamFormat) {
        // Return this audioUri unchanged if Harley is disabled.
        if (!Podcast.isHarleyEnabled()) {
            return audioUri;
        }

        // Downloaded media gets the downloaded schema prefix.
        if (isDownloaded(media.mediaId())) {
            return DOWNLOADED_PODCAST_SCHEMA + audioUri;
        }

        String updatedAudioUri;

        // Make audioUri to schema specific.
        final HttpUrl.Builder builder = HttpUrl.parse(audioUri)
                .newBuilder()
                .addQueryParameter("xh-User-Agent", getUserAgentValue());

        // If OptOut value is present, lets add this value to the Uri before updating schema.
        final String optOutValue = OptOut.getOptOutHeaderValue();
        // The opt-out value is added only when one exists.
        if (optOutValue != null) {
            builder.addQueryParameter(SEC_GPC_HEADER_NAME, optOutValue);
        }

        updatedAudioUri = builder.build().uri().toString();

        // The format must be non-null; anything other than exactly "HLS" is treated as
        // progressive.
        if (audioStreamFormat.equals("HLS")) {
            setStreamType("HLS");
            updatedAudioUri = updatedAudioUri.replaceFirst(HTTPS_SCHEMA_REGEX, HLS_PODCAST_SCHEMA);
        }
        else {
            setStreamType("PROGRESSIVE");
            updatedAudioUri = updatedAudioUri.replaceFirst(HTTPS_SCHEMA_REGEX, PODCAST_SCHEMA);
        }

        return updatedAudioUri;
    }

    /**
     * Returns the app name prefix plus versionName, or "" when the package manager or package info
     * cannot be obtained.
     */
    private String getUserAgentValue() {
        String versionName = "";
        final PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return versionName;
        }

        PackageInfo packageInfo = null;

        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (packageInfo == null) {
            return versionName;
        }

        return "AmazonMusic/" + packageInfo.versionName;
    }

    /**
     * Rebuilds the prepare request from the stored media URI, metadata id and last stream format;
     * used to recover from an error state.
     */
    private void bufferMedia() {
        final Bundle extras = new Bundle();
        final String eventMediaUri = media.getMediaUri();
        final MediaMetadataElement mediaMetadataElement = media.getMediaMetadataElement();
        if (mediaMetadataElement == null) {
            return;
        }
        final String eventMediaId = mediaMetadataElement.getMediaId();

        extras.putString("audioUri", eventMediaUri);
        extras.putString("mediaId", eventMediaId);
        extras.putString("audioStreamFormat", lastAudioStreamFormat);
        extras.putLong("playbackActions", playbackActions());

        if (Podcast.isPlaybackUnificationEnabled()) {
            if (player == null) {
                return;
            }

            final String streamFormat = extras.getString("audioStreamFormat");

            player.prepareMedia(eventMediaUri, extras, eventMediaId, streamFormat);
        }
        else {
            if (mediaController == null) {
                return;
            }

            mediaController.getTransportControls().prepareFromMediaId(eventMediaId, extras);
        }
    }

    /**
     * Plays the current media from the last known position field.
     */
    private void playMedia() {
        final MediaMetadataElement mediaMetadataElement = media.getMediaMetadataElement();
        if (mediaMetadataElement == null) {
            return;
        }
        final String eventMediaId = mediaMetadataElement.getMediaId();

        playFromMediaId(eventMediaId, position);
    }

    private void resumeMediaMethod() {
        if (Podcast.isPlaybackUnificationEnabled()) {
            if (player == null) {
                return;
            }
            player.play();
        }
        else {
            if (mediaController == null) {
                return;
            }
            mediaController.getTransportControls().play();
        }
    }


    private void pauseMediaMethod() {

        if (Podcast.isPlaybackUnificationEnabled()) {
            if (player == null) {
                return;
            }
            player.pause();
        }
        else {
            if (mediaController == null) {
                return;
            }
            mediaController.getTransportControls().pause();
        }
    }

    /** Starts playback based on data provided.
     * @param playMediaMethod has mediaId and isResumeAtBookmark
    */
    private void playMediaMethod(final PlayMediaMethod playMediaMethod) {
        // Starting playback ends any restore and any zero-offset suppression of onStopped.
        restoreToZeroMediaId = null;
        isRestoringPlayback = false;

        final Boolean isResumeAtBookmark = playMediaMethod.isResumeAtBookmark();
        final long offset;
        // Only an explicit true resumes from the bookmark; null or false start from 0.
        if (isResumeAtBookmark != null && isResumeAtBookmark) {
            offset = resumeOffsetMS(
                    playMediaMethod.getMediaId(),
                    playMediaMethod.getRewindOffsetMilliseconds());
        }
        else {
            offset = 0L;
        }
        setPlaybackSpeed(playbackSpeed, true);


        // Marks the media as started so getPlayLocalEpisodesClientState reports it as already
        // playing.
        if (this.media != null) {
            this.media.startedPlaying();
        }

        playFromMediaId(playMediaMethod.getMediaId(), offset);
    }

    /** Plays a locally downloaded episode if there is one.
     * @param playLocalEpisodesMethod has episodeId and the methods for a found or missing local episode
     */
    private void playLocalEpisodesMethod(final PlayLocalEpisodesMethod playLocalEpisodesMethod) {
        // The episode is registered as an owner first so both dispatches below are handled under
        // its id.
        final String mediaId = playLocalEpisodesMethod.getEpisodeId();
        engine.registerOwner(mediaId);
        if (isDownloaded(playLocalEpisodesMethod.getEpisodeId())) {
            final Download download = getDownload(playLocalEpisodesMethod.getEpisodeId());
            // The rebuilt play methods for the download are dispatched before the found-episode
            // methods.
            dispatch(mediaId, PlayDownloadedEpisodesMethods.playMethods(download, context.getResources()));
            dispatch(mediaId, playLocalEpisodesMethod.getOnLocalEpisodeFound());
        } else {
            dispatch(mediaId, playLocalEpisodesMethod.getOnLocalEpisodeNotFound());
        }

    }

    /** Sets playback capabilities that are not supported by episode.
     * @param playbackCapabilitiesMethod has all capabilities as null if content is not available.
     */
    private void setPlaybackCapabilitiesMethod(final SetPlaybackCapabilitiesMethod playbackCapabilitiesMethod) {
        // Each capability is updated only when its value is non-null, so missing fields keep their
        // current setting.
        if (playbackCapabilitiesMethod.isFastForward() != null) {
            playbackCapabilities.setFastForwardEnabled(playbackCapabilitiesMethod.isFastForward());
        }
        if (playbackCapabilitiesMethod.isLockScreen() != null) {
            playbackCapabilities.setLockScreenEnabled(playbackCapabilitiesMethod.isLockScreen());

            // Set lockscreen capability in harley configuration.
            if (Podcast.isPlaybackUnificationEnabled()) {
                player.setShowNotificationInPlaybackConfig(playbackCapabilitiesMethod.isLockScreen());
            }
        }
        if (playbackCapabilitiesMethod.isMiniplayer() != null) {
            playbackCapabilities.setMiniPlayerEnabled(playbackCapabilitiesMethod.isMiniplayer());
        }
        if (playbackCapabilitiesMethod.isPlaybackSpeed() != null) {
            playbackCapabilities.setPlaybackSpeedEnabled(playbackCapabilitiesMethod.isPlaybackSpeed());
        }
        if (playbackCapabilitiesMethod.isRewind() != null) {
            playbackCapabilities.setRewindEnabled(playbackCapabilitiesMethod.isRewind());
        }
        if (playbackCapabilitiesMethod.isSleepTimer() != null) {
            playbackCapabilities.setSleepTimerEnabled(playbackCapabilitiesMethod.isSleepTimer());
        }
        if (playbackCapabilitiesMethod.isScrubber() != null) {
            playbackCapabilities.setScrubberEnabled(playbackCapabilitiesMethod.isScrubber());
        }
        if (playbackCapabilitiesMethod.isTranscript() != null) {
           playbackCapabilities.setTranscriptEnabled(playbackCapabilitiesMethod.isTranscript());
        }
    }

    /** Returns ClientState - true if content is being played, false otherwise.
     * @param clientStateName
     * @return true if content is being played, false otherwise
     */
    public LocalEpisodeAlreadyPlayingClientState getPlayLocalEpisodesClientState(final String clientStateName) {
        // Returns null for any other client state name, or when no media exists.
        LocalEpisodeAlreadyPlayingClientState state = null;
        if (clientStateName.equals(LocalEpisodeAlreadyPlayingClientState.class.getCanonicalName())) {
            if (media != null) {
               state = LocalEpisodeAlreadyPlayingClientState.builder()
                        .withAlreadyPlaying(media.hasStartedPlaying()).build();
            }
        }

        return state;
    }

    /**
     * Resolve the correct offset for mediaId.
     * @param mediaId - mediaId to be used for resolving offset
     * @param rewindOffsetMilliseconds - offset to be subtracted from the last position/progress
     * @return offset to be used
     */
    private final long resumeOffsetMS(final String mediaId, final Long rewindOffsetMilliseconds) {
        // Blocks until the bookmark is read; no bookmark or any exception yields 0.
        try {
            final ExecutorService executor = Executors.newSingleThreadExecutor();
            final Future<Bookmark> result = executor.submit(new Callable<Bookmark>() {
                @Override
                public Bookmark call() {
                    return Podcast.getAppSync().bookmark().read(context, mediaId);
                }
            });
            executor.shutdown();
            final Bookmark bookmark = result.get();
            if (bookmark == null) {
                return 0L;
            }

            final Long progress = bookmark.getProgressMilliseconds();
            if (rewindOffsetMilliseconds == null) {
                return progress;
            }

            // Fall back to the bookmark progress when rewinding would reach zero or below.
            final Long rewindOffsetProgress = progress - rewindOffsetMilliseconds;
            if (rewindOffsetProgress > 0) {
                return rewindOffsetProgress;
            }
            return progress;
        } catch (final Exception e) {
            logger.error(e.getMessage());
            return 0L;
        }
    }

    /**
     * Returns the latest buffer progress for mediaId.
     * @param mediaId - mediaId to be used for resolving offset
     * @return bufferedPosition to be used for progress
     */
    public final long getBufferedPosition(final String mediaId) {
        // Despite the name this returns the stored bookmark progress for the id, not the player's
        // buffered position; 0 when missing or on error.
        Long bufferedPosition = 0L;
        try {
            final ExecutorService executor = Executors.newSingleThreadExecutor();
            final Future<Bookmark> bookmark =
                executor.submit(new Callable<Bookmark>() {
                    @Override
                    public Bookmark call() {
                        return Podcast.getAppSync().bookmark().read(context, mediaId);
                    }
                });
            executor.shutdown();

            final Bookmark bookmarkResult = bookmark.get();
            if (bookmarkResult == null) {
                return 0L;
            }

            bufferedPosition = bookmarkResult.getProgressMilliseconds();

        } catch (final Exception e) {
            logger.error(e.getMessage());
        }

        return bufferedPosition;
    }

    /**
     * Keeps the field and the cache for the given id in step.
     */
    void setPlaybackStartOffset(final String mediaId, final long offsetMS) {
        playOffsetMilliseconds = offsetMS;
        PlaybackCache.get(mediaId).updatePlaybackStartOffset(playOffsetMilliseconds);
    }

    /**
     * Sets the offset for the podcast
     *
     * @param mediaId    - mediaId to be used for resolving offset
     * @param offsetMS   - offset in milliseconds
     */
    private void setPlayOffset(final String mediaId, final long offsetMS) {
        // The offset is recorded only when a player or controller exists, just before seeking to
        // it.
        if (Podcast.isPlaybackUnificationEnabled()) {
            if (player == null) {
                return;
            }
            setPlaybackStartOffset(mediaId, offsetMS);
            player.seekTo(offsetMS);
        } else {
            if (mediaController == null) {
                return;
            }
            setPlaybackStartOffset(mediaId, offsetMS);
            mediaController.getTransportControls().seekTo(offsetMS);
        }
    }

    /**
     * Starts playback of given mediaId at given position.
     * @param mediaId id of the media to play.
     * @param offsetMS position in milliseconds to start from.
     */
    private void playFromMediaId(final String mediaId, final long offsetMS) {
        final PlaybackCache playbackCache = PlaybackCache.get(mediaId);
        playbackCache.updatePlaybackStartOffset(offsetMS);
        playOffsetMilliseconds = offsetMS;

        // The non-unified path sends extras only for a non-zero offset; a start at 0 passes null.
        final Bundle extras = offsetMS == 0L ? null : new Bundle();
        if (offsetMS != 0L) {
            extras.putLong("playOffsetMS", offsetMS);
        }

        if (Podcast.isPlaybackUnificationEnabled()) {
            if (player == null) {
                return;
            }
            // Unified mode gets the offset and downloaded state directly instead of a Bundle.
            player.playMedia(mediaId, isDownloaded(mediaId), offsetMS);
        }
        else {
            if (mediaController == null) {
                return;
            }
            mediaController.getTransportControls().playFromMediaId(mediaId, extras);
        }
    }

    /** On playback started. */
    public void onPlaybackStarted() {
        // Records progress, speed and start time in the cache before dispatching onStarted.
        final PlaybackCache playbackCache = PlaybackCache.get(media.mediaId());
        if (playbackCache != null) {
            playbackCache.updateProgress(getPlaybackPosition());
            playbackCache.updatePlaybackSpeed(getPlaybackSpeed().getValue());
            playbackCache.updatePlaybackStartedAt(System.currentTimeMillis());
        }
        if (media != null && media.getMediaEventsElement() != null) {
            logger.debug("dispatching onStarted methods");
            dispatchMethods(media.getMediaEventsElement().getOnStarted());
        }

        // Example: with play until end of episode set, an episode finishes, the next one starts,
        // and here the sleep timer stops and playback pauses.
        if (finishedEpisodeOnNext) {
            finishedEpisodeOnNext = false;

            if (!playUntilEndOfEpisode) {
                return;
            }

            stopSleepTimer();

            if (Podcast.isPlaybackUnificationEnabled()) {
                if (player == null) {
                    return;
                }
                player.pause();
            }
            else {
                if (mediaController == null) {
                    return;
                }
                mediaController.getTransportControls().pause();
            }
        }

    }

    /** On playback rebuffered. */
    public void onPlaybackRebuffered(final long streamingRebufferDurationMS) {
        // Each rebuffer is counted; the start time resets unless the user is dragging the seek
        // bar.
        final PlaybackCache playbackCache = PlaybackCache.get(media.mediaId());

        if (playbackCache != null) {
            if (!isSeekBarTracking()) {
                playbackCache.updatePlaybackStartedAt(System.currentTimeMillis());
            }

            playbackCache.addRebufferCount();
        }

        // A negative duration is not recorded.
        if (streamingRebufferDurationMS >= 0) {
            playbackCache.updateRebufferDurationMilliseconds(streamingRebufferDurationMS);
        }

        if (media != null && media.getMediaEventsElement() != null) {
            logger.debug("dispatching onRebuffered methods");
            dispatchMethods(media.getMediaEventsElement().getOnRebuffered());
        }
    }

    /** On playback resumed. */
    public void onPlaybackResumed() {
        // Progress, start offset and start time are refreshed before onResumed is dispatched.
        final PlaybackCache playbackCache = PlaybackCache.get(media.mediaId());
        if (playbackCache != null) {
            playbackCache.updateProgress(getPlaybackPosition());
            playbackCache.updatePlaybackStartOffset(playOffsetMilliseconds);
            playbackCache.updatePlaybackStartedAt(System.currentTimeMillis());
        }
        if (media != null && media.getMediaEventsElement() != null) {
            logger.debug("dispatching onResumed methods");
            dispatchMethods(media.getMediaEventsElement().getOnResumed());
        }
    }

    /** On playback paused */
    public void onPlaybackPaused() {
        // Saves progress before onPaused is dispatched.
        final PlaybackCache playbackCache = PlaybackCache.get(media.mediaId());
        if (playbackCache != null) {
            playbackCache.updateProgress(getPlaybackPosition());
        }
        if (media != null && media.getMediaEventsElement() != null) {
            logger.debug("dispatching onPaused methods");
            dispatchMethods(media.getMediaEventsElement().getOnPaused());
        }
    }

    /** On playback stopped */
    public void onPlaybackStopped() {
        // Saves progress before dispatching onStopped; unlike the controller path, this checks
        // neither restoreToZeroMediaId nor shouldDispatchOnStoppedMethods.
        final PlaybackCache playbackCache = PlaybackCache.get(media.mediaId());
        if (playbackCache != null) {
            playbackCache.updateProgress(getPlaybackPosition());
        }
        if (media != null && media.getMediaEventsElement() != null) {
            logger.debug("dispatching onStopped methods");
            dispatchMethods(media.getMediaEventsElement().getOnStopped());
        }
    }

    /** Posts updated playback state.
     * @param state paused/played etc.
    */
    private void postStateUpdates(final int state) {
        // Listeners get each accepted state on the foreground thread; nothing is posted when none
        // are registered.
        if (stateCallbacks.isEmpty()) {
            return;
        }
        Handlers.INSTANCE.getForeground().post(new Runnable() {
            @Override
            public void run() {
                for (final StateCallback stateCallback : stateCallbacks) {
                    stateCallback.onPlaybackStateChange(state);
                }
            }
        });
    }

    /** Registers callbacks for voice guide. */
    private void registerVoiceCallbacks() {
        // Registers only if the voice manager already exists; any exception is logged and ignored.
        try {
            if (VoiceManagerSingleton.isInitialized()) {
                VoiceManagerSingleton.getInstance()
                    .setPodcastPlaybackControllerAndMediaSessionStateProvider(
                        new PodcastGUIPlaybackController(),getMediaSessionStateProvider());
            } else {
                logger.info("Podcast Playback is not registered for AOM callbacks.");
            }
        } catch (final Exception ex) {
            logger.error("PodcastPlayback", "Error setting up AOM callbacks", ex);
        }
    }

    /**
     * Active means a live media session in unified mode and a connected browser otherwise.
     */
    private MediaSessionStateProvider getMediaSessionStateProvider() {
        return new MediaSessionStateProvider() {
            boolean isActive;

            @Override
            public boolean isActive() {
                if (Podcast.isPlaybackUnificationEnabled()) {
                    if (mediaSession == null) {
                        isActive = false;
                    } else {
                        isActive = mediaSession.isActive();
                    }
                } else {
                    if (mediaBrowser == null) {
                        isActive = false;
                    } else {
                        isActive = mediaBrowser.isConnected();
                    }
                }
                return isActive;
            }
        };
    }

    private Download getDownload(final String mediaId) {
        // Reads the download record with the stored context, so init must have run.
        return Podcast.getAppSync().download().read(context, mediaId);
    }

    /** Clears the restoring flag unless the method is ignorable. */
    private void checkAndUpdateIsRestoringFlag(final Boolean ignorable) {
        // Null or false means a real, non-restore method, which ends the restore state.
        if (ignorable == null || !ignorable) {
            isRestoringPlayback = false;
        }
    }

    /**
     * Carries the one method whose arrival triggered the connection and its listener until the
     * browser connects.
     */
    private class MediaBrowserConnectionCallback extends MediaBrowserCompat.ConnectionCallback {
        private final OnMethodExecutedListener listener;
        private final Method method;

        public MediaBrowserConnectionCallback(final OnMethodExecutedListener listener,
            final Method method) {
            this.listener = listener;
            this.method = method;
        }

        @Override
        public void onConnected() {
            super.onConnected();

            try {
                // The controller is built from the session token and gets a state callback; the
                // pending method then runs on the background thread and its listener is told.
                mediaController = new MediaControllerCompat(context, mediaBrowser.getSessionToken());
                mediaController.registerCallback(new MediaControllerCallback());
                Handlers.INSTANCE.getBackground().post(new Runnable() {
                    @Override
                    public void run() {
                        executeMethodInternal(method);
                        listener.onMethodExecuted(method);
                    }
                });
            } catch (final Exception e) {
                logger.error("onConnected: Error connecting media browser", e);
            }
        }

        @Override
        public void onConnectionSuspended() {
            super.onConnectionSuspended();
            // Clearing happens under the queue lock; the pending method is neither executed nor
            // reported.
            synchronized (methodQueueLock) {
                methodQueue.clear();
            }
            logger.error("onConnected: Error connecting media browser");
        }

        @Override
        public void onConnectionFailed() {
            super.onConnectionFailed();
            synchronized (methodQueueLock) {
                methodQueue.clear();
            }
            logger.error("onConnected: Error connecting media browser");
        }
    }

    /**
     * Used in both modes: unified registers it on the media session's controller, non-unified on
     * the browser's controller.
     */
    private final class MediaControllerCallback extends MediaControllerCompat.Callback {
        @Override
        public void onPlaybackStateChanged(final PlaybackStateCompat state) {
            if (Podcast.isPlaybackUnificationEnabled()) {
                // In unified mode, updates are ignored unless the shared player holds a podcast
                // item.
                if (player == null || !player.isPodcastsMediaItem()) {
                    return;
                }
            }

            this.sendPlaybackStateUpdates(state.getState(), state.getExtras());
            this.sendBundleUpdates(state.getExtras());
        }

        private void sendPlaybackStateUpdates(final int state, final Bundle bundle) {
            // Without events the state is not even recorded in previousPlaybackState.
            final MediaEventsElement mediaEvents = media.getMediaEventsElement();
            if (mediaEvents == null) {
                return;
            }

            final PlaybackCache playbackCache = PlaybackCache.get(media.mediaId());
            // Repeated states are dropped here, except a repeated finished state that was not
            // handled yet.
            if (shouldHandleState(state, bundle)) {
                if (PlaybackStateCompat.STATE_PAUSED == state) {
                    // The first PAUSED after a restore just ends the restore, so restoring the
                    // mini player does not dispatch onPaused.
                    if (isRestoringPlayback) {
                        isRestoringPlayback = false;
                    } else if (bundle == null && !Podcast.isPlaybackUnificationEnabled()) {
                        logger.debug("dispatching onPaused methods");
                        playbackCache.updateProgress(getPlaybackPosition());
                        dispatchMethods(mediaEvents.getOnPaused());
                    } else if (bundle.containsKey("playbackFinished")) {
                        logger.debug("dispatching onFinished methods");
                        wasPreviousStateFinished = true;

                        for (final PlaybackFinishedCallback playbackFinishedCallback: playbackFinishedCallbacks) {
                            playbackFinishedCallback.onPlaybackFinished();
                        }
                        playbackCache.updateProgress(getPlaybackDuration());
                        dispatchMethods(mediaEvents.getOnFinished());
                        finishedEpisodeOnNext = true;
                    }
                } else if (hasResumed(state, bundle) && !Podcast.isPlaybackUnificationEnabled()) {
                    logger.debug("dispatching onResumed methods");
                    playbackCache.updateProgress(getPlaybackPosition());
                    playbackCache.updatePlaybackStartOffset(playOffsetMilliseconds);
                    playbackCache.updatePlaybackStartedAt(System.currentTimeMillis());
                    dispatchMethods(mediaEvents.getOnResumed());
                } else if (PlaybackStateCompat.STATE_STOPPED == state) {
                    final String mediaId = bundle.getString("mediaId");
                    final String currentMediaId = media.mediaId();

                    // Do NOT dispatch stopped methods if the media was restored at progress 0.
                    if (StringUtils.isNotBlank(restoreToZeroMediaId)
                            && currentMediaId.equals(restoreToZeroMediaId)) {
                        restoreToZeroMediaId = null;
                        logger.debug("resumeOffsetMilliseconds(progress) is 0, do not dispatch onStopped methods");
                        return;
                    }

                    // onStopped is considered only when the stopped id matches the current media,
                    // so stopping an old item after a switch reports nothing.
                    if (StringUtils.isNotBlank(currentMediaId) && currentMediaId.equals(mediaId)) {
                        logger.debug("dispatching onStopped methods");
                        playbackCache.updateProgress(getPlaybackPosition());

                        if (shouldDispatchOnStoppedMethods) {
                            dispatchMethods(mediaEvents.getOnStopped());
                        }
                        shouldDispatchOnStoppedMethods = true;
                    }
                    restoreToZeroMediaId = null;
                } else if (PlaybackStateCompat.STATE_ERROR == state) {
                    playbackCache.updateProgress(getPlaybackPosition());

                    if (bundle.containsKey("playbackError")) {
                        final String playbackError = bundle.getString("playbackError");
                        exoplayerLocalizedException = playbackError;

                        // onError methods are not dispatched again if the error is the same as the previous one.
                        final String previousError = playbackCache.getErrorException();
                        if (StringUtils.isNotBlank(playbackError)) {
                            // Keep only the first 500 characters of the error.
                            playbackCache.updateErrorException(StringUtils.left(playbackError, 500));
                        }
                        // The same error text twice in a row does not dispatch onError again; both
                        // paths return before the state is recorded or posted.
                        if (playbackError.equals(previousError)) {
                            return;
                        }

                        logger.debug("dispatching onError methods");
                        dispatchMethods(mediaEvents.getOnError());
                        return;
                    }
                } else if (PlaybackStateCompat.STATE_NONE == state){
                    logger.debug("Playback state is none");
                }
                // Only states that reach here are stored and posted; the early returns above skip
                // both.
                previousPlaybackState = state;
                postStateUpdates(previousPlaybackState);
            }
        }

        /**
         * Handles event flags carried in the state's extras; streamingInitiated takes precedence
         * over streamingRebuffered.
         */
        private void sendBundleUpdates(final Bundle extras) {
            final PlaybackCache playbackCache = PlaybackCache.get(media.mediaId());
            if (extras == null || media.getMediaEventsElement() == null) {
                return;
            }
            if (extras.containsKey("streamingInitiated")) {
                logger.debug("dispatching onStarted methods");
                playbackCache.updateProgress(getPlaybackPosition());
                playbackCache.updatePlaybackSpeed(getPlaybackSpeed().getValue());
                playbackCache.updatePlaybackStartedAt(System.currentTimeMillis());
                dispatchMethods(media.getMediaEventsElement().getOnStarted());
                // Same end-of-episode handling as onPlaybackStarted for the non-unified start
                // event.
                if (finishedEpisodeOnNext) {
                    finishedEpisodeOnNext = false;

                    if (!playUntilEndOfEpisode) {
                        return;
                    }

                    stopSleepTimer();

                    if (Podcast.isPlaybackUnificationEnabled()) {
                        if (player == null) {
                            return;
                        }
                        player.pause();
                    }
                    else {
                        if (mediaController == null) {
                            return;
                        }
                        mediaController.getTransportControls().pause();
                    }
                }
            } else if (extras.containsKey("streamingRebuffered")) {

                if (!isSeekBarTracking()) {
                    playbackCache.updatePlaybackStartedAt(System.currentTimeMillis());
                }

                playbackCache.addRebufferCount();

                // A missing rebufferDurationMS key reads as 0 and is still recorded.
                playbackCache.updateRebufferDurationMilliseconds(extras.getLong("rebufferDurationMS"));

                logger.debug("dispatching onRebuffered methods");
                dispatchMethods(media.getMediaEventsElement().getOnRebuffered());
            }
        }
    }

    /**
     * Non-unified: PLAYING counts as resumed after PAUSED or with a rebuffer flag, e.g. PAUSED
     * then PLAYING is a resume; unified: PLAYING not tagged as a fresh start.
     */
    private boolean hasResumed(final int playbackState, final Bundle extras) {
        if (!Podcast.isPlaybackUnificationEnabled()) {
            return PlaybackStateCompat.STATE_PLAYING == playbackState && (previousPlaybackState == PlaybackStateCompat.STATE_PAUSED || extras.containsKey("streamingRebuffered"));
        }

        // ONLY if the playbackState is playing and is NOT initiated via playback engine
        // emit onResume methods.
        return PlaybackStateCompat.STATE_PLAYING == playbackState && !extras.containsKey("streamingInitiated");
    }

    /**
     * Receives the service's answer to the sleep timer custom actions sent in non-unified mode.
     */
    private final class MediaBrowserCustomActionCallback extends MediaBrowserCompat.CustomActionCallback {
        @Override
        public void onResult(final String action, final Bundle extras, final Bundle resultData) {
            super.onResult(action, extras, resultData);

            switch (action) {
                case "setSleepTimer":
                    if (!playbackCapabilities.isSleepTimerEnabled()) {
                        return;
                    }
                    logger.info("MediaBrowserCustomActionCallback: setSleepTimer");
                    // A zero or missing timer duration reports nothing; otherwise onSleepTimerSet
                    // is dispatched.
                    if (extras.getLong("timerDuration", 0L) == 0L) {
                        return;
                    }

                    if (media.getMediaEventsElement() == null) {
                        return;
                    }

                    dispatchMethods(media.getMediaEventsElement().getOnSleepTimerSet());
                    break;
                case "stopSleepTimer":
                    logger.info("MediaBrowserCustomActionCallback: stopSleepTimer");
                    break;
                default:
                    logger.error("MediaBrowserCustomActionCallback: Unknown custom action - " + action);
                    break;
            }
        }

        @Override
        public void onError(final String action, final Bundle extras, final Bundle resultData) {
            super.onError(action, extras, resultData);
            logger.error("MediaBrowserCustomActionCallback: Error while performing custom action - " + action);
        }
    }

    /**
     * When Podcast.isHarleyEnabled() is false only state changes are handled; otherwise a repeat
     * is also handled once when it carries playbackFinished and no finished state was handled
     * since the last buffer.
     */
    private boolean shouldHandleState(final int state, final Bundle extras) {
        if (!Podcast.isHarleyEnabled()) {
            return state != previousPlaybackState;
        }

        final boolean hasFinished = extras != null && extras.containsKey("playbackFinished");

        if (state == previousPlaybackState && !hasFinished) {
            return false;
        }
        if  (state == previousPlaybackState && hasFinished) {
            return !wasPreviousStateFinished;
        }
        return true;
    }

    public void setCastingFromPodcast(boolean castingFromPodcast) {
        isCastingFromPodcast = castingFromPodcast;
    }

    public String getStreamType() {
        return this.streamType;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public void startPlaybackOnChromecast() {
        // Resumes on the cast device only when it was marked paused, then clears that mark.
        if (ChromecastMediaProvider.isPlaybackOnChromecastPaused()) {
            ChromecastMediaProvider.startPlaybackOnChromecast();
            ChromecastMediaProvider.setPlaybackOnChromecastPaused(false);
        }
    }

    /**
     * Stops podcast playback while casting.
     */
    public void stopPodcastPlayback() {
        // Stops local playback only while casting.
        if (!Casting.isCasting(false)) {
            return;
        }

        if (Podcast.isPlaybackUnificationEnabled()) {
            if (player == null) {
                return;
            }
            player.stop();
        }
        else {
            if (mediaController == null) {
                return;
            }
            mediaController.getTransportControls().stop();
        }
    }

    /**
     * Called from the constructor, so the unification flag must already be settled when Playback
     * is built.
     */
    private MediaSessionCompat getDMMPlayerMediaSession() {
        // Implementation for PodcastPlayback unification
        if (Podcast.isPlaybackUnificationEnabled()) {
           logger.debug("PodcastPlaybackUnification: Initializing DMMPlayer MediaSession");
            return com.amazon.music.media.playback.Playback.getInstance()
                    .getMediaSession();
        }
        return null;
    }

    public List<ScrubSegment> getScrubSegments() {
        return scrubSegments;
    }
    /**
     * Builds the transcript engine from the segments, the constant 44100, the provider's peak
     * height and the shared listener, then moves it to the cached start offset less 1020 ms.
     */
    public void initTranscripts(List<ScrubSegment> scrubSegments) {
        double peakHeight = TranscriptProvider.getPeakHeight();
        transcriptImplementation = new TranscriptImplementation(scrubSegments, 44100, peakHeight , transcriptUpdatedListener);
        int progressInMilliseconds = (int) PlaybackCache.get(media.mediaId()).getPlaybackStartOffsetMilliseconds();
        transcriptImplementation.seek(progressInMilliseconds - 1020);
    }

    public boolean getIsTranscriptLoaded() {
        return isTranscriptLoaded;
    }

    public void setIsTranscriptLoaded(Boolean isTranscriptLoaded) {
        this.isTranscriptLoaded = isTranscriptLoaded;
    }

    public TranscriptImplementation getTranscriptImplementation() {
        return transcriptImplementation;
    }

    /**
     * Passing null also resets the loaded, syncing, updated-segment and fetched flags; a non-null
     * engine leaves them unchanged.
     */
    public void setTranscriptImplementation(TranscriptImplementation transcriptImplementation) {
        if (transcriptImplementation == null) {
            this.setIsTranscriptLoaded(false);
            this.setTranscriptSyncing(false);
            this.setUpdatedScrubSegment(null);
            this.setHasFetchedTranscript(false);
        }
        this.transcriptImplementation = transcriptImplementation;
    }

    public boolean isHasFetchedTranscript() {
        return hasFetchedTranscript;
    }

    public void setHasFetchedTranscript(boolean hasFetchedTranscript) {
        this.hasFetchedTranscript = hasFetchedTranscript;
    }

    public boolean isSeekBarTracking() {
        return isSeekBarTracking;
    }

    public void setSeekBarTracking(boolean seekBarTracking) {
        isSeekBarTracking = seekBarTracking;
    }

    public int getCurrentClockTime() {
        return currentTime;
    }

    public void setCurrentClockTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public boolean isTranscriptSyncing() {
        return isTranscriptSyncing;
    }

    public void setTranscriptSyncing(boolean transcriptSyncing) {
        isTranscriptSyncing = transcriptSyncing;
    }

    public boolean getShouldShowMiniPlayerInApp() {
        return shouldShowMiniPlayerInApp;
    }

    public void setShouldShowMiniPlayerInApp(boolean shouldShowMiniPlayerInApp) {
        this.shouldShowMiniPlayerInApp = shouldShowMiniPlayerInApp;
    }

    /**
     * Initialized with the instance before the constructor body runs, so it exists whenever
     * initTranscripts builds an engine.
     */
    private TranscriptUpdatedListener transcriptUpdatedListener =
            new TranscriptUpdatedListener() {
                @Override
                public void onTranscriptUpdated(final List<ScrubSegment> scrubSegments) {
                    logger.debug("onTranscriptUpdated");
                    for (TranscriptionStatusUpdateCallback transcriptionCallback : transcriptionStatusUpdateCallbacks) {
                            transcriptionCallback.onTranscriptUpdated(scrubSegments);
                    }
                }

                @Override
                public void onTranscriptLoading(final TranscriptLoadingType loadingType) {
                    logger.debug("onTranscriptLoading");
                    // Loading marks the transcript as not loaded before listeners are told.
                    setIsTranscriptLoaded(false);
                    for (TranscriptionStatusUpdateCallback transcriptionCallback : transcriptionStatusUpdateCallbacks) {
                        transcriptionCallback.onTranscriptLoading(loadingType);
                    }
                }

                @Override
                public void onTranscriptLoaded() {
                    logger.debug("onTranscriptLoaded");
                    setIsTranscriptLoaded(true);
                    for (TranscriptionStatusUpdateCallback transcriptionCallback : transcriptionStatusUpdateCallbacks) {
                        transcriptionCallback.onTranscriptLoaded();
                    }
                }
            };
    public static Set<DismissFullScreenTranscriptCallback> getDismissFullScreenTranscriptCallbacks() {
        return dismissFullScreenTranscriptCallbacks;
    }

    public boolean isPodcastTranscriptsDisabledFromSettings() {
        // Transcripts count as disabled unless the SCRUB_TRANSCRIPTION feature is on and a context
        // exists; then the stored user setting decides.
        if (PodcastFeatureGating.SCRUB_TRANSCRIPTION.isEnabled()
            && context != null) {
            return UserPreferences.get(context).readPodcastTranscriptDisabledFromSettings();
        }
        return true;
    }

    public void setPodcastTranscriptsDisabledFromSettings(final boolean isPodcastTranscriptsDisabledFromSettings) {
        // A no-op before init, since there is no context to write with.
        if (context != null) {
            UserPreferences.get(context).writePodcastTranscriptDisabledFromSettings(isPodcastTranscriptsDisabledFromSettings);
        }
    }

    public List<ScrubSegment> getUpdatedScrubSegment() {
        return updatedScrubSegment;
    }

    public void setUpdatedScrubSegment(List<ScrubSegment> updatedScrubSegment) {
        this.updatedScrubSegment = updatedScrubSegment;
    }

    public String getExoplayerLocalizedException() { return exoplayerLocalizedException; }

    // Re-binds the bookmark observer to the live bookmark of the current media.
    private void updateBookmarkObserver() {
        // Posted to the foreground thread because LiveData observers must be added on the main
        // thread; the old binding is removed so only the current media's bookmark is observed.
        Handlers.INSTANCE.getForeground().post(new Runnable() {
            @Override
            public void run() {
                if (liveData != null) liveData.removeObserver(observer);
                liveData = Podcast.getAppSync().bookmark().readLive(context, media.mediaId());
                liveData.observeForever(observer);
            }
        });
    }

    /**
     * Applies outside bookmark changes only while paused and when they differ by more than 300 ms;
     * e.g. paused at 100000, a bookmark at 100250 is ignored but one at 105000 seeks there.
     */
    private final Observer<Bookmark> observer = new Observer<Bookmark>() {
        @Override
        public void onChanged(final Bookmark bookmark) {
            if (media == null || bookmark == null) return;
            if (!bookmark.getId().equals(media.mediaId())) return;
            long diffMillis = Math.abs(bookmark.getProgressMilliseconds() - position);
            if (getPlaybackState() != PlaybackStateCompat.STATE_PAUSED || diffMillis <= 300) return;
            updatePlayerProgress(bookmark.getProgressMilliseconds());
        }
    };

    /**
     * Example: 3725000 ms gives "1:02:05" and 125000 ms gives "2:05"; a negative value under a
     * minute such as -5000 gives "-0:05".
     */
    public static String formatTime(final Long timeInMilliseconds) {
        final long hours = TimeUnit.MILLISECONDS.toHours(timeInMilliseconds);
        final long minutes = TimeUnit.MILLISECONDS.toMinutes(
                timeInMilliseconds - TimeUnit.HOURS.toMillis(hours));
        final long seconds = TimeUnit.MILLISECONDS.toSeconds(timeInMilliseconds
                - TimeUnit.HOURS.toMillis(hours)
                - TimeUnit.MINUTES.toMillis(minutes));

        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        }
        if (seconds < 0) {
            return String.format("-%d:%02d", minutes, Math.abs(seconds));
        }
        return String.format("%d:%02d", minutes, seconds);
    }

    public long getSleepTimerRemainingDuration() {
        return sleepTimerRemainingDuration;
    }

    public PlaybackCapabilities getPlaybackCapabilities() {
        return playbackCapabilities;
    }

    private final String getPlaybackEngineType() {
        // The engine type string recorded in the cache follows Podcast.isHarleyEnabled().
        return Podcast.isHarleyEnabled()? PlaybackEngineType.HARLEY.getPlaybackEngineType()
                : PlaybackEngineType.EXOPLAYER.getPlaybackEngineType();
    }

    /**
     * Bitmask of the transport actions advertised for prepared media, sent as the
     * "playbackActions" extra.
     */
    private long playbackActions() {
        long actions = PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_PAUSE
                | PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_REWIND
                | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                | PlaybackStateCompat.ACTION_FAST_FORWARD | PlaybackStateCompat.ACTION_SEEK_TO
                | PlaybackStateCompat.ACTION_PLAY_PAUSE;

        return actions;
    }
}
