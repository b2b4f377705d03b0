/*
 * Implements CastingSession with no behaviour: every command returns at once without effect, and
 * every query reports an idle state, namely not connected, not connecting, no device, no
 * now-playing node, volume 0 and connection type MANUAL. No method reads or writes any field, so
 * the answers never change.
 */
package com.amazon.music.casting.session;

import com.amazon.music.casting.CastingDevice;
import com.amazon.music.casting.session.things.ClientThingShadow;
import com.amazon.music.casting.session.things.NowPlayingThingShadow;
import com.amazon.music.metrics.mts.event.types.TerminationReason;
import com.amazon.musicplayqueueservice.client.common.CreateQueueRequest;
import com.amazon.musicplayqueueservice.client.common.TransferQueueRequest;

public class NoOpCastingSession implements CastingSession {
    @Override
    public void play() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void setShuffled(boolean isShuffled) {

    }

    @Override
    public void setLoopMode(NowPlayingThingShadow.State.LoopMode loopMode) {

    }

    @Override
    public synchronized void refresh() {

    }

    @Override
    public void next() {

    }

    @Override
    public void previous() {

    }

    @Override
    public void updateQueue(CreateQueueRequest createQueueRequest, CastingQueueCallback callback) {

    }

    @Override
    public void updateQueue(TransferQueueRequest transferQueueRequest, CastingQueueCallback callback) {

    }

    @Override
    public void seek(long playbackPositionInMillis) {

    }

    @Override
    public CastingConnectionType getConnectionType() {
        return CastingConnectionType.MANUAL;
    }

    /**
     * connect and restore do nothing, so isConnected stays false and no connection or playback
     * callback is ever invoked.
     */
    @Override
    public void connect(CastingDevice device, CastingConnectionCallback connectionListener, CastingPlaybackCallback playbackListener, CastingConnectionType type) {

    }

    @Override
    public void restore(CastingDevice device, CastingConnectionType type,
                        CastingConnectionCallback connectionCallbacks, CastingPlaybackCallback playbackCallback) {

    }

    @Override
    public void disconnect(TerminationReason reason) {

    }

    /**
     * Callers polling state always see an idle session, because nothing here stores a connection.
     */
    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public boolean isConnecting() {
        return false;
    }

    /**
     * With no device ever held, callers must handle a null device from this session.
     */
    @Override
    public CastingDevice getCastingDevice() {
        return null;
    }

    @Override
    public NowPlayingThingShadow.State.ReportedNode getNowPlayingReportedNode() {
        return null;
    }

    @Override
    public void setVolume(float volume) {

    }

    @Override
    public void onVolumeUp() {

    }

    @Override
    public void onVolumeDown() {

    }

    /**
     * Volume always reads as 0; setVolume, onVolumeUp and onVolumeDown are ignored, so a volume
     * change never shows up here.
     */
    @Override
    public float getVolume() {
        return 0;
    }

    @Override
    public void updateAllowedParentalControls(ClientThingShadow.State.ReportedNode.AllowedParentalControls allowedParentalControls) {

    }
}
