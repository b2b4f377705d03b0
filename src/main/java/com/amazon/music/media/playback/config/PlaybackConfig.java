/*
 * Holds the settings for one Playback instance and builds, on demand, the players and the default
 * playback provider that use them. Most setters compare the new value with the stored one, by
 * reference for objects and by value for primitives, and call notifyChanged only when it differs,
 * so registered listeners hear of real changes only; the rest assign silently. The local player,
 * the default playback provider and the Prime Video player are each created on first request and
 * then reused. Once built, the Prime Video player is handed to the provider's CompositePlayer, so
 * the provider must exist, with a CompositePlayer installed, before video can be initialized. The
 * constructor refuses a Playback that already has a config, which keeps Playback and config paired
 * one to one.
 */
package com.amazon.music.media.playback.config;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaLinkProvider;
import com.amazon.music.media.playback.OnFrameChangedListener;
import com.amazon.music.media.playback.OnPlaybackMetricsListener;
import com.amazon.music.media.playback.OnPrebufferChangedListener;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.PlayerPlaybackProvider;
import com.amazon.music.media.playback.access.BasicMediaAccess;
import com.amazon.music.media.playback.access.MediaAccess;
import com.amazon.music.media.playback.access.MediaAccessInfo;
import com.amazon.music.media.playback.access.MediaAccessPolicy;
import com.amazon.music.media.playback.concurrency.ConcurrencyProvider;
import com.amazon.music.media.playback.concurrency.ConcurrencyResolutionPolicy;
import com.amazon.music.media.playback.impl.DefaultPlaybackProvider;
import com.amazon.music.media.playback.metrics.mts.DefaultMTSEventFactory;
import com.amazon.music.media.playback.metrics.mts.MTSEventFactory;
import com.amazon.music.media.playback.metrics.mts.MTSMetricsSender;
import com.amazon.music.media.playback.player.CompositePlayer;
import com.amazon.music.media.playback.player.NoOpPlayer;
import com.amazon.music.media.playback.player.Player;
import com.amazon.music.media.playback.player.impl.HarleyPlayer;
import com.amazon.music.media.playback.player.impl.PrimeVideoPlayer;
import com.amazon.music.media.playback.skiplimit.SkipLimitProvider;
import com.amazon.music.media.playback.util.ListenerSet;
import com.amazon.music.media.playback.util.NetworkInfoUtil;
import com.amazon.music.media.playback.util.StrictMode;
import com.amazon.music.media.playback.util.StringUtils;
import com.amazon.music.media.playback.video.HttpVideoDeliveryService;
import com.amazon.music.media.playback.video.ServiceEnvironmentProd;
import com.amazon.music.platform.data.ConnectionType;
import com.amazon.music.platform.data.subscription.NoSubscriptionTracking;
import com.amazon.video.sdk.PlayerSdkConfigData;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mutable configuration object; setters that notify return this so calls can be chained, while the
 * plain setters near the end return void and tell no listener.
 */
public class PlaybackConfig {

    /**
     * Receives the whole config after any notifying setter has actually changed a value; listeners
     * re-read whatever fields they care about.
     */
    public interface OnConfigurationChangedListener {
        void onConfigurationChanged(PlaybackConfig config);
    }

    private static final Logger logger = LoggerFactory.getLogger("PlaybackConfig");
    /**
     * 3 hours, i.e. 10,800,000 ms; used until setGhostListeningTimeoutMillis replaces it.
     */
    private static final long DEFAULT_GHOST_LISTENING_TIMEOUT = TimeUnit.HOURS.toMillis(3);
    /**
     * 5 minutes, i.e. 300,000 ms; the starting value of maxSilenceMillis.
     */
    private static final long DEFAULT_MAX_SILENCE = TimeUnit.MINUTES.toMillis(5);
    /**
     * Lower bound of 30,000 ms that setMaxSilenceMillis enforces; smaller values are rejected and
     * the old value kept.
     */
    private static final long MIN_MAX_SILENCE = TimeUnit.SECONDS.toMillis(30);
    /**
     * Fallback policy used until setMediaAccessPolicy replaces it: subscription modes come from
     * NoSubscriptionTracking, access depends only on ownership, and explicit content is always
     * allowed.
     */
    private static final MediaAccessPolicy DEFAULT_MEDIA_ACCESS_POLICY = new MediaAccessPolicy() {
        @Override
        public String getContentSubscriptionMode() {
            return new NoSubscriptionTracking().contentSubscriptionMode();
        }

        @Override
        public String getSubContentSubscriptionMode() {
            return new NoSubscriptionTracking().subContentSubscriptionMode();
        }

        @Override
        public MediaAccess getMediaAccess(@Nonnull MediaAccessInfo accessInfo) {
            // An owned item gets CAN_PLAY_FOREVER; anything not owned gets NONE.
            return accessInfo.isOwned() ? BasicMediaAccess.CAN_PLAY_FOREVER : BasicMediaAccess.NONE;
        }

        @Override
        public boolean isExplicitAllowed(){
            return true;
        }

        // Gives the anonymous policy a readable name for the log line written by
        // setMediaAccessPolicy.
        @Override public String toString() { return "PlaybackConfig.DEFAULT_MEDIA_ACCESS_POLICY"; }
    };
    private final Playback playback;
    private final Context context;
    private final boolean unitTestMode;

