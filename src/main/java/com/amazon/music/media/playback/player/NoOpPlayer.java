/*
 * A player that never plays anything. It accepts no URI, and it ignores volume, connect,
 * disconnect, queue, pause and terminate events. A play request does not start any audio; it only
 * reports the SWITCHING_PLAYERS status. Seeking still moves the current request's position
 * tracker, so the reported position follows the seek.
 */
package com.amazon.music.media.playback.player;

import android.content.Context;
import android.net.Uri;

import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.PlayStatus;

/**
 * A player that plays nothing.
 */
public class NoOpPlayer extends AbstractPlayer {

    public NoOpPlayer( Context context ) {
        super( context, "NONE", null, true, true, true );
    }

    @Override
    protected void onCurrentVolumeChanged( float volume ) {
        // nothing to do here
    }

    @Override
    protected void onConnect() {
        // for now do nothing when connected
    }

    @Override
    protected void onDisconnect() {
        // for now do nothing when disconnected
    }

    @Override
    protected void terminate( PlayRequest stoppedRequest, ChangeReason reason, ControlSource source, long extraIntValue ) {
        // nothing to do
    }

    @Override
    protected void onQueueChanged( int prevIndex, int newIndex, int insertIndex, int removeCount, int insertCount, ChangeReason reason,
                                   ControlSource source ) {
        // nothing to do
    }

    @Override
    protected void doPause( boolean switchingMediaItems, ChangeReason reason, ControlSource source ) {
        // nothing to do
    }

    @Override
    protected void doPlay( ChangeReason reason, ControlSource source, long now ) {
        // Instead of rendering, it reports SWITCHING_PLAYERS with no exception and passes the
        // caller's reason, source and timestamp through unchanged.
        setPlayStatus( PlayStatus.SWITCHING_PLAYERS, null, reason, source, now );
    }

    @Override
    public boolean canPlay( Uri uri ) {
        // Every URI is rejected, whatever its scheme or content.
        return false;
    }

    @Override
    public void seek( long positionMillis, ChangeReason reason, ControlSource source ) {
        PlayRequest curRequest = getCurrentPlayRequest();
        // When there is no current request, the seek is silently dropped.
        if ( curRequest != null ) {
            // setPosition moves the checkpoint to the new position at the current clock time and
            // keeps the run speed. A running tracker keeps advancing from there, and a paused one
            // stays at the new position.
            curRequest.getPositionTracker().setPosition( positionMillis );
        }
    }
}
