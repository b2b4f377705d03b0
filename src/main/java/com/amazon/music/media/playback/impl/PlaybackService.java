/*
 * Keeps a media playback notification and the service's foreground state in step with the shared
 * playback controller. startIfNeeded launches the service when something will play and the app is
 * not visible, or when config forces the notification. onCreate registers controller, library and
 * app-foreground listeners, builds the broadcast intents and calls startForeground at once. The
 * listeners route into updateNotification, which compares the previous showing and foreground
 * flags with freshly computed ones and then promotes, demotes, cancels or reposts. After each
 * update it removes the notification for podcast content that must not show one and for preview
 * tracks.
 */
package com.amazon.music.media.playback.impl;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.MediaBrowserCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.media.MediaBrowserServiceCompat;

import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.OnLibraryChangedListener;
import com.amazon.music.media.playback.OnMetadataChangedListener;
import com.amazon.music.media.playback.OnPlayStateChangedListener;
import com.amazon.music.media.playback.PlayStatus;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.media.playback.PlaybackProvider;
import com.amazon.music.media.playback.config.LibraryAccessProvider;
import com.amazon.music.media.playback.config.MediaNotificationFactory;
import com.amazon.music.media.playback.config.PlaybackConfig;
import com.amazon.music.media.playback.featuregate.Feature;
import com.amazon.music.media.playback.metrics.mts.ServiceDeathMonitor;
import com.amazon.music.media.playback.util.AndroidUtils;
import com.amazon.music.media.playback.util.RateLimiter;
import com.amazon.music.media.playback.util.StrictMode;
import com.amazon.music.media.playback.util.ThreadUtils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This service drives the playback notification.
 *
 * For notifications, the Android specific notification implementation is delegated to a
 * {@link MediaNotificationFactory}, but the decisions for when to show the notification and foregroundness
 * determination is made here.
 */
public class PlaybackService extends MediaBrowserServiceCompat {

    // Service state information
    private static final Logger logger = LoggerFactory.getLogger(PlaybackService.class.getSimpleName());
    /**
     * Set in onCreate and cleared in onDestroy; startIfNeeded and isCreated read it to tell
     * whether a service is live.
     */
    private static PlaybackService instance;

    // Broadcast intents for notification actions
    private PendingIntent removeNotificationIntent;
    /**
     * Built in onCreate as immutable broadcasts to MediaButtonReceiver. All use request code 0, so
     * only their distinct actions keep the PendingIntents apart.
     */
    private PendingIntent thumbsUpIntent;
    private PendingIntent thumbsDownIntent;
    private PendingIntent toggleRepeatModeIntent;
    private PendingIntent toggleShuffleModeIntent;
    /**
     * Created in onCreate before any listener is registered, so the listeners can call it without
     * a null check.
     */
    private ServiceDeathMonitor serviceDeathMonitor;


    // Variables tracking data about current playback exposed to PlaybackService
    private MediaItem mediaItem;
    /**
     * Snapshot taken by updateNotification; it stays null until the first update, and a null value
     * makes onPlayStateChanged always update.
     */
    private PlayStatus playStatus;
    /**
     * Stays -1 until the first updateNotification; onPlayStateChanged compares it with the
     * controller's rating to detect rating changes.
     */
    private int rating = -1;
    /**
     * Substring searched for in a media item's id to flag preview tracks.
     */
    private final String SAMPLE_TRACK_IDENTIFIER = "getSampleTrack";
    /**
     * Whether the notification should be visible; only updateNotification writes it, comparing old
     * and new values to pick an action.
     */
    private boolean showingNotification;
    /**
     * Also decides whether createNotification marks the notification ongoing.
     */
    private boolean serviceInForeground;
    /**
     * Read from the factory in onCreate and on each off-to-on foreground transition; stays 0 if no
     * factory is configured, yet onDestroy still cancels it.
     */
    private int notificationId;
    /**
     * While false, updateNotification forces both flags to true, so the first update after
     * onCreate always takes the promotion branch.
     */
    private boolean hasEverBeenInForeground;
    private LibraryAccessProvider library;

    // Utilities and listeners
    private PlaybackController playbackController;
    /**
     * Its callback runs updateNotification(false); with dataChanged false and no transition, that
     * takes the plain repost branch instead of feeding the limiter again.
     */
    private final RateLimiter rateLimiter = new RateLimiter(new Runnable() {
        @Override
        public void run() {
            PlaybackService.this.updateNotification(false);
        }
    }, 250, 0);