    /**
     * Default image loader: a SimpleImageLoader wrapped in a CachedItemLoader; setImageLoader can
     * replace the whole chain.
     */
    private ItemLoader<Uri, Bitmap> imageLoader =
            new CachedItemLoader<>(new SimpleImageLoader(), 3);
    private ImagePlaceholderProvider placeholderProvider;
    /**
     * Null until the first getDefaultPlaybackProvider call creates it; after that the same
     * instance is reused.
     */
    private PlayerPlaybackProvider defaultPlaybackProvider;
    private SkipLimitProvider skipLimitProvider;
    private PlaybackExperienceModeProvider mPlaybackExperienceModeProvider;
    private OnMediaBrowseHandler onMediaBrowseHandler;
    private OnMediaSearchHandler searchHandler;
    private Class<? extends Activity> activityToOpen;
    private MediaNotificationFactory mediaNotificationFactory;
    private MediaSessionResources mediaSessionResources;
    private boolean mediaSessionLimited;
    private boolean showNotificationInForeground;
    private boolean streamOnWifiOnly;
    private VideoStreamingSettingsProvider videoStreamingProvider;
    private boolean customKeyHandlingRequired;
    private MediaStreamingStatusProvider mMediaStreamingStatusProvider;
    private boolean showAddIconBasedOnLibraryProvider = true;
    private boolean showAddToLibraryIcon = true;
    private boolean resetPositionOnRepeat = false;
    private boolean useLocalImageUri = false;
    private boolean podcastPreviousNextEnabled = true;
    private boolean slotForSkipReserved = false;

    /**
     * Only previewCount has a setter; prefetchCount and simultaneousPrefetchCount keep 4 and 2 for
     * the life of this object.
     */
    private int previewCount = 4;
    private int prefetchCount = 4;
    private int simultaneousPrefetchCount = 2;
    /**
     * Always at least MIN_MAX_SILENCE, because the setter rejects smaller values.
     */
    private long maxSilenceMillis = DEFAULT_MAX_SILENCE;
    /**
     * 0 by default; the setter maps every negative input to -1, so the stored value is -1 or
     * non-negative.
     */
    private long thumbsDownSkipDelayMillis = 0L;
    /**
     * Playback speeds with no setters; rewind is negative, so it runs at the same magnitude as
     * fast forward but backwards.
     */
    private float fastForwardSpeed = 4.0f;
    private float rewindSpeed = -4.0f;
    /**
     * Created lazily by getLocalPlayer through createDefaultLocalPlayer and then kept.
     */
    private Player localPlayer;

    /**
     * Created only by initializePrimeVideoPlayer while video is enabled; stays null otherwise.
     */
    private Player primeVideoPlayer;
    private PlayerSdkConfigData pvPlayerSdkConfigData;

    private ClientIdentification clientIdentification;
    private PlayerAuthentication playerAuthentication;
    /**
     * Both bit-rate selections start null, so getBitRateSelection returns null for a connection
     * type whose selection was never set.
     */
    private BitRateSelection bitRateSelectionForWifi;
    private BitRateSelection bitRateSelectionForOTA;
    private boolean spatialEnabled = false;
    private boolean loudnessNormalizationEnabled = true;
    private MediaLinkProvider mediaLinkProvider;
    private MediaItem.ImageUriProvider imageUriProvider = MediaItem.DEFAULT_IMAGE_URI_PROVIDER;
    @Nullable private MediaItem.ImageUriProvider localImageUriProvider = null;
    private ConcurrencyProvider concurrencyProvider;
    /**
     * No setter exists, so the resolution policy is MANUAL for every instance.
     */
    private ConcurrencyResolutionPolicy concurrencyPolicy = ConcurrencyResolutionPolicy.MANUAL;
    private MTSMetricsSender eventSender;
    /**
     * Replaced in the constructor by a DefaultMTSEventFactory bound to this config.
     */
    private MTSEventFactory eventFactory;
    private MediaAccessPolicy mediaAccessPolicy = DEFAULT_MEDIA_ACCESS_POLICY;

    /**
     * Gates the Prime Video path: while false, getPrimeVideoPlayer hands out no-op players and
     * initializePrimeVideoPlayer does nothing.
     */
    private boolean isVideoEnabled = false;
    private boolean isOnlineInteraction = false;

