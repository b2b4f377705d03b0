/*
 * Runs one casting session to a remote device over an MQTT connection and exposes playback
 * controls and queue updates for it. connect() or restore() records the device and callbacks, then
 * connectInternal() starts a fresh background HandlerThread. On that thread it fetches connection
 * info (cached statically), builds the IoT manager, sets a last-will message, creates the client
 * and now-playing shadow messengers and starts the connection. Status changes arrive through the
 * callback from getAwsIotMqttCallback(), which subscribes shadows, counts reconnect attempts and
 * tears the thread down on ConnectionLost. UI callbacks are posted to the main looper, and two
 * AtomicBooleans keep the connected metric and the disconnect notification to once per session.
 */
package com.amazon.music.casting.session;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.amazon.music.casting.AutoConnectFeatureGate;
import com.amazon.music.casting.Casting;
import com.amazon.music.casting.CastingDevice;
import com.amazon.music.casting.CastingException;
import com.amazon.music.casting.CastingService;
import com.amazon.music.casting.Configuration;
import com.amazon.music.casting.providers.ConnectionInfoProvider;
import com.amazon.music.casting.providers.CreateQueueProvider;
import com.amazon.music.casting.providers.TransferQueueProvider;
import com.amazon.music.casting.session.iot.IotConnectionConfig;
import com.amazon.music.casting.session.iot.IotConnectionManager;
import com.amazon.music.casting.session.iot.MessengerType;
import com.amazon.music.casting.session.things.ClientThingShadow;
import com.amazon.music.casting.session.things.ClientThingShadowMessenger;
import com.amazon.music.casting.session.things.NowPlayingThingShadow;
import com.amazon.music.casting.session.things.NowPlayingThingShadowMessenger;
import com.amazon.music.casting.session.things.ThingShadowFactory;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.casting.CastingConnectFailedType;
import com.amazon.music.metrics.mts.event.definition.casting.CastingDeviceConnectFailedEvent;
import com.amazon.music.metrics.mts.event.definition.casting.CastingDeviceConnectedEvent;
import com.amazon.music.metrics.mts.event.definition.casting.CastingDeviceDisconnectedEvent;
import com.amazon.music.metrics.mts.event.types.TerminationReason;
import com.amazon.musicplayqueueservice.client.common.CreateQueueRequest;
import com.amazon.musicplayqueueservice.client.common.CreateQueueResponse;
import com.amazon.musicplayqueueservice.client.common.GetConnectionInfoResponse;
import com.amazon.musicplayqueueservice.client.common.TransferQueueRequest;
import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttLastWillAndTestament;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos;
import com.google.gson.Gson;

import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Amazon specific implementation of {@link CastingSession}.
 */
public class AmazonCastingSession implements CastingSession {
    private static final Logger LOG = LoggerFactory.getLogger(AmazonCastingSession.class);

    /**
     * Starts as MANUAL in the constructor and is replaced by connect() and restore(); it is sent
     * with the online-state update and with both connected and disconnected metric events.
     */
    private CastingConnectionType currentConnectionType;
    private CastingDevice activeDevice;
    private CastingService service;
    /**
     * Both handlers are rebuilt by createHandlers() on every connectInternal(); before the first
     * connect they are null, so every method that posts work only logs and returns.
     */
    private Handler backgroundHandler;
    private Handler foregroundHandler;
    /**
     * Incremented on each Reconnecting status and reset to 0 on Connected and on ConnectionLost;
     * compared against reconnectAttemptsThreshold and used to derive the termination reason.
     */
    private int reconnectAttempts;
    private final int reconnectAttemptsThreshold;
    /**
     * Last status reported by the MQTT client, also forced to ConnectionLost locally by
     * disconnect() and by the client shadow onDisconnected; null before any connect, so
     * isConnected() and isConnecting() both return false then.
     */
    private AWSIotMqttClientStatus currentStatus;
    private CastingConnectionCallback connectionCallback;
    private CastingPlaybackCallback playbackCallback;
    /**
     * True after connect(), and false after restore() until it connects. When true, a Connected status publishes the
     * online state and subscribes both shadows. When false, only the client shadow subscribes, and
     * its onConnected callback notifies the UI.
     */
    private boolean updateOnlineState;
    /**
     * Null while a session is live; set by disconnect() or, on ConnectionLost, derived by
     * handleCastingTerminated(), and passed to both the UI onDisconnected callback and the
     * disconnected metric.
     */
    private TerminationReason terminationReason;
    /**
     * Start time for the connected-latency metric; set by connect() and restore() and nulled once
     * the metric is emitted, so latency is measured once per attempt.
     */
    private Long lastConnectAttemptedTimestamp;
    private long castingVersion;
    private String deviceTypeId;

