/*
 * Keeps one shared manager that owns the current casting session and forwards connection and
 * playback commands to it. connect and restore choose a session type from the device category and
 * give it two relay callbacks, which pass each event on to every registered listener. When a
 * connection succeeds, the device is saved as JSON and the connection type by name in private
 * preferences; a disconnect overwrites both, and restore reads them back to reconnect. initialize
 * must run first to supply the Casting object, context and version. Without it, commands only log
 * an error and still reach the session, while getters return fixed defaults.
 */
package com.amazon.music.casting.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.music.casting.Casting;
import com.amazon.music.casting.CastingCategory;
import com.amazon.music.casting.CastingDevice;
import com.amazon.music.casting.CastingException;
import com.amazon.music.casting.CastingService;
import com.amazon.music.casting.session.things.ClientThingShadow;
import com.amazon.music.casting.session.things.MetadataThingShadow;
import com.amazon.music.casting.session.things.NowPlayingThingShadow;
import com.amazon.music.metrics.mts.event.types.TerminationReason;
import com.amazon.musicplayqueueservice.client.common.CreateQueueRequest;
import com.amazon.musicplayqueueservice.client.common.TransferQueueRequest;
import com.google.gson.Gson;

import java.util.concurrent.CopyOnWriteArraySet;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles casting connections.
 */
public class CastingSessionManager {
    private static final Logger LOG = LoggerFactory.getLogger(CastingSessionManager.class);

    /**
     * Created lazily by getInstance and then reused for every later caller.
     */
    private static volatile CastingSessionManager instance;

    /**
     * Set to true only by initialize. Getters check it to return defaults, and logIfNotInitialized
     * checks it to log an error.
     */
    private boolean initialized;

    /**
     * This is the version of casting that you request when you call initialize
     * from your Casting object.
     */
    private long castingVersion;
    /**
     * Only stored and returned here; no logic in this class reads it.
     */
    private boolean isFamilyPlan;
    private CastingService service;
    /**
     * Taken from the Casting object in initialize. Every preference read and write checks it
     * first, and while it is null they log an error and do nothing.
     */
    private Context context;
    private Casting casting;

    /**
     * Starts as a NoOpCastingSession, so commands sent before any connect reach a real object. It
     * is replaced on each accepted connect or restore.
     */
    private CastingSession session = new NoOpCastingSession();
    /**
     * The one callback handed to every session. It persists the last connection and then relays
     * each event to connectionListeners.
     */
    private CastingConnectionCallback connectionCallback = new CastingConnectionCallback() {
        @Override
        public void onConnected(final CastingDevice device) {
            LOG.debug("onConnected() device = " + device);
            // Saving runs before listeners are notified, so a listener that calls getLastDevice
            // inside onConnected sees the new device. The type comes from the session field as it
            // stands when the event fires.
            CastingSessionManager.this.saveLastCastingInfo(device, session.getConnectionType());
            for (final CastingConnectionCallback callback : connectionListeners) {
                callback.onConnected(device);
            }
        }

        @Override
        public void onDisconnected(final TerminationReason terminationReason) {
            LOG.debug("onDisconnected()");
            for (final CastingConnectionCallback callback : connectionListeners) {
                callback.onDisconnected(terminationReason);
            }
            // Clearing runs after the listeners are notified, so during onDisconnected they can
            // still read the previous device and type.
            CastingSessionManager.this.saveLastCastingInfo(null, null);
        }

        @Override
        public void onError(final CastingException e) {
            for (final CastingConnectionCallback callback : connectionListeners) {
                callback.onError(e);
            }
        }
    };
    /**
     * The one playback callback given to sessions. Each method forwards its arguments unchanged to
     * every entry in playbackListeners.
     */
    private CastingPlaybackCallback playbackCallback = new CastingPlaybackCallback() {
        @Override
        public void onPlay() {
            for (final CastingPlaybackCallback callback : playbackListeners) {
                callback.onPlay();
            }
        }

        @Override
        public void onPause() {
            for (final CastingPlaybackCallback callback : playbackListeners) {
                callback.onPause();
            }
        }

        @Override
        public void onStop() {
            for (final CastingPlaybackCallback callback : playbackListeners) {
                callback.onStop();
            }
        }

        @Override
        public void onSetShuffled(final boolean shuffled) {
            for (final CastingPlaybackCallback callback : playbackListeners) {
                callback.onSetShuffled(shuffled);
            }
        }

        @Override
        public void onSetLoopMode(final NowPlayingThingShadow.State.LoopMode loopMode) {
            for (final CastingPlaybackCallback callback : playbackListeners) {
                callback.onSetLoopMode(loopMode);
            }
        }

        @Override
        public void onSetRating(final NowPlayingThingShadow.State.Rating ratingValue) {
            for (final CastingPlaybackCallback callback : playbackListeners) {
                callback.onSetRating(ratingValue);
            }
        }

        @Override
        public void onSetAvailableFeatures(final NowPlayingThingShadow.State.Transport[] availableFeatures) {
            for (final CastingPlaybackCallback callback : playbackListeners) {
                callback.onSetAvailableFeatures(availableFeatures);
            }
        }

        @Override
        public void onSetAvailableLoopModes(final NowPlayingThingShadow.State.LoopMode[] availableLoopModes) {
            for (final CastingPlaybackCallback callback : playbackListeners) {
                callback.onSetAvailableLoopModes(availableLoopModes);
            }
        }

        @Override
        public void onTracksMetadataUpdated(final MetadataThingShadow.Track[] tracks) {
            for (final CastingPlaybackCallback callback : playbackListeners) {
                callback.onTracksMetadataUpdated(tracks);
            }
        }

        @Override
        public void onVolumeUpdated(final NowPlayingThingShadow.State.ReportedNode.Volume volume) {
            for (final CastingPlaybackCallback callback : playbackListeners) {
                callback.onVolumeUpdated(volume);
            }
        }
    };