    /**
     * Both ids are random per config instance and can be overwritten by their setters, which do
     * not notify listeners.
     */
    private UUID playbackInstanceId;
    private UUID videoPlaybackInstanceId;

    /**
     * No setter exists here, so this stays true.
     */
    private boolean isUsingGhostListeningThresholdFromServer = true;
    private long ghostListeningTimeoutMillis = DEFAULT_GHOST_LISTENING_TIMEOUT;

    private boolean debugHarley = false;
    /**
     * Read through isRedactEnabled; no setter exists, so it stays true.
     */
    private boolean redact = true;

    private PlaybackPersistenceProvider persistenceProvider;
    private File storageDir;
    private File cacheDir;
    private LibraryAccessProvider libraryAccessProvider;
    private PendingIntent clickActionIntent;
    private PendingIntent podcastClickActionIntent;

    /**
     * Listener registry: events are dispatched with the MAIN_THREAD strategy, and registering the
     * same listener twice is collapsed by REMOVE_DUPLICATES.
     */
    private ListenerSet<OnConfigurationChangedListener> listeners
            = new ListenerSet<>(OnConfigurationChangedListener.class,
                        ListenerSet.DispatchStrategy.MAIN_THREAD,
                        ListenerSet.DuplicateStrategy.REMOVE_DUPLICATES);

    /**
     * Production constructor; unit-test mode is off.
     */
    public PlaybackConfig(final Context context, final Playback playback) {
        this(context, playback, /* unitTestMode */ false);
    }

    public PlaybackConfig(@Nonnull final Context context,
                          @Nonnull final Playback playback,
                          final boolean unitTestMode) {
        // Keeps only the application context, so the config does not hold on to a shorter-lived
        // Activity or Service context.
        this.context = context.getApplicationContext();
        if (this.context == null) {
            throw new IllegalArgumentException("Could not obtain application context from " + context);
        }
        // A Playback may be configured only once; a second config for the same Playback fails here
        // before any field is set.
        if (playback.getPlaybackConfig() != null) {
            throw new IllegalStateException("playback is already initialized");
        }
        this.playback = Validate.notNull(playback);
        this.unitTestMode = unitTestMode;
        // The directories are File handles only; constructing them does not create anything on
        // disk.
        this.storageDir = new File(context.getFilesDir(), "dmmplayer_storage");
        this.cacheDir = new File(context.getCacheDir(), "dmmplayer_cache");
        // Default metrics event factory built from this config; setMTSEventFactory can swap it.
        this.eventFactory = new DefaultMTSEventFactory(this);

        // Fresh random ids for every config, so two configs never share an id unless a setter
        // copies one over.
        this.playbackInstanceId = UUID.randomUUID();
        this.videoPlaybackInstanceId = UUID.randomUUID();
    }

    public Playback getPlayback() {
        return playback;
    }

    public Context getContext() {
        return context;
    }

    public boolean isUnitTestMode() {
        return unitTestMode;
    }

    @Nullable
    public SkipLimitProvider getSkipLimitProvider() {
        return skipLimitProvider;
    }

    public void setSkipLimitProvider(@Nullable SkipLimitProvider skipLimitProvider) {
        this.skipLimitProvider = skipLimitProvider;
    }

    /**
     * Falls back to STANDARD_MODE when no provider is set; otherwise asks the provider on every
     * call, so the mode can change without notifying listeners.
     */
    public PlaybackExperienceMode getPlaybackExperienceMode() {
        return mPlaybackExperienceModeProvider == null ? PlaybackExperienceMode.STANDARD_MODE :
                mPlaybackExperienceModeProvider.getPlaybackExperienceMode();
    }

    public void setPlaybackExperienceModeProvider(
            PlaybackExperienceModeProvider playbackExperienceModeProvider) {
        mPlaybackExperienceModeProvider = playbackExperienceModeProvider;
    }
    
    /**
     * Reference comparison: passing the same handler again, or null while none is set, changes
     * nothing and fires no notification.
     */
    @CanIgnoreReturnValue
    public PlaybackConfig setOnMediaBrowseHandler(@Nullable OnMediaBrowseHandler onMediaBrowseHandler) {
        if (this.onMediaBrowseHandler != onMediaBrowseHandler) {
            this.onMediaBrowseHandler = onMediaBrowseHandler;
            notifyChanged();
        }
        return this;
    }

    public OnMediaBrowseHandler getOnMediaBrowseHandler() {
        return onMediaBrowseHandler;
    }

    @CanIgnoreReturnValue
    public PlaybackConfig setOnMediaSearchHandler(@Nullable OnMediaSearchHandler searchHandler) {
        if (this.searchHandler != searchHandler) {
            this.searchHandler = searchHandler;
            notifyChanged();
        }
        return this;
    }

