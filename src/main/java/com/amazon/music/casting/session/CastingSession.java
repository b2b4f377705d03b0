package com.amazon.music.casting.session;

import com.amazon.music.casting.CastingDevice;
import com.amazon.music.casting.session.things.ClientThingShadow;
import com.amazon.music.casting.session.things.NowPlayingThingShadow;
import com.amazon.music.metrics.mts.event.types.TerminationReason;
import com.amazon.musicplayqueueservice.client.common.CreateQueueRequest;
import com.amazon.musicplayqueueservice.client.common.TransferQueueRequest;

/**
 * A session for one casting device. Connection progress is reported through the callbacks passed
 * to connect or restore, and playback events go to the playback callback.
 */
public interface CastingSession {

    /**
     * Connects this session to a casting device
     *
     * @param device The casting device to connect to
     * @param connectionCallback Callback that gets notified when the connect operation succeeds or fails
     * @param playbackCallback Callback that gets notified during playback operations (play, stop, volume, etc...)
     */
    void connect(CastingDevice device, CastingConnectionCallback connectionCallback,
            CastingPlaybackCallback playbackCallback, CastingConnectionType type);

    /**
     * Restores this session with the info specified
     *
     * @param device The casting device to reconnect/connect to
     * @param connectionType The type of connection used for the new session
     * @param connectionCallback Callback that gets notified when the connect operation succeeds or fails
     * @param playbackCallback Callback that gets notified during playback operations (play, stop, volume, etc...)
     */
    void restore(CastingDevice device, CastingConnectionType connectionType,
            CastingConnectionCallback connectionCallback, CastingPlaybackCallback playbackCallback);

    /**
     * The reason is the same type that CastingConnectionCallback.onDisconnected receives.
     */
    void disconnect(TerminationReason reason);

    /**
     * This is the reported node of the NowPlaying thing shadow: what the device last reported, not
     * what was requested.
     */
    NowPlayingThingShadow.State.ReportedNode getNowPlayingReportedNode();

    boolean isConnected();

    /**
     * Separate from isConnected so callers can tell a connection in progress from an established
     * one.
     */
    boolean isConnecting();

    void play();

    void pause();

    /**
     * The position is in seconds, not milliseconds.
     */
    void seek(long seekPositionInSeconds);

    void previous();

    void next();

    void refresh();

    CastingConnectionType getConnectionType();

    /**
     * Sets the shuffle mode in the NowPlaying thing shadow
     *
     * @param shuffled Whether the queue is shuffled or not
     */
    public void setShuffled(boolean shuffled);

    /**
     * Sets the loop mode in the NowPlaying thing shadow
     *
     * @param loopMode The loop mode of the current queue
     */
    public void setLoopMode(NowPlayingThingShadow.State.LoopMode loopMode);

    /**
     * Sets the volume in the client thing shadow
     *
     * @param volume The volume
     */
    public void setVolume(float volume);

    /**
     * Returns the last reported volume
     *
     * @return the volume as reported
     */
    public float getVolume();

    /**
     * Increases the volume in the client thing shadow
     */
    public void onVolumeUp();

    /**
     * Decreases the volume in the client thing shadow
     */
    public void onVolumeDown();

    /**
     * Updates the parental controls in the client thing shadow
     *
     * @param parentalControls The allowed parental controls
     */
    public void updateAllowedParentalControls(ClientThingShadow.State.ReportedNode.AllowedParentalControls parentalControls);

    /**
     * Returns the casting device
     *
     * @return The casting device
     */
    public CastingDevice getCastingDevice();

    /**
     * Creates a new queue in the destination device
     *
     * @param request The {@link CreateQueueRequest}
     * @param callback {@link CastingQueueCallback}
     */
    public void updateQueue(CreateQueueRequest request, CastingQueueCallback callback);

    /**
     * Transfers a queue to the session's device
     *
     * @param request The {@link TransferQueueRequest}
     * @param callback {@link CastingQueueCallback}
     */
    public void updateQueue(TransferQueueRequest request, CastingQueueCallback callback);

}