    private OnPlayStateChangedListener onPlayStateChangedListener = new OnPlayStateChangedListener() {
        @Override
        public void onPlayStateChanged() {
            serviceDeathMonitor.onPlayStateChanged();
            MediaItem currentMediaItem = playbackController.getCurrentMediaItem();
            PlayStatus currentPlayStatus = playbackController.getPlayStatus();
            // Updates only when a new non-null item differs from the cached one, no status is
            // cached yet, willPlay flipped, or the rating changed. A current item that turns null
            // does not by itself trigger an update.
            if ((currentMediaItem != null && !currentMediaItem.equals(mediaItem))
                    || playStatus == null
                    || (playStatus.willPlay() != currentPlayStatus.willPlay())
                    || (rating != playbackController.getCurrentItemRating())) {
                updateNotification(true);
            }
        }
    };

    private OnLibraryChangedListener onLibraryChangedListener = new OnLibraryChangedListener() {
        @Override
        public void OnLibraryChanged() {
            // Any library change redraws with dataChanged true, so the notification is refreshed
            // through the rate limiter.
            updateNotification(true);
        }
    };

    private OnMetadataChangedListener onMetadataChangedListener = new OnMetadataChangedListener() {

        @Override
        public void onMetadataChanged(MediaItem newtrack) {
            // Identity comparison, not equals: only the exact object cached in mediaItem triggers
            // an update.
            if (newtrack == mediaItem) {
                updateNotification(true);
            }
        }

        @Override
        public void onMediaCollectionInfoChanged(MediaCollectionInfo mediaCollectionInfo) {
            updateNotification(true);
        }
    };

    private AndroidUtils.ForegroundListener foregroundListener = new AndroidUtils.ForegroundListener() {
        @Override
        public void onApplicationInForegroundChanged(boolean inForeground) {
            if (inForeground) {
                serviceDeathMonitor.onAppInForeground();
            } else {
                serviceDeathMonitor.onAppInBackground();
            }

            PlaybackConfig playbackConfig = playbackController.getPlayback().getPlaybackConfig();
            boolean forcefgNotification = playbackConfig.shouldShowNotificationInForeground();
            // With a forced notification, updateNotification already treats the app as
            // backgrounded, so coming to the foreground changes nothing and is skipped.
            if (inForeground && forcefgNotification) {
                return;
            }

            updateNotification(true);
        }
    };