    /**
     * Unlike most setters here, this one stores the value without notifying listeners.
     */
    @CanIgnoreReturnValue
    public PlaybackConfig setMediaSessionResources(@Nullable MediaSessionResources mediaSessionResources) {
        this.mediaSessionResources = mediaSessionResources;
        return this;
    }

    public @Nullable MediaSessionResources getMediaSessionResources() {
        return mediaSessionResources;
    }

    @Nullable
    public OnMediaSearchHandler getOnMediaSearchHandler() {
        return searchHandler;
    }

    @CanIgnoreReturnValue
    public PlaybackConfig setMediaNotificationFactory(
            MediaNotificationFactory mediaNotificationFactory) {
        if (this.mediaNotificationFactory != mediaNotificationFactory) {
            this.mediaNotificationFactory = mediaNotificationFactory;
            notifyChanged();
        }
        return this;
    }

    public MediaNotificationFactory getMediaNotificationFactory() {
        return mediaNotificationFactory;
    }

    @CanIgnoreReturnValue
    public PlaybackConfig setImageLoader(ItemLoader<Uri, Bitmap> imageLoader) {
        if (this.imageLoader != imageLoader) {
            this.imageLoader = imageLoader;
            notifyChanged();
        }
        return this;
    }

    public ItemLoader<Uri, Bitmap> getImageLoader() {
        return imageLoader;
    }

    public ImagePlaceholderProvider getPlaceholderProvider() {
        return placeholderProvider;
    }

    @CanIgnoreReturnValue
    public PlaybackConfig setShowNotificationInForeground(final boolean showNotificationInForeground) {
        if (this.showNotificationInForeground != showNotificationInForeground) {
            this.showNotificationInForeground = showNotificationInForeground;
            notifyChanged();
        }
        return this;
    }

    /**
     * Returns whether the media notifications should be shown in foreground
     */
    public boolean shouldShowNotificationInForeground() {
        return showNotificationInForeground;
    }

    /**
     * Logs old and new durations in readable form before storing; setting the current value again
     * logs nothing.
     */
    @CanIgnoreReturnValue
    public PlaybackConfig setGhostListeningTimeoutMillis(final long ghostListeningTimeoutMillis) {
        if (this.ghostListeningTimeoutMillis != ghostListeningTimeoutMillis) {
            logger.info("Changing ghost listening timeout from "
                    + StringUtils.getDurationString(this.ghostListeningTimeoutMillis)
                    + " to "
                    + StringUtils.getDurationString(ghostListeningTimeoutMillis));
            this.ghostListeningTimeoutMillis = ghostListeningTimeoutMillis;
            notifyChanged();
        }
        return this;
    }

    public long getGhostListeningTimeoutMillis() {
        return ghostListeningTimeoutMillis;
    }

    public boolean isUsingGhostListeningThresholdFromServer() {
        return isUsingGhostListeningThresholdFromServer;
    }

    @CanIgnoreReturnValue
    public PlaybackConfig setMediaSessionLimited(final boolean mediaSessionLimited) {
        if (this.mediaSessionLimited != mediaSessionLimited) {
            this.mediaSessionLimited = mediaSessionLimited;
            notifyChanged();
        }
        return this;
    }

    public boolean isMediaSessionLimited() {
        return mediaSessionLimited;
    }

    @CanIgnoreReturnValue
    public PlaybackConfig setStreamOnWifiOnly(final boolean streamOnWifiOnly) {
        if (this.streamOnWifiOnly != streamOnWifiOnly) {
            this.streamOnWifiOnly = streamOnWifiOnly;
            notifyChanged();
        }
        return this;
    }

    public boolean isStreamOnWifiOnly() {
        return streamOnWifiOnly;
    }

    /**
     * The provider has no getter here; it is read once, when initializePrimeVideoPlayer builds the
     * video player, so replacing it afterwards does not reach an existing player.
     */
    public PlaybackConfig setVideoStreamingSettingsProvider(final VideoStreamingSettingsProvider provider) {
        if (this.videoStreamingProvider != provider) {
            this.videoStreamingProvider = provider;
            notifyChanged();
        }
        return this;
    }

    @CanIgnoreReturnValue
    public PlaybackConfig setCustomKeyHandlingRequired(boolean customKeyHandlingRequired) {
        if (this.customKeyHandlingRequired != customKeyHandlingRequired) {
            this.customKeyHandlingRequired = customKeyHandlingRequired;
            notifyChanged();
        }
        return this;
    }

    public boolean isCustomKeyHandlingRequired() {
        return customKeyHandlingRequired;
    }

