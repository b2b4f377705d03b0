package com.amazon.music.media.playback;

import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.amazon.music.media.playback.config.PlaybackConfig;
import com.amazon.music.media.playback.config.PlaybackPersistenceProvider;
import com.amazon.music.media.playback.impl.AudioFocusManager;
import com.amazon.music.media.playback.impl.IOnPlaybackCommandListener;
import com.amazon.music.media.playback.impl.MediaSessionController;
import com.amazon.music.media.playback.impl.NullPlaybackProvider;
import com.amazon.music.media.playback.impl.PlaybackControllerImpl;
import com.amazon.music.media.playback.impl.PlaybackService;
import com.amazon.music.media.playback.sequencer.impl.PlaceholderSequencer;
import com.amazon.music.media.playback.util.AndroidUtils;
import com.amazon.music.media.playback.util.ListenerSet;
import com.amazon.music.media.playback.util.ThreadUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main class for accessing the playback service, the playback engine, and the playback
 * interfaces in general.
 */
public class Playback {
    private static final Logger logger = LoggerFactory.getLogger(
            Playback.class.getSimpleName());

    /**
     * Volatile so the double-checked locking in getInstance() never hands another thread a partly
     * constructed instance.
     */
    private static volatile Playback playback;
    private static final Object instanceLock = new Object();

    /**
     * This is a fair lock. init() and setPlaybackProvider() take the write lock.
     * getPlaybackController() takes the read lock and also hands it to every controller it
     * creates.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock(true);
    /**
     * Holds one controller per ControlSource. setPlaybackProvider() points every entry at the new
     * connection.
     */
    private final Map<ControlSource, PlaybackControllerImpl> controllers = new HashMap<>();
    private final ListenerSet<IOnPlaybackCommandListener> commandListeners =
            new ListenerSet<>(IOnPlaybackCommandListener.class,
                    ListenerSet.DispatchStrategy.SYNCHRONOUS,
                    ListenerSet.DuplicateStrategy.ALLOW_DUPLICATES);
    private volatile MediaSessionController mediaSessionController;
    private volatile PlaybackConfig playbackConfig;
    private volatile PlaybackProvider playbackProvider = NullPlaybackProvider.INSTANCE;

    private AudioFocusManager audioFocusManager;
    /**
     * Starts with a connection from the null provider, opened with no Playback, so controllers
     * created before any provider is set still get a non-null connection. setPlaybackProvider()
     * closes it before opening the next one.
     */
    private PlaybackProvider.Connection connection = playbackProvider.openConnection(null);

    /*
     * MRIC token passed to the config when resolving the default provider and the local player.
     */
    private String mricToken;

    /**
     * Returns the singleton Playback instance.
     */
    public static Playback getInstance() {
        // Double-checked: the second null test under instanceLock stops two racing threads from
        // each building an instance.
        if (playback == null) {
            synchronized (instanceLock) {
                if (playback == null) {
                    playback = new Playback();
                }
            }
        }
        return playback;
    }

    /**
     * Initializes playback. You must call this at the start of your app.
     */
    public void init(@NonNull PlaybackConfig config) {
        lock.writeLock().lock();

        try {
            // A second call returns without changing anything. The check runs under the write
            // lock, so only one call can set the config.
            if (this.playbackConfig != null) {
                // Already initialized, do not reinitialize.
                return;
            }

            // A null config is rejected here, before any state is assigned, so a later call can
            // still initialize.
            this.playbackConfig = Validate.notNull(config);
            Context context = config.getContext();

            AndroidUtils.init(context);

            audioFocusManager = new AudioFocusManager(context);
            // In unit test mode no media session controller or service-start listeners exist.
            // getMediaSession() then returns null and the media button setters do nothing.
            if (!config.isUnitTestMode()) {
                // Takes the read lock while this thread holds the write lock.
                // ReentrantReadWriteLock allows the write-lock holder to do this.
                PlaybackController controller = getPlaybackController(ControlSource.EXTERNAL);
                mediaSessionController = new MediaSessionController(context,
                        controller);
                controller.addOnPlayStateChangedListener(new OnPlayStateChangedListener() {
                    @Override
                    public void onPlayStateChanged() {
                        // Both play state changes and foreground changes go through
                        // startIfNeeded(), so the service decision is re-evaluated on either
                        // event.
                        PlaybackService.startIfNeeded(playbackConfig);
                    }
                });
                AndroidUtils.addForegroundListener(
                        new AndroidUtils.ForegroundListener() {
                            @Override
                            public void onApplicationInForegroundChanged(
                                    boolean inForeground) {
                                PlaybackService.startIfNeeded(playbackConfig);
                            }
                        });
            }

            PlaybackPersistenceProvider persistenceProvider =
                    config.getPlaybackPersistenceProvider();
            // mricToken is read here, so setMricToken() must come before init() to affect the
            // default provider.
            setPlaybackProvider(config.getDefaultPlaybackProvider(mricToken));

            // Set up persistence
            if (persistenceProvider != null) {
                // Persistence is bound to the NONE controller, the same one
                // getPlaybackController(null) returns.
                ControlSource controlSource = ControlSource.NONE;
                PlaybackController controller = getPlaybackController(controlSource);
                persistenceProvider.setPlaybackController(controller);

                // Restore the player's state
                if (playbackProvider instanceof SequencerPlaybackProvider) {
                    ((SequencerPlaybackProvider) playbackProvider)
                            .setSequencer(new PlaceholderSequencer(), controlSource);
                    // The placeholder sequencer and restore() apply only if the playbackProvider
                    // field already holds a SequencerPlaybackProvider at this point.
                    persistenceProvider.restore();
                }
            }

            // Runs last, after provider and persistence setup, in both normal and unit test mode.
            config.initializePrimeVideoPlayer();
        } finally {
            lock.writeLock().unlock();
        }
    }