    private CastingSessionConfig castingSessionConfig;
    private Configuration serviceConfig;
    private Context context;

    /**
     * Static, so shared by every session instance; fetched lazily in initializeIoT() and reused
     * until clearSession() nulls it.
     */
    private static GetConnectionInfoResponse connectionInfo;
    private static CognitoCachingCredentialsProvider credentialsProvider;

    /**
     * Replaced on each connectInternal() and quit and nulled on ConnectionLost; the null check in
     * the ConnectionLost branch relies on this so teardown runs once per thread.
     */
    protected HandlerThread handlerThread;
    /**
     * Built once per instance in initializeIoT() and kept across reconnects.
     */
    protected IotConnectionManager iotConnectionManager;
    /**
     * Both messengers are recreated by each connectInternal() and nulled by the background task in
     * disconnect(), after which every playback command is a no-op.
     */
    protected ClientThingShadowMessenger clientThingShadowMessenger;
    protected NowPlayingThingShadowMessenger nowPlayingThingShadowMessenger;

    /**
     * Set when a disconnect notification is posted and cleared on Connected, so repeated
     * Reconnecting or ConnectionLost events produce a single UI onDisconnected per connection.
     */
    private AtomicBoolean hasNotifiedOnDisconnected = new AtomicBoolean();
    /**
     * Guards the connected metric so it fires once per connection; cleared by disconnect() and by
     * ConnectionLost so the next connection reports again.
     */
    private AtomicBoolean hasEmittedCastingInitiated = new AtomicBoolean();

    /**
     * Only reads service, context and configuration; no thread, handler or connection exists until
     * connect() or restore() is called.
     */
    public AmazonCastingSession(Casting casting, long castingVersion) {
        this.currentConnectionType = CastingConnectionType.MANUAL;
        this.service = casting.getService();
        this.context = casting.getContext();
        this.castingVersion = castingVersion;
        this.serviceConfig = casting.getConfiguration();
        this.castingSessionConfig = serviceConfig.getCastingSessionConfig();
        // Captured once; with a threshold of 3 the first two Reconnecting statuses stay silent and
        // the third notifies the UI.
        reconnectAttemptsThreshold = castingSessionConfig.getReconnectAttemptsThreshold();
        LOG.debug("AmazonCastingSession started with " + castingSessionConfig);
    }

    // Clears the cached connection info and credentials
    public static void clearSession() {
        // Affects every instance: the next initializeIoT() fetches connection info again, while an
        // instance whose iotConnectionManager is already built keeps that manager.
        LOG.debug("clearSession()");
        connectionInfo = null;
        credentialsProvider = null;
    }

    @Override
    public synchronized void connect(
            final CastingDevice device,
            final CastingConnectionCallback connectionCallback,
            final CastingPlaybackCallback playbackCallback,
            final CastingConnectionType connectionType) {
        LOG.debug("connect() device = " + device);
        this.connectionCallback = connectionCallback;
        this.playbackCallback = playbackCallback;
        this.activeDevice = device;
        this.currentConnectionType = connectionType;
        // Start point for the latency reported in the connected metric by
        // notifyOnConnectedOnUiThread().
        this.lastConnectAttemptedTimestamp = System.currentTimeMillis();
        if (activeDevice != null) {
            deviceTypeId = activeDevice.getDeviceTypeId();
        }
        this.updateOnlineState = true;
        // Cleared so a later ConnectionLost can derive a fresh reason in handleCastingTerminated()
        // instead of reusing an old one.
        this.terminationReason = null;
        // Synchronized like disconnect() and restore(), so these three cannot interleave on the
        // session's fields; the status callback locks its own object, not this session.
        connectInternal();
    }