    public PlaybackConfig setMediaStreamingStatusProvider(@Nullable MediaStreamingStatusProvider mediaStreamingStatusProvider) {
        if (this.mMediaStreamingStatusProvider != mediaStreamingStatusProvider) {
            this.mMediaStreamingStatusProvider = mediaStreamingStatusProvider;
            notifyChanged();
        }
        return this;
    }

    public MediaStreamingStatusProvider getMediaStreamingStatusProvider() {
        return mMediaStreamingStatusProvider;
    }

    /**
     * Zero is accepted; a negative count goes to StrictMode.crashIfStrict and, if that returns,
     * the old value stays, e.g. -1 leaves 4 in place with no notification.
     */
    public PlaybackConfig setPreviewCount(final int previewCount) {
        if (previewCount < 0) {
            StrictMode.crashIfStrict("previewCount should be at least 0, not " + previewCount + "!");
            return this;
        }
        if (this.previewCount != previewCount) {
            this.previewCount = previewCount;
            notifyChanged();
        }
        return this;
    }

    public int getPreviewCount() {
        return previewCount;
    }

    public int getPrefetchCount() {
        return prefetchCount;
    }

    public int getSimultaneousPrefetchCount() {
        return simultaneousPrefetchCount;
    }

    /**
     * Example: 10,000 ms is below the 30,000 ms minimum and is rejected with the current value
     * kept; 30,000 ms or more is stored and notified.
     */
    @CanIgnoreReturnValue
    public PlaybackConfig setMaxSilenceMillis(final long maxSilenceMillis) {
        if (maxSilenceMillis < MIN_MAX_SILENCE) {
            StrictMode.crashIfStrict("maxSilenceMillis should probably be around 5 minutes - not "
                    + StringUtils.getDurationString(maxSilenceMillis) + "!");
            return this;
        }
        if (this.maxSilenceMillis != maxSilenceMillis) {
            this.maxSilenceMillis = maxSilenceMillis;
            notifyChanged();
        }
        return this;
    }

    public long getMaxSilenceMillis() {
        return maxSilenceMillis;
    }

    @CanIgnoreReturnValue
    public PlaybackConfig setThumbsDownSkipDelayMillis(final long thumbsDownSkipDelayMillis) {
        // Example: -500 becomes -1; a later call with -7 also maps to -1, so it counts as no
        // change and fires nothing.
        long newThumbsDownSkipDelayMillis = thumbsDownSkipDelayMillis < 0 ? -1 : thumbsDownSkipDelayMillis;
        if (this.thumbsDownSkipDelayMillis != newThumbsDownSkipDelayMillis) {
            this.thumbsDownSkipDelayMillis = newThumbsDownSkipDelayMillis;
            notifyChanged();
        }
        return this;
    }

    public long getThumbsDownSkipDelayMillis() {
        return thumbsDownSkipDelayMillis;
    }

    public float getFastForwardSpeed() {
        return fastForwardSpeed;
    }

    public float getRewindSpeed() {
        return rewindSpeed;
    }

    /**
     * The token matters only on the first call, which creates the player; later calls return that
     * same player whatever token they pass.
     */
    public Player getLocalPlayer(@Nullable final String mricToken) {
        if (localPlayer == null) {
            localPlayer = createDefaultLocalPlayer(mricToken);
        }
        return localPlayer;
    }

    // Returns a no-op player while video is disabled; otherwise lazily initializes the
    // Prime Video player, which also hands it to the default playback provider's player.
    public Player getPrimeVideoPlayer() {
        // A new NoOpPlayer is created on every call while video is disabled; none is cached.
        if (!isVideoEnabled) {
            return new NoOpPlayer(context);
        }
        if (primeVideoPlayer == null) {
            initializePrimeVideoPlayer();
        }
        return primeVideoPlayer;
    }

    /**
     * Does nothing unless video is enabled and no video player exists yet, so repeated calls build
     * at most one player. clientIdentification must be set before this runs, since its request
     * interceptor and marketplace ID are read directly.
     */
    public void initializePrimeVideoPlayer() {
        if (isVideoEnabled && primeVideoPlayer == null) {
            primeVideoPlayer =
                    new PrimeVideoPlayer(
                            context,
                            pvPlayerSdkConfigData,
                            videoStreamingProvider,
                            new HttpVideoDeliveryService(
                                    clientIdentification.getRequestInterceptor(),
                                    clientIdentification.getMarketplaceID(),
                                    new ServiceEnvironmentProd()));
            // The cast relies on the provider's player being a CompositePlayer, which
            // getDefaultPlaybackProvider installs whenever the current player is a NoOpPlayer; the
            // video player is then attached to it late.
            CompositePlayer compositePlayer = (CompositePlayer) getDefaultPlaybackProvider(null).getPlayer();
            compositePlayer.lateInitializePlayer(primeVideoPlayer);
        }
    }

