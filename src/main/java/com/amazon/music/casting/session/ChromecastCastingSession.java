/*
 * Connects the app to a Chromecast receiver through the Cast framework and exposes that connection
 * as a CastingSession. connect registers a SessionManagerListener and selects the matching media
 * route on the main thread. The framework's callbacks then drive notifyOnConnected and
 * notifyOnDisconnected, which flip the shared connected and connecting flags and tell the caller's
 * connection callback. Playback, queue and volume-step commands do nothing here; only absolute
 * volume reaches the live Cast session. Connect, failure and disconnect metrics go through
 * MetricsHolder, tagged with the casting version given at construction.
 */
package com.amazon.music.casting.session;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.amazon.music.casting.CastingCategory;
import com.amazon.music.casting.CastingDevice;
import com.amazon.music.casting.session.things.ClientThingShadow;
import com.amazon.music.casting.session.things.NowPlayingThingShadow;
import com.amazon.music.chromecast.ChromecastController;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.casting.CastingConnectFailedType;
import com.amazon.music.metrics.mts.event.definition.casting.CastingDeviceConnectFailedEvent;
import com.amazon.music.metrics.mts.event.definition.casting.CastingDeviceConnectedEvent;
import com.amazon.music.metrics.mts.event.definition.casting.CastingDeviceDisconnectedEvent;
import com.amazon.music.metrics.mts.event.types.TerminationReason;
import com.amazon.musicplayqueueservice.client.common.CreateQueueRequest;
import com.amazon.musicplayqueueservice.client.common.TransferQueueRequest;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChromecastCastingSession implements CastingSession {

    private static final Logger LOG = LoggerFactory.getLogger(ChromecastCastingSession.class);

    /**
     * Both flags are atomic because Cast framework callbacks write them while callers of
     * isConnected and isConnecting read them; notifyOnDisconnected relies on compareAndSet so a
     * disconnect is reported only once.
     */
    private AtomicBoolean isConnected = new AtomicBoolean(false);       //thread use
    private AtomicBoolean isConnecting = new AtomicBoolean(false);      //thread use

    private CastingDevice activeDevice;
    private CastingConnectionCallback connectionListener;
    /**
     * Reason handed to the callback by notifyOnDisconnected; the start and resume failure
     * callbacks set it to NETWORK_ERROR, and it is treated as NETWORK_ERROR while still null.
     */
    private TerminationReason terminationReason;
    /**
     * Boxed so that null means no latency measurement is pending; connect and onSessionResuming
     * set it, and it is cleared after the connected metric is sent and by disconnect.
     */
    private Long lastConnectAttemptedTimestamp; //used to compute connect latency
    private final MediaRouter mediaRouter;
    private final MediaRouteSelector mediaRouteSelector;
    private final Handler foregroundHandler;
    private final CastContext castContext;
    private long castingVersion;
    /**
     * Identity of the session ended by killZombieSessionDuringConnect, so that its onSessionEnded
     * callback is swallowed instead of being reported as a disconnect of the new connection.
     */
    private Session zombieSession; // leftover session being ended by connect

    /**
     * Reads the receiver application id from the ChromecastController singleton and builds a route
     * selector for that Cast category; the main-looper Handler is where route selection,
     * disconnect cleanup and metric reporting run.
     */
    public ChromecastCastingSession(Context currentContext, long castingVersion) {
        ChromecastController controller = ChromecastController.getInstance();
        String receiverAppId = controller.getReceiverApplicationId();

        this.castingVersion = castingVersion;
        this.mediaRouter = MediaRouter.getInstance(currentContext);
        this.mediaRouteSelector = new MediaRouteSelector.Builder()
                .addControlCategory(CastMediaControlIntent.categoryForCast(receiverAppId))
                .build();

        this.foregroundHandler = new Handler(Looper.getMainLooper());

        this.castContext = CastContext.getSharedInstance(currentContext);
    }

    @Override
    public void connect(final CastingDevice device,
                        CastingConnectionCallback connectionListener,
                        CastingPlaybackCallback playbackListener,
                        final CastingConnectionType castingConnectionType) {

        LOG.debug("connect, with cast state " + castContext.getCastState());

        // Runs before the listener is registered and the device is stored, so a session left over
        // from before is ended first and its end is recognised as the zombie rather than as this
        // connection failing.
        killZombieSessionDuringConnect();

        this.connectionListener = connectionListener;
        this.activeDevice = device;

        //register session manager and observe if a chromecast is connected
        castContext.getSessionManager().addSessionManagerListener(castSessionSessionManagerListener,
                CastSession.class);

        // Start of the connect-latency window; the connected metric subtracts this from the time
        // the session comes up, e.g. 1000 ms here and 3500 ms at connection gives 2500 ms.
        lastConnectAttemptedTimestamp = System.currentTimeMillis();

        foregroundHandler.post(new Runnable() {
            @Override
            public void run() {
                //select the route matching the device on the main thread
                List<MediaRouter.RouteInfo> castRoutes = mediaRouter.getRoutes();

                // Only the first route whose id equals the device's target id is selected; if none
                // matches, nothing is selected here.
                for (MediaRouter.RouteInfo route : castRoutes) {
                    if (route.getId().equals(device.getTargetId())) {
                        mediaRouter.selectRoute(route);

                        break;
                    }
                }
            }
        });
    }

    /**
     * Ends a Cast session that is already CONNECTED when a new connect begins and remembers it in
     * zombieSession; passing true to endCurrentSession also stops casting on the receiver. Any
     * exception is logged and swallowed, so connect goes on regardless.
     */
    private void killZombieSessionDuringConnect() {

        try {
            if (castContext.getCastState() == CastState.CONNECTED) {
                SessionManager sessionManager = castContext.getSessionManager();
                Session currentSession = sessionManager.getCurrentCastSession();
                LOG.warn("Ending a zombie Cast Framework session, id "
                        + (currentSession != null ? currentSession.getSessionId() : "unknown"));
                zombieSession = currentSession;
                sessionManager.endCurrentSession(true);
            }
        } catch (Exception e) {
            LOG.error("Ending a zombie Cast Framework session failed", e);
        }
    }


    @Override
    public void disconnect(final TerminationReason reason) {

        //clear up the state after terminating the Cast connection and request reason
        foregroundHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null reason is reported as NETWORK_ERROR.
                TerminationReason localTerminationReason = reason;
                if (localTerminationReason == null) {
                    localTerminationReason = TerminationReason.NETWORK_ERROR;
                }
                CastSession castSession = getCastSession();
                // The disconnect metric is recorded only when both a device and a live session
                // exist; otherwise the route is still unselected and the state cleared. The
                // connection type is always reported as MANUAL.
                if (activeDevice != null && castSession != null) {
                    //record disconnect event
                    MetricsHolder.getManager()
                            .handleEvent(new CastingDeviceDisconnectedEvent(activeDevice.getName(),
                                    castSession.getCastDevice().getModelName(),
                                    null,
                                    CastingConnectionType.MANUAL.getName(),
                                    activeDevice.getCategory().getName(),
                                    localTerminationReason,
                                    castingVersion));
                }
                // Unselecting the route does not reset isConnected or isConnecting; only
                // notifyOnDisconnected, reached through the session listener callbacks, resets
                // those flags.
                mediaRouter.unselect(MediaRouter.UNSELECT_REASON_DISCONNECTED);
                activeDevice = null;
                lastConnectAttemptedTimestamp = null;
            }
        });
    }

    /**
     * Restoring is the same as a fresh connect, including ending any session still connected; note
     * the argument order differs from connect.
     */
    @Override
    public void restore(CastingDevice activeDevice,
                        CastingConnectionType connectionType,
                        CastingConnectionCallback connectionListener,
                        CastingPlaybackCallback playbackListener) {
        connect(activeDevice, connectionListener, playbackListener, connectionType);
    }

    @Override
    public synchronized void refresh() {

    }

    /**
     * Registered by connect and removed by notifyOnDisconnected, so callbacks reach this object
     * only between a connect and the next reported end or failure.
     */
    final SessionManagerListener<CastSession> castSessionSessionManagerListener = new
            SessionManagerListener<CastSession>() {
                @Override
                public void onSessionStarting(CastSession castSession) {
                    LOG.debug("onSessionStarting");
                    // Marks the session as connecting so that a later failure or end passes the
                    // compareAndSet in notifyOnDisconnected and reaches the callback.
                    isConnecting.set(true);
                }

                @Override
                public void onSessionStarted(CastSession castSession, String s) {
                    LOG.debug("onSessionStarted");
                    notifyOnConnected();
                }

                @Override
                public void onSessionStartFailed(CastSession castSession, int i) {
                    LOG.debug("onSessionStartFailed");
                    //record failure connect event
                    MetricsHolder.getManager()
                            .handleEvent(new CastingDeviceConnectFailedEvent(
                                    CastingCategory.CHROMECAST.getName(),
                                    CastingConnectFailedType.NETWORK_ERROR,
                                    castingVersion));

                    // A start failure is always recorded as a network error, whatever error code
                    // the framework passes.
                    terminationReason = TerminationReason.NETWORK_ERROR;
                    notifyOnDisconnected();
                }

                @Override
                public void onSessionEnding(CastSession castSession) {
                    LOG.debug("onSessionEnding");
                    //do nothing, still connecting or disconnecting on cast
                }

                @Override
                public void onSessionEnded(CastSession castSession, int i) {
                    LOG.debug("onSessionEnded");
                    // Reference comparison with the session ended during connect; its end is
                    // consumed once and the field cleared, so the next session end is reported
                    // normally.
                    if (zombieSession != null && castSession == zombieSession) {
                        zombieSession = null;
                        return;
                    }
                    notifyOnDisconnected();
                }

                @Override
                public void onSessionResuming(CastSession castSession, String s) {
                    // A resume restarts the latency window, so the connected metric measures the
                    // resume rather than an older connect.
                    lastConnectAttemptedTimestamp = System.currentTimeMillis();
                    LOG.debug("onSessionResuming");
                    isConnecting.set(true);
                }

                @Override
                public void onSessionResumed(CastSession castSession, boolean b) {
                    LOG.debug("onSessionResumed");
                    notifyOnConnected();
                }

                @Override
                public void onSessionResumeFailed(CastSession castSession, int i) {
                    LOG.debug("onSessionResumeFailed");
                    //record failure connect event
                    MetricsHolder.getManager()
                            .handleEvent(new CastingDeviceConnectFailedEvent(
                                    CastingCategory.CHROMECAST.getName(),
                                    CastingConnectFailedType.NETWORK_ERROR,
                                    castingVersion));

                    terminationReason = TerminationReason.NETWORK_ERROR;
                    notifyOnDisconnected();
                }

                @Override
                public void onSessionSuspended(CastSession castSession, int i) {
                    LOG.debug("onSessionSuspended");

                    // Records a disconnect metric with reason UNKNOWN but leaves the flags and the
                    // callback untouched, so a suspension alone is not reported as a disconnect.
                    MetricsHolder.getManager()
                            .handleEvent(new CastingDeviceDisconnectedEvent(activeDevice.getName(),
                                    castSession.getCastDevice().getModelName(),
                                    null,
                                    CastingConnectionType.MANUAL.getName(),
                                    activeDevice.getCategory().getName(),
                                    TerminationReason.UNKNOWN,
                                    castingVersion));

                }
    };

    @Override
    public boolean isConnected() {
        return isConnected.get();
    }

    @Override
    public boolean isConnecting() {
        return isConnecting.get();
    }

    @Override
    public CastingDevice getCastingDevice() {
        return activeDevice;
    }

    @Override
    public void setVolume(float volume) {
        if (getCastSession() != null) {
            try {
                // Maps the caller's 0–100 scale to the Cast session's 0–1 scale, e.g. 50 becomes
                // 0.5; an IOException is printed and otherwise ignored.
                getCastSession().setVolume(volume / 100.F);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            LOG.error("Cannot setVolume as castSession is null");
        }
    }

    @Override
    public float getVolume() {
        if (getCastSession() != null) {
            // Inverse of setVolume: a session volume of 0.5 reads back as 50; with no session, 0
            // is returned.
            return (float) getCastSession().getVolume() * 100.F;
        } else {
            LOG.error("Cannot getVolume as castSession is null");
            return 0.F;
        }
    }

    @Override
    public CastingConnectionType getConnectionType() {
        // Always MANUAL, whatever connection type was passed to connect.
        return CastingConnectionType.MANUAL;
    }

    @Override
    public void pause() {
        // No-op
    }

    /**
     * Returns null because this session keeps no now-playing state.
     */
    @Override
    public NowPlayingThingShadow.State.ReportedNode getNowPlayingReportedNode() {
        //Not applicable
        return null;
    }

    @Override
    public void play() {
        // No-op
    }

    @Override
    public void setShuffled(boolean isShuffled) {
        // No-op
    }

    @Override
    public void setLoopMode(NowPlayingThingShadow.State.LoopMode loopMode) {
        // No-op
    }

    @Override
    public void next() {
        // No-op
    }

    @Override
    public void previous() {
        // No-op
    }

    @Override
    public void updateQueue(CreateQueueRequest createQueueRequest, CastingQueueCallback callback) {
        // No-op
    }

    @Override
    public void updateQueue(TransferQueueRequest transferQueueRequest, CastingQueueCallback callback) {
        // unsupported
    }

    @Override
    public void seek(long playbackPositionInMillis) {
        // No-op
    }

    @Override
    public void onVolumeUp() {
        // Unsupported
    }

    @Override
    public void onVolumeDown() {
        // Unsupported
    }

    @Override
    public void updateAllowedParentalControls(ClientThingShadow.State.ReportedNode.AllowedParentalControls allowedParentalControls) {
        // Unsupported
    }

    /**
     * Asks the framework for its current session on every call instead of caching one, so it
     * returns null once a session has ended or before one starts.
     */
    protected CastSession getCastSession() {
        if (castContext != null && castContext.getSessionManager() != null) {
            return castContext.getSessionManager().getCurrentCastSession();
        }

        return null;
    }

    /**
     * Unregisters the listener and clears the device on every call, but notifies the callback only
     * when a flag actually goes from true to false, so a second end or failure after the first is
     * silent.
     */
    protected void notifyOnDisconnected() {
        TerminationReason localTerminationReason = terminationReason;
        if (localTerminationReason == null) {
            localTerminationReason = TerminationReason.NETWORK_ERROR;
        }

        SessionManager sessionManager = castContext.getSessionManager();

        sessionManager.removeSessionManagerListener(castSessionSessionManagerListener,
                CastSession.class);

        activeDevice = null;

        // The || short-circuits: when isConnected was true, the connecting flag is not touched
        // here, because notifyOnConnected has already cleared it.
        if (isConnected.compareAndSet(true, false) || isConnecting.compareAndSet(true, false)) {
            if (connectionListener != null) {
                connectionListener.onDisconnected(localTerminationReason);
            }
        }
    }


    /**
     * Sets the flags before notifying, so the callback sees isConnected as true; without a
     * listener or a device (for example, one cleared by disconnect), the flags change but no one
     * is told.
     */
    protected void notifyOnConnected() {

        isConnected.set(true);
        isConnecting.set(false);

        //signal once connection is established so views etc can update their state
        if (connectionListener != null && activeDevice != null) {


            // The metric is sent on the main thread after onConnected below has already been
            // called; it re-checks session, timestamp and device because disconnect may have
            // cleared them in between.
            if (lastConnectAttemptedTimestamp != null) {
                //once a connection is established report the event
                foregroundHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        CastSession castSession = getCastSession();
                        if (castSession != null && lastConnectAttemptedTimestamp != null && activeDevice != null) {
                            long timeElapsed = System.currentTimeMillis() - lastConnectAttemptedTimestamp;
                            MetricsHolder.getManager()
                                    .handleEvent(new CastingDeviceConnectedEvent(activeDevice.getName(),
                                            castSession.getCastDevice().getModelName(),
                                            null,
                                            activeDevice.getCategory().getName(),
                                            CastingConnectionType.MANUAL.getName(),
                                            timeElapsed,
                                            castingVersion));

                            // Clearing the timestamp keeps a repeated started or resumed callback
                            // from logging a second connected event with a larger latency.
                            lastConnectAttemptedTimestamp = null;
                        }
                    }
                });
            }

            connectionListener.onConnected(activeDevice);
        }
    }

}