    /**
     * A copy-on-write set: adding a listener that is already present has no effect, and loops walk
     * a snapshot, so a listener can unregister itself during a callback without breaking the loop.
     */
    protected final CopyOnWriteArraySet<CastingConnectionCallback> connectionListeners =
            new CopyOnWriteArraySet<>();

    protected final CopyOnWriteArraySet<CastingPlaybackCallback> playbackListeners =
            new CopyOnWriteArraySet<>();

    /**
     * Private so that instances come only from getInstance.
     */
    private CastingSessionManager() {

    }

    public boolean isFamilyPlan() {
        return isFamilyPlan;
    }

    /**
     * Synchronized on the manager, but isFamilyPlan reads the flag without the lock.
     */
    public synchronized void setFamilyPlan(final boolean isFamilyPlan) {
        this.isFamilyPlan = isFamilyPlan;
    }

    /**
     *
     * @return The singleton instance of CastingSessionManager
     */
    public static synchronized CastingSessionManager getInstance() {
        // The check and the creation happen under the class lock, so concurrent first calls still
        // create just one manager.
        if (instance == null) {
            instance = new CastingSessionManager();
        }
        return instance;
    }

    /**
     * Sets up the CastingSessionManager for use
     * @param casting The casting object to use
     */
    public synchronized void initialize(final Casting casting, final long castingVersion) {
        LOG.debug("initialize()");

        // Validate.notNull throws before any field is assigned, so a null argument leaves earlier
        // settings unchanged.
        Validate.notNull(casting);
        this.castingVersion = castingVersion;
        service = casting.getService();
        context = casting.getContext();
        this.casting = casting;
        initialized = true;
    }

    /**
     * Sets up the CastingSessionManager for use
     * @param casting The casting object to use
     */
    public synchronized void initialize(final Casting casting) {
        // Uses casting version 1 when the caller gives none.
        initialize(casting, 1);
    }


