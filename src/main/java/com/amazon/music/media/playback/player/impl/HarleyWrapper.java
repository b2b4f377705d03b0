/*
 * Adapts the native playback Player to the IHarleyWrapper interface, mapping a queue of caller
 * requests onto the sequence entries the player returns. The player is created lazily: config,
 * authentication and foreground state gate createPlayerIfNeeded, which builds the player on a
 * background thread and finishes on the main thread. initStatus, guarded by initStatusLock, tracks
 * that build and forces a rebuild when config changes mid-build or a data wipe is pending.
 * Settings can be set at any time; they are cached in fields, sent straight to an initialized
 * player and replayed by setupPlayer on each new one. Player events reach the inner listener
 * classes, are mostly posted to the main thread and dropped if they come from a replaced listener;
 * they then update status, seek state and the parallel queues before notifying HarleyCallback.
 */
package com.amazon.music.media.playback.player.impl;

import android.content.Context;
import android.net.Uri;
import android.util.LruCache;
import android.util.SparseArray;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.digitalmusicplayback.AudioAttributes;
import com.amazon.digitalmusicplayback.AudioFormat;
import com.amazon.digitalmusicplayback.AuthenticationListener;
import com.amazon.digitalmusicplayback.ClientInfo;
import com.amazon.digitalmusicplayback.CustomerBenefitFlags;
import com.amazon.digitalmusicplayback.DMLSConfig;
import com.amazon.digitalmusicplayback.DownloadCoordinator;
import com.amazon.digitalmusicplayback.DownloadCoordinatorConfig;
import com.amazon.digitalmusicplayback.DownloadCoordinatorListener;
import com.amazon.digitalmusicplayback.EngineError;
import com.amazon.digitalmusicplayback.EqualizerFormat;
import com.amazon.digitalmusicplayback.EqualizerSettings;
import com.amazon.digitalmusicplayback.EqualizerUpdate;
import com.amazon.digitalmusicplayback.ErrorCode;
import com.amazon.digitalmusicplayback.FrequencySettings;
import com.amazon.digitalmusicplayback.LoggingListener;
import com.amazon.digitalmusicplayback.MTSAttributes;
import com.amazon.digitalmusicplayback.MetricsListener;
import com.amazon.digitalmusicplayback.OutputDeviceAttributes;
import com.amazon.digitalmusicplayback.PlaybackListener;
import com.amazon.digitalmusicplayback.Player;
import com.amazon.digitalmusicplayback.PlayerAuthStrategy;
import com.amazon.digitalmusicplayback.PlayerConfig;
import com.amazon.digitalmusicplayback.PlayerFactory;
import com.amazon.digitalmusicplayback.PlayerLogLevel;
import com.amazon.digitalmusicplayback.ProfileInformation;
import com.amazon.digitalmusicplayback.QualitySetting;
import com.amazon.digitalmusicplayback.SequenceEntry;
import com.amazon.digitalmusicplayback.StreamingStatusResponse;
import com.amazon.digitalmusicplayback.Weblab;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.NetworkUnavailableException;
import com.amazon.music.media.playback.OnFrameChangedListener;
import com.amazon.music.media.playback.OnPlaybackMetricsListener;
import com.amazon.music.media.playback.OnPrebufferChangedListener;
import com.amazon.music.media.playback.PlaybackAttributes;
import com.amazon.music.media.playback.PlaybackException;
import com.amazon.music.media.playback.PlayerCapabilities;
import com.amazon.music.media.playback.config.BitRateSelection;
import com.amazon.music.media.playback.config.PlayerAuthentication;
import com.amazon.music.media.playback.player.IHarleyWrapper;
import com.amazon.music.media.playback.player.PositionTracker;
import com.amazon.music.media.playback.util.AndroidUtils;
import com.amazon.music.media.playback.util.Clock;
import com.amazon.music.media.playback.util.DomainModelTranslator;
import com.amazon.music.media.playback.util.MetricUtils;
import com.amazon.music.media.playback.util.StrictMode;
import com.amazon.music.media.playback.util.StringUtils;
import com.amazon.music.media.playback.util.ThreadUtils;
import com.amazon.music.metrics.mts.event.types.TerminationReason;
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.WeblabProvider;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HarleyWrapper<REQUEST> implements IHarleyWrapper<REQUEST> {
	/**
	 * A TRACK_SCRUB termination metric that follows the previous one by less than this, after
	 * removing its initial playback delay, is dropped in playbackTerminated.
	 */
	private static final long MIN_TIME_FOR_SCRUBBING_TERMINATION_MILLIS = TimeUnit.SECONDS.toMillis(2);

	/**
	 * A rebuffering metric within this window of the last scrub timestamp, net of the rebuffer's
	 * own duration, is dropped in streamingRequiredRebuffering.
	 */
	private static final long MIN_TIME_FOR_SCRUBBING_REBUFFER_MILLIS = TimeUnit.SECONDS.toMillis(1);

	private static final Logger logger = LoggerFactory.getLogger(HarleyWrapper.class.getSimpleName());

	/**
	 * Receives the messages that LogListener forwards from the player, kept under a separate
	 * logger name from the wrapper's own logger.
	 */
	private static final Logger nativeLogger = LoggerFactory.getLogger("DMPPlayer");

	// Timeout for allowing a seek to complete
	private static final long AUTO_END_SEEK_MILLIS = TimeUnit.SECONDS.toMillis(1);

	/**
	 * Finished-track metrics whose reported progress is under this, one second, are ignored in
	 * handleTrackFinished.
	 */
	private static final long MIN_TRACK_STREAMED_MILLIS = TimeUnit.SECONDS.toMillis(1);

	/**
	 * Both the wifi and the over-the-air quality start at this value until a BitRateSelection is
	 * applied.
	 */
	private static final QualitySetting DEFAULT_AUDIO_QUALITY_SETTING = QualitySetting.BESTAVAILABLE;

	/**
	 * Fixes the equalizer format passed to initialize; getEqualizerBandCount derives the size of
	 * bandGainCache from it.
	 */
	private static final EqualizerFormat EQUALIZER_FORMAT = EqualizerFormat.BANDSIZE5;

	/**
	 * canPlay lower-cases the text after the last dot of a URI's last path segment and looks it up
	 * in this set.
	 */
	private static final Set<String> VALID_EXTENSIONS = new HashSet<>();

	static {
		VALID_EXTENSIONS.add("aac");
		VALID_EXTENSIONS.add("aif");
		VALID_EXTENSIONS.add("aiff");
		VALID_EXTENSIONS.add("flac");
		VALID_EXTENSIONS.add("m4a");
		VALID_EXTENSIONS.add("mp3");
		VALID_EXTENSIONS.add("mpg");
		VALID_EXTENSIONS.add("ogg");
		VALID_EXTENSIONS.add("wav");
		VALID_EXTENSIONS.add("wma");

		// Forcing PlayerFactory's class to load here turns a missing class into an
		// ExceptionInInitializerError when this class is first initialized, rather than a later
		// failure at player creation.
		try {
			Class.forName(PlayerFactory.class.getName());
		} catch (ClassNotFoundException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * A null authentication falls back to ADP, and only an OAuth PlayerAuthentication selects
	 * OAUTHV2. Used both when building the PlayerConfig and on each authentication update.
	 */
	private static PlayerAuthStrategy getAuthenticationStrategy(PlayerAuthentication playerAuth) {
		if (playerAuth == null) {
			return PlayerAuthStrategy.ADP;
		}

		return playerAuth.isOAuth()
				? PlayerAuthStrategy.OAUTHV2
				: PlayerAuthStrategy.ADP;
	}

	/**
	 * Parallel to requestQueue once playback has started: slot i holds the entry the player
	 * returned for request i, and index 0 is the head track.
	 */
	private final List<SequenceEntry> entryQueue = new ArrayList<>(); // contains nulls for tracks that failed to build
	/**
	 * Caller requests in play order, with index 0 as the current request; the playing paths trim
	 * it together with entryQueue so the indexes stay aligned.
	 */
	private final List<REQUEST> requestQueue = new ArrayList<>();
	/**
	 * Read-only view returned by getRequestQueue; it is a live view, so it shows later edits to
	 * requestQueue.
	 */
	private final List<REQUEST> unmodifiableRequestQueue = Collections.unmodifiableList(requestQueue);
	/**
	 * Maps player sequence IDs to the requests that produced them; append fills it, and skips,
	 * replacements and failures prune or clear it.
	 */
	private final SparseArray<REQUEST> playRequestMap = new SparseArray<>();

	/**
	 * Guards initStatus and the config, client info and auth fields that shutdown clears, because
	 * player creation completes on other threads.
	 */
	private final Object initStatusLock = new Object();

	/**
	 * The listener given to the current player; every posted handler compares itself with this
	 * field and returns if they differ, so events from a shut-down player cannot touch the new
	 * queue.
	 */
	private HarleyWrapper<REQUEST>.PBListener playbackListener;
	private OnFrameChangedListener frameChangedListener;
	private OnPrebufferChangedListener prebufferChangedListener;
	private DMLSConfig dmlsConfig; // accessed from both UI and executor threads
	private final IHarleyWrapper.HarleyCallback<? super REQUEST> callback;
	private final Context context;
	private ClientInfo clientInfo;
	private REQUEST harleyRequest; // the request that Harley is currently on
	private PlayerAuthentication playerAuthentication;
	private String mricToken;
	/**
	 * When true, handleTrackFinished drops every finished-track metric.
	 */
	private boolean ignoreTrackStreamed;
	private File storageDir;
	private File tempDir;
	private PlaybackAttributes currentPlaybackAttributes = PlaybackAttributes.UNKNOWN;
	private PlaybackAttributes bestAvailableAttributes = PlaybackAttributes.UNKNOWN;
	private PlayerCapabilities currentPlayerCapabilities;
	/**
	 * Sequence ID paired with harleyRequest; it is -1 whenever no request is mapped to the
	 * player's current track.
	 */
	private int harleySequenceId = -1;
	private OnPlaybackMetricsListener playbackMetricsListener;
	private boolean downloaded;
	private EnumSet<CustomerBenefitFlags> customerBenefitFlags;
	private boolean threeDMode;
	private boolean prioritizeDownloads;
	private boolean debugHarley = false;
	/**
	 * True while a background shutdown(true) runs; shutdown and createPlayerIfNeeded both return
	 * early meanwhile.
	 */
	private volatile boolean clearingData;

	/**
	 * Playback state as the app sees it. PENDING covers waiting for a player, for a first frame,
	 * for a seek or for a stall to end; only player callbacks and endSeek move it to RENDERING.
	 */
	private volatile Status status = Status.UNSTARTED;
	/**
	 * Player lifecycle: UNINITIALIZED, INITIALIZING, INITIALIZING_WITH_WRONG_VALUES (config
	 * changed during a build, so the build is discarded when it finishes) and INITIALIZED.
	 */
	private volatile InitStatus initStatus = InitStatus.UNINITIALIZED;
	private Player player;
	/**
	 * Set by a wipe request even when no player exists. shutdown consumes it when a player is torn
	 * down, and createPlayer's completion treats it as a reason to rebuild.
	 */
	private volatile boolean shouldClearData;
	/**
	 * Starts true, so endSeek cannot move to RENDERING until startedPlayback or the end of a stall
	 * clears it.
	 */
	private volatile boolean harleyStalled = true; // current harley call is a result of a stall event
	/**
	 * Local position clock; setHarleyStalled and playbackPaused set its run speed to 0 while
	 * stalled or paused.
	 */
	private PositionTracker actualPosition = new PositionTracker();
	/**
	 * Latest position the caller asked for; it is kept while unstarted for startPlayback to apply,
	 * or chained by endSeek after an outstanding seek.
	 */
	private long desiredSeekPosition;
	/**
	 * True while a player seek is outstanding; seekPosition is the target sent and seekEndTime the
	 * moment isSeeking stops waiting.
	 */
	private boolean seeking;
	private long seekPosition;
	/**
	 * Timestamp of the last TRACK_SCRUB termination seen, used to throttle both scrub-termination
	 * and rebuffer metrics.
	 */
	private long scrubbingTimestamp;
	private long seekEndTime;
	/**
	 * Up to 24 sequence-ID-to-request pairs, so metrics that arrive after a track has left
	 * playRequestMap can still be resolved; getRequest checks it first.
	 */
	private LruCache<Integer, REQUEST> recentlyPlayed = new LruCache<>(24);
	private float volume = 1.0f;
	private QualitySetting wifiStreamingQualitySetting = DEFAULT_AUDIO_QUALITY_SETTING;
	private QualitySetting otaStreamingQualitySetting = DEFAULT_AUDIO_QUALITY_SETTING;
	private Boolean streamOnWifiOnly;
	private boolean loudnessNormalizationEnabled;
	/**
	 * Integer.MIN_VALUE marks a gain that was never set; setupPlayer skips such values instead of
	 * sending them.
	 */
	private int bassGainMillibels = Integer.MIN_VALUE;
	private int trebleGainMillibels = Integer.MIN_VALUE;
	/**
	 * One cached gain per equalizer band, using the same unset marker, replayed onto every new
	 * player.
	 */
	private final int[] bandGainCache;

	/**
	 * The band cache is sized from getEqualizerBandCount (five for the fixed format) and filled
	 * with the unset marker.
	 */
	public HarleyWrapper(Context context, IHarleyWrapper.HarleyCallback<? super REQUEST> callback) {
		this.context = Validate.notNull(context);
		this.callback = Validate.notNull(callback);
		this.bandGainCache = new int[getEqualizerBandCount()];
		Arrays.fill(this.bandGainCache, Integer.MIN_VALUE);
	}

	@Override
	public void setMricTokenForChildUser(String mricToken) {
		this.mricToken = mricToken;
	}

	@Override
	public void setIgnoreTrackStreamed(boolean ignoreTrackStreamed) {
		this.ignoreTrackStreamed = ignoreTrackStreamed;
	}

	@Override
	public REQUEST getCurrentRequest() {
		return requestQueue.isEmpty() ? null : requestQueue.get(0);
	}

	public REQUEST getNextRequest() {
		// The failure handlers accept an event for a request equal to either this or the head
		// request.
		return requestQueue.size() < 2 ? null : requestQueue.get(1);
	}

	@Override
	public DownloadCoordinator getDownloadCoordinator(
			DownloadCoordinatorListener listener,
			DownloadCoordinatorConfig downloadCoordinatorConfig) {
		return initStatus != InitStatus.INITIALIZED
				? null
				: player.getDownloadCoordinator(listener, downloadCoordinatorConfig);
	}

	/**
	 * A null argument never counts as new. If either stored field is null, any complete pair
	 * counts as new; otherwise only a DMLSConfig that is not equal to the stored one does, and a
	 * changed ClientInfo alone does not.
	 */
	private boolean isNewConfig(DMLSConfig dmlsConfig, ClientInfo clientInfo) {
		if(dmlsConfig == null || clientInfo == null) {
			return false;
		}

		if(this.dmlsConfig == null || this.clientInfo == null) {
			return true;
		}

		return !dmlsConfig.equals(this.dmlsConfig);
	}

	@Override
	@MainThread
	public void updateConfiguration(DMLSConfig config, ClientInfo clientInfo, File storageDir, File tempDir, Boolean isDebugHarleyEnabled) throws PlaybackException {
		// Nothing happens only when the config is not new and the debug flag is unchanged;
		// toggling debug alone rebuilds, because it chooses between the tracing player and the
		// factory player.
		if (!isNewConfig(config, clientInfo) && debugHarley == isDebugHarleyEnabled) {
			return;
		}

		debugHarley = isDebugHarleyEnabled;

		// Stored before the lifecycle check, so whichever rebuild follows, immediate or after the
		// running build, reads the new values.
		this.dmlsConfig = config;
		this.clientInfo = clientInfo;
		this.storageDir = storageDir;
		this.tempDir = tempDir;

		// Chosen by lifecycle: during a build, the build is marked stale so its completion
		// rebuilds; when initialized, the player is torn down and rebuilt now; otherwise lazy
		// creation is tried.
		synchronized (initStatusLock) {
			switch (initStatus) {
				case INITIALIZING:
				case INITIALIZING_WITH_WRONG_VALUES:
					logger.info("updateConfiguration while initStatus is " + initStatus);
					//If we are in initializing we can't destroy player so we note that
					//that initialization has been performed with wrong values.
					//When we get initialization done callback, we will see and destroy player
					//to recreate it with proper values
					initStatus = InitStatus.INITIALIZING_WITH_WRONG_VALUES;
					return;

				case INITIALIZED:
					logger.info("updateConfiguration called while player initialized, calling on close(), shutdown(false)");
					recreatePlayer();
					return;

				default:
					break;
			}
		}

		createPlayerIfNeeded();
	}

	@Override
	public File getCrashDirectory() {
		// Returns null when tempDir is unset or unreadable; otherwise the same harleyTemp folder
		// that createPlayer passes as the log directory.
		if (tempDir == null || !tempDir.canRead()) {
			return null;
		}

		return new File(tempDir, "harleyTemp");
	}

	@Override
	public void setCustomerBenefits(EnumSet<CustomerBenefitFlags> customerBenefitFlags) {
		// Cached so that setupPlayer applies it to any later player.
		this.customerBenefitFlags = customerBenefitFlags;

		if (initStatus == InitStatus.INITIALIZED) {
			player.setCustomerBenefits(customerBenefitFlags);
		}
	}

	/**
	 * Requires a config, a valid PlayerAuthentication and a non-empty device ID; until all three
	 * hold, creation waits for a later setPlayerAuthentication or updateConfiguration call.
	 */
	private boolean canCreatePlayer() {
		if (dmlsConfig == null || playerAuthentication == null) {
			return false;
		}
		if (!playerAuthentication.isValid()) {
			// Wait for valid token and signing key.
			return false;
		}

		return !StringUtils.isEmpty(dmlsConfig.getDeviceID());
	}

	/**
	 * Moves UNINITIALIZED to INITIALIZING under the lock, so only one build starts at a time, then
	 * hands a snapshot of the config to a background thread. In every other case it returns
	 * without doing anything.
	 */
	private void createPlayerIfNeeded() {
		final DMLSConfig dmlsConfig;

		synchronized (initStatusLock) {
			if (initStatus != InitStatus.UNINITIALIZED) {
				return;
			}

			if (clearingData) {
				return;
			}

			if (!canCreatePlayer()) {
				// While nothing has been started and the app is in the background, creation waits
				// for the foreground listener; once playback is wanted (status not UNSTARTED),
				// creation goes ahead in the background too.
				return;
			} else if (!AndroidUtils.isApplicationInForeground() && status == Status.UNSTARTED) {
				// wait until the app comes to the foreground
				AndroidUtils.addForegroundListener(foregroundListener);
				return;
			}
			AndroidUtils.removeForegroundListener(foregroundListener);

			// Captured under the lock, so the background build uses this config even if
			// updateConfiguration replaces the field meanwhile.
			dmlsConfig = this.dmlsConfig;
			initStatus = InitStatus.INITIALIZING;
		}

		ThreadUtils.runInBackground(new Runnable() {
			@Override
			public void run() {
				createPlayer(dmlsConfig);
			}
		});
	}

	/**
	 * Retries lazy creation when the app returns to the foreground; it is registered only while
	 * creation is deferred.
	 */
	private final AndroidUtils.ForegroundListener foregroundListener = new AndroidUtils.ForegroundListener() {
		@Override
		public void onApplicationInForegroundChanged(boolean inForeground) {
			if (inForeground) {
				createPlayerIfNeeded();
			}
		}
	};

	/**
	 * close() wipes config, client info and auth, so they are saved and restored to rebuild with
	 * the same values. When close starts a background data wipe, creation is left to
	 * clearDataInBackground, which calls createPlayerIfNeeded when done.
	 */
	private void recreatePlayer() {
		synchronized (initStatusLock) {
			boolean clearDataOnClose = player != null && shouldClearData;
			DMLSConfig tempConfig = this.dmlsConfig;
			ClientInfo tempClientInfo = this.clientInfo;
			PlayerAuthentication auth = this.playerAuthentication;
			close();    // Clears this.dmlsConfig, this.clientInfo and this.playerAuthentication
			this.dmlsConfig = tempConfig;
			this.clientInfo = tempClientInfo;
			this.playerAuthentication = auth;

			if (!clearDataOnClose) {
				createPlayerIfNeeded();
			}
		}
	}

	/**
	 * Runs on a background thread: prepares directories and a PlayerConfig, then creates and
	 * initializes the player. It then posts to the main thread either an error path, which closes
	 * and reports, or a completion, which rebuilds or applies settings.
	 */
	private void createPlayer(DMLSConfig dmlsConfig) {
		logger.info("createPlayer()");

		final String cacheDir = createFilePath(storageDir, "harleyDRM");
		final String logsDir = createFilePath(tempDir, "harleyTemp");
		final File legacyPlayerConfigFile = new File(context.getFilesDir().getAbsolutePath(), "harleyConfig");
		final File playerConfigFile = new File(storageDir, "harleyConfig");
		// A config file found in the app's files directory is moved into storageDir before its
		// path is taken.
		if (legacyPlayerConfigFile.exists()) {
			legacyPlayerConfigFile.renameTo(playerConfigFile);
		}
		final String configPath = playerConfigFile.getAbsolutePath();
		final String dmpDataPath = createFilePath(storageDir, "harleyDataStorage");
		final PlayerAuthStrategy authenticationStrategy = getAuthenticationStrategy(playerAuthentication);
		final PlayerConfig playerConfig = new PlayerConfig(
				configPath,
				dmlsConfig,
				logsDir,
				cacheDir,
				false,
				dmpDataPath,
				authenticationStrategy,
				wifiStreamingQualitySetting,
				otaStreamingQualitySetting,
				threeDMode
		);

		// Stored before the player exists, so callbacks from this player pass the stale-listener
		// check.
		final PBListener listener = new PBListener();
		playbackListener = listener;

		try {
			// debugHarley selects the tracing player with DEBUG logging; otherwise the factory
			// player logs at INFO.
			if (debugHarley) {
				player = HarleyTracePlayer.create(
						context,
						listener,
						new LogListener(),
						new MtrxListener(),
						new AuthListener(),
						new ConcurrencyListener(),
						new WeblabClient(),
						new MetricsAttributesProvider()
				);
				player.setLogLevel(PlayerLogLevel.DEBUG);
			} else {
				player = PlayerFactory.create(
						context,
						listener,
						new LogListener(),
						new MtrxListener(),
						new AuthListener(),
						new ConcurrencyListener(),
						new WeblabClient(),
						new MetricsAttributesProvider()
				);
				player.setLogLevel(PlayerLogLevel.INFO);
			}

			// initialize reports failure through the returned EngineError rather than by throwing.
			EngineError error = player.initialize(playerConfig, clientInfo, EQUALIZER_FORMAT);

			// Any code other than NOERROR becomes a PlaybackException with CONTROLLER
			// recoverability, which the catch below handles with the other failures.
			if (error.getCode() != ErrorCode.NOERROR) {
				PlaybackException.Config configBuilder = new PlaybackException.Config(PlaybackException.Recoverability.CONTROLLER)
						.metricsName("CreateHarleyPlayer-" + error.getCode())
						.playbackError(getPlaybackError(error.getCode()));

				configBuilder.description("EngineError - Code: " + error.getCode() + ", Scope: " + error.getScope() + ", Descriptor: " + error.getDescriptor());
				throw new PlaybackException(configBuilder);
			}
		} catch (final Exception exception) {
			logger.error("Error initializing Harley", exception);
			final PlaybackException.Config configBuilder = new PlaybackException.Config(PlaybackException.Recoverability.CONTROLLER)
					.metricsName("CreateHarleyPlayer-" + exception.getClass().getSimpleName())
					.description("Exception initializing Harley")
					.source(exception);
			ThreadUtils.runOnMainThread(
					new Runnable() {
						@Override
						public void run() {
							// We call shutdown to clear the player if it exists
							synchronized (initStatusLock) {
								// Setting INITIALIZED first lets close() get past shutdown's
								// lifecycle check and release the partly built player.
								initStatus = InitStatus.INITIALIZED;
								logger.error("Exception creating Player, callin on HarleyWrapper close() -> shutdown(false)");

								//If we call shutdown right after initialize may get an UNSTARTED state before we get
								//the error callback. It might be applied to the same request as the error so we
								//will get both an error and an UNSTARTED call. In order to get an proper call we should call
								//close on Harley asynchronously, in order to get the error callback first.
								close();
							}

							// Runs after close(), which empties the request queue unless a data
							// wipe is in progress, so the request passed here may be null.
							callback.onError(getCurrentRequest(), exception instanceof PlaybackException ? (PlaybackException) exception : new PlaybackException(configBuilder));
						}
					});
			return;
		}

		ThreadUtils.runOnMainThread(
				new Runnable() {
					@Override
					public void run() {
						synchronized (initStatusLock) {
							// A config change during the build, or a pending data wipe, discards
							// this player and rebuilds. Otherwise cached settings are applied and
							// a play that was requested before the player existed is started.
							boolean recreate = initStatus == InitStatus.INITIALIZING_WITH_WRONG_VALUES || shouldClearData;
							initStatus = InitStatus.INITIALIZED;
							if (recreate) {
								logger.info("createPlayer: redo -> recreating the player");
								recreatePlayer();
							} else {
								try {
									setupPlayer();
								} catch (Exception e) {
									logger.error("Error setting up Harley", e);
								}

								// if the app knows it wants to be playing start now
								if (status == Status.PENDING) {
									// PENDING here means startPlayback ran earlier and was
									// deferred for lack of a player.
									startPlayback();
								}
							}
						}
					}
				});
	}

	/**
	 * Replays every cached setting onto a freshly initialized player; createPlayer's completion
	 * calls it once per build, before any deferred startPlayback.
	 */
	private void setupPlayer() {
		player.setVolume(volume);

		if (wifiStreamingQualitySetting != null) {
			player.setWifiAudioQualitySetting(wifiStreamingQualitySetting);
		}

		if (otaStreamingQualitySetting != null) {
			player.setOTAAudioQualitySetting(otaStreamingQualitySetting);
		}

		player.setLoudnessNormalizationMode(loudnessNormalizationEnabled);

		PlayerAuthentication auth = this.playerAuthentication;
		// With initStatus now INITIALIZED, this call sends OAuth profile information or refreshes
		// signing credentials, depending on the strategy.
		if (auth != null) {
			setPlayerAuthentication(auth);
		}

		// Only bands set since construction are sent; each band's index comes from the player's
		// own band list, looked up by position.
		ArrayList<EqualizerUpdate> updates = new ArrayList<>(bandGainCache.length);
		for (int i = 0; i < bandGainCache.length; ++i) {
			int gainMillibels = bandGainCache[i];
			if (gainMillibels != Integer.MIN_VALUE) {
				updates.add(
						new EqualizerUpdate(
								convertIntToShort(gainMillibels),
								player.getEqualizerSettings().getEqualizerBandList().get(i).getBandIndex()
						)
				);
			}
		}
		player.updateEqualizerSettings(updates);
		if (bassGainMillibels != Integer.MIN_VALUE) {
			player.updateBassSettings(convertIntToShort(bassGainMillibels));
		}
		if (trebleGainMillibels != Integer.MIN_VALUE) {
			player.updateTrebleSettings(convertIntToShort(trebleGainMillibels));
		}

		if (streamOnWifiOnly != null) {
			player.setStreamOnWifiOnly(streamOnWifiOnly);
		}

		player.setCustomerBenefits(customerBenefitFlags);

		player.setThreeDMode(threeDMode);

		player.setPrioritizeDownloadsPlayback(prioritizeDownloads);
	}

	/**
	 * Creates the directory and its parents if missing, and returns the absolute path whether or
	 * not mkdirs created anything.
	 */
	private String createFilePath(File parent, String childName) {
		final File childDir = new File(parent, childName);
		childDir.mkdirs();
		final String path = childDir.getAbsolutePath();
		logger.debug("File path created: " + path);
		return path;
	}

	@Override
	public String getVersion() {
		return Player.libraryVersion();
	}

	@NonNull
	@Override
	public PlaybackAttributes getCurrentPlaybackAttributes() {
		// The attributes describe the player's current track, so they are reported only while that
		// track's request is the queue head, or while both are empty.
		return !isHarleyCurrent()
				? PlaybackAttributes.UNKNOWN
				: currentPlaybackAttributes;
	}

	@NonNull
	@Override
	public PlaybackAttributes getBestAvailablePlaybackAttributes() {
		return !isHarleyCurrent()
				? PlaybackAttributes.UNKNOWN
				: bestAvailableAttributes;
	}

	@Nullable
	@Override
	public PlayerCapabilities getPlayerCapabilities() {
		return !isHarleyCurrent()
				? null
				: currentPlayerCapabilities;
	}

	@Override
	public boolean isDownloaded() {
		// Uses the same head check; downloaded is reset whenever the player moves to another
		// sequence ID.
		return downloaded && isHarleyCurrent();
	}

	@Override
	public void setPlayerAuthentication(PlayerAuthentication playerAuthentication) {
		logger.info("setPlayerAuthentication()");
		this.playerAuthentication = playerAuthentication;

		// Only an initialized player is updated in place; before that, the stored auth may be the
		// last thing lazy creation was waiting for.
		if (initStatus == InitStatus.INITIALIZED) {
			switch (getAuthenticationStrategy(playerAuthentication)) {
				case OAUTHV2:
					setProfileInformation(playerAuthentication);
					break;
				case ADP:
				case OAUTH:
					player.refreshRequestSigningCredentials();
				default:
					break;
			}
		} else {
			createPlayerIfNeeded();
		}
	}

	private void setProfileInformation(PlayerAuthentication playerAuthentication) {
		// The profile is always sent with every CustomerBenefitFlags value, whatever
		// setCustomerBenefits received.
		EnumSet<CustomerBenefitFlags> customerBenefitFlags = EnumSet.allOf(CustomerBenefitFlags.class);
		ProfileInformation profileInformation = new ProfileInformation(
				playerAuthentication.getIdentifier(),
				customerBenefitFlags
		);

		player.setProfileInformation(profileInformation, playerAuthentication.getToken());
	}

	@Override
	public boolean isHarleyDebugModeEnabled() {
		return debugHarley;
	}

	@Override
	public void close() {
		// Shuts down without wiping player data; clearData is the wiping variant.
		shutdown(false);
	}

	@Override
	public void clearData() {
		shutdown(true);
	}

	@Override
	public void clearCache() {
		if (initStatus == InitStatus.INITIALIZED) {
			player.clearCache();
		}
	}

	@Override
	public boolean canPlay(Uri uri) {
		if (uri == null) {
			return false;
		}

		String uriString = uri.getLastPathSegment();
		if (uriString == null) {
			return false;
		}

		int loc = uriString.lastIndexOf('.');
		if (loc < 0) {
			return false;
		}

		String ext = uriString.substring(loc + 1).toLowerCase();
		return VALID_EXTENSIONS.contains(ext);
	}

	/**
	 * Ignored while a data wipe is running. A wipe request is remembered in shouldClearData even
	 * if no player exists. For an initialized player, it empties the queue, shuts the player down
	 * (wiping in the background if requested) and clears config, client info and auth, which must
	 * be supplied again before another build.
	 */
	private void shutdown(boolean clearData) {
		synchronized (initStatusLock) {
			logger.info("shutdown(" + clearData + ") - initStatus: " + initStatus + " " + StringUtils.getStackTrace(5));

			if (clearingData) {
				return;
			}

			if (clearData || shouldClearData) {
				shouldClearData = true;
			}

			AndroidUtils.removeForegroundListener(foregroundListener);

			if (initStatus != InitStatus.INITIALIZED) {
				return;
			}

			// Emptying the queue pauses the player if it had a queue, and resets status to
			// UNSTARTED.
			setQueue(Collections.<REQUEST>emptyList(), false);

			if (player != null) {
				if (shouldClearData) {
					clearingData = true;
					shouldClearData = false;
					clearDataInBackground();
				} else {
					// On the wipe path the player reference is kept, because clearDataInBackground
					// calls shutdown on it later.
					player.shutdown(Boolean.FALSE);
					player = null;
				}
			}

			initStatus = InitStatus.UNINITIALIZED;
			// Nulling the listener makes every later callback from the old player fail the
			// stale-listener check.
			playbackListener = null;
			dmlsConfig = null;
			clientInfo = null;
			playerAuthentication = null;
		}
	}

	/**
	 * Runs the blocking shutdown(true) off the caller's thread, then clears both wipe flags and
	 * tries to build again; recreatePlayer relies on this to create its replacement after a wipe.
	 */
	private void clearDataInBackground() {
		ThreadUtils.postInBackground(new Runnable() {
			@Override
			public void run() {
				player.shutdown(Boolean.TRUE);

				synchronized (initStatusLock) {
					clearingData = false;
					shouldClearData = false;
					createPlayerIfNeeded();
				}
			}
		});
	}

	/**
	 * Replaces the whole queue and resets seek state and all entry mappings. The player is paused
	 * only when a non-empty queue is replaced by an empty one or without resume. With resume and a
	 * non-empty list, playback starts, or is deferred as PENDING if there is no player.
	 */
	@Override
	public void setQueue(List<REQUEST> requests, boolean resume) {
		logger.info("setQueue(" + Arrays.toString(requests.toArray()) + ", " + resume + ")");

		// True only if an old queue existed, so setting a first queue on an empty wrapper never
		// pauses the player.
		boolean queueChanged = !requestQueue.isEmpty();

		seeking = false;
		desiredSeekPosition = 0;
		seekEndTime = 0;

		playRequestMap.clear();
		entryQueue.clear();
		requestQueue.clear();
		requestQueue.addAll(requests);

		if (initStatus == InitStatus.INITIALIZED) {
			if (queueChanged && (requestQueue.isEmpty() || !resume)) {
				player.setPaused(true);
			}
		}

		if (resume && !requestQueue.isEmpty()) {
			startPlayback();
		} else {
			status = Status.UNSTARTED;
		}
	}

	/**
	 * Without a player, marks PENDING and triggers lazy creation; createPlayer's completion calls
	 * back here. Otherwise it sends every non-empty URI to player.play and rebuilds the queues
	 * from the returned entries.
	 */
	private void startPlayback() {
		if (initStatus != InitStatus.INITIALIZED) {
			status = Status.PENDING;
			createPlayerIfNeeded();
			return;
		}

		MetricUtils.emitIPDLatencyMetricLeg(LatencyTrackingLeg.IPD_HARLEY_REQUEST);

		// The queue is cleared first because append re-adds the same requests alongside their
		// entries, keeping both lists index-aligned.
		List<REQUEST> originalRequests = new ArrayList<>(requestQueue);
		requestQueue.clear();
		List<String> allUris = convertToUris(originalRequests);
		ArrayList<String> uris = filterUris(allUris);
		// A failure from play shows up only as an empty entry list, which is handled as nothing
		// playable below.
		List<SequenceEntry> entries = player.play(uris).getSequenceEntries(); // error is ignored
		logger.debug("entries: " + Arrays.toString(entries.toArray()));

		if (entries.isEmpty()) {
			logger.info("setting status to UNSTARTED from startPlayback()");
			// this means that we couldn't resolve any of the requests to play the track
			status = Status.UNSTARTED;
		} else {
			status = Status.PENDING;
			logger.info("setting status to " + status + " from setQueue()");
			// We have some Requests that have a valid uri. Those are now playing.
			append(originalRequests, allUris, entries);
			// If there is a request to seek the first song when the queue doesn't contain any requests.
			// We will seek only song that is AT the first position in the queue.
			if (desiredSeekPosition > 0 && originalRequests.get(0) == getCurrentRequest()) {
				// Replays a seek that was requested while unstarted; seekTo itself drops it if the
				// head request has no built entry.
				seekTo(desiredSeekPosition);
			}
		}
	}

	@Override
	public void addToQueue(REQUEST anchor, List<REQUEST> requests) {
		logger.info("addToQueue(" + anchor + ", " + Arrays.toString(requests.toArray()) + ")");

		int index;
		if (anchor == null) {
			index = 0;
		} else {
			index = requestQueue.indexOf(anchor);
		}

		if (index < 0) {
			if (requestQueue.size() == 0) {
				index = -1;
			} else {
				index = requestQueue.size() - 1;
			}
		}

		index = index + 1;

		addToQueue(index, requests);
	}

	@Override
	public void addToQueue(int position, List<REQUEST> requests) {
		logger.info("addToQueue(" + position + ", " + Arrays.toString(requests.toArray()) + ")");

		if (position < 0 || position > requestQueue.size()) {
			throw new IndexOutOfBoundsException("replaceFromIndex: " + position + ", size: " + requestQueue.size());
		}

		// Before playback, or without a player, only requestQueue is edited, since no entries
		// exist yet that would need to stay aligned.
		if (status == Status.UNSTARTED || initStatus != InitStatus.INITIALIZED) {
			if (position > requestQueue.size()) {
				throw new IndexOutOfBoundsException("replaceFromIndex: " + position + ", size: " + requestQueue.size());
			}
			// Clear all the requests after position and add new media items
			requestQueue.subList(position, requestQueue.size()).clear();
			requestQueue.addAll(requests);
			return;
		}

		// The new tracks are enqueued after the nearest earlier request that has a built entry. If
		// none has one, the whole queue is replaced instead, resuming only if the app was playing
		// or pending.
		int pos = position - 1;
		while (pos >= 0 && entryQueue.get(pos) == null) {
			pos--;
		}
		if (pos < 0) {
			setQueue(requests, status != Status.PAUSED && status != Status.UNSTARTED);
			return;
		}

		// Completely replace requests from index till the end
		List<String> uris = convertToUris(requests);
		ArrayList<String> filteredUris = filterUris(uris);
		List<SequenceEntry> entries = player.enqueue(entryQueue.get(pos), filteredUris).getSequenceEntries();

		// Remove all the requests after position
		for (int i = entryQueue.size() - 1; i >= position; --i) {
			SequenceEntry entry = entryQueue.remove(i);
			requestQueue.remove(i);
			if (entry != null) {
				playRequestMap.remove(entry.getSequenceID());
			}
		}
		append(requests, uris, entries);
	}

	/**
	 * Appends the requests and one entryQueue slot per request, matching returned entries in
	 * order. Failed tracks are missing from the entries, so while there are fewer entries than
	 * requests, each entry's URI is compared with its request's URI. Example: URIs [u1,"",u3] with
	 * entries for u1 and u3: u1 matches, "" gets null, and then one entry remains for one request,
	 * so the third request takes it unchecked.
	 */
	private void append(List<REQUEST> requests, List<String> uris, List<SequenceEntry> entries) {
		// Equal counts mean every request built, so no URI checks are needed.
		boolean includesFailures = entries.size() == requests.size();
		if (entries.size() > requests.size()) {
			StrictMode.crashIfStrict("Too many entries returned! (requested " + requests.size() + " and returned " + entries.size() + ")");
		}

		requestQueue.addAll(requests);
		int trIndex = 0;

		for (int i = 0; i < requests.size(); ++i) {
			int remainingReturnedRequests = entries.size() - trIndex;
			int remainingPassedRequests = requests.size() - i;
			if (!includesFailures && remainingReturnedRequests == remainingPassedRequests) {
				// now that the rest have been successfuly built and returned in a group, all following groups will also be returned successfully
				// this means that we need to stop worrying about doing checks
				includesFailures = true;
			}

			if (trIndex >= entries.size()) {
				// entry was not built
				entryQueue.add(null);
				continue;
			}

			SequenceEntry entry = entries.get(trIndex);

			if (!includesFailures) {
				// check that the returned entry belongs to this request
				String uri = uris.get(i);
				if (StringUtils.isEmpty(uri) || !uri.equals(entry.getURI())) {
					// this entry failed to build
					entryQueue.add(null);
					continue;
				}
			}

			entryQueue.add(entry);
			playRequestMap.put(entry.getSequenceID(), requests.get(i));
			trIndex++;
		}

		addSoonToPlayToRecents();
	}

	/**
	 * Seeds the LRU with up to the first 8 head pairs where both request and entry exist, so
	 * metrics for tracks about to play still resolve after they leave playRequestMap.
	 */
	private void addSoonToPlayToRecents() {
		int recentCount = 8;
		int i = 0;
		for (int size = Math.min(requestQueue.size(), entryQueue.size()); i < size && recentCount > 0; ++i) {
			SequenceEntry entry = entryQueue.get(i);
			REQUEST request = requestQueue.get(i);
			if (entry != null && request != null) {
				recentlyPlayed.put(entry.getSequenceID(), request);
				recentCount--;
			}
		}
	}

	/**
	 * Maps engine error codes to app error categories; a null code and any code not listed both
	 * give GenericStreaming.
	 */
	private static PlaybackException.PlaybackError getPlaybackError(ErrorCode code) {
		PlaybackException.PlaybackError playbackError;
		if (code == null) {
			playbackError = PlaybackException.PlaybackError.GenericStreaming;
		} else if (ErrorCode.DMLSUNKNOWNERROR.equals(code)) {
			playbackError = PlaybackException.PlaybackError.DMLS;
		} else if (ErrorCode.CONTENTNOTELIGIBLE.equals(code)) {
			playbackError = PlaybackException.PlaybackError.ContentNotEligible;
		} else if (ErrorCode.CUSTOMERNOTELIGIBLE.equals(code)) {
			playbackError = PlaybackException.PlaybackError.CustomerNotEligible;
		} else if (ErrorCode.BADREQUEST.equals(code)
				|| ErrorCode.FRAGMENTREQUESTFAILED.equals(code)
				|| ErrorCode.RETRYFAILURE.equals(code)
				|| ErrorCode.NETWORKREQUESTFAILED.equals(code)
				|| ErrorCode.SERVICEUNAVAILABLE.equals(code)
				|| ErrorCode.INTERNALERROR.equals(code)
				|| ErrorCode.THROTTLINGERROR.equals(code)
				|| ErrorCode.DEPENDENCYSERVICEERROR.equals(code)
				|| ErrorCode.SYSTEMOTHERERROR.equals(code)
				|| ErrorCode.VALIDATIONERROR.equals(code)) {
			playbackError = PlaybackException.PlaybackError.NetworkFailure;
		} else if (ErrorCode.AUDIODEVICEUNAVAILABLE.equals(code)
				|| ErrorCode.ENGINENOTINITIALIZED.equals(code)
				|| ErrorCode.AUDIODEVICEUNAVAILABLE.equals(code)
				|| ErrorCode.OUTOFMEMORYERROR.equals(code)
				|| ErrorCode.AUDIODRIVERFAILURE.equals(code)
				|| ErrorCode.INVALIDCONFIGURATION.equals(code)) {
			playbackError = PlaybackException.PlaybackError.GenericStreaming;
		} else if (ErrorCode.FILEFORMAT.equals(code)
				|| ErrorCode.FILEPERMISSION.equals(code)
				|| ErrorCode.FILEOPENFAILED.equals(code)
				|| ErrorCode.FILESEEKFAILED.equals(code)
				|| ErrorCode.FILEREADFAILED.equals(code)) {
			playbackError = PlaybackException.PlaybackError.FileNotFound;
		} else if (ErrorCode.FILEEXCEPTION.equals(code)) {
			playbackError = PlaybackException.PlaybackError.InvalidFile;
		} else if (ErrorCode.UNRECOGNIZEDRESPONSESTRUCTURE.equals(code)
				|| ErrorCode.JSONPARSEERROR.equals(code)) {
			playbackError = PlaybackException.PlaybackError.InvalidParameter;
		} else if (ErrorCode.CONTENTNOTAVAILABLE.equals(code)
				|| ErrorCode.STALLING.equals(code)
				|| ErrorCode.MANIFESTPARSEFAILED.equals(code)
				|| ErrorCode.MANIFESTFETCHFAILED.equals(code)
				|| ErrorCode.EMPTYMEDIALIST.equals(code)
				|| ErrorCode.MANIFESTEXPIRED.equals(code)
				|| ErrorCode.DECODEFAILED.equals(code)
				|| ErrorCode.FRAGMENTBUILDERFAILED.equals(code)
				|| ErrorCode.FRAGMENTPARSERFAILED.equals(code)
				|| ErrorCode.FRAGMENTNOTBUILT.equals(code)
				|| ErrorCode.AVCODECFAILED.equals(code)
				|| ErrorCode.AUDIOSTREAMNOTFOUND.equals(code)
				|| ErrorCode.STREAMINGSTATUSINVALID.equals(code)
				|| ErrorCode.UNKNOWNMARKETPLACE.equals(code)) {
			playbackError = PlaybackException.PlaybackError.StreamingPlayback;
		} else if (ErrorCode.DRMSESSIONNOTINITIALIZED.equals(code)
				|| ErrorCode.DRMDECRYPTIONFAILED.equals(code)
				|| ErrorCode.DRMLICENSEACQUISITIONFAILED.equals(code)) {
			playbackError = PlaybackException.PlaybackError.GenericDrm;
		} else if (ErrorCode.NOTAUTHENTICATED.equals(code)
				|| ErrorCode.CUSTOMERNOTVALID.equals(code)
				|| ErrorCode.DEVICENOTVALID.equals(code)
				|| ErrorCode.CLIENTNOTVALID.equals(code)
				|| ErrorCode.DEVICENOTAUTHORIZED.equals(code)
				|| ErrorCode.DEVICEIDMISMATCH.equals(code)
				|| ErrorCode.UNSUPPORTEDDEVICETYPE.equals(code)
				|| ErrorCode.ACCOUNTNOTFOUND.equals(code)) {
			playbackError = PlaybackException.PlaybackError.SignedOut;
		} else if (ErrorCode.MAXCONTENTLIMIT.equals(code)
				|| ErrorCode.MULTIPLECONTENTREQUESTNOTSUPPORTED.equals(code)
				|| ErrorCode.MAXCONCURRENCYERROR.equals(code)) {
			playbackError = PlaybackException.PlaybackError.ConnectionLimit;
		} else if (ErrorCode.REQUIREDCOOKIESMISSING.equals(code)) {
			playbackError = PlaybackException.PlaybackError.Cirrus;
		} else if (ErrorCode.CONTENTNOTVALID.equals(code)
				|| ErrorCode.APPMETADATANOTVALID.equals(code)
				|| ErrorCode.PROTOCOLNOTVALID.equals(code)
				|| ErrorCode.APPVERSIONNOTVALID.equals(code)
				|| ErrorCode.EMPTYCONTENTLIST.equals(code)
				|| ErrorCode.INVALIDTRACKID.equals(code)
				|| ErrorCode.INVALIDEXPIRATIONTIME.equals(code)
				|| ErrorCode.INVALIDCONTENTDURATION.equals(code)
				|| ErrorCode.INVALIDBITRATE.equals(code)
				|| ErrorCode.INVALIDMANIFESTTYPE.equals(code)
				|| ErrorCode.INVALIDHLSVERSION.equals(code)
				|| ErrorCode.INVALIDANCHOR.equals(code)
				|| ErrorCode.UNSUPPORTEDURI.equals(code)) {
			playbackError = PlaybackException.PlaybackError.StreamingServiceError;
		} else if (ErrorCode.DOWNLOADINPROGRESS.equals(code)
				|| ErrorCode.FILEWRITE.equals(code)
				|| ErrorCode.DEVICENOTELIGIBLE.equals(code)) {
			playbackError = PlaybackException.PlaybackError.SecondaryStorageNotFound;
		} else if (ErrorCode.STORAGEFULL.equals(code)) {
			playbackError = PlaybackException.PlaybackError.InsufficientStorage;
		} else if (ErrorCode.WIFIREQUIRED.equals(code)) {
			playbackError = PlaybackException.PlaybackError.StreamingRestriction;
		} else if (ErrorCode.DRMSESSIONEXPIRED.equals(code)) {
			playbackError = PlaybackException.PlaybackError.DrmLicenseExpired;
		} else {
			playbackError = PlaybackException.PlaybackError.GenericStreaming;
		}
		return playbackError;
	}

	@Override
	public int skipTo(REQUEST request) {
		logger.info("skipTo(" + request + ") - requests: " + getRequestQueue());

		if (status == Status.UNSTARTED ||
				initStatus != InitStatus.INITIALIZED) {
			int mediaItemsToSkip = requestQueue.indexOf(request);

			if (mediaItemsToSkip > 0) {
				desiredSeekPosition = 0;
				requestQueue.subList(0, mediaItemsToSkip).clear();
				return mediaItemsToSkip;
			}
			return 0;
		}

		final int requestIndex = requestQueue.indexOf(request);
		if (requestIndex <= 0) {    // if already current request
			return 0;
		}

		seeking = false;
		seekEndTime = 0;

		int tracksAvailableToSkip = entryQueue.size();
		int requestsAlreadySkipped = requestIndex;
		// Example: entries [e0,e1,null,e3] and a target at index 2. The loop moves on to index 3,
		// so skipAmount is 3, three head items are removed and playNext receives e3.
		int skipAmount = requestIndex;
		// find position up to which we allow skipping
		while (requestsAlreadySkipped < tracksAvailableToSkip && entryQueue.get(requestsAlreadySkipped) == null) {
			++skipAmount;
			++requestsAlreadySkipped;
		}

		// When every entry from the target onward is null, neither list changes and the player is
		// not told, but skipAmount is still returned.
		if (requestsAlreadySkipped < tracksAvailableToSkip) {    // we have a valid request after all index skips
			int skippedIndex = requestsAlreadySkipped;
			// The IDs of all skipped entries are removed from playRequestMap; any copies already
			// seeded into the LRU remain resolvable.
			while (--skippedIndex >= 0) {
				if (entryQueue.get(skippedIndex) != null) {
					int sequenceId = entryQueue.get(skippedIndex).getSequenceID();
					playRequestMap.remove(sequenceId);
				}
			}

			entryQueue.subList(0, skipAmount).clear();
			requestQueue.subList(0, skipAmount).clear();

			player.playNext(entryQueue.get(0));
		}

		addSoonToPlayToRecents();

		return skipAmount;
	}

	@Override
	public void seekTo(long timeMillis) {
		// Seeks now when a player is running the queue; while unstarted or without a player, only
		// desiredSeekPosition is recorded, for startPlayback to apply.
		if ((status != Status.UNSTARTED && initStatus == InitStatus.INITIALIZED)
				|| requestQueue.isEmpty()) {
			// Throws whenever there are no entries, and an empty request queue also reaches this
			// branch.
			if (entryQueue.isEmpty()) {
				throw new IllegalStateException("Trying to seek when nothing is playing!");
			}

			if (entryQueue.get(0) == null) {
				return; // the first song failed to initialize
			}

			desiredSeekPosition = timeMillis;

			if (!seeking) {
				seeking = true;
				seekPosition = timeMillis;

				if (status == Status.RENDERING) {
					// go into PENDING mode while seeking
					logger.info("setting status to PENDING from seekTo()");
					status = Status.PENDING;
				}

				// Fallback timeout: if seekFinished never arrives, isSeeking ends the seek after
				// one second.
				seekEndTime = Clock.now() + AUTO_END_SEEK_MILLIS;

				player.seek(entryQueue.get(0), timeMillis);
			}
		} else {
			desiredSeekPosition = timeMillis;
		}
	}

	@Override
	public void setVolume(float volume) {
		// Only a changed value is sent to the player, but the field is always stored for
		// setupPlayer.
		if (initStatus == InitStatus.INITIALIZED
				&& this.volume != volume) {
			player.setVolume(volume);
		}

		this.volume = volume;
	}

	@Override
	public void setPlaybackSpeed(double speed) {
		// Speed is not cached, so it applies only to an initialized player and setupPlayer does
		// not replay it.
		if (initStatus == InitStatus.INITIALIZED) {
			player.setTempo(speed);
		}
	}

	@Override
	public void setPlaybackMetricsListener(OnPlaybackMetricsListener onPlaybackMetricsListener) {
		this.playbackMetricsListener = onPlaybackMetricsListener;
	}

	@Override
	public void setOnFrameChangedListener(OnFrameChangedListener listener) {
		this.frameChangedListener = listener;
	}

	@Override
	public void setOnPrebufferChangedListener(OnPrebufferChangedListener listener) {
		this.prebufferChangedListener = listener;
	}

	@Override
	public float getVolume() {
		return this.volume;
	}

	@Override
	public void setStreamOnWifiOnly(boolean onlyUseWifi) {
		// A Boolean, so that setupPlayer can tell a value never set (null) from false.
		streamOnWifiOnly = onlyUseWifi;

		if (initStatus == InitStatus.INITIALIZED) {
			player.setStreamOnWifiOnly(onlyUseWifi);
		}
	}

	@Override
	public void setBitRateSelectionForWifi(BitRateSelection bitrate) {
		wifiStreamingQualitySetting = getQualitySettingsFromBitrate(bitrate);

		if (initStatus == InitStatus.INITIALIZED) {
			player.setWifiAudioQualitySetting(wifiStreamingQualitySetting);
		}
	}

	@Override
	public void setBitRateSelectionForOTA(BitRateSelection bitrate) {
		otaStreamingQualitySetting = getQualitySettingsFromBitrate(bitrate);

		if (initStatus == InitStatus.INITIALIZED) {
			player.setOTAAudioQualitySetting(otaStreamingQualitySetting);
		}
	}

	/**
	 * A null selection throws NullPointerException from the switch; HIGH and MEDIUM share
	 * STANDARD.
	 */
	private QualitySetting getQualitySettingsFromBitrate(BitRateSelection bitrate) {
		switch (bitrate) {
			case KATANA: {
				return QualitySetting.HD;
			}
			case HIGH:
			case MEDIUM: {
				return QualitySetting.STANDARD;
			}
			case LOW: {
				return QualitySetting.SAVER;
			}
			default: {
				return QualitySetting.BESTAVAILABLE;
			}
		}
	}

	@Override
	public boolean threeDMode() {
		// Reads the player's own state, so it returns false before initialization even if true was
		// cached by setThreeDMode.
		return initStatus == InitStatus.INITIALIZED ? player.threeDMode() : false;
	}

	@Override
	public void setThreeDMode(boolean enable) {
		threeDMode = enable;

		if (initStatus == InitStatus.INITIALIZED) {
			player.setThreeDMode(enable);
		}
	}

	@Override
	public void setPrioritizeDownloadsPlayback(boolean prioritizeDownloadsPlayback) {
		prioritizeDownloads = prioritizeDownloadsPlayback;

		if (initStatus == InitStatus.INITIALIZED) {
			player.setPrioritizeDownloadsPlayback(prioritizeDownloadsPlayback);
		}
	}

	@Override
	public void setLoudnessNormalizationEnabled(boolean enable) {
		loudnessNormalizationEnabled = enable;

		if (initStatus == InitStatus.INITIALIZED) {
			player.setLoudnessNormalizationMode(enable);
		}
	}

	@Override
	public boolean isLoudnessNormalizationEnabled() {
		return loudnessNormalizationEnabled;
	}

	@Override
	public void play(String remoteStreamId) {
		logger.info("play() - requestQueue size: " + requestQueue.size() + ", status: " + status);

		if (remoteStreamId == null && status == Status.PAUSED) {
			player.setPaused(false);
		} else if (status == Status.UNSTARTED) {
			startPlayback();
		}

		if (remoteStreamId != null) {
			if (initStatus == InitStatus.INITIALIZED) {
				player.resumeAndTerminateRemoteStream(remoteStreamId);
			}
		}

		status = Status.PENDING;
	}

	@Override
	public void pause() {
		if (status == Status.PAUSED
				|| status == Status.UNSTARTED) {
			return;
		}

		if (initStatus != InitStatus.INITIALIZED) {
			status = Status.UNSTARTED;
			return;
		}

		logger.info("setting status to PAUSED from pause()");

		status = Status.PAUSED;
		player.setPaused(true);
	}

	@Override
	public Status getStatus() {
		return status;
	}

	@Override
	public List<REQUEST> getRequestQueue() {
		return unmodifiableRequestQueue;
	}

	/**
	 * Each URI comes from callback.getUri, converted with a null default; one slot is kept per
	 * request, so indexes match the request list.
	 */
	private List<String> convertToUris(List<REQUEST> requests) {
		List<String> uris = new ArrayList<>(requests.size());
		for (REQUEST request : requests) {
			String uri = StringUtils.toString(callback.getUri(request), null);
			uris.add(uri);
		}
		return uris;
	}

	/**
	 * Drops null and empty URIs, so the player receives fewer URIs than there are requests; append
	 * makes up for this by matching URIs.
	 */
	private ArrayList<String> filterUris(List<String> uris) {
		// Create an array list of non-empty uris to pass to Harley
		ArrayList<String> filteredUris = new ArrayList<>(uris.size());
		for (String uri : uris) {
			if (!StringUtils.isEmpty(uri)) {
				filteredUris.add(uri);
			}
		}
		return filteredUris;
	}

	private boolean isHarleySequenceId(int sequenceID) {
		return harleyRequest != null
				&& harleySequenceId == sequenceID;
	}

	/**
	 * Resolution order: the LRU first, then the player's current request, then playRequestMap;
	 * null if none of them know the ID.
	 */
	private REQUEST getRequest(int sequenceID) {
		REQUEST request = recentlyPlayed.get(sequenceID);
		if (request != null) {
			return request;
		} else if (isHarleySequenceId(sequenceID)) {
			return harleyRequest;
		} else {
			return playRequestMap.get(sequenceID);
		}
	}

	/**
	 * Makes the reported sequence ID current: resets attributes and the downloaded flag, and, if
	 * the ID is mapped, drops the built head entries before it together with their requests and
	 * IDs. onTrackChanged fires if any were dropped. Returns whether the ID maps to a request.
	 */
	private boolean setHarleySequenceId(int sequenceID) {
		if (!isHarleySequenceId(sequenceID)) {
			harleyRequest = playRequestMap.get(sequenceID);
			// An unmapped ID, such as the -1 passed by finishedPlayback, leaves harleyRequest null
			// and the ID -1.
			harleySequenceId = harleyRequest != null ? sequenceID : -1;
			currentPlaybackAttributes = PlaybackAttributes.UNKNOWN;
			bestAvailableAttributes = PlaybackAttributes.UNKNOWN;
			downloaded = false;

			if (entryQueue.isEmpty()) {
				logger.debug("entryQueue was empty for trackId: " + sequenceID);
			}
			if (harleyRequest != null && !entryQueue.isEmpty()) {
				recentlyPlayed.put(sequenceID, harleyRequest);

				int numTracksToRemove = 0;
				// Stops at the matching entry or at the first null entry, so failed entries at the
				// head are not removed here.
				while (!entryQueue.isEmpty() && entryQueue.get(0) != null && entryQueue.get(0).getSequenceID() != sequenceID) {
					SequenceEntry clonedEntry = entryQueue.remove(0);
					if (clonedEntry != null) {
						requestQueue.remove(0);
						playRequestMap.remove(clonedEntry.getSequenceID());
						numTracksToRemove++;
					}
				}

				if (numTracksToRemove > 0) {
					callback.onTrackChanged();
				}

				addSoonToPlayToRecents();
			}
		}
		return harleyRequest != null;
	}

	/**
	 * True when the player's current request is the queue head; with an empty queue, only when the
	 * player has no current request either.
	 */
	private boolean isHarleyCurrent() {
		return requestQueue.size() == 0
				? harleyRequest == null
				: harleyRequest == requestQueue.get(0);
	}

	/**
	 * Used to ignore progress and finish events for tracks that are no longer the head.
	 */
	private boolean isFirstInQueue(int sequenceID) {
		return !entryQueue.isEmpty()
				&& entryQueue.get(0) != null
				&& entryQueue.get(0).getSequenceID() == sequenceID;
	}

	/**
	 * Position of the entry with this sequence ID, skipping nulls, or -1 if absent; callers treat
	 * a value above 0 as the player having moved past the head.
	 */
	private int indexOf(int trackId) {
		int entryCount = entryQueue.size();

		for (int i = 0; i < entryCount; i++) {
			SequenceEntry clonedEntry = entryQueue.get(i);

			if ((clonedEntry != null) && (clonedEntry.getSequenceID() == trackId)) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * If the caller asked for a new position during the seek, sends that seek and restarts the
	 * timeout. Otherwise it ends seeking, moves PENDING to RENDERING unless stalled, and reports
	 * the position. Example: seekTo(10000) then seekTo(40000) before completion; the first finish
	 * seeks to 40000 and the second ends the seek.
	 */
	private void endSeek(long adjustedSeekPosition) {
		if (seekPosition != desiredSeekPosition
				&& !entryQueue.isEmpty()
				&& entryQueue.get(0) != null) {
			seekPosition = desiredSeekPosition;
			seekEndTime = Clock.now() + AUTO_END_SEEK_MILLIS;
			player.seek(entryQueue.get(0), desiredSeekPosition);
		} else {
			seeking = false;
			seekEndTime = 0;

			if (!harleyStalled && status == Status.PENDING) {
				status = Status.RENDERING;
				callback.onStatusChanged();
			}

			callback.onPositionChanged(adjustedSeekPosition);
		}
	}

	/**
	 * Also enforces the timeout: once seekEndTime has passed, a pending seek is ended as if it
	 * finished at seekPosition.
	 */
	private boolean isSeeking() {
		if (seeking && Clock.now() > seekEndTime) {
			endSeek(seekPosition);
		}

		return seeking;
	}

	/**
	 * Fills in the duration only when the media item lacks a positive one; player.getTrackDuration
	 * takes no track ID.
	 */
	private void updateDuration(int trackId) {
		if (initStatus != InitStatus.INITIALIZED) {
			return;
		}

		REQUEST request = getRequest(trackId);
		MediaItem mediaItem = callback.getMediaItem(request);
		if (mediaItem != null && mediaItem.getDurationMillis() <= 0) {
			long duration = player.getTrackDuration();
			if (duration > 0) {
				callback.onDurationChanged(request, duration);
			}
		}
	}

	/**
	 * The engine scope chooses recoverability and retry. Catastrophic errors escalate to
	 * CONTROLLER; track, streaming and category errors to COLLECTION, except that an expired DRM
	 * license on a track is MEDIA_ITEM. Temporary, action and unknown scopes give MEDIA_ITEM.
	 * Network codes become NetworkUnavailableException.
	 */
	private PlaybackException createPlaybackException(int trackId, EngineError error) {
		boolean logTrackDescription = false;
		boolean canRetry = false;
		PlaybackException.Recoverability recoverability;
		PlaybackException.PlaybackError playbackError = getPlaybackError(error.getCode());
		switch (error.getScope()) {
			case SYSTEMCATASTROPHIC: {
				recoverability = PlaybackException.Recoverability.CONTROLLER;
				break;
			}
			case SYSTEMTEMPORARY: {
				recoverability = PlaybackException.Recoverability.MEDIA_ITEM;
				logTrackDescription = true;
				canRetry = true;
				//canRetry = true -> an internal retry will be performed
				break;
			}
			case TRACK: {
				logTrackDescription = true;
				if (playbackError == PlaybackException.PlaybackError.DrmLicenseExpired) {
					recoverability = PlaybackException.Recoverability.MEDIA_ITEM;
				} else {
					recoverability = PlaybackException.Recoverability.COLLECTION;
					canRetry = true;
				}
				break;
			}
			case STREAMING:{
				recoverability = PlaybackException.Recoverability.COLLECTION;
				logTrackDescription = true;
				break;
			}
			case STREAMINGCATEGORY:{
				recoverability = PlaybackException.Recoverability.COLLECTION;
				logTrackDescription = true;
				break;
			}
			case ACTION: {
				StrictMode.crashIfStrict("trackInitFailed(" + trackId + ", " + error + ")");
				recoverability = PlaybackException.Recoverability.MEDIA_ITEM;
				canRetry = true;
				logTrackDescription = true;
				break;
			}
			default: {
				recoverability = PlaybackException.Recoverability.MEDIA_ITEM;
				canRetry = true;
				logTrackDescription = true;
				break;
			}
		}

		PlaybackException.Config configBuilder = new PlaybackException.Config(recoverability)
				.autoRetry(canRetry)
				.description("trackInitFailed: " + error)
				.playbackError(playbackError)
				.metricsName(error.getCode() + "-" + error.getScope());

		// The media item is attached for every scope except catastrophic.
		if (logTrackDescription) {
			configBuilder.mediaItem(callback.getMediaItem(getRequest(trackId)));
		}

		switch (error.getCode()) {
			case NETWORKUNAVAILABLE:
			case NETWORKREQUESTFAILED:
				return new NetworkUnavailableException(configBuilder);
			default:
				return new PlaybackException(configBuilder);
		}
	}

	/**
	 * The clock runs at speed 1 only when not stalled, paused or unstarted; status is read at call
	 * time, so callers change status first.
	 */
	private void setHarleyStalled(boolean stalled) {
		harleyStalled = stalled;
		actualPosition.setRunSpeed(harleyStalled
				|| status == Status.PAUSED
				|| status == Status.UNSTARTED
				? 0f : 1f);
	}

	@Nullable
	@Override
	public FrequencySettings getBassSettings() {
		if (initStatus == InitStatus.INITIALIZED) {
			return player.getBassSettings();
		}
		return null;
	}

	@Override
	public void setBassGainMillibels(int millibels) {
		// Cached even before initialization, so setupPlayer can replay it.
		this.bassGainMillibels = millibels;
		if (this.initStatus == InitStatus.INITIALIZED) {
			player.updateBassSettings(convertIntToShort(millibels));
		}
	}

	@Nullable
	@Override
	public FrequencySettings getTrebleSettings() {
		if (initStatus == InitStatus.INITIALIZED) {
			return player.getTrebleSettings();
		}
		return null;
	}

	@Override
	public void setTrebleGainMillibels(int millibels) {
		this.trebleGainMillibels = millibels;
		if (this.initStatus == InitStatus.INITIALIZED) {
			player.updateTrebleSettings(convertIntToShort(millibels));
		}
	}

	@Nullable
	@Override
	public EqualizerSettings getEqualizerSettings() {
		if (initStatus == InitStatus.INITIALIZED) {
			return player.getEqualizerSettings();
		}
		return null;
	}

	@Override
	public void setEqualizerBandGain(int bandIndex, int millibels) {
		// Out-of-range indexes are ignored; with five bands the valid indexes are 0 to 4.
		if (bandIndex < 0 || bandIndex >= bandGainCache.length) {
			return;
		}
		bandGainCache[bandIndex] = millibels;
		if (initStatus == InitStatus.INITIALIZED) {
			ArrayList<EqualizerUpdate> updates = new ArrayList<>(1);
			updates.add(
					new EqualizerUpdate(
							convertIntToShort(millibels),
							player.getEqualizerSettings().getEqualizerBandList().get(bandIndex).getBandIndex()
					)
			);
			player.updateEqualizerSettings(updates);
		}
	}

	@Override
	public int getEqualizerBandCount() {
		// Only BANDSIZE5 is handled; any other format would give zero bands and an empty cache.
		switch (EQUALIZER_FORMAT) {
			case BANDSIZE5:
				return 5;
			default:
				return 0;
		}
	}

	@Override
	public void nativeCrash() {
		player.nativeCrash();
	}

	/**
	 * Clamps to the short range: 40000 becomes 32767 and -40000 becomes -32768.
	 */
	private short convertIntToShort(int millibels) {
		if (millibels < Short.MIN_VALUE) {
			return Short.MIN_VALUE;
		} else if (millibels > Short.MAX_VALUE) {
			return Short.MAX_VALUE;
		}
		return (short) millibels;
	}

	// -------------------------------------------------------------------------------
	// - Harley Listeners -

	private class PBListener extends PlaybackListener {
		/**
		 * Player callbacks arrive off the main thread. Each handler here other than frameReady
		 * posts its work to the main thread and first checks that this listener is still current.
		 * startedPlayback emits latency metrics right away, then makes the track current and moves
		 * PENDING to RENDERING.
		 */
		@Override
		public void startedPlayback(
				final int trackId,
				final Long harleyTrackBuildDuration,
				final Long harleyManifestFetchDuration,
				final Long harleyFileHeaderFetchDuration,
				final Long harleyFirstFragmentFetchDuration)
		{
			MetricUtils.emitIPDLatencyMetricInfoLegs(new HashMap<LatencyTrackingLeg, Long>()
			{{
				put(LatencyTrackingLeg.IPD_HARLEY_TRACK_BUILD_DURATION_INFO_LEG, harleyTrackBuildDuration);
				put(LatencyTrackingLeg.IPD_HARLEY_MANIFEST_FETCH_DURATION_INFO_LEG, harleyManifestFetchDuration);
				put(LatencyTrackingLeg.IPD_HARLEY_FILE_HEADER_FETCH_DURATION_INFO_LEG, harleyFileHeaderFetchDuration);
				put(LatencyTrackingLeg.IPD_HARLEY_FIRST_FRAGMENT_FETCH_DURATION_INFO_LEG, harleyFirstFragmentFetchDuration);
			}});
			MetricUtils.setIPDLatencyPlaybackInstanceId(trackId);
			MetricUtils.emitIPDLatencyMetricLeg(LatencyTrackingLeg.IPD_COMPLETE);

			ThreadUtils.postOnMainThread(new Runnable() {
				@Override
				public void run() {
					if (playbackListener != PBListener.this) {
						return;
					}
					// if Harley has started playing this track now it is current
					setHarleySequenceId(trackId);
					callback.playbackAttributesChanged();

					setHarleyStalled(false);
					// Status changes only when the player is on the queue head, the app is waiting
					// and no seek is outstanding; isSeeking may itself end a timed-out seek.
					if (isHarleyCurrent() && getStatus() == Status.PENDING && !isSeeking()) {
						// go into rendering mode if harley has already started playing this track
						status = Status.RENDERING;
						callback.onStatusChanged();
					}

					updateDuration(trackId);
				}
			});
		}

		@Override
		public void playbackPaused(final boolean arePaused) {
			ThreadUtils.postOnMainThread(new Runnable() {
				@Override
				public void run() {
					if (playbackListener != PBListener.this) {
						return;
					}
					// A pause or a stall freezes the position clock; the app's status is not
					// changed here.
					actualPosition.setRunSpeed(harleyStalled || arePaused ? 0 : 1);
				}
			});
		}

		@Override
		public void playbackMuted(boolean arg0) { }

		@Override
		public void playbackVolumeChanged(double arg0) { }

		@Override
		public void skippedToNextTrack(final int trackId, int duration) {
			ThreadUtils.postOnMainThread(new Runnable() {
				@Override
				public void run() {
					if (playbackListener != PBListener.this) {
						return;
					}
					actualPosition.setPosition(0);
					setHarleySequenceId(trackId);
					callback.playbackAttributesChanged();
				}
			});
		}

		@Override
		public void outputDeviceAttributesChanged(OutputDeviceAttributes outputDeviceAttributes) {
			// no-op
		}

		@Override
		public void audioAttributesChanged(final AudioAttributes attributes) {
			ThreadUtils.postOnMainThread(new Runnable() {
				@Override
				public void run() {
					if (playbackListener != PBListener.this) {
						return;
					}

					logger.info("audio attributes changed to " + attributes);

					currentPlaybackAttributes = DomainModelTranslator.translateCurrrentPlaybackAttributes(attributes);
					bestAvailableAttributes = DomainModelTranslator.translateBestAvailablePlaybackAttributes(attributes);
					currentPlayerCapabilities = DomainModelTranslator.translate(attributes.getDeviceCapability());
					downloaded = attributes.getIsDownloaded();
					callback.playbackAttributesChanged();
				}
			});
		}

		@Override
		public void frameReady(int trackId, int frameSize, AudioFormat format, ArrayList<ByteBuffer> frames, int frameCount) {
			if (frameChangedListener != null) {
				frameChangedListener.frameReady(trackId, frameSize, format, frames);
			}
		}

		@Override
		public void trackProgressed(final int trackId, final long timeElapsed) {
			ThreadUtils.postOnMainThread(new Runnable() {
				@Override
				public void run() {
					if (playbackListener != PBListener.this) {
						return;
					}
					// ignore track progressed if this is stale callback
					// (i.e. we have skipped to the next track but this is reporting on last track)
					if (isFirstInQueue(trackId)) {
						actualPosition.setPosition(timeElapsed);

						// While seeking, progress moves the clock but is not reported, so a stale
						// position is not shown before the seek lands.
						if (!isSeeking()) {
							callback.onPositionChanged(timeElapsed);
						}
					}

					// The duration check runs even when the track is not the head.
					updateDuration(trackId);
				}
			});
		}

		@Override
		public void trackInitFailed(final int trackId, final EngineError error) {
			ThreadUtils.postOnMainThread(new Runnable() {
				@Override
				public void run() {
					if (playbackListener != PBListener.this) {
						return;
					}
					logger.warn("trackInitFailed(" + trackId + ", " + error + ")");
					REQUEST request = getRequest(trackId);
					if (request != null && (request == getNextRequest() || request == getCurrentRequest())) {
						if (indexOf(trackId) > 0) {
							setHarleySequenceId(trackId);
							callback.onTrackChanged();
						}

						playRequestMap.clear();
						entryQueue.clear();
						requestQueue.clear();
						status = Status.UNSTARTED;
						seeking = false;
						seekEndTime = 0;
						actualPosition.pause(0);

						callback.onError(request, createPlaybackException(trackId, error));
					}
				}
			});
		}

		@Override
		public void seekFinished(final long timeElapsed) {
			ThreadUtils.postOnMainThread(new Runnable() {
				@Override
				public void run() {
					if (playbackListener != PBListener.this) {
						return;
					}
					actualPosition.setPosition(timeElapsed);

					if (isHarleyCurrent() && seeking) {
						endSeek(timeElapsed);
					}
				}
			});
		}

		@Override
		public void finishedPlayback(final int trackId) {
			ThreadUtils.postOnMainThread(new Runnable() {
				@Override
				public void run() {
					if (playbackListener != PBListener.this) {
						return;
					}
					setHarleyStalled(true);

					boolean wasFirstInQueue = isFirstInQueue(trackId);
					setHarleySequenceId(-1);

					if (wasFirstInQueue) {
						entryQueue.clear();
						requestQueue.clear();
						status = Status.UNSTARTED;
						seeking = false;
						seekEndTime = 0;
						callback.onTrackChanged();
						callback.onStatusChanged();
					}
				}
			});
		}

		@Override
		public void playbackStalled(final boolean isStalling, final int trackId) {
			ThreadUtils.postOnMainThread(new Runnable() {
				@Override
				public void run() {
					if (playbackListener != PBListener.this) {
						return;
					}
					setHarleyStalled(isStalling);

					int order = indexOf(trackId);
					if (order < 0) {
						return;
					}

					boolean changeStatus = status != Status.PAUSED
							&& status != Status.UNSTARTED
							&& !isSeeking()
							&& isStalling != (status == Status.PENDING);
					// either the app doesn't know it is stalling or the app thinks it's stalling now but it isn't
					if (changeStatus) {
						status = isStalling ? Status.PENDING : Status.RENDERING;
						logger.info("setting status to " + status + " from playbackStalled()");
					}

					// Runs before the callbacks, so listeners see the queue already trimmed to the
					// stalled track.
					setHarleySequenceId(trackId);
					if (order > 0) {
						callback.onTrackChanged();
					}

					if (changeStatus) {
						callback.onStatusChanged();
					}
				}
			});
		}

		@Override
		public void seekFailed(final EngineError error) {
			ThreadUtils.postOnMainThread(new Runnable() {
				@Override
				public void run() {
					if (playbackListener != PBListener.this) {
						return;
					}

					if (seeking) {
						endSeek(actualPosition.getCurrentPosition());
					}
				}
			});
		}

		@Override
		public void trackPlaybackFailed(final int trackId, final EngineError error) {
			ThreadUtils.postOnMainThread(new Runnable() {
				@Override
				public void run() {
					if (playbackListener != PBListener.this) {
						return;
					}
					logger.warn("trackPlaybackFailed(" + trackId + ", " + error + ")");

					REQUEST request = getRequest(trackId);
					if (request != null && (request == getNextRequest() || request == getCurrentRequest())) {
						// If track playback fails, we must clear all track entries.
						playRequestMap.clear();
						entryQueue.clear();
						requestQueue.clear();
						status = Status.UNSTARTED;
						seeking = false;
						seekEndTime = 0;
						actualPosition.setRunSpeed(0);
						callback.onError(request, createPlaybackException(trackId, error));
					}
				}
			});
		}

		@Override
		public void enable24BitPlaybackChanged(boolean newValue, boolean requesting, EngineError error) {
			// no-op
		}

		@Override
		public void liveStreamUpdated(long newStartTimeEpochMillis) {
			ThreadUtils.postOnMainThread(new Runnable() {
				@Override
				public void run() {
					if (playbackListener != PBListener.this) {
						return;
					}

					if (harleyRequest != null && isHarleyCurrent()) {
						Long position = player.getLiveStreamCurrentTime();
						if (position != null) {
							long startTime = position;
							actualPosition.setPosition(startTime);
							callback.onPositionChanged(startTime);
						}
					}
				}
			});
		}

		@Override
		public void equalizerSettingsChanged(EqualizerSettings equalizerSettings, boolean b) {
			// no-op
		}

		@Override
		public void bassSettingsChanged(FrequencySettings frequencySettings, boolean b) {
			// no-op
		}

		@Override
		public void trebleSettingsChanged(FrequencySettings frequencySettings, boolean b) {
			// no-op
		}

		@Override
		public void tempoChanged(double tempo, boolean b) {
			// no-op
		}

		@Override
		public void prebufferChanged(final int trackID, final long bufferStart, final long bufferEnd) {
			ThreadUtils.postOnMainThread(new Runnable() {
				@Override
				public void run() {
					if (playbackListener != PBListener.this) {
						return;
					}
					if (prebufferChangedListener != null) {
						prebufferChangedListener.prebufferChanged(trackID, bufferStart, bufferEnd);
					}
					REQUEST request = playRequestMap.get(trackID);
					if (request != null) {
						callback.onAmountBufferedChanged(request, bufferEnd);
					}
				}
			});
		}

		@Override
		public void prioritizeDownloadsChanged(boolean b, EngineError engineError) {
			// no-op
		}
	}

	/**
	 * Gives the player the token and signing key from the latest PlayerAuthentication, read on
	 * each call; both are null after shutdown clears it.
	 */
	private class AuthListener extends AuthenticationListener {
		@Override
		public String getToken() {
			return playerAuthentication == null
					? null
					: playerAuthentication.getToken();
		}

		@Override
		public String getSigningKeyForPlayer() {
			return playerAuthentication == null
					? null
					: playerAuthentication.getSigningKey();
		}
	}

	/**
	 * Preview tracks, whose ID contains "getSampleTrack", are dropped. Podcast tracks go straight
	 * to playbackMetricsListener on the calling thread when one is set. Everything else is
	 * resolved to a request on the main thread and sent to the callback.
	 */
	private class MtrxListener extends MetricsListener {

		/**
		 * Converts track progress from seconds to milliseconds
		 * @param attributes metrics attributes holding the track progress
		 * @return Track progress in ms for the track
		 */
		private long getTrackProgressInMilliseconds(MTSAttributes attributes) {
			if (attributes.getTrackProgress() == null) {
				return 0;
			}

			// Progress is converted from seconds to milliseconds, so 3 becomes 3000; a null
			// progress counts as 0.
			return TimeUnit.SECONDS.toMillis(attributes.getTrackProgress());
		}

		/**
		 * Resolves the ID through getRequest; true only when the callback's media item has type
		 * PODCAST_CONTENT.
		 */
		private boolean reportMetricsForPodcasts(int trackId) {
			REQUEST request = getRequest(trackId);
			MediaItem mediaItem = callback.getMediaItem(request);

			return mediaItem != null && mediaItem.getType() == MediaItem.Type.PODCAST_CONTENT;
		}

		private boolean isPreviewTrack(int trackId) {
			REQUEST request = getRequest(trackId);
			MediaItem mediaItem = callback.getMediaItem(request);
			if (mediaItem == null
					|| mediaItem.getMediaItemId() == null
					|| mediaItem.getMediaItemId().getId() == null) {
				return false;
			}
			return mediaItem.getMediaItemId().getId().contains("getSampleTrack");
		}

		@Override
		public void streamingInitiated(final int trackId, final MTSAttributes mtsAttributes) {
			if (isPreviewTrack(trackId)) {
				logger.info("Sample track initiated for preview playback");
				return;
			}

			// Without a podcast listener set, podcast tracks fall through to the regular path.
			if (reportMetricsForPodcasts(trackId) && playbackMetricsListener != null) {
				playbackMetricsListener.streamingInitiated(trackId, mtsAttributes);
				return;
			}

			logger.debug("streamingInitiated callback from Harley");
			ThreadUtils.postOnMainThread(new Runnable() {
				@Override
				public void run() {
					REQUEST request = getRequest(trackId);
					if (request == null) {
						StrictMode.crashIfStrict("Unrecognized ID in streamingInitiated(" + trackId + ", " + mtsAttributes + ")");
						return;
					}

					logger.debug("streamingInitiated(" + request + ", " + mtsAttributes + ")");
					callback.onStreamingInitiated(request, mtsAttributes);
				}
			});
		}

		/**
		 * localPlaybackFinished passes false for isSpooledTrack; trackStreamed and
		 * trackPlayedLocally pass true.
		 */
		private void handleTrackFinished(final int trackId, final MTSAttributes mtsAttributes,
										 final boolean isSpooledTrack) {
			if (isPreviewTrack(trackId)) {
				logger.info("Sample track finished for preview playback");
				return;
			}

			if (reportMetricsForPodcasts(trackId) && playbackMetricsListener != null) {
				playbackMetricsListener.onTrackFinished(trackId, mtsAttributes);
				return;
			}

			ThreadUtils.postOnMainThread(new Runnable() {
				@Override
				public void run() {
					REQUEST request = getRequest(trackId);
					long trackProgress = getTrackProgressInMilliseconds(mtsAttributes);

					// Example: a report of 0 seconds gives 0 ms, which is under the one-second
					// minimum, so it is dropped before the request is even checked.
					if (ignoreTrackStreamed
							|| trackProgress < MIN_TRACK_STREAMED_MILLIS) {
						logger.debug("ignoring handleTrackFinished(" + request + ", " + mtsAttributes + ", " + isSpooledTrack + "), trackProgress: " + trackProgress);
						return;
					}

					if (request == null) {
						StrictMode.crashIfStrict("Unrecognized ID in handleTrackFinished(" + trackId + ", " + mtsAttributes + ", " + isSpooledTrack + "), trackProgress: " + trackProgress);
						return;
					}

					logger.debug("handleTrackFinished(" + request + ", " + mtsAttributes + ", " + isSpooledTrack + "), trackProgress: " + trackProgress);
					callback.onTrackFinished(request, trackProgress, mtsAttributes, isSpooledTrack);
				}
			});
		}

		@Override
		public void localPlaybackFinished(int trackId, final MTSAttributes mtsAttributes) {
			handleTrackFinished(trackId, mtsAttributes, false);
		}


		@Override
		public void trackStreamed(int trackId, final MTSAttributes mtsAttributes) {
			handleTrackFinished(trackId, mtsAttributes, true);
		}

		@Override
		public void trackPlayedLocally(int trackId, final MTSAttributes mtsAttributes) {
			handleTrackFinished(trackId, mtsAttributes, true);
		}

		@Override
		public void streamingInitFailed(final int trackId, final MTSAttributes mtsAttributes) {
			if (isPreviewTrack(trackId)) {
				logger.info("Sample track init failed for preview playback");
				return;
			}

			if (reportMetricsForPodcasts(trackId) && playbackMetricsListener != null) {
				playbackMetricsListener.streamingInitFailed(trackId, mtsAttributes);
				return;
			}

			ThreadUtils.postOnMainThread(new Runnable() {
				@Override
				public void run() {
					REQUEST request = getRequest(trackId);
					if (request == null) {
						StrictMode.crashIfStrict("Unrecognized ID in streamingInitFailed(" + trackId + ", " + mtsAttributes + ")");
						return;
					}

					logger.debug("streamingInitFailed(" + request + ", " + mtsAttributes + ")");
					callback.onStreamingInitiationFailed(request, mtsAttributes);
				}
			});
		}

		@Override
		public void playbackTerminated(final int trackId, final MTSAttributes mtsAttributes) {
			if (isPreviewTrack(trackId)) {
				logger.info("Sample track terminated for preview playback");
				return;
			}

			if (reportMetricsForPodcasts(trackId) && playbackMetricsListener != null) {
				playbackMetricsListener.playbackTerminated(trackId, mtsAttributes);
				return;
			}

			// Example: previous scrub at 10000, this one at 11500 with a delay of 200;
			// 11500-10000-200 = 1300, under 2000, so it is dropped. The stored timestamp is
			// updated either way.
			if (TerminationReason.TRACK_SCRUB.getMetricValue().equals(mtsAttributes.getTerminationReason())) {
				// Ignore track scrub terminations that follow the previous one too closely.
				long prevScrubbedTimestamp = scrubbingTimestamp;
				scrubbingTimestamp = mtsAttributes.getTimestamp();

				if (scrubbingTimestamp - prevScrubbedTimestamp - mtsAttributes.getInitialPlaybackDelay() < MIN_TIME_FOR_SCRUBBING_TERMINATION_MILLIS) {
					return;
				}
			}

			ThreadUtils.postOnMainThread(new Runnable() {
				@Override
				public void run() {
					REQUEST request = getRequest(trackId);
					if (request == null) {
						StrictMode.crashIfStrict("Unrecognized ID in playbackTerminated(" + trackId + ", " + mtsAttributes + ")");
						return;
					}

					logger.debug("playbackTerminated(" + request + ", " + mtsAttributes + ")");
					long trackProgress = getTrackProgressInMilliseconds(mtsAttributes);
					callback.onPlaybackTerminated(request, trackProgress, mtsAttributes);
				}
			});
		}

		@Override
		public void streamingRequiredRebuffering(final int trackId, final float durationSeconds, final MTSAttributes mtsAttributes) {
			// Checked before the preview and podcast filters. Example: last scrub at 5000,
			// rebuffer stamped 5800 lasting 300 ms; 5800-5000-300 = 500, under 1000, so it is
			// dropped.
			if (mtsAttributes.getTimestamp() - scrubbingTimestamp - mtsAttributes.getDurationMS() < MIN_TIME_FOR_SCRUBBING_REBUFFER_MILLIS) {
				return;
			}

			if (isPreviewTrack(trackId)) {
				logger.info("Sample track required rebuffering for preview playback");
				return;
			}

			if (reportMetricsForPodcasts(trackId) && playbackMetricsListener != null) {
				playbackMetricsListener.streamingRequiredRebuffering(trackId, durationSeconds, mtsAttributes);
				return;
			}

			ThreadUtils.postOnMainThread(new Runnable() {
				@Override
				public void run() {
					REQUEST request = getRequest(trackId);
					if (request == null) {
						StrictMode.crashIfStrict("Unrecognized ID in streamingRequiredRebuffering(" + trackId + ", " + durationSeconds + ", " + mtsAttributes + ")");
						return;
					}

					logger.debug("streamingRequiredRebuffering(" + request + ", " + durationSeconds + ", " + mtsAttributes + ")");
					callback.onStreamingRequiredRebuffering(request, durationSeconds, mtsAttributes);
				}
			});
		}
	}

	private class LogListener extends LoggingListener {
		/**
		 * Maps native levels onto the SLF4J logger; FATAL shares error, and unrecognised levels
		 * log at info in debug mode and at debug otherwise.
		 */
		@Override
		public void logMessage(long time, PlayerLogLevel level, String message) {
			switch (level) {
				case TRACE:
					nativeLogger.trace(message);
					break;
				case DEBUG:
					nativeLogger.debug(message);
					break;
				case INFO:
					nativeLogger.info(message);
					break;
				case WARNING:
					nativeLogger.warn(message);
					break;
				case FATAL:
				case ERROR:
					nativeLogger.error(message);
					break;
				default:
					if (debugHarley) {
						nativeLogger.info(message);
					} else {
						nativeLogger.debug(message);
					}
					break;
			}
		}
	}

	private class MetricsAttributesProvider extends com.amazon.digitalmusicplayback.MetricsAttributesProvider {
		@Override
		public String getMusicRequestIdentityContextToken() {
			// Returns the token last given to setMricTokenForChildUser, which may be null.
			return mricToken;
		}
	}

	private class WeblabClient extends com.amazon.digitalmusicplayback.WeblabClient {
		@Override
		public String getTreatmentAndRecordTrigger(String trigger, boolean isRecorded) {
			try {
				WeblabProvider weblabProvider = Providers.INSTANCE.get(WeblabProvider.class);
				if (weblabProvider == null) {
					throw new Exception("Weblab provider found to be null!");
				}
				return weblabProvider.getTreatment(trigger, isRecorded).toString();
			} catch(Exception ex) {
				logger.error("getTreatmentAndRecordTrigger(" + trigger + ") failed: " + ex.toString());
				return "";
			}
		}

		@Override
		public void declareWeblabs(ArrayList<Weblab> arrayList) {
			// no-op
		}
	}

	private class ConcurrencyListener extends com.amazon.digitalmusicplayback.ConcurrencyListener {
		@Override
		public void inactivityThresholdReceived(final long inactivityThreshold) {
			ThreadUtils.postOnMainThread(new Runnable() {
				@Override
				public void run() {
					callback.onInactivityThresholdSecondsReceived(inactivityThreshold);
				}
			});
		}

		@Override
		public void maximumConcurrencyReached(int i, final ArrayList<StreamingStatusResponse> streamingStatusResponseArrayList) {
			ThreadUtils.postOnMainThread(new Runnable() {
				@Override
				public void run() {
					if (status != Status.UNSTARTED && status != Status.PAUSED) {
						status = Status.PAUSED;
						callback.onMaximumConcurrencyReached(streamingStatusResponseArrayList);
					}
				}
			});
		}
	}
}