    /**
     * Stored without notifying listeners; turning video off later does not discard a video player
     * already built, but getPrimeVideoPlayer stops returning it.
     */
    public void setVideoEnabled(boolean isVideoEnabled) {
        this.isVideoEnabled = isVideoEnabled;
    }

    /**
     * Factory hook behind getLocalPlayer; a subclass can override it to supply a different local
     * player.
     */
    protected Player createDefaultLocalPlayer(@Nullable final String mricToken) {
        return new HarleyPlayer(context, mricToken);
    }

    /**
     * Creates the provider once, but sets the mric token on every call, so the latest caller's
     * token, null included, replaces the earlier one.
     */
    public PlayerPlaybackProvider getDefaultPlaybackProvider(@Nullable final String mricToken) {
        if (defaultPlaybackProvider == null) {
            defaultPlaybackProvider = new DefaultPlaybackProvider(this);
        }
        defaultPlaybackProvider.setMricToken(mricToken);

        // Whenever the provider's player is a NoOpPlayer, an empty CompositePlayer is installed
        // with ControlSource.NONE, giving initializePrimeVideoPlayer a composite to attach to.
        if (defaultPlaybackProvider.getPlayer() instanceof NoOpPlayer) {
            final CompositePlayer player = new CompositePlayer();
            defaultPlaybackProvider.setPlayer(player, ControlSource.NONE);
        }
        return defaultPlaybackProvider;
    }

    /**
     * Same as the single-argument form, then installs the three listeners, replacing whatever a
     * previous call set.
     */
    public PlayerPlaybackProvider getDefaultPlaybackProvider(@Nullable final String mricToken,
                                                             final OnPlaybackMetricsListener metricsListener,
                                                             final OnFrameChangedListener frameChangedListener,
                                                             final OnPrebufferChangedListener prebufferChangedListener) {
        getDefaultPlaybackProvider(mricToken);
        defaultPlaybackProvider.setPlaybackMetricsListener(metricsListener);
        defaultPlaybackProvider.setOnFrameChangedListener(frameChangedListener);
        defaultPlaybackProvider.setOnPrebufferChangedListener(prebufferChangedListener);
        return defaultPlaybackProvider;
    }

    public PlaybackConfig setClientIdentification(ClientIdentification clientIdentification) {
        if (this.clientIdentification != clientIdentification) {
            this.clientIdentification = clientIdentification;
            notifyChanged();
        }
        return this;
    }

    public ClientIdentification getClientIdentification() {
        return clientIdentification;
    }

    public PlaybackConfig setPlayerAuthentication(final PlayerAuthentication authentication) {
        if (this.playerAuthentication != authentication) {
            this.playerAuthentication = authentication;
            notifyChanged();
        }
        return this;
    }

    public PlayerAuthentication getPlayerAuthentication() {
        return playerAuthentication;
    }

    @CanIgnoreReturnValue
    public PlaybackConfig setBitRateSelectionForWifi(BitRateSelection bitRateSelectionForWifi) {
        if (this.bitRateSelectionForWifi != bitRateSelectionForWifi) {
            logger.info("Changing BitRateSelection for Wifi from "
                    + this.bitRateSelectionForWifi + " to " + bitRateSelectionForWifi);
            this.bitRateSelectionForWifi = bitRateSelectionForWifi;
            notifyChanged();
        }
        return this;
    }

    @CanIgnoreReturnValue
    public PlaybackConfig setBitRateSelectionForOTA(BitRateSelection bitRateSelectionForOTA) {
        if (this.bitRateSelectionForOTA != bitRateSelectionForOTA) {
            logger.info("Changing BitRateSelection for OTA from "
                    + this.bitRateSelectionForOTA + " to " + bitRateSelectionForOTA);
            this.bitRateSelectionForOTA = bitRateSelectionForOTA;
            notifyChanged();
        }
        return this;
    }

    /**
     * Picks the Wi-Fi selection only for a WiFiConnection; any other connection type, or a null
     * one, gets the OTA selection.
     */
    public BitRateSelection getBitRateSelection(){
        ConnectionType type = NetworkInfoUtil.getConnectionType();
        if (type != null && type instanceof ConnectionType.WiFiConnection) {
            return bitRateSelectionForWifi;
        }
        return bitRateSelectionForOTA;
    }

    public BitRateSelection getBitRateSelectionForWifi() {
        return bitRateSelectionForWifi;
    }

    public BitRateSelection getBitRateSelectionForOTA() {
        return bitRateSelectionForOTA;
    }

    @CanIgnoreReturnValue
    public PlaybackConfig setSpatialEnabled(final boolean spatialEnabled) {
        if (this.spatialEnabled != spatialEnabled) {
            logger.info("Changing spatial enabled from "
                    + this.spatialEnabled + " to " + spatialEnabled);
            this.spatialEnabled = spatialEnabled;
            notifyChanged();
        }
        return this;
    }
    public boolean isSpatialEnabled() {
        return spatialEnabled;
    }

