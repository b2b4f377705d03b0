/*
 * Controls casting of music tracks to a Cast receiver through a single process-wide controller
 * that wraps the Cast framework's CastContext and current CastSession. initializeCastContext
 * builds the shared CastContext. initialize then reads it and registers a session listener and a
 * cast-state listener; those listeners keep mCastSession, the connected flag and the receiver
 * model name current. loadTrack, seek, play, pause and stop are posted to the main thread through
 * runOnUiThread and report results to the caller's listener. Posted commands are dropped until
 * initialize has succeeded. loadTrack also installs progress and status callbacks that track
 * position, detect a finished track and end the session when the receiver plays media another
 * sender loaded.
 */
package com.amazon.music.chromecast;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.mediarouter.app.MediaRouteButton;

import com.amazon.music.chromecast.ChromecastNerdStats.ChromecastPlaybackAttributes;
import com.amazon.music.chromecast.alert.ReceiverAlert;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastStatusCodes;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton whose mutable state is shared by the posted command runnables and the Cast framework
 * listener callbacks.
 */
public class ChromecastController {
    private static final Logger LOG = LoggerFactory.getLogger(ChromecastController.class);
    /**
     * Named null passed wherever playback attributes are reset, so receiverAlert() returns null
     * after a reset.
     */
    private static final ReceiverAlert<?> NULL_RECEIVER_ALERT = null;

    private static ChromecastController sInstance = null;

    /**
     * Executor handed to CastContext.getSharedInstance for building the shared context; being
     * static, it is the same single thread across controller calls.
     */
    private static final Executor CAST_CONTEXT_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Set to true only at the end of a fully completed initialize; runOnUiThread and
     * getReceiverApplicationId refuse to work while it is false.
     */
    private boolean mInitialized = false;

    private Handler mHandler;
    private ConnectionListener mConnectionListener;

    /**
     * Both flags start true, so a finished-idle status seen before any loadTrack never reports
     * completion; loadTrack clears both just before sending the load request.
     */
    private boolean mPlaybackStarted = true;
    private boolean mPlaybackCompleted = true;

    private MediaRouteButton mIntroductoryOverlayButton;

    private RemoteMediaClient.ProgressListener mProgressListener;
    private SessionManagerListener<CastSession> mSessionManagerListener;
    private RemoteMediaClient.Callback mRemoteMediaClientListener;

    private CastContext mCastContext;
    private CastSession mCastSession;
    private MediaMetadata mCurrentMediaMetadata;

    private IntroductoryOverlay mIntroductoryOverlay;

    private CastStateListener mCastStateListener = null;

    /**
     * Atomic so that onApplicationDisconnected can test and clear it in one step and notify
     * onDisconnected at most once per connected period.
     */
    private AtomicBoolean isConnected = new AtomicBoolean(false);
    private boolean mShouldShowOverlay = false;

    /**
     * Duration and position come in milliseconds from the progress listener; loadTrack zeroes both
     * and sets the position to the start offset once the load succeeds.
     */
    private long mDuration;
    private long mPosition;

    private boolean mIsNerdStatsChannelActive  = false;
    private boolean mNormalizeLoudness = false;
    private boolean mEnableSpatialToggle = false;
    /**
     * Last alert passed to updatePlaybackAttributes; a cast state of CONNECTED or NOT_CONNECTED,
     * or a finished track, resets it to null.
     */
    private ReceiverAlert<?> mReceiverAlert = NULL_RECEIVER_ALERT;

    private String mChromecastModelName = null;

    /**
     * Device id taken from the CustomData of the latest loadTrack; buildMediaInfo writes it into
     * the track metadata, and getRemotePlaybackType compares it with the receiver's metadata to
     * tell this sender's media from another sender's.
     */
    private String mCastSenderUuid = null;

    private LocaleAccess mLocaleAccess = null;

    /**
     * onApplicationConnected opens this helper's channel and the update helper's channel on every
     * newly connected or resumed session.
     */
    private final ChromecastNerdStats mChromecastNerdStats = new ChromecastNerdStats(this);

    private final ChromecastUpdate mChromecastUpdate = new ChromecastUpdate();