    private MediaNotificationFactory.ForceUpdateHandler forceUpdateHandler = new MediaNotificationFactory.ForceUpdateHandler() {
        @Override
        public void forceUpdate() {
            // May be called from any thread; the update is moved onto the main thread first.
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    PlaybackService.this.updateNotification(true);
                }
            });
        }
    };

    private MediaNotificationFactory.MediaIntentProvider mediaIntentProvider = new MediaNotificationFactory.MediaIntentProvider() {
    };

    /**
     * Starts the playback service if/as needed
     * @param config a PlaybackConfig containing relevant data to determine whether or not to start the service
     */
    public static void startIfNeeded(PlaybackConfig config) {
        if (instance != null) {
            return; // Service already running
        }

        PlaybackController playbackController = config.getPlayback().getPlaybackController(ControlSource.NONE);
        PlayStatus playStatus = playbackController.getPlayStatus();
        // Example: playing with the app visible and no forced notification gives false, so nothing
        // starts; the same state with the app in the background starts the service.
        boolean needToStartService = playStatus.willPlay() && (config.shouldShowNotificationInForeground() || !AndroidUtils.isApplicationInForeground());
        if (needToStartService) {
            MediaItem mediaItem = playbackController.getCurrentMediaItem();
            // Podcast content gets no service unless the unification feature is on.
            if (!isPodcastPlaybackUnificationEnabled() && mediaItem != null && mediaItem.getType() == MediaItem.Type.PODCAST_CONTENT) {
                return; // Do not start foreground service for podcast content playing in background.
            }
            Context context = config.getContext();
            Intent intent = new Intent().setClass(context, PlaybackService.class);
            logger.info("starting PlaybackService");
            // Android O and later require startForegroundService, and the started service must
            // call startForeground promptly, which onCreate does.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }
    }

    /**
     * True while the service exists (between onCreate and onDestroy).
     */
    public static boolean isCreated() {
        return instance != null;
    }

    /**
     * The time of the user's last playback command, or -1 when the provider doesn't track it.
     */
    public static long getLastUserInteractionTime() {
        PlaybackProvider provider = Playback.getInstance().getPlaybackProvider();
        // Only DefaultPlaybackProvider tracks this; any other provider yields -1.
        return (provider instanceof DefaultPlaybackProvider)
                ? ((DefaultPlaybackProvider) provider).getLastUserInteractionTime() : -1;
    }

    private PendingIntent getBroadcastIntent(Context context, int requestCode, Intent intent) {
        // FLAG_IMMUTABLE stops the receiver-side intent from being altered; recent Android
        // versions require a mutability flag.
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String s, int i, @Nullable Bundle bundle) {
        // A root is returned for every caller, but onLoadChildren sends null, so browsing yields
        // no items.
        return new BrowserRoot("Amazon Music", null);
    }

    @Override
    public void onLoadChildren(@NonNull String s, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        result.sendResult(null);
    }

    public PlaybackService() {}

    @Override
    public void onCreate() {
        logger.info("onCreate()");
        super.onCreate();
        // Set first so isCreated and startIfNeeded see the service as live during the rest of
        // setup.
        instance = this;

        serviceDeathMonitor = new ServiceDeathMonitor(Playback.getInstance());
        serviceDeathMonitor.onServiceCreate();

        // The EXTERNAL control source is the one whose listeners and pause calls this service uses
        // for its whole life.
        playbackController = Playback.getInstance().getPlaybackController(ControlSource.EXTERNAL);
        playbackController.addOnPlayStateChangedListener(onPlayStateChangedListener);
        playbackController.addOnMetadataChangedListener(onMetadataChangedListener);

        AndroidUtils.addForegroundListener(foregroundListener);

        Intent removeNotificationIntent = new Intent(getApplicationContext(), MediaButtonReceiver.class);
        removeNotificationIntent.setAction("action_removed_notification");
        this.removeNotificationIntent = getBroadcastIntent(getApplicationContext(), 0, removeNotificationIntent);

        Intent thumbsUpIntent = new Intent(getApplicationContext(), MediaButtonReceiver.class);
        thumbsUpIntent.setAction("action_thumbs_up");
        this.thumbsUpIntent = getBroadcastIntent(getApplicationContext(), 0, thumbsUpIntent);

        Intent thumbsDownIntent = new Intent(getApplicationContext(), MediaButtonReceiver.class);
        thumbsDownIntent.setAction("action_thumbs_down");
        this.thumbsDownIntent = getBroadcastIntent(getApplicationContext(), 0, thumbsDownIntent);

        Intent toggleRepeatModeIntent = new Intent(getApplicationContext(), MediaButtonReceiver.class);
        toggleRepeatModeIntent.setAction("action_toggle_repeat_mode");
        this.toggleRepeatModeIntent = getBroadcastIntent(getApplicationContext(), 0, toggleRepeatModeIntent);

        Intent toggleShuffleModeIntent = new Intent(getApplicationContext(), MediaButtonReceiver.class);
        toggleShuffleModeIntent.setAction("action_toggle_shuffle_mode");
        this.toggleShuffleModeIntent = getBroadcastIntent(getApplicationContext(), 0, toggleShuffleModeIntent);

        PlaybackConfig playbackConfig = playbackController.getPlayback().getPlaybackConfig();

        this.library = playbackConfig.getLibraryAccessProvider();
        this.library.addOnLibraryChangedListener(onLibraryChangedListener);

        MediaNotificationFactory notificationFactory = playbackConfig.getMediaNotificationFactory();
        // Without a factory, startForeground is not called here, notificationId stays 0, and
        // updateNotification returns early on every call.
        if (notificationFactory == null) {
            StrictMode.crashIfStrict("You must set the MediaNotificationFactory " +
                    "of the PlaybackConfig in Application.onCreate()!");
        } else {
            // Clears any earlier notification with the same id before the service is promoted.
            NotificationManagerCompat.from(this).cancel(notificationFactory.getNotificationId());
            notificationId = notificationFactory.getNotificationId();
            logger.info("startForeground with notification");
            startForeground(notificationId, createNotification(notificationFactory));
        }
        // The first run promotes again (hasEverBeenInForeground is false), posts the notification
        // and feeds the rate limiter its initial readiness.
        updateNotification(false);
    }

    @Override
    public void onDestroy() {
        logger.info("onDestroy()");
        super.onDestroy();
        instance = null;

        serviceDeathMonitor.onServiceDestroy();
        // Uses the last id taken from the factory.
        NotificationManagerCompat.from(this).cancel(notificationId);
        playbackController.removeOnPlayStateChangedListener(onPlayStateChangedListener);
        playbackController.removeOnMetadataChangedListener(onMetadataChangedListener);
        library.removeOnLibraryChangedListener(onLibraryChangedListener);
        AndroidUtils.removeForegroundListener(foregroundListener);

        playbackController.getPlayback().getMediaSession();
    }

    private boolean isPreviewTrack(MediaItem mediaItem) {
        String id = mediaItem.getMediaItemId().getId();
        if (id.contains(SAMPLE_TRACK_IDENTIFIER))
        {
            return true;
        }
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logger.info("onStartCommand()");
        // The now-playing mutation is rebroadcast with its component cleared and limited to this
        // package, so in-app receivers get it.
        if (intent != null && "com.amazon.mp3.library.provider.NowPlaying.ACTION_NOW_PLAYING_MUTATED".equals(intent.getAction())) {
            // Pass the now playing mutation on to the screens that listen for it.
            sendBroadcast(new Intent(intent).setComponent(null).setPackage(getPackageName()));
        }
        PlaybackConfig playbackConfig = playbackController.getPlayback().getPlaybackConfig();
        MediaNotificationFactory notificationFactory = playbackConfig.getMediaNotificationFactory();

        // Cached so the podcast checks below and later listener comparisons use the current item.
        this.mediaItem = playbackController.getCurrentMediaItem();
        if (notificationFactory != null) {
            logger.info("startForeground with notification");
            // Called on every start command, since each startForegroundService request expects a
            // matching startForeground.
            this.startForeground(notificationId, createNotification(notificationFactory));

            // With unification off, podcast content drops foreground and its notification
            // immediately.
            if (!isPodcastPlaybackUnificationEnabled() && (mediaItem != null && mediaItem.getType() == MediaItem.Type.PODCAST_CONTENT)) {
                stopForeground(true);
                return START_NOT_STICKY;
            }

            if (shouldHideNotificationForPodcast(playbackController)) {
                NotificationManagerCompat.from(this)
                        .cancel(notificationId);
                stopForeground(true);
            }
        }
        // START_NOT_STICKY: the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // The controller decides whether a swiped-away task should stop audio; the service stops
        // either way.
        if (playbackController.shouldPauseWhenTaskRemoved()) {
            playbackController.pause();
        }
        stopSelf();
    }

    private void updateNotification(boolean dataChanged) {
        // These snapshots feed the change checks in onPlayStateChanged.
        mediaItem = playbackController.getCurrentMediaItem();
        playStatus = playbackController.getPlayStatus();
        rating = playbackController.getCurrentItemRating();
        PlaybackConfig playbackConfig = playbackController.getPlayback().getPlaybackConfig();

        boolean forcefgNotification = playbackConfig.shouldShowNotificationInForeground();
        MediaNotificationFactory notificationFactory = playbackConfig.getMediaNotificationFactory();
        if (notificationFactory == null) {
            return;
        }
        // Handlers are reattached on every call, so a factory swapped in the config still reports
        // back here.
        notificationFactory.setForceUpdateHandler(forceUpdateHandler);
        notificationFactory.setMediaIntentProvider(mediaIntentProvider);

        // Previous values are kept so the branches below can detect transitions.
        boolean serviceInForeground = this.serviceInForeground;
        boolean showingNotification = this.showingNotification;

        // True when a notification is allowed: config forces it, or the app is not visible.
        boolean inForeground = forcefgNotification || !AndroidUtils.isApplicationInForeground();
        // && binds tighter than ||. Example: hidden, paused, app backgrounded gives false; playing
        // with canPlay gives true, and it then stays true while paused until the app returns to
        // view or canPlay fails. Before the first promotion it is always true.
        this.showingNotification = (showingNotification || playStatus.willPlay())
                && inForeground
                && playbackController.canPlay()
                || !hasEverBeenInForeground;
        // Foreground only while shown and playing; a shown but paused notification leaves the
        // service in the background.
        this.serviceInForeground = (this.showingNotification && playStatus.willPlay()) || !hasEverBeenInForeground;

        // Off-to-on transition: notificationId is taken from the factory again.
        if (this.serviceInForeground && !serviceInForeground) {

            notificationId = notificationFactory.getNotificationId();

            serviceDeathMonitor.onServiceInForeground();
            // The feature flag chooses between re-promoting with startForeground and just posting
            // the notification.
            if (Feature.start_foreground_on_update_notification.isEnabled()) {
                logger.info("startForeground with notification");
                startForeground(notificationId, createNotification(notificationFactory));
            } else {
                logger.info("updating notification with NotificationManagerCompat");
                NotificationManagerCompat.from(this)
                        .notify(notificationId, createNotification(notificationFactory));
            }
            rateLimiter.onUpdated();

            if (!hasEverBeenInForeground) {
                hasEverBeenInForeground = true;
                // The first promotion also primes the limiter with whether all notification data
                // is ready.
                rateLimiter.onDataChanged(notificationFactory.isAllDataReady(playbackController));
            }

        } else if (serviceInForeground && !this.serviceInForeground) {

            serviceDeathMonitor.onServiceInBackground();
            // Below O, stopForeground removes the notification only when it should no longer show.
            // From O on this call is skipped here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                stopForeground(!this.showingNotification);
                logger.info("stopForeground()");
            }
            // Reposted after the flag changed, so createNotification now builds it non-ongoing and
            // the user can swipe it away.
            if (this.showingNotification) {
                NotificationManagerCompat.from(this)
                        .notify(notificationId, createNotification(notificationFactory));
                rateLimiter.onUpdated();
            }

        } else if (showingNotification && !this.showingNotification) {

            NotificationManagerCompat.from(this).cancel(notificationId);

        } else if (showingNotification && dataChanged) {

            // Data changes while shown are redrawn through the rate limiter rather than posted
            // directly.
            rateLimiter.onDataChanged(notificationFactory.isAllDataReady(playbackController));

        } else if (showingNotification) {

            // No transition and no data change, as when the rate limiter's callback runs: repost
            // at once.
            NotificationManagerCompat.from(this).notify(notificationId, createNotification(notificationFactory));
            rateLimiter.onUpdated();

        }

        // remove the notification for podcasts that should not show one and for preview tracks
        if ((!isPodcastPlaybackUnificationEnabled() && mediaItem != null && mediaItem.getType() == MediaItem.Type.PODCAST_CONTENT)
                || shouldHideNotificationForPodcast(playbackController)
                || (mediaItem != null && isPreviewTrack(mediaItem))) {
            NotificationManagerCompat.from(this)
                    .cancel(notificationId);
            stopForeground(true);
        }
    }

    private Notification createNotification(MediaNotificationFactory notificationFactory) {
        NotificationCompat.Builder builder = notificationFactory.createNotification(playbackController);
        // Swiping the notification away fires the removed-notification broadcast.
        builder.setDeleteIntent(removeNotificationIntent);
        builder.setLocalOnly(true);

        // Ongoing only while in foreground, so a playing notification cannot be dismissed but a
        // demoted one can.
        builder.setOngoing(serviceInForeground);

        return builder.build();
    }

    /**
     * Determine whether podcast playback notification / service should be removed or not.
     * @param playbackController current {@link PlaybackController}
     * @return true if podcast notification should be hidden or removed, false otherwise
     */
    private static boolean shouldHideNotificationForPodcast(PlaybackController playbackController) {
        if (playbackController == null) {
            // With no controller there is nothing to show, so hiding is requested.
            return true;
        }
        MediaItem mediaItem = playbackController.getCurrentMediaItem();
        PlaybackConfig playbackConfig = playbackController.getPlayback().getPlaybackConfig();
        // The == false inverts the OR: true only for podcast content when config does not force
        // the notification. Example: podcast item without forcing gives true; a null item gives
        // false.
        return (mediaItem == null || mediaItem.getType() != MediaItem.Type.PODCAST_CONTENT
                || playbackConfig.shouldShowNotificationInForeground()) == false;
    }

    /**
     * Check whether podcast playback unification feature is enabled or not.
     * @return true if the podcast playback unification feature is enabled, false otherwise
     */
    private static boolean isPodcastPlaybackUnificationEnabled() {
        // Every podcast check in this service reads this flag at call time.
        return Feature.podcast_playback_unification.isEnabled();
    }
}