    public PlaybackConfig getPlaybackConfig() {
        return playbackConfig;
    }

    /**
     * Adds a listener for playback commands such as skip next and skip previous.
     */
    public void addOnPlaybackCommandListener(OnPlaybackCommandListener listener) {
        commandListeners.add(listener);
    }

    /**
     * Sets a listener to handle media buttons. Does nothing before the media session
     * controller has been created.
     */
    public void setMediaButtonListener(OnMediaButtonListener listener) {
        // Null before init() and in unit test mode. The listener is then dropped, not kept for
        // later.
        if (mediaSessionController != null) {
            mediaSessionController.setMediaButtonListener(listener);
        }
    }

    /**
     * Sets a listener to handle notification button commands as described within
     * OnNotificationMediaButtonListener. Does nothing before the media session controller
     * has been created.
     */
    public void setNotificationMediaButtonListener(
            OnNotificationMediaButtonListener listener) {
        if (mediaSessionController != null) {
            mediaSessionController.setNotificationMediaButtonListener(listener);
        }
    }

    /**
     * Sets the PlaybackProvider on the main thread, closing the current connection and
     * opening a new one for all controllers. A null provider is replaced by the null provider.
     */
    public void setPlaybackProvider(PlaybackProvider playbackProvider) {
        // The whole swap runs on the main thread under the write lock. No read-lock holder,
        // including the controllers, runs while the connection changes.
        ThreadUtils.callOnMainThread(new Runnable() {
            @Override
            public void run() {
                lock.writeLock().lock();

                try {
                    logger.info("setPlaybackProvider("
                            + playbackProvider + ")");

                    PlaybackProvider provider = playbackProvider;
                    if (provider == null) {
                        provider = NullPlaybackProvider.INSTANCE;
                    }

                    // Passing the current provider again does nothing: the connection is not
                    // reopened and persistence is not notified.
                    if (Playback.this.playbackProvider == provider) {
                        return;
                    }

                    //Close existing connection first
                    logger.info("setPlaybackProvider, calling close() -> shutdown(false)");
                    // The old connection is closed before the new one is opened, so both are never
                    // open together.
                    connection.close();
                    logger.info("closed " + connection);

                    Playback.this.playbackProvider = provider;
                    // Requires init() to have set playbackConfig before a different provider
                    // reaches this point.
                    PlaybackPersistenceProvider persistenceProvider =
                            playbackConfig.getPlaybackPersistenceProvider();
                    // Unlike the initial connection, this one is opened with this Playback.
                    connection = provider.openConnection(Playback.this);
                    logger.info("opened: " + connection);

                    // Only existing controllers are updated here. Controllers created later
                    // receive the current connection in getPlaybackController().
                    for (PlaybackControllerImpl controller : controllers.values()) {
                        controller.setConnection(connection);
                    }

                    logger.info("controller connections set.");
                    if (persistenceProvider != null) {
                        logger.info("setting persistenceProvider's PlaybackProvider");
                        persistenceProvider.setPlaybackProvider(provider);
                    }
                    logger.info("setPlaybackProvider returns");
                } finally {
                    lock.writeLock().unlock();
                }
            }
        });
    }

    /**
     * Returns the playback provider. To control playback such as play() or stop(), get the
     * PlaybackController.
     */
    public PlaybackProvider getPlaybackProvider() {
        return playbackProvider;
    }

    /**
     * Returns the PlaybackController for the given control source, creating it if needed.
     * A null control source is treated as NONE.
     */
    public PlaybackController getPlaybackController(ControlSource controlSource) {
        lock.readLock().lock();
        PlaybackControllerImpl controller;

        try {
            // Null is mapped before the lookup, so null and NONE share one controller.
            if (controlSource == null) {
                controlSource = ControlSource.NONE;
            }

            // Read-lock holders may run together, so the map itself is guarded here.
            synchronized (controllers) {
                controller = controllers.get(controlSource);
                if (controller == null) {
                    controller =
                            new PlaybackControllerImpl(
                                    this,
                                    commandListeners.proxy(),
                                    controlSource,
                                    connection,
                                    lock.readLock());
                    controllers.put(controlSource, controller);
                }
            }
        } finally {
            lock.readLock().unlock();
        }

        return controller;
    }

    /**
     * Returns the internal media session, or null if it has not been created.
     */
    public MediaSessionCompat getMediaSession() {
        return mediaSessionController == null ? null : mediaSessionController.getMediaSession();
    }

    /**
     * Returns the AudioFocusManager.
     */
    public AudioFocusManager getAudioFocusManager() {
        return audioFocusManager;
    }

    /**
     * Stops playback and clears the local player's data.
     */
    @WorkerThread
    public void clearData() {
        // Creates the APP_UI controller if none exists yet. Requires init() to have set
        // playbackConfig.
        getPlaybackController(ControlSource.APP_UI).stop(ChangeReason.NEW_SOURCE);
        playbackConfig.getLocalPlayer(mricToken).clearData();
    }

    /**
     * Sets the MRIC token used when resolving the default playback provider and the local
     * player. Set this before calling init().
     */
    public void setMricToken(@Nullable String mricToken) {
        // The token is read only by init() and clearData(). A change after init() affects
        // clearData() but not the provider already set.
        this.mricToken = mricToken;
    }
}