    /**
     * Clears every entry in the casting preferences and in the AWS auth preferences, then resets
     * AmazonCastingSession's static state. It needs only a context, not a full initialize, and it
     * does not disconnect the current session.
     */
    public void clearSession() {
        LOG.debug("clearSession()");

        // Without a context neither preference file can be opened, so nothing is cleared,
        // including the AmazonCastingSession state.
        if (context == null) {
            LOG.error("Cannot clear as context is null!");
            return;
        }
        // Casting Shared Preferences
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.amazon.music_CASTING", Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().apply();
        // AWS auth Shared Preferences
        sharedPreferences = context.getSharedPreferences("com.amazonaws.android.auth", Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().apply();
        // Runs after both apply calls, which write to disk in the background.
        AmazonCastingSession.clearSession();
    }

    /**
     * Connect to a device
     * @param device Device to connect to
     */
    public synchronized void connect(final CastingDevice device) {
        // A plain connect is recorded as MANUAL, which later decides how restore reconnects.
        connect(device, CastingConnectionType.MANUAL);
    }

    public synchronized void connect(final CastingDevice device, final CastingConnectionType type) {
        LOG.debug("connect() device: " + device);
        // Only logs when not initialized; the connect still goes ahead.
        logIfNotInitialized();

        //Quickly prevent connecting twice.
        if (session != null && session.isConnecting()) {
            LOG.warn("connect() called when already connecting, ignoring the call");
            return;
        }

        // Reached only when the current session is not mid-connect, so a second call during
        // connecting is dropped. The field is replaced before connecting, so the relay callbacks
        // and getConnectionType read the new session.
        session = createCastingSession(device.getCategory());
        session.connect(device, connectionCallback, playbackCallback, type);
    }

    /**
     * Reconnects to the device saved by the last successful connect, using a reconnect flavour of
     * the saved connection type.
     */
    public synchronized void restore() {
        LOG.debug("restore()");
        logIfNotInitialized();

        final CastingDevice device = getLastDevice();
        CastingConnectionType connectionType;
        final CastingConnectionType lastConnectionType = getLastConnectionType();
        // Maps the saved type to a reconnect type. For example, AUTOMATIC or AUTOMATIC_RECONNECT
        // gives AUTOMATIC_RECONNECT, while MANUAL, an unreadable value or nothing stored gives
        // MANUAL_RECONNECT.
        connectionType = CastingConnectionType.MANUAL_RECONNECT;
        if ((lastConnectionType == CastingConnectionType.AUTOMATIC ||
                lastConnectionType == CastingConnectionType.AUTOMATIC_RECONNECT)) {
            connectionType = CastingConnectionType.AUTOMATIC_RECONNECT;
        }

        // With no saved device, for example after a disconnect or clearSession, restore does
        // nothing and keeps the current session.
        if (device != null) {
            if (session != null && session.isConnecting()) {
                LOG.warn("restore() called when already restoring, ignoring the call");
                return;
            }

            // Same guard and replacement as in connect, but it calls the session's restore with
            // the derived reconnect type.
            session = createCastingSession(device.getCategory());
            session.restore(device, connectionType, connectionCallback, playbackCallback);
        }
    }

    /**
     * Make best effort pass at refreshing the connection
     */
    public synchronized void refresh() {
        LOG.debug("refresh()");
        logIfNotInitialized();
        // Goes to whatever session is current, which is the no-op session if nothing was ever
        // connected.
        session.refresh();
    }

    /**
     * Disconnect from the current device.
     */
    public synchronized void disconnect(TerminationReason terminationReason) {
        LOG.debug("disconnect()");
        logIfNotInitialized();
        // The reason reaches the session, which reports back through onDisconnected; that callback
        // then clears the saved device.
        session.disconnect(terminationReason);
    }

    /**
     *
     * @return TRUE if ready for use, FALSE otherwise
     */
    public synchronized boolean isInitialized() {
        return initialized;
    }

    /**
     *
     * @return TRUE if connected to a device, FALSE otherwise
     */
    public boolean isConnected() {
        // Returns false before initialize even if a session exists, without asking it.
        if (!initialized) {
            return false;
        }
        return session.isConnected();
    }

    /**
     *
     * @return The casting device of the current session
     */
    public CastingDevice getCastingDevice() {
        if (!initialized) {
            return null;
        }
        return session.getCastingDevice();
    }

    /**
     * The id is the session object's hash code, so it changes whenever connect or restore replaces
     * the session. Before initialize it is -1.
     */
    public int getCastingSessionId() {
        if (!initialized) {
            return -1;
        }
        return session.hashCode();
    }

    /**
     * Add a connection listener
     * @param listener Callback for listening to casting connection events
     */
    public void registerListener(final CastingConnectionCallback listener) {
        // Registering the same listener twice still gives a single notification per event.
        connectionListeners.add(listener);
    }

    /**
     * Remove a connection listener
     * @param listener Callback for listening to casting connection events
     */
    public void unregisterListener(final CastingConnectionCallback listener) {
        connectionListeners.remove(listener);
    }

    /**
     * Add a playback listener
     * @param listener Callback for listening to casting playback events
     */
    public void registerListener(final CastingPlaybackCallback listener) {
        playbackListeners.add(listener);
    }

    /**
     * Get last connected device
     * @return Last casting device connected to (if any)
     */
    public CastingDevice getLastDevice() {
        // Returns null when there is no context. Otherwise it parses the stored JSON with Gson. A
        // missing key reads as an empty string, and a cleared entry holds the JSON literal null
        // written by saveLastCastingInfo; Gson turns both into a null device.
        String json = "";
        CastingDevice lastDevice = null;
        final SharedPreferences sharedPreferences = getSharedPreferences();
        if (sharedPreferences == null) {
            LOG.error("Cannot get last connected device as SharedPreferences is null!");
            return null;
        }
        json = sharedPreferences.getString("com.amazon.music.CASTING_LAST_CONNECTED_DEVICE", "");
        lastDevice = new Gson().fromJson(json, CastingDevice.class);
        return lastDevice;
    }

    /**
     * Get last connection type
     * @return Last casting connection type (if any)
     */
    public CastingConnectionType getLastConnectionType() {
        // Returns null when there is no context, when nothing is stored, or when the stored name
        // matches no CastingConnectionType constant.
        String jsonConnectionType = "";
        CastingConnectionType lastConnectionType = null;
        final SharedPreferences sharedPreferences = getSharedPreferences();
        if (sharedPreferences == null) {
            LOG.error("Cannot get last connection type as SharedPreferences is null!");
            return null;
        }
        jsonConnectionType = sharedPreferences.getString("com.amazon.music.CASTING_LAST_CONNECTION_TYPE", "");
        try {
            if (StringUtils.isNotEmpty(jsonConnectionType)) {
                // valueOf needs an exact constant name. A mismatch throws
                // IllegalArgumentException, which is logged and leaves the result null.
                lastConnectionType = CastingConnectionType.valueOf(jsonConnectionType);
            }
        } catch (final IllegalArgumentException e) {
            LOG.error("Error occurred while converting lastConnectionType: " + jsonConnectionType, e);
        }
        return lastConnectionType;
    }

    /**
     * Playback commands go straight to the current session, after the same log-only initialization
     * check.
     */
    public void play() {
        LOG.debug("play()");
        logIfNotInitialized();
        session.play();
    }

    /**
     * One overload takes a CreateQueueRequest and the other a TransferQueueRequest; the session
     * handles both, and the result arrives on the callback.
     */
    public void updateQueue(final CreateQueueRequest request, final CastingQueueCallback callback) {
        LOG.debug("updateQueue() request: " + request);
        logIfNotInitialized();
        session.updateQueue(request, callback);
    }

    public void updateQueue(final TransferQueueRequest request, final CastingQueueCallback callback) {
        LOG.debug("updateQueue() request: " + request);
        logIfNotInitialized();
        session.updateQueue(request, callback);
    }

    public void pause() {
        LOG.debug("pause()");
        logIfNotInitialized();
        session.pause();
    }

    public void previous() {
        LOG.debug("previous()");
        logIfNotInitialized();
        session.previous();
    }

    public void next() {
        LOG.debug("next()");
        logIfNotInitialized();
        session.next();
    }

    /**
     * The position is in milliseconds and is passed through unchanged.
     */
    public void seek(final long progressInMilliseconds) {
        logIfNotInitialized();
        session.seek(progressInMilliseconds);
    }

    public void setLoopMode(final NowPlayingThingShadow.State.LoopMode loopMode) {
        logIfNotInitialized();
        session.setLoopMode(loopMode);
    }

    public void setShuffled(final boolean shuffled) {
        logIfNotInitialized();
        session.setShuffled(shuffled);
    }

    public void setVolume(final float volume) {
        logIfNotInitialized();
        session.setVolume(volume);
    }

    /**
     * Returns 0.0f before initialize, without asking the session.
     */
    public float getVolume() {
        if (!initialized) {
            return 0.0f;
        }
        return session.getVolume();
    }

    public void onVolumeUp() {
        logIfNotInitialized();
        session.onVolumeUp();
    }

    public void onVolumeDown() {
        logIfNotInitialized();
        session.onVolumeDown();
    }

    /**
     * Returns null before initialize or when the session has no reported now-playing node;
     * otherwise it returns that node's track information.
     */
    public NowPlayingThingShadow.State.ReportedNode.TrackInfo getTrackInfo() {
        if (!initialized) {
            return null;
        }
        if (session.getNowPlayingReportedNode() != null) {
            return session.getNowPlayingReportedNode().getTrackInformation();
        }
        return null;
    }

    public NowPlayingThingShadow.State.Transport[] getAvailableFeatures() {
        if (!initialized) {
            return null;
        }
        if (session.getNowPlayingReportedNode() != null) {
            return session.getNowPlayingReportedNode().getAvailableFeatures();
        }
        return null;
    }

    public void updateAllowedParentalControls(final ClientThingShadow.State.ReportedNode.AllowedParentalControls allowedParentalControls) {
        logIfNotInitialized();
        session.updateAllowedParentalControls(allowedParentalControls);
    }

    /**
     * A null category gives a NoOpCastingSession. CHROMECAST gives a ChromecastCastingSession
     * built from the context. Every other category gives an AmazonCastingSession built from the
     * Casting object. Both real sessions receive the version from initialize.
     */
    protected CastingSession createCastingSession(final CastingCategory category) {
        CastingSession castingSession = new NoOpCastingSession();
        if (category == null) {
            return castingSession;
        }
        switch (category) {
            case CHROMECAST:
                castingSession = new ChromecastCastingSession(context, castingVersion);
                break;
            default:
                castingSession = new AmazonCastingSession(casting, castingVersion);

        }
        return castingSession;
    }

    /**
     * Only logs an error; it never throws, so the caller carries on with the command.
     */
    private synchronized void logIfNotInitialized() throws IllegalStateException {
        if (!initialized) {
            LOG.error("Forgot to call initialize?");
        }
    }

    /**
     * Passing null for both arguments is how a disconnect clears the saved state.
     */
    private void saveLastCastingInfo(final CastingDevice device, final CastingConnectionType connectionType) {
        String json = "";
        if (context == null) {
            LOG.error("Cannot save last device as context is null!");
            return;
        }
        final SharedPreferences sharedPreferences = context.getSharedPreferences("com.amazon.music_CASTING", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        // Gson writes a null device as the text null, which getLastDevice reads back as no device.
        json = new Gson().toJson(device);
        editor.putString("com.amazon.music.CASTING_LAST_CONNECTED_DEVICE", json);

        // A null type is stored as an empty string, which getLastConnectionType treats as nothing
        // stored.
        String jsonConnectionType = connectionType != null ? connectionType.name() : "";
        editor.putString("com.amazon.music.CASTING_LAST_CONNECTION_TYPE", jsonConnectionType);
        // commit writes to disk on the calling thread, so the saved values are on disk when a
        // listener reads them in the same callback.
        editor.commit();

    }

    /**
     * Opens the same private casting preferences that saveLastCastingInfo and clearSession use. It
     * returns null, with an error log, when there is no context.
     */
    private SharedPreferences getSharedPreferences() {
        if (context == null) {
            LOG.error("Cannot get SharedPreferences as context is null!");
            return null;
        }
        return context.getSharedPreferences("com.amazon.music_CASTING", Context.MODE_PRIVATE);
    }

    public Casting getCasting() {
        return this.casting;
    }

    /**
     * Unlike the other getters, this does not check initialized; before any connect it asks the
     * no-op session.
     */
    public CastingConnectionType getConnectionType() {
        return session.getConnectionType();
    }

}