    /**
     * Fired from updatePlaybackAttributes, including the UNKNOWN/UNKNOWN reset sent on cast-state
     * changes and on track completion.
     */
    public interface OnPlaybackAttributesChangeListener {
        /**
         * Callback for when Chromecast playback attributes are changed.
         */
        void onPlaybackAttributesChange
                (ChromecastNerdStats.ChromecastPlaybackAttributes newAttrs,
                 ChromecastNerdStats.ChromecastPlaybackAttributes oldAttrs);
    }

    /**
     * Result of getRemotePlaybackType; the status callback in addPlaybackListeners uses it to
     * report a remote play, end the session or do nothing.
     */
    @VisibleForTesting
    enum RemotePlaybackType {
        /**
         * The remote media was sent by this device and matches the current track.
         */
        THIS_DEVICE_THIS_TRACK,

        /**
         * The remote media was sent by this device but differs from the current track.
         */
        THIS_DEVICE_OTHER_TRACK,

        /**
         * The remote media was sent by another device.
         */
        OTHER_DEVICE,

        /**
         * There is no cast session or no remote media metadata.
         */
        NONE
    }

    private ChromecastController() {
        /**
         * Private constructor
         */
    }

    /**
     * Synchronized lazy creation, so concurrent first callers all receive the same instance.
     */
    public synchronized static ChromecastController getInstance() {
        if (sInstance == null) {
            sInstance = new ChromecastController();
        }
        return sInstance;
    }