    @CanIgnoreReturnValue
    public PlaybackConfig setLoudnessNormalizationEnabled(boolean loudnessNormalizationEnabled) {
        // Records whether the value differs before assigning, then notifies only on a real change,
        // like the other setters.
        final boolean change = this.loudnessNormalizationEnabled != loudnessNormalizationEnabled;
        this.loudnessNormalizationEnabled = loudnessNormalizationEnabled;
        if (change) {notifyChanged();}
        return this;
    }

    public boolean isLoudnessNormalizationEnabled() {
        return loudnessNormalizationEnabled;
    }

    @CanIgnoreReturnValue
    public PlaybackConfig setMediaLinkProvider(@Nullable MediaLinkProvider mediaLinkProvider) {
        if (this.mediaLinkProvider != mediaLinkProvider) {
            this.mediaLinkProvider = mediaLinkProvider;
            notifyChanged();
        }
        return this;
    }

    @Nullable
    public MediaLinkProvider getMediaLinkProvider() {
        return mediaLinkProvider;
    }

    @CanIgnoreReturnValue
    public PlaybackConfig setMediaItemImageUriProvider(MediaItem.ImageUriProvider imageUriProvider) {
        if (this.imageUriProvider != imageUriProvider) {
            this.imageUriProvider = imageUriProvider;
            notifyChanged();
        }
        return this;
    }

    public MediaItem.ImageUriProvider getMediaItemImageUriProvider() {
        return imageUriProvider;
    }

    @CanIgnoreReturnValue
    public PlaybackConfig setLocalImageUriProvider(MediaItem.ImageUriProvider localImageUriProvider) {
        if (this.localImageUriProvider != localImageUriProvider) {
            this.localImageUriProvider = localImageUriProvider;
            notifyChanged();
        }
        return this;
    }

    @Nullable
    public MediaItem.ImageUriProvider getLocalImageUriProvider() {
        return localImageUriProvider;
    }

    @CanIgnoreReturnValue
    public PlaybackConfig setMTSMetricsSender(@Nullable MTSMetricsSender eventSender) {
        if (this.eventSender != eventSender) {
            this.eventSender = eventSender;
            notifyChanged();
        }
        return this;
    }

    @Nullable
    public MTSMetricsSender getMTSMetricsSender() {
        return eventSender;
    }

    public void setPvPlayerSdkConfigData(PlayerSdkConfigData pvPlayerSdkConfigData) {
        this.pvPlayerSdkConfigData = pvPlayerSdkConfigData;
    }

    @CanIgnoreReturnValue
    public PlaybackConfig setMTSEventFactory(MTSEventFactory eventFactory) {
        if (this.eventFactory != eventFactory) {
            this.eventFactory = eventFactory;
            notifyChanged();
        }
        return this;
    }

    public MTSEventFactory getMTSEventFactory() {
        return eventFactory;
    }

    @CanIgnoreReturnValue
    public PlaybackConfig setConcurrencyProvider(@Nullable ConcurrencyProvider concurrencyProvider) {
        if (this.concurrencyProvider != concurrencyProvider) {
            this.concurrencyProvider = concurrencyProvider;
            notifyChanged();
        }
        return this;
    }

    @Nullable
    public ConcurrencyProvider getConcurrencyProvider() {
        return concurrencyProvider;
    }

    public ConcurrencyResolutionPolicy getConcurrencyResolutionPolicy() {
        return concurrencyPolicy;
    }

    /**
     * Non-null per the annotation; the old and new policies are logged through their toString
     * before the swap.
     */
    @CanIgnoreReturnValue
    public PlaybackConfig setMediaAccessPolicy(@Nonnull MediaAccessPolicy mediaAccessPolicy) {
        if (this.mediaAccessPolicy != mediaAccessPolicy) {
            logger.info("Changing MediaAccessPolicy from "
                    + this.mediaAccessPolicy + " to " + mediaAccessPolicy);
            this.mediaAccessPolicy = mediaAccessPolicy;
            notifyChanged();
        }
        return this;
    }

    @Nonnull
    public MediaAccessPolicy getMediaAccessPolicy() {
        return mediaAccessPolicy;
    }

    /**
     * Notifies on change like the fluent setters but returns nothing, so it cannot be chained.
     */
    public void setHarleyDebugModeEnabled(boolean debugHarley) {
        if (this.debugHarley != debugHarley) {
            this.debugHarley = debugHarley;
            notifyChanged();
        }
    }

    public boolean isHarleyDebugModeEnabled() {
        return debugHarley;
    }

    public boolean isRedactEnabled() {
        return redact;
    }