    @Override
    public synchronized void disconnect(final TerminationReason reason) {
        LOG.debug("disconnect() terminationReason = " + terminationReason);
        // Stored before the early return so the metric emitted for APP_TERMINATED carries this
        // reason.
        terminationReason = reason;

        // On app termination only the DeviceDisconnected event is emitted.
        if (reason == TerminationReason.APP_TERMINATED) {
            // This path leaves handlers, messengers and status untouched;
            // emitCastingTerminatedEvent() reads activeDevice, so an active device is required
            // here.
            emitCastingTerminatedEvent();
            return;
        }

        if (backgroundHandler != null) {
            // Drops queued and delayed work, including the 200 ms online-state update and any
            // pending connect task, so none of it runs after teardown starts.
            backgroundHandler.removeCallbacksAndMessages(null);
        } else {
            LOG.debug("disconnect() backgroundHandler is null unexpectedly");
        }

        if (!AutoConnectFeatureGate.isAutoConnectEnabled()) {
            // pause() itself is a no-op unless connected and the now-playing messenger exists.
            pause();
        }

        // Order matters: status must be ConnectionLost and activeDevice still set when
        // notifyOnDisconnectedOnUiThread() runs, because only then does it emit the disconnected
        // metric; activeDevice is cleared after.
        currentStatus = AWSIotMqttClientStatus.ConnectionLost;
        notifyOnDisconnectedOnUiThread();
        activeDevice = null;
        hasEmittedCastingInitiated.set(false);

        if (backgroundHandler != null) {
            // Posted after the queue was cleared, so this teardown task is the one that still runs
            // on the background thread.
            backgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (nowPlayingThingShadowMessenger != null) {
                            nowPlayingThingShadowMessenger.unsubscribe();
                        }
                        if (clientThingShadowMessenger != null) {
                            // Reports the client as offline; a null connection type is passed
                            // because no connection is being described.
                            clientThingShadowMessenger.updateState(false, null);
                        }
                        // Nulling both messengers here makes every playback command and
                        // getVolume() fall back to their not-connected results.
                        nowPlayingThingShadowMessenger = null;
                        clientThingShadowMessenger = null;
                    } catch (AmazonClientException ex) {
                        LOG.error("Failed to disconnect gracefully", ex);
                    }
                }
            });
        } else {
            LOG.debug("disconnect() backgroundHandler is null unexpectedly");
        }
    }

    @Override
    public synchronized void restore(
            final CastingDevice activeDevice,
            final CastingConnectionType currentConnectionType,
            final CastingConnectionCallback connectionCallback,
            final CastingPlaybackCallback playbackCallback) {
        // Identical setup to connect() except updateOnlineState starts false, which changes how
        // the Connected status and the client shadow onConnected callback behave.
        LOG.debug("restore() device = " + activeDevice);
        this.connectionCallback = connectionCallback;
        this.playbackCallback = playbackCallback;
        this.currentConnectionType = currentConnectionType;
        this.activeDevice = activeDevice;
        if (activeDevice != null) {
            deviceTypeId = activeDevice.getDeviceTypeId();
        }
        this.updateOnlineState = false;
        this.terminationReason = null;
        this.lastConnectAttemptedTimestamp = System.currentTimeMillis();
        connectInternal();
    }

    @Override
    public void refresh() {
        LOG.debug("refresh()");
        try {
            if (nowPlayingThingShadowMessenger != null && isConnected()) {
                // Re-subscribes the now-playing shadow with true; failures are logged and not
                // thrown. Not synchronized, unlike connect() and disconnect().
                nowPlayingThingShadowMessenger.subscribe(true);
            }
        } catch (AmazonClientException ex) {
            LOG.error("refresh failed", ex);
        }
    }

    @Override
    public boolean isConnected() {
        // Only Connected counts; Reconnecting and a null status both return false.
        return currentStatus == AWSIotMqttClientStatus.Connected;
    }

    @Override
    public boolean isConnecting() {
        return currentStatus == AWSIotMqttClientStatus.Connecting
                || currentStatus == AWSIotMqttClientStatus.Reconnecting;
    }

    @Override
    public CastingDevice getCastingDevice() {
        // Null after disconnect() or a non-remote client shadow onDisconnected.
        return activeDevice;
    }

    @Override
    public void play() {
        // Like every playback command here, silently ignored unless connected with a now-playing
        // messenger.
        if (nowPlayingThingShadowMessenger != null && isConnected()) {
            nowPlayingThingShadowMessenger.play();
        }
    }

    @Override
    public void updateQueue(final CreateQueueRequest request, final CastingQueueCallback queueCallback) {
        // Before the first connect there is no handler, so the request is dropped and
        // queueCallback is never called.
        if (backgroundHandler != null) {
            backgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A default result built from null, so the finally block always has something
                    // to report when createQueue throws.
                    CastingQueueResult result = CastingQueueResult.fromString(null);
                    try {
                        CreateQueueProvider provider = new CreateQueueProvider(service);
                        CreateQueueResponse response = provider.createQueue(request);
                        result = CastingQueueResult.fromString(response.getStatus());
                        // Marks the result as coming from a create call; the queue id is set only
                        // when the response carries both a queue and its id.
                        result.setIsCreateQueueResult(true);
                        if (response.getQueue() != null && response.getQueue().getQueueId() != null) {
                            result.setQueueId(response.getQueue().getQueueId());
                        } else {
                            LOG.error("Missing Queue Id associated to the createQueue call");
                        }
                    } catch (CastingException e) {
                        LOG.error("Failed to call createQueue", e);
                    } finally {
                        // Runs in finally, so the callback is called once per posted request, on
                        // the background thread rather than the UI thread.
                        queueCallback.onQueueUpdated(result);
                    }
                }
            });
        } else {
            LOG.debug("updateQueue() backgroundHandler is null unexpectedly");
        }
    }

    @Override
    public void updateQueue(final TransferQueueRequest request, final CastingQueueCallback queueCallback) {
        if (backgroundHandler != null) {
            backgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    CastingQueueResult result = CastingQueueResult.fromString(null);
                    try {
                        TransferQueueProvider provider = new TransferQueueProvider(service);
                        // Unlike the create variant, only the status string is carried over; no
                        // queue id or create flag is set.
                        result = CastingQueueResult.fromString(provider.transferQueue(request).getStatus());
                    } catch (CastingException e) {
                        LOG.error("Failed to call transferQueue", e);
                    } finally {
                        // Called from finally on the background thread whether or not
                        // transferQueue threw.
                        queueCallback.onQueueUpdated(result);
                    }
                }
            });
        } else {
            LOG.debug("updateQueue() backgroundHandler is null unexpectedly");
        }
    }

    @Override
    public void pause() {
        if (nowPlayingThingShadowMessenger != null && isConnected()) {
            nowPlayingThingShadowMessenger.pause();
        }
    }

    @Override
    public void previous() {
        if (nowPlayingThingShadowMessenger != null && isConnected()) {
            nowPlayingThingShadowMessenger.previous();
        }
    }

    @Override
    public void next() {
        if (nowPlayingThingShadowMessenger != null && isConnected()) {
            nowPlayingThingShadowMessenger.next();
        }
    }

    @Override
    public void seek(final long position) {
        if (nowPlayingThingShadowMessenger != null && isConnected()) {
            nowPlayingThingShadowMessenger.seek(position);
        }
    }

    @Override
    public void setLoopMode(final NowPlayingThingShadow.State.LoopMode mode) {
        if (nowPlayingThingShadowMessenger != null && isConnected()) {
            nowPlayingThingShadowMessenger.setLoopMode(mode);
        }
    }

    @Override
    public void setShuffled(final boolean isShuffled) {
        if (nowPlayingThingShadowMessenger != null && isConnected()) {
            nowPlayingThingShadowMessenger.setShuffleEnabled(isShuffled);
        }
    }

    @Override
    public void setVolume(final float volume) {
        if (nowPlayingThingShadowMessenger != null && isConnected()) {
            nowPlayingThingShadowMessenger.setVolume(volume);
        }
    }

    @Override
    public float getVolume() {
        if (nowPlayingThingShadowMessenger != null && isConnected()) {
            // Not connected yields 0.0f rather than an error.
            return nowPlayingThingShadowMessenger.getVolume();
        }
        return 0.0f;
    }

    @Override
    public void onVolumeUp() {
        if (nowPlayingThingShadowMessenger != null && isConnected()) {
            nowPlayingThingShadowMessenger.onVolumeUp();
        }
    }

    @Override
    public void onVolumeDown() {
        if (nowPlayingThingShadowMessenger != null && isConnected()) {
            nowPlayingThingShadowMessenger.onVolumeDown();
        }
    }

    @Override
    public NowPlayingThingShadow.State.ReportedNode getNowPlayingReportedNode() {
        if (nowPlayingThingShadowMessenger != null && isConnected()) {
            // Not connected yields null.
            return nowPlayingThingShadowMessenger.getReportedNode();
        }

        return null;
    }

    @Override
    public void updateAllowedParentalControls(final ClientThingShadow.State.ReportedNode.AllowedParentalControls allowedParentalControls) {
        // Goes through the client shadow messenger, not the now-playing one, but is gated on the
        // same connected check.
        if (clientThingShadowMessenger != null && isConnected()) {
            clientThingShadowMessenger.updateAllowedParentalControls(allowedParentalControls);
        }
    }

    @Override
    public CastingConnectionType getConnectionType() {
        return currentConnectionType;
    }

    /**
     * Returns a new callback object per call; its onStatusChanged is synchronized on that object,
     * not on the session, so it does not exclude connect() or disconnect().
     */
    protected AWSIotMqttClientStatusCallback getAwsIotMqttCallback() {
        return new AWSIotMqttClientStatusCallback() {
            @Override
            public synchronized void onStatusChanged(
                    final AWSIotMqttClientStatus status, final Throwable throwable) {
                LOG.info("onStatusChanged: status = " + status + " throwable = " + throwable);
                // Stored before the switch so isConnected() and the notify helpers see the new
                // status while the branch runs.
                currentStatus = status;
                try {
                    switch (currentStatus) {
                        case Connected:
                            if (clientThingShadowMessenger != null) {
                                if (updateOnlineState) {
                                    if (backgroundHandler != null) {
                                        // Online state is published 200 ms later on the background
                                        // thread, while the subscriptions below happen at once;
                                        // disconnect() cancels it if it has not yet run.
                                        backgroundHandler.postDelayed(new Runnable() {
                                            // delay updating online state
                                            @Override
                                            public void run() {
                                                clientThingShadowMessenger.updateState(true, getConnectionType());
                                            }
                                        }, 200 /* delayMillis= */);
                                        clientThingShadowMessenger.subscribe(false);
                                        boolean subscribeToPlayback = true;
                                        // reconnectAttempts still holds the count from before this
                                        // Connected, as it is reset below: on a first connect (0)
                                        // to a device that overrides playback, subscribe with
                                        // false; after any reconnect (say 2) subscribe with true.
                                        if (activeDevice.shouldOverridePlayback() && reconnectAttempts <= 0) {
                                            subscribeToPlayback = false;
                                        }
                                        if (nowPlayingThingShadowMessenger != null) {
                                            nowPlayingThingShadowMessenger.subscribe(subscribeToPlayback);
                                        }
                                        // In connect mode the UI learns of the connection here; in
                                        // restore mode it is told from the client shadow
                                        // onConnected callback instead.
                                        notifyOnConnectedOnUiThread(activeDevice);
                                    } else {
                                        LOG.debug("onStatusChanged: backgroundHandler is null unexpectedly");
                                    }
                                } else {
                                    // Restore mode: only the client shadow subscribes; its
                                    // onConnected callback later subscribes now-playing and flips
                                    // updateOnlineState.
                                    clientThingShadowMessenger.subscribe(true);
                                }
                            }
                            // Re-arms the once-only disconnect notification for this new
                            // connection.
                            hasNotifiedOnDisconnected.set(false);
                            reconnectAttempts = 0;
                            break;
                        case Reconnecting:
                            reconnectAttempts++;
                            // On the first Reconnecting after a connection the now-playing
                            // disconnect timer is reset; later attempts leave it running.
                            if (reconnectAttempts == 1) { // very first disconnect
                                if (nowPlayingThingShadowMessenger != null) {
                                    nowPlayingThingShadowMessenger.resetDisconnectTimer();
                                }
                            }
                            // With threshold 3, attempts 1 and 2 stay silent, attempt 3 notifies,
                            // and attempts 4 and up are suppressed by hasNotifiedOnDisconnected
                            // until Connected.
                            if (reconnectAttempts >= reconnectAttemptsThreshold) {
                                // notifyOnDisconnectedOnUiThread notifies only once until connected again.
                                LOG.debug("Notifying client of disconnect, SDK will keep trying to reconnect");
                                notifyOnDisconnectedOnUiThread();
                            }
                            break;
                        case ConnectionLost:
                            // The null check makes this teardown run once per thread; a second
                            // ConnectionLost after the thread is nulled is ignored.
                            if (handlerThread != null) {
                                // Must read the attempt count before it is reset, since it decides
                                // between NETWORK_ERROR and PLAYBACK_INACTIVITY.
                                handleCastingTerminated(reconnectAttempts);
                                reconnectAttempts = 0;
                                // If disconnect() already notified, the flag keeps this from
                                // notifying a second time.
                                notifyOnDisconnectedOnUiThread();
                                hasEmittedCastingInitiated.set(false);

                                // quitSafely lets messages already due finish; later posts to the
                                // old backgroundHandler are not run until connectInternal()
                                // creates a new thread.
                                handlerThread.quitSafely();
                                handlerThread = null;
                            }
                            break;
                        case Connecting:
                        default:
                            // other statuses are ignored
                    }
                } catch (AmazonClientException ex) {
                    LOG.error("Failed to handle onStatusChanged", ex);
                }
            }
        };
    }

    /**
     * Each call returns a new callback object bound to this session's fields.
     */
    protected CastingConnectionCallback getClientThingShadowCallback() {
        return new CastingConnectionCallback() {
            @Override
            public void onConnected(final CastingDevice connectedDevice) {
                LOG.debug("onConnected() device = " + connectedDevice);
                try {
                    // Compares by reference, so a different instance describing the same device is
                    // treated as a new device and causes a full reconnect with the current
                    // callbacks and connection type.
                    if (connectedDevice != activeDevice) {
                        LOG.debug("Requested to connect to new device: " + connectedDevice);
                        if (nowPlayingThingShadowMessenger != null) {
                            nowPlayingThingShadowMessenger.unsubscribe();
                        }
                        connect(connectedDevice, connectionCallback, playbackCallback, currentConnectionType);
                    } else if (!updateOnlineState) {
                        if (currentStatus == AWSIotMqttClientStatus.Connected) {
                            notifyOnConnectedOnUiThread(activeDevice);
                            nowPlayingThingShadowMessenger.subscribe(true);
                            updateOnlineState = true;
                        }
                    }
                } catch (AmazonClientException ex) {
                    LOG.error("Failed to handle client thing shadow callback", ex);
                }
            }

            @Override
            public void onDisconnected(final TerminationReason reason) {
                LOG.debug("onDisconnected()");
                // A remote disconnect goes through the full disconnect(); any other reason only
                // marks the session lost and closes the CLIENT messenger connection here.
                if (reason == TerminationReason.REMOTELY_DISCONNECTED) {
                    disconnect(reason);
                } else {
                    currentStatus = AWSIotMqttClientStatus.ConnectionLost;
                    activeDevice = null;
                    try {
                        // Removes the last-will message set in initializeIoT() before the CLIENT
                        // messenger is disconnected.
                        iotConnectionManager.getIotMqttManager().setMqttLastWillAndTestament(null);
                        iotConnectionManager.disconnect(MessengerType.CLIENT);
                    } catch (AmazonClientException ex) {
                        LOG.error("Failed to gracefully disconnect", ex);
                    }
                }
            }

            @Override
            public void onError(final CastingException ex) {
                LOG.debug("onError() ex = " + ex);
                // Metrics first, then the error is passed straight to the session's callback on
                // the calling thread, not posted to the UI thread.
                reportErrorMetrics(ex);
                connectionCallback.onError(ex);
            }
        };
    }

    private void connectInternal() {
        // Every connect or restore replaces the background thread, so work still queued on the
        // previous one is not carried over.
        createHandlers();

        if (backgroundHandler != null) {
            backgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Must come first: the factories below need connectionInfo and
                        // iotConnectionManager from it.
                        initializeIoT();
                        clientThingShadowMessenger = ThingShadowFactory.createClientThingShadowMessenger(
                                iotConnectionManager.getIotMqttManager(),
                                connectionInfo.getClientId(),
                                activeDevice,
                                backgroundHandler,
                                castingSessionConfig);
                        clientThingShadowMessenger.setCallback(getClientThingShadowCallback());

                        // A null activeDevice throws here and is caught below as a
                        // NullPointerException.
                        nowPlayingThingShadowMessenger = ThingShadowFactory.createNowPlayingThingShadowMessenger(
                                iotConnectionManager.getIotMqttManager(),
                                activeDevice.getTargetId(),
                                backgroundHandler,
                                playbackCallback,
                                castingSessionConfig,
                                castingSessionTimerListener);

                        // Registered before connect() so the first status change reaches the
                        // callback.
                        iotConnectionManager.registerStatusCallback(MessengerType.CLIENT, getAwsIotMqttCallback());
                        iotConnectionManager.connect();
                    } catch (CastingException | IllegalArgumentException | NullPointerException ex) {
                        // Only a CastingException reaches metrics and the caller's onError;
                        // IllegalArgumentException and NullPointerException are only logged.
                        if (ex instanceof CastingException) {
                            reportErrorMetrics((CastingException) ex);
                            connectionCallback.onError((CastingException) ex);
                        }
                        LOG.error("Received exception while trying to connect", ex);
                    }
                }
            });
        } else {
            LOG.debug("connectInternal() backgroundHandler is null unexpectedly");
        }
    }

    private void reportErrorMetrics(CastingException ex) {
        if (activeDevice == null) {
            return; // don't know active device instance so don't know device category, nothing will meaningfully consume this metric event anyway.
        }

        // NETWORK_ERROR and TIMED_OUT reasons map to their own failure types; every other reason
        // is reported as EXCEPTION.
        CastingConnectFailedType failedType = CastingConnectFailedType.EXCEPTION;
        if (ex.getReason() == CastingException.Reason.NETWORK_ERROR) {
            failedType = CastingConnectFailedType.NETWORK_ERROR;
        } else if (ex.getReason() == CastingException.Reason.TIMED_OUT) {
            failedType = CastingConnectFailedType.TIMED_OUT;
        }
        MetricsHolder.getManager().handleEvent(new CastingDeviceConnectFailedEvent(activeDevice.getCategory().getName(), failedType, castingVersion));
    }

    private void createHandlers() {
        // quitSafely finishes messages already due and drops those scheduled later on the old
        // thread.
        if (handlerThread != null ) {
            handlerThread.quitSafely();
        }

        handlerThread = new HandlerThread("AmazonCastingSession-BackgroundHandlerThread",
            Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        backgroundHandler = new Handler(handlerThread.getLooper());
        // Recreated each time but always bound to the main looper, so UI callbacks run on the main
        // thread.
        foregroundHandler = new Handler(Looper.getMainLooper());
    }

    private void initializeIoT() throws CastingException, NullPointerException, IllegalArgumentException {
        // Fetched only while the static cache is empty, so one successful call serves every later
        // connect until clearSession().
        if (connectionInfo == null) {
            connectionInfo = getConnectionInfo();
        }

        if (iotConnectionManager == null) {
            iotConnectionManager = getIotManager();
        }

        // Set on every connect, after connectionInfo exists, because the topic is built from its
        // client id.
        iotConnectionManager.getIotMqttManager().setMqttLastWillAndTestament(getLastWillAndTestament());
    }

    private AWSIotMqttLastWillAndTestament getLastWillAndTestament() {
        // The last-will payload is a client shadow reporting offline and abnormalDisconnect,
        // serialized with Gson and sent with MQTT QoS 0, at most once.
        ClientThingShadow.State.ReportedNode reportedNode = new ClientThingShadow.State.ReportedNode.Builder()
                .withIsOnline(false)
                .withAbnormalDisconnect(true)
                .build();
        ClientThingShadow clientThingShadow = new ClientThingShadow.Builder().withReportedNode(reportedNode).build();
        String message = new Gson().toJson(clientThingShadow, ClientThingShadow.class);
        String topic = ThingShadowFactory.getLastWillTopic(connectionInfo.getClientId());
        return new AWSIotMqttLastWillAndTestament(topic, message, AWSIotMqttQos.QOS0);
    }

    private GetConnectionInfoResponse getConnectionInfo() throws CastingException {
        // A blocking service call; connectInternal() makes it on the background thread.
        ConnectionInfoProvider provider = new ConnectionInfoProvider(service);
        return provider.getConnectionInfo();
    }

    private IotConnectionManager getIotManager() {
        // Timeouts, reconnect intervals and threshold come from the session config; endpoint,
        // identity pool, client id and region come from the cached connection info.
        IotConnectionConfig.Builder iotCnxConfigBuilder =
            new IotConnectionConfig.Builder(
                castingSessionConfig.getMaxTimeoutSeconds(),
                castingSessionConfig.getMaxDeviceOfflineTimeoutSeconds(),
                castingSessionConfig.getMinReconnectIntervalSeconds(),
                castingSessionConfig.getMaxReconnectIntervalSeconds(),
                castingSessionConfig.getReconnectAttemptsThreshold(),
                connectionInfo.getIotEndpoint(),
                connectionInfo.getIdentityPoolId(),
                connectionInfo.getClientId(),
                connectionInfo.getRegion());
        IotConnectionConfig config = new IotConnectionConfig(iotCnxConfigBuilder);
        return IotConnectionManager.getInstance(context, config, serviceConfig);
    }

    private void notifyOnConnectedOnUiThread(final CastingDevice device) {
        LOG.debug("notifyOnConnectedOnUiThread() device = " + device);
        if (foregroundHandler == null) {
            LOG.debug("foregroundHandler is null in notifyOnConnectedOnUiThread() unexpectedly");
            return;
        }

        // The onConnected ui callback is sent on every connect,
        // but the MTS event only once until disconnected (check for hasEmittedCastingInitiated)
        if (!hasEmittedCastingInitiated.get() && currentStatus == AWSIotMqttClientStatus.Connected &&
                activeDevice != null && lastConnectAttemptedTimestamp != null) {
            long latencyMillis = System.currentTimeMillis() - lastConnectAttemptedTimestamp;
            MetricsHolder.getManager().handleEvent(new CastingDeviceConnectedEvent(
               activeDevice.getName(),
               activeDevice.getDeviceTypeId(),
               getDeviceTypeIdFromCastingDevice(activeDevice),
               activeDevice.getCategory().getName(),
               currentConnectionType.getName(),
               latencyMillis,
               castingVersion));
            lastConnectAttemptedTimestamp = null;
            hasEmittedCastingInitiated.set(true);
        }

        // Posted on every call, unlike the metric above, so the UI hears each connect and
        // reconnect.
        foregroundHandler.post(new Runnable() {
            @Override
            public void run() {
                connectionCallback.onConnected(device);
            }
        });
    }

    private void notifyOnDisconnectedOnUiThread() {
        LOG.debug("notifyOnDisconnectedOnUiThread()");
        if (foregroundHandler == null) {
            LOG.debug("foregroundHandler is null in notifyOnDisconnectedOnUiThread() unexpectedly");
            return;
        }

        // Only the first call per connection gets past this; Connected resets the flag.
        if (hasNotifiedOnDisconnected.compareAndSet(false, true)) {
            // The metric needs ConnectionLost and a device, so the reconnect-threshold path, where
            // status is Reconnecting, notifies the UI without emitting it.
            if (currentStatus == AWSIotMqttClientStatus.ConnectionLost && activeDevice != null) {
                emitCastingTerminatedEvent();
            }
            foregroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    // terminationReason is read when the Runnable runs, not when it is posted, so
                    // it can be null on the reconnect-threshold path.
                    connectionCallback.onDisconnected(terminationReason);
                }
            });
        }
    }

    private void emitCastingTerminatedEvent() {
        // Reads activeDevice without a null check; both callers make sure it is set first.
        MetricsHolder.getManager().handleEvent(new CastingDeviceDisconnectedEvent(
                activeDevice.getName(),
                activeDevice.getDeviceTypeId(),
                getDeviceTypeIdFromCastingDevice(activeDevice),
                currentConnectionType.getName(),
                activeDevice.getCategory().getName(),
                terminationReason,
                castingVersion));
    }

    private void handleCastingTerminated(final int reconnectAttempts) {
        // An explicit reason from disconnect() is kept; otherwise any reconnect attempts mean
        // NETWORK_ERROR, and none means PLAYBACK_INACTIVITY.
        if (terminationReason == null) {
            if (reconnectAttempts > 0) {
                terminationReason = TerminationReason.NETWORK_ERROR;
            } else {
                terminationReason = TerminationReason.PLAYBACK_INACTIVITY;
            }
        }
    }

    private String getDeviceTypeIdFromCastingDevice(final CastingDevice castingDevice) {
        if (castingDevice == null) {
            return "";
        }
        // {@code targetId} is expected to have three dash-separated parts; the last one is returned.
        String[] deviceInfo = castingDevice.getTargetId().split("-");
         // "a-b-c" splits into three parts and returns "c"; "a-b" or "a-b-c-d" returns "".
         // String.split drops trailing empty parts, so "a-b-" gives two parts and also returns "".
         if (deviceInfo.length != 3) {
             // {@code targetId} has invalid format
             return "";
         }
        return deviceInfo[2];
    }

    /**
     * Created as a field initializer, so it exists before connectInternal() passes it to the
     * now-playing messenger; on expiry it runs the full disconnect() with the timer's reason.
     */
    protected CastingSessionTimer.CastingSessionTimerListener castingSessionTimerListener =
            new CastingSessionTimer.CastingSessionTimerListener() {
        @Override
        public void onTimerExpired(TerminationReason reason) {
            LOG.info("Ending casting session, timer has expired");
            disconnect(reason);
        }
    };
}