    /**
     * Returns a cold Observable: each subscription asks for the shared CastContext, then emits one
     * item and completes once the task finishes. A failed task is only logged and never reaches
     * onError, so subscribers learn only that the attempt has finished.
     */
    public Observable<String> initializeCastContext(Context context) {
        return Observable.<String>create(emitter -> {
            // All calls share one single-thread executor for the Cast framework.
            CastContext.getSharedInstance(context, CAST_CONTEXT_EXECUTOR)
                .addOnCompleteListener(new OnCompleteListener<CastContext>() {
                    @Override
                    public void onComplete(@NonNull Task<CastContext> task) {
                        if (!task.isSuccessful()) {
                            Exception exception = task.getException();
                            LOG.error("Encountered error while initializing CastContext: ", exception);
                        }

                        emitter.onNext("");
                        emitter.onComplete();
                    }
                });
        })
            .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Idempotent once it has succeeded. If any step throws a RuntimeException, mInitialized stays
     * false and a later call runs every step again; fields assigned before the failure keep their
     * values.
     */
    public void initialize(Context context, ConnectionListener connectionListener) {
        if (mInitialized) {
            LOG.debug("ChromecastController instance is already initialized.");
            return;
        }

        LOG.debug("Initializing ChromecastController instance.");

        try {
            mConnectionListener = connectionListener;

            // Must run before the two registrations below, because it creates the listener objects
            // that they register.
            setupListeners();

            // Reads the shared instance that initializeCastContext builds; if this lookup or a
            // registration throws a RuntimeException, the catch leaves the controller
            // uninitialized.
            mCastContext = CastContext.getSharedInstance();
            mCastContext.getSessionManager().addSessionManagerListener(mSessionManagerListener, CastSession.class);
            mCastContext.addCastStateListener(mCastStateListener);

            // Picks up a session that is already active when initialize runs, so commands can work
            // before any new session event arrives.
            mCastSession = mCastContext.getSessionManager().getCurrentCastSession();

            // Every command runnable is posted to this main-looper handler, so commands run on the
            // main thread in the order they were issued.
            mHandler = new Handler(context.getMainLooper());

            mLocaleAccess = new LocaleAccess(context);

            mInitialized = true;
        } catch (RuntimeException e) {
            LOG.error("Encountered error while initializing Chromecast SDK: ", e);
            mInitialized = false;
        }
    }

    /**
     * Before initialize succeeds, the runnable is discarded with only a log entry, so the success
     * and error callbacks of the command that posted it never fire.
     */
    private void runOnUiThread(Runnable runnable) {
        if (!mInitialized) {
            LOG.error("Skipping runOnUiThread() because ChromecastController instance is not initialized.");
            return;
        }

        mHandler.post(runnable);
    }

    private void setupListeners() {
        LOG.trace("Setting up Chromecast listeners.");

        // Started and resumed sessions map to onApplicationConnected; ended, start-failed and
        // resume-failed sessions map to onApplicationDisconnected; the transitional starting,
        // ending, resuming and suspended events are only logged.
        mSessionManagerListener = new SessionManagerListener<CastSession>() {
            @Override
            public void onSessionEnded(CastSession castSession, int error) {
                LOG.debug("Session ended. " + CastStatusCodes.getStatusCodeString(error));

                onApplicationDisconnected();
            }

            @Override
            public void onSessionResumed(CastSession castSession, boolean wasSuspended) {
                LOG.debug("Session resumed. " + wasSuspended);

                onApplicationConnected(castSession);
            }

            @Override
            public void onSessionResumeFailed(CastSession castSession, int error) {
                LOG.debug("Session resume failed. " + CastStatusCodes.getStatusCodeString(error));

                onApplicationDisconnected();
            }

            @Override
            public void onSessionStarted(CastSession castSession, String message) {
                LOG.debug("Session started. " + message);

                onApplicationConnected(castSession);
            }

            @Override
            public void onSessionStartFailed(CastSession castSession, int error) {
                LOG.debug("Session start failed. " + CastStatusCodes.getStatusCodeString(error));

                onApplicationDisconnected();
            }

            @Override
            public void onSessionStarting(CastSession castSession) {
                LOG.debug("Session is starting.");
            }

            @Override
            public void onSessionEnding(CastSession castSession) {
                LOG.debug("Session is ending.");
            }

            @Override
            public void onSessionResuming(CastSession castSession, String message) {
                LOG.debug("Session is resuming. " + message);
            }

            @Override
            public void onSessionSuspended(CastSession castSession, int error) {
                LOG.debug("Session is suspended. " + error);
            }

            // mCastSession is stored before onConnected runs, so commands issued from that
            // callback already see the new session. The model name is updated only when the
            // session reports a device.
            private void onApplicationConnected(CastSession castSession) {
                LOG.debug("Application connected.");

                mCastSession = castSession;
                isConnected.set(true);
                mConnectionListener.onConnected();
                mChromecastNerdStats.initializeChannel(castSession);
                mChromecastUpdate.initializeChannel(castSession);
                final CastDevice castDevice = castSession.getCastDevice();
                if (castDevice != null) {
                    mChromecastModelName = castDevice.getModelName();
                }
            }

            // compareAndSet notifies onDisconnected only when the flag was true. For example, a
            // start failure with no earlier connection, or an ended event followed by another
            // failure, produces no second notification. The update channel is closed and the model
            // name cleared every time.
            private void onApplicationDisconnected() {
                LOG.debug("Application disconnected.");

                if (isConnected.compareAndSet(true, false)) {
                    mConnectionListener.onDisconnected();
                }
                mChromecastUpdate.closeChannel();
                mChromecastModelName = null;
            }
        };

        // Any state other than NO_DEVICES_AVAILABLE tries to show the overlay, and NOT_CONNECTED
        // also reports that devices are available. CONNECTED and NOT_CONNECTED both reset playback
        // attributes to UNKNOWN with the spatial toggle off and no alert. For example, CONNECTING
        // only attempts the overlay.
        mCastStateListener = new CastStateListener() {
            @Override
            public void onCastStateChanged(int state) {
                if (state != CastState.NO_DEVICES_AVAILABLE) {
                    LOG.debug("Devices available.");
                    mShouldShowOverlay = true;
                    showIntroductoryOverlay();
                }

                if (state == CastState.NOT_CONNECTED) {
                    mConnectionListener.onDevicesAvailable();
                }

                if (state == CastState.CONNECTED || state == CastState.NOT_CONNECTED) {
                    updatePlaybackAttributes(ChromecastPlaybackAttributes.UNKNOWN,
                        ChromecastPlaybackAttributes.UNKNOWN, false,
                        NULL_RECEIVER_ALERT);
                }
            }
        };
    }

    /**
     * Acts only when an overlay and a visible button are both set. It waits for the button's next
     * global layout, so the overlay is shown once the button has been laid out, and then posts the
     * show call through runOnUiThread. Each call registers a new one-shot layout listener.
     */
    private void showIntroductoryOverlay() {
        if (mIntroductoryOverlay != null
                && mIntroductoryOverlayButton != null
                && mIntroductoryOverlayButton.getVisibility() == View.VISIBLE) {

            mIntroductoryOverlayButton.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LOG.debug("Showing introductory overlay.");

                                    mShouldShowOverlay = false;
                                    mIntroductoryOverlay.show();
                                }
                            });