    @CanIgnoreReturnValue
    public PlaybackConfig setPlaybackPersistenceProvider(
            @Nullable final PlaybackPersistenceProvider persistenceProvider) {
        if (this.persistenceProvider != persistenceProvider) {
            this.persistenceProvider = persistenceProvider;
            notifyChanged();
        }
        return this;
    }

    @Nullable
    public PlaybackPersistenceProvider getPlaybackPersistenceProvider() {
        return persistenceProvider;
    }

    /**
     * Returns a cache directory for Player-related caching.
     */
    public File getCacheDir() {
        return cacheDir;
    }

    public File getStorageDir() {
        return storageDir;
    }

    @CanIgnoreReturnValue
    public PlaybackConfig setLibraryAccessProvider(@Nullable LibraryAccessProvider libraryAccessProvider) {
        if (this.libraryAccessProvider != libraryAccessProvider) {
            this.libraryAccessProvider = libraryAccessProvider;
            notifyChanged();
        }
        return this;
    }

    @Nullable
    public LibraryAccessProvider getLibraryAccessProvider() {
        return libraryAccessProvider;
    }

    /**
     * Setting either click action also clears activityToOpen.
     */
    @CanIgnoreReturnValue
    public PlaybackConfig setClickAction(PendingIntent pendingIntent) {
        if (clickActionIntent != pendingIntent) {
            activityToOpen = null;
            clickActionIntent = pendingIntent;
            notifyChanged();
        }
        return this;
    }

    public PendingIntent getClickAction() {
        return clickActionIntent;
    }

    @CanIgnoreReturnValue
    public PlaybackConfig setPodcastClickAction(PendingIntent pendingIntent) {
        if (podcastClickActionIntent != pendingIntent) {
            activityToOpen = null;
            podcastClickActionIntent = pendingIntent;
            notifyChanged();
        }
        return this;
    }

    public PendingIntent getPodcastClickAction() {
        return podcastClickActionIntent;
    }

    /**
     * Adding a listener already registered leaves a single registration because of the duplicate
     * strategy.
     */
    public void addOnConfigurationChangedListener(final OnConfigurationChangedListener config) {
        listeners.add(config);
    }

    public void removeOnConfigurationChangedListener(final OnConfigurationChangedListener config) {
        listeners.remove(config);
    }

    /**
     * Calls onConfigurationChanged(this) on every registered listener through the set's proxy,
     * under its main-thread dispatch strategy.
     */
    private void notifyChanged() {
        listeners.proxy().onConfigurationChanged(this);
    }

    public UUID getPlaybackInstanceId() {
        return playbackInstanceId;
    }

    public void setPlaybackInstanceId(UUID playbackInstanceId) {
        this.playbackInstanceId = playbackInstanceId;
    }

    public UUID getVideoPlaybackInstanceId() { return videoPlaybackInstanceId; }
    public void setVideoPlaybackInstanceId(UUID videoPlaybackInstanceId) {
        this.videoPlaybackInstanceId = videoPlaybackInstanceId;
    }

    /**
     * No setter exists, so this reports true for every instance.
     */
    public boolean isShowAddIconBasedOnLibraryProvider() {
        return showAddIconBasedOnLibraryProvider;
    }

    public boolean isShowAddToLibraryIcon() {
        return showAddToLibraryIcon;
    }

    /**
     * This and the remaining plain setters store their value without calling notifyChanged, so
     * listeners learn of these changes only by re-reading the config.
     */
    public void setShowAddToLibraryIcon(boolean showAddToLibraryIcon) {
        this.showAddToLibraryIcon = showAddToLibraryIcon;
    }

    public boolean isResetPositionOnRepeat() {
        return resetPositionOnRepeat;
    }

    public void setResetPositionOnRepeat(boolean resetPositionOnRepeat) {
        this.resetPositionOnRepeat = resetPositionOnRepeat;
    }

    public boolean isUseLocalImageUri() {
        return useLocalImageUri;
    }

    public void setUseLocalImageUri(boolean useLocalImageUri) {
        this.useLocalImageUri = useLocalImageUri;
    }

    public boolean isOnlineInteraction() {
        return isOnlineInteraction;
    }

    public void setOnlineInteraction(boolean onlineInteraction) {
        this.isOnlineInteraction = onlineInteraction;
    }
    public boolean isPodcastPreviousNextEnabled() {
        return podcastPreviousNextEnabled;
    }

    public void setPodcastPreviousNextEnabled(boolean podcastPreviousNextEnabled) {
        this.podcastPreviousNextEnabled = podcastPreviousNextEnabled;
    }
    public boolean isSlotForSkipReserved() {
        return slotForSkipReserved;
    }

    public void setSlotForSkipReserved(boolean slotForSkipReserved) {
        this.slotForSkipReserved = slotForSkipReserved;
    }
}
