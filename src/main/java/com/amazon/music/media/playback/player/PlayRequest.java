/*
 * Bundles a media item with its playback status, a position tracker and a metrics handler. Status
 * changes drive the tracker: RENDERING runs it at speed 1, and every other status pauses it,
 * either at a given position or where it currently is. A TERMINATED request accepts only
 * NOT_STARTED as its next status. resetMetrics swaps in a fresh handler, and the autoSend flag
 * decides whether that handler gets the metrics sender.
 */
package com.amazon.music.media.playback.player;

import androidx.annotation.NonNull;

import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaLink;
import com.amazon.music.media.playback.metrics.PlaybackMetricsHandler;
import com.amazon.music.media.playback.metrics.mts.MTSMetricsSender;
import com.amazon.music.media.playback.util.StrictMode;

import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.Validate;

/**
 * Represents a request to play a media item, tracking its status, position and metrics.
 */
public class PlayRequest {

    /**
     * The counter is shared by all instances, so every request gets a distinct id within the
     * process. Because addAndGet returns the incremented value, the first id is "PlayRequest-1".
     */
    private static final AtomicInteger ID_MAKER = new AtomicInteger();
    private final MediaItem mediaItem;
    private final String id = "PlayRequest-" + ID_MAKER.addAndGet( 1 );
    private final PositionTracker positionTracker;
    private final MTSMetricsSender sender;
    private PlayRequestStatus status;
    private PlaybackMetricsHandler metricsHandler;

    private MediaLink mediaLink;
    private long amountBuffered;
    private boolean autoSend = true;

    /**
     * Creates a new play request
     * 
     * @param mediaItem
     *            the media item to play
     * @param status
     *            the initial status
     * @param sender
     *            the sender for metrics
     */
    public PlayRequest( @NonNull MediaItem mediaItem, @NonNull PlayRequestStatus status, @NonNull MTSMetricsSender sender ) {

        // Validate.notNull throws a NullPointerException for a null argument and otherwise returns
        // it, so all three fields are non-null after construction.
        this.mediaItem = Validate.notNull( mediaItem );
        this.status = Validate.notNull( status );
        this.sender = Validate.notNull( sender );

        this.positionTracker = new PositionTracker();

        // The first handler always receives the sender, which matches the autoSend default of
        // true.
        this.metricsHandler = new PlaybackMetricsHandler( getMediaItem() );
        metricsHandler.setSender( sender );
    }

    public MTSMetricsSender getMetricsSender() {
        return sender;
    }

    public void setMediaLink( MediaLink mediaLink ) {
        // The comparison is by reference, so passing the same instance is a no-op. A null value is
        // accepted and clears the link.
        if ( this.mediaLink != mediaLink ) {
            this.mediaLink = mediaLink;
        }
    }

    public MediaLink getMediaLink() {
        return mediaLink;
    }
 
    public long getAmountBuffered() {
        return amountBuffered;
    }

    public void setAmountBuffered( long amountBuffered ) {
        this.amountBuffered = amountBuffered;
    }

    public void setPlayRequestStatus( @NonNull PlayRequestStatus status, long position ) {
        // Once TERMINATED, any status other than NOT_STARTED goes to StrictMode.crashIfStrict and
        // leaves both the status and the tracker untouched. For example, TERMINATED→RENDERING is
        // rejected, while TERMINATED→NOT_STARTED→RENDERING succeeds.
        if ( this.status == PlayRequestStatus.TERMINATED && status != PlayRequestStatus.NOT_STARTED ) {
            StrictMode.crashIfStrict( this + " is already terminated - cannot set to " + status + " - to restart, set to NOT_STARTED first." );
        } else {
            this.status = status;
            // A negative position keeps the tracker's current computed position. For example,
            // (PAUSED, 5000) pins the checkpoint at 5000, while (PAUSED, -1) freezes the tracker
            // wherever it has run to.
            if ( position >= 0 ) {
                // Only RENDERING advances the clock; PREPARING, SEEKING and BUFFERING pause the
                // tracker just like PAUSED does.
                if ( status == PlayRequestStatus.RENDERING ) {
                    positionTracker.start( position );
                } else {
                    positionTracker.pause( position );
                }
            } else {
                if ( status == PlayRequestStatus.RENDERING ) {
                    positionTracker.start();
                } else {
                    positionTracker.pause();
                }
            }
        }
    }

    public MediaItem getMediaItem() {
        return mediaItem;
    }

    public PlaybackMetricsHandler getMetricsHandler() {
        return metricsHandler;
    }

    public PositionTracker getPositionTracker() {
        return positionTracker;
    }

    public PlayRequestStatus getPlayRequestStatus() {
        return status;
    }

    public void resetMetrics() {
        // Replacing the handler discards the metrics gathered so far. The new handler receives the
        // sender only when autoSend is true.
        this.metricsHandler = new PlaybackMetricsHandler( getMediaItem() );
        metricsHandler.setSender( autoSend ? sender : null );
    }

    public void setAutoSend( boolean autoSend ) {
        this.autoSend = autoSend;
        // The flag takes effect on the current handler right away, and resetMetrics reads it again
        // for every later handler.
        metricsHandler.setSender( autoSend ? sender : null );
    }

    @Override
    public String toString() {
        return "PlayRequest{" + "id='" + id + '\'' + ", mediaItem=" + mediaItem + ", status=" + status + '}';
    }

}