                            // Removing the listener from inside its own callback makes each
                            // registration post the overlay only once.
                            mIntroductoryOverlayButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
            );
        }
    }

    public boolean isConnected() {
        return isConnected.get();
    }

    public boolean isInitialized() {
        LOG.trace("Checking whether this instance is initialized.");

        return mInitialized;
    }

    /**
     * Zeroing the position and duration and recording the sender id happen at once on the caller's
     * thread; the load itself runs later on the main thread. customData must be non-null because
     * getDeviceId is called on it here. When there is no session, the runnable returns without
     * calling the listener.
     */
    public void loadTrack(final TrackInformation trackInformation, final CustomData customData, final boolean autoplay, final long startPosition, final PlaybackListener playbackListener) {
        mPosition = 0;
        mDuration = 0;
        mCastSenderUuid = customData.getDeviceId();

        LOG.trace("Creating runnable for loadTrack.");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LOG.debug("Trying to load media onto Chromecast. Retrieving cast session.");

                if (mCastSession == null) {
                    LOG.debug("A cast session does not exist.");
                    return;
                }

                LOG.trace("A cast session exists. Retrieving RemoteMediaClient.");

                final RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();

                if (remoteMediaClient == null) {
                    LOG.error("RemoteMediaClient does not exist. Failed to load track.");

                    // Fixed error code passed when the session has no RemoteMediaClient;
                    // buildMediaInfo failures below use a different fixed code.
                    playbackListener.onLoadError(913);
                    return;
                }

                MediaInfo mediaInfo;
                try {
                    mediaInfo = buildMediaInfo(trackInformation, customData);
                } catch (JSONException e) {
                    LOG.error("Failed to create MediaInfo, can't start playback on Chromecast");
                    playbackListener.onLoadError(914);
                    return;
                }

                LOG.trace("RemoteMediaClient exists. Adding playback listeners.");

                // Swapping listeners before the load request means status updates for the new
                // track reach this call's playbackListener, not the previous one.
                addPlaybackListeners(playbackListener);

                LOG.trace("Retrieving streamUrl for track.");

                // Clearing both flags lets the status callback spot the new track's first PLAYING
                // state and then report completion once when it finishes.
                mPlaybackStarted = false;
                mPlaybackCompleted = false;

                remoteMediaClient.load(mediaInfo, autoplay, startPosition)
                        .setResultCallback(new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
                            @Override
                            public void onResult(RemoteMediaClient.MediaChannelResult result) {
                                LOG.debug("Received load result.");

                                Status status = result.getStatus();

                                if (status.isSuccess()) {
                                    LOG.debug("Successfully loaded track.");

                                    // Until the first progress tick arrives, getPosition returns
                                    // the requested start offset.
                                    mPosition = startPosition;
                                    playbackListener.onLoadSuccess();
                                } else {
                                    LOG.error("Failed to load track.");

                                    playbackListener.onLoadError(status.getStatusCode());
                                }
                            }
                        });
            }
        });
    }

    /**
     * Like play and pause: with no session it returns without any callback, a missing
     * RemoteMediaClient gives onError(913), and otherwise the framework's result status decides
     * between onSuccess and onError with its code. The value is passed unchanged to
     * RemoteMediaClient.seek.
     */
    public void seek(final long seconds, final SimpleListener callback) {
        LOG.trace("Creating runnable for seek.");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LOG.debug("Seeking through track.");

                if (mCastSession == null) {
                    LOG.warn("A cast session does not exist.");
                    return;
                }

                final RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();

                if (remoteMediaClient == null) {
                    LOG.error("RemoteMediaClient does not exist. Failed to seek track.");

                    callback.onError(913);
                    return;
                }

                remoteMediaClient.seek(seconds)
                        .setResultCallback(new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
                            @Override
                            public void onResult(RemoteMediaClient.MediaChannelResult result) {
                                Status status = result.getStatus();

                                if (status.isSuccess()) {
                                    LOG.debug("Successfully seeked track.");

                                    callback.onSuccess();
                                } else {
                                    LOG.error("Failed to seek track.");

                                    callback.onError(status.getStatusCode());
                                }
                            }
                        });
            }
        });
    }

    /**
     * Same flow as seek, sending a play request to the receiver.
     */
    public void play(final SimpleListener callback) {
        LOG.trace("Creating runnable for play.");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LOG.debug("Playing track.");

                if (mCastSession == null) {
                    LOG.warn("A cast session does not exist.");
                    return;
                }

                final RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();

                if (remoteMediaClient == null) {
                    LOG.error("RemoteMediaClient does not exist. Failed to play track.");

                    callback.onError(913);
                    return;
                }

                remoteMediaClient.play()
                        .setResultCallback(new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
                            @Override
                            public void onResult(RemoteMediaClient.MediaChannelResult result) {
                                Status status = result.getStatus();

                                if (status.isSuccess()) {
                                    LOG.debug("Successfully played track.");

                                    callback.onSuccess();
                                } else {
                                    LOG.error("Failed to play track.");

                                    callback.onError(status.getStatusCode());
                                }
                            }
                        });
            }
        });
    }

    /**
     * Same flow as seek, sending a pause request to the receiver.
     */
    public void pause(final SimpleListener callback) {
        LOG.trace("Creating runnable for pause.");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LOG.debug("Pausing track.");

                if (mCastSession == null) {
                    LOG.warn("A cast session does not exist.");
                    return;
                }

                final RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();

                if (remoteMediaClient == null) {
                    LOG.error("RemoteMediaClient does not exist. Failed to pause track.");

                    callback.onError(913);

                    return;
                }

                remoteMediaClient.pause()
                        .setResultCallback(new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
                            @Override
                            public void onResult(RemoteMediaClient.MediaChannelResult result) {
                                Status status = result.getStatus();

                                if (status.isSuccess()) {
                                    LOG.debug("Successfully paused track.");

                                    callback.onSuccess();
                                } else {
                                    LOG.error("Failed to pause track.");

                                    callback.onError(status.getStatusCode());
                                }
                            }
                        });
            }
        });
    }

    /**
     * Unlike the other commands, a missing session or RemoteMediaClient counts as success, so a
     * caller waiting on stop gets onSuccess when there is no remote client to stop.
     */
    public void stop(final SimpleListener callback) {
        LOG.trace("Creating runnable for stop.");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LOG.debug("Stopping track.");

                if (mCastSession == null) {
                    callback.onSuccess();
                    return;
                }

                final RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();

                if (remoteMediaClient == null) {
                    LOG.debug("RemoteMediaClient does not exist.");

                    callback.onSuccess();
                    return;
                }

                remoteMediaClient.stop()
                        .setResultCallback(new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
                            @Override
                            public void onResult(RemoteMediaClient.MediaChannelResult result) {
                                Status status = result.getStatus();

                                if (status.isSuccess()) {
                                    LOG.debug("Successfully stopped track.");

                                    callback.onSuccess();
                                } else {
                                    LOG.error("Failed to stop track.");

                                    callback.onError(status.getStatusCode());
                                }
                            }
                        });
            }
        });
    }

    /**
     * Called from loadTrack on the main thread. It removes the previous progress and status
     * listeners from the current session's client before adding new ones, so each load leaves one
     * pair of listeners bound to the latest PlaybackListener. Both removals and the additions call
     * getRemoteMediaClient on mCastSession.
     */
    private void addPlaybackListeners(final PlaybackListener playbackListener) {
        if (mCastSession == null) {
            LOG.warn("A cast session does not exist.");
            return;
        }

        if (mProgressListener != null) {
            LOG.debug("Removing existing progress listener.");
            mCastSession.getRemoteMediaClient().removeProgressListener(mProgressListener);
        }

        if (mRemoteMediaClientListener != null) {
            LOG.debug("Removing existing playback listener.");
            mCastSession.getRemoteMediaClient().unregisterCallback(mRemoteMediaClientListener);
        }

        // Stores the values as they arrive; getDuration and getPosition return them.
        mProgressListener = new RemoteMediaClient.ProgressListener() {
            @Override
            public void onProgressUpdated(long progressMs, long durationMs) {
                mDuration = durationMs;
                mPosition = progressMs;
            }
        };

        // Reads media status fresh from the current session on each update. IDLE with reason
        // FINISHED reports completion only when the track has started and has not already
        // completed. PLAYING after a load sets the started flag, then classifies the remote media.
        // PAUSED reports a remote pause.
        mRemoteMediaClientListener = new RemoteMediaClient.Callback() {
            @Override
            public void onStatusUpdated() {
                if (mCastSession == null) {
                    LOG.warn("A cast session does not exist.");
                    return;
                }

                final MediaStatus mediaStatus = mCastSession.getRemoteMediaClient().getMediaStatus();

                if (mediaStatus == null) {
                    return;
                }

                final int playerState = mediaStatus.getPlayerState();
                LOG.debug("onStatusUpdated: " + playerStateToString(playerState));

                if (playerState == MediaStatus.PLAYER_STATE_IDLE) {
                    // Trace: after loadTrack, started=false and completed=false; PLAYING sets
                    // started=true; a later finished IDLE passes this test, sets completed=true
                    // and fires once; a second finished IDLE then fails on !mPlaybackCompleted.
                    if (mediaStatus.getIdleReason() == MediaStatus.IDLE_REASON_FINISHED
                        && !mPlaybackCompleted
                        && mPlaybackStarted) {
                        LOG.debug("Playback of track is complete.");

                        mPlaybackCompleted = true;
                        updatePlaybackAttributes(ChromecastPlaybackAttributes.UNKNOWN,
                            ChromecastPlaybackAttributes.UNKNOWN, false,
                            NULL_RECEIVER_ALERT);
                        playbackListener.onPlaybackComplete();
                    }
                }

                if (playerState == MediaStatus.PLAYER_STATE_PLAYING && !mPlaybackStarted) {
                    LOG.debug("Successfully playing track.");

                    mPlaybackStarted = true;
                }

                if (playerState == MediaStatus.PLAYER_STATE_PLAYING) {
                    LOG.debug("Track is playing on Chromecast.");

                    // THIS_DEVICE_OTHER_TRACK matches no case, so when this sender's other track
                    // is playing nothing happens here.
                    switch (getRemotePlaybackType(mCastSession, mCastSenderUuid, mCurrentMediaMetadata)) {
                        case THIS_DEVICE_THIS_TRACK:
                            playbackListener.onRemotePlay();
                            break;
                        case OTHER_DEVICE:
                            // endCurrentSession(false) ends the session without stopping the
                            // receiver, leaving another sender's media playing; NONE below passes
                            // true, which also stops the receiver app.
                            mCastContext.getSessionManager().endCurrentSession(false);
                            break;
                        case NONE:
                            mCastContext.getSessionManager().endCurrentSession(true);
                            break;
                    }
                } else if (playerState == MediaStatus.PLAYER_STATE_PAUSED) {
                    LOG.debug("Track is paused on Chromecast.");

                    playbackListener.onRemotePause();
                }
            }

            // The other callback events are ignored; only onStatusUpdated drives playback state.
            @Override
            public void onPreloadStatusUpdated() {

            }

            @Override
            public void onMetadataUpdated() {

            }

            @Override
            public void onQueueStatusUpdated() {

            }

            @Override
            public void onAdBreakStatusUpdated() {

            }

            @Override
            public void onSendingRemoteMediaRequest() {

            }

            // Used only for the log line above; any value outside the five known player states
            // becomes "unknown".
            private String playerStateToString(int playerState) {
                switch (playerState) {
                    case MediaStatus.PLAYER_STATE_IDLE:
                        return "idle";
                    case MediaStatus.PLAYER_STATE_PLAYING:
                        return "playing";
                    case MediaStatus.PLAYER_STATE_PAUSED:
                        return "paused";
                    case MediaStatus.PLAYER_STATE_BUFFERING:
                        return "buffering";
                    case MediaStatus.PLAYER_STATE_LOADING:
                        return "loading";
                    default:
                        return "unknown";
                }
            }
        };

        LOG.debug("Adding progress listener.");

        RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
        // The second argument is the progress update period in milliseconds, so position and
        // duration are refreshed about every 10 ms while media plays.
        remoteMediaClient.addProgressListener(mProgressListener, 10);

        LOG.debug("Adding playback listener.");

        remoteMediaClient.registerCallback(mRemoteMediaClientListener);
    }

    /**
     * Static, with the session, sender id and local metadata passed in, so tests can call it
     * directly. The checks run in order: no session, no MediaInfo or no metadata gives NONE. A
     * null local sender id, or one that differs from the id stored in the receiver's metadata,
     * gives OTHER_DEVICE. Otherwise full metadata equality decides between this track and another
     * track. For example, a null local id gives OTHER_DEVICE even for media this sender loaded.
     */
    @VisibleForTesting
    static RemotePlaybackType getRemotePlaybackType(CastSession mCastSession,
                                                    String mCastSenderUuid,
                                                    MediaMetadata currentMediaMetadata)
    {
        if (mCastSession == null) {
            LOG.warn("A cast session does not exist.");
            return RemotePlaybackType.NONE;
        }
        final MediaInfo mediaInfo = mCastSession.getRemoteMediaClient().getMediaInfo();
        if (mediaInfo == null) {
            LOG.trace("getRemotePlaybackType() returning NONE because mediaInfo is null");
            return RemotePlaybackType.NONE;
        }
        final MediaMetadata mediaMetadata = mediaInfo.getMetadata();
        if (mediaMetadata == null) {
            LOG.trace("getRemotePlaybackType() returning NONE because mediaMetadata is null");
            return RemotePlaybackType.NONE;
        }
        if (mCastSenderUuid == null ||
            !mCastSenderUuid.equals(
                mediaMetadata.getString("amazon_music_chromecast_sender_uuid")))
        {
            LOG.trace("getRemotePlaybackType() returning OTHER_DEVICE because remote " +
                "mediaMetadata sender UUID is not equal to local");
            return RemotePlaybackType.OTHER_DEVICE;
        }
        // Equality covers the whole metadata object that buildMediaInfo fills, so it depends on
        // the sender id, title, artist, album and image all matching.
        if (mediaMetadata.equals(currentMediaMetadata)) {
            LOG.trace("getRemotePlaybackType() returning THIS_DEVICE_THIS_TRACK because" +
                " remote mediaMetadata sender UUID and track are equal to local");
            return RemotePlaybackType.THIS_DEVICE_THIS_TRACK;
        } else {
            LOG.trace("getRemotePlaybackType() returning THIS_DEVICE_OTHER_TRACK" +
                " because remote mediaMetadata sender UUID is equal to local, but track is not");
            return RemotePlaybackType.THIS_DEVICE_OTHER_TRACK;
        }
    }

    public long getDuration() {
        return mDuration;
    }

    public long getPosition() {
        return mPosition;
    }

    /**
     * Side effects: replaces mCurrentMediaMetadata, which the status callback later compares
     * against the receiver's metadata, and sets the current locale on customData before it is
     * turned into JSON. It uses mCastSenderUuid, so loadTrack sets that field first. Throws
     * JSONException only from customData.toJSONObject().
     */
    private MediaInfo buildMediaInfo(TrackInformation trackInformation, CustomData customData) throws JSONException {
        LOG.debug("Building MediaInfo.");

        String trackTitle       = trackInformation.getTitle();
        String trackArtist      = trackInformation.getArtistName();
        String trackAlbumName   = trackInformation.getAlbumName();
        // Converts seconds to milliseconds for setStreamDuration; for example, 215 becomes 215000.
        long trackDuration      = trackInformation.getDuration() * 1000L;
        String trackStreamUrl   = trackInformation.getStreamUrl();
        String streamMimeType   = trackInformation.getStreamType().getMimeType();
        String albumArtUrl      = trackInformation.getAlbumArtUrl();

        // A missing album art URL is replaced by a fixed placeholder image, so the metadata always
        // carries one image.
        if (albumArtUrl == null) {
            albumArtUrl = "https://assets.example/album_art_placeholder.png";
        }
        
        mCurrentMediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK);

        LOG.debug("Track information: trackTitle: " + trackTitle);
        LOG.debug("Track information: trackArtist: " + trackArtist);
        LOG.debug("Track information: trackAlbumName: " + trackAlbumName);
        LOG.debug("Track information: trackDuration: " + trackDuration);
        LOG.debug("Track information: trackStreamUrl: " + trackStreamUrl);
        LOG.debug("Track information: albumArtUrl: " + albumArtUrl);
        LOG.debug("Track information: streamMimeType: " + streamMimeType);

        // Storing the sender id in the metadata the receiver keeps is what lets
        // getRemotePlaybackType recognize this sender's media later.
        mCurrentMediaMetadata.putString("amazon_music_chromecast_sender_uuid", mCastSenderUuid);
        mCurrentMediaMetadata.putString(MediaMetadata.KEY_TITLE, trackTitle);
        mCurrentMediaMetadata.putString(MediaMetadata.KEY_ARTIST, trackArtist);
        mCurrentMediaMetadata.putString(MediaMetadata.KEY_ALBUM_TITLE, trackAlbumName);
        mCurrentMediaMetadata.addImage(new WebImage(Uri.parse(albumArtUrl)));

        customData.setLocale(mLocaleAccess.currentLocaleString());

        return new MediaInfo.Builder(trackStreamUrl)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(streamMimeType)
                .setMetadata(mCurrentMediaMetadata)
                .setStreamDuration(trackDuration)
                .setCustomData(customData.toJSONObject())
                .build();
    }

    /**
     * Returns null until initialize has succeeded, because mCastContext may not be set before
     * then.
     */
    public String getReceiverApplicationId() {
        if (!mInitialized) {
            return null;
        }

        return mCastContext.getCastOptions().getReceiverApplicationId();
    }

    /**
     * The same three types are returned whatever the connected receiver is.
     */
    public List<StreamType> getSupportedStreamTypes() {
        return Arrays.asList(StreamType.DASH, StreamType.HLS, StreamType.PROGRESSIVE);
    }

    /**
     * Returns null when there is no session or the session reports no device; either case is
     * logged as a warning.
     */
    public String getChromecastDeviceId() {
        if (mCastSession == null) {
            LOG.warn("A cast session does not yet exist. Cannot return chromecastDeviceId");
            return null;
        } else if (mCastSession.getCastDevice() == null) {
            LOG.warn("A cast device is not connected to the existing cast session. Cannot return " +
                "chromecastDeviceId");
            return null;
        }

        return mCastSession.getCastDevice().getDeviceId();
    }

    public void setOnPlaybackAttributesChangeListener(OnPlaybackAttributesChangeListener listener) {
        mOnPlaybackAttributesChangeListener = listener;
    }

    /**
     * A single listener slot: setting a new listener replaces the old one, and when it is null,
     * updatePlaybackAttributes only stores its values.
     */
    private OnPlaybackAttributesChangeListener mOnPlaybackAttributesChangeListener;

    /**
     * The toggle and alert are stored before the listener runs, so enableSpatialToggle and
     * receiverAlert already return the new values inside the callback.
     */
    void updatePlaybackAttributes(ChromecastPlaybackAttributes newAttrs,
                                  ChromecastPlaybackAttributes oldAttrs,
                                  boolean spatialToggle,
                                  ReceiverAlert<?> alert) {
        mEnableSpatialToggle = spatialToggle;
        mReceiverAlert = alert;
        if (mOnPlaybackAttributesChangeListener != null) {
            mOnPlaybackAttributesChangeListener.onPlaybackAttributesChange(newAttrs, oldAttrs);
        }
    }

    void setIsChromecastNerdStatsChannelActive(boolean isActive) {
        mIsNerdStatsChannelActive = isActive;
    }

    public boolean isChromecastNerdStatsChannelActive() {
        return mIsNerdStatsChannelActive;
    }

    /**
     * Both conditions must hold: for example, a true flag with the update channel closed after a
     * disconnect still gives false.
     */
    public boolean enableSpatialToggle() {
        return mChromecastUpdate.isInitialized() && mEnableSpatialToggle;
    }

    /**
     * Sends the update over the update channel, then copies its loudness setting; a null setting
     * counts as false, so an update without that field switches normalization off.
     */
    public void handlePlaybackUpdate(CustomData.Update update) {
        mChromecastUpdate.sendUpdate(update);
        final Boolean normalizeLoudness = update.normalizeLoudness();
        setNormalizeLoudness(normalizeLoudness != null ? normalizeLoudness : false);
    }

    public void setNormalizeLoudness(boolean normalizeLoudness) {
        mNormalizeLoudness = normalizeLoudness;
    }

    boolean normalizeLoudness() {
        return mNormalizeLoudness;
    }

    @Nullable
    String chromecastModelName() {
        return mChromecastModelName;
    }

    @Nullable
    public ReceiverAlert<?> receiverAlert() {
        return mReceiverAlert;
    }
}
