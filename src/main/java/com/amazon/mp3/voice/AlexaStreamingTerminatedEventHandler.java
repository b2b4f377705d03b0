/*
 * Sends streaming-terminated metrics events, holding back those whose termination reason is system
 * stop. A held event waits up to 30 seconds on the background handler. If updateTerminationReason
 * arrives first, the event is relabelled as user stop or user next and sent at once; otherwise the
 * timer sends it unchanged. At most one event is held at a time, and submitting a new event first
 * flushes the held one.
 */
package com.amazon.mp3.voice;

import android.os.Handler;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.provider.source.nowplaying.AlexaMediaItem;
import com.amazon.mp3.util.Log;
import com.amazon.music.media.playback.metrics.mts.MTSMetricsSender;
import com.amazon.music.metrics.mts.event.definition.playback.StreamingTerminatedEvent;
import com.amazon.music.metrics.mts.event.types.TerminationReason;

import java.util.concurrent.TimeUnit;

public class AlexaStreamingTerminatedEventHandler {

    private static final String TAG = AlexaStreamingTerminatedEventHandler.class.getSimpleName();

    private static final long WAIT_FOR_STREAMING_INITIATED_EVENT_MS = TimeUnit.SECONDS.toMillis(30);

    private final Handler mTaskHandler;

    /**
     * The single held event, read by the delayed task and by callers; null when nothing is held.
     */
    private StreamingTerminatedEvent mPendingStreamingTerminatedEvent;

    private final MTSMetricsSender mSender;

    private final Runnable mEventTask = new Runnable() {

        @Override
        public void run() {
            // By the time the timer fires, the event may already have been flushed and cleared, so
            // null is checked.
            if (mPendingStreamingTerminatedEvent != null) {
                mSender.sendMetricsEvent(mPendingStreamingTerminatedEvent);
            }
            reset();
        }
    };

    public AlexaStreamingTerminatedEventHandler(final MTSMetricsSender sender) {
        this.mSender = sender;
        this.mTaskHandler = AmazonApplication.getBackgroundHandler();
    }

    public void submit(final StreamingTerminatedEvent event) {
        if (event == null) {
            Log.debug(TAG, "event is null, nothing to send");
            return;
        }
        // Flushes any held event first, so the new event never overwrites one that has not been
        // sent.
        submitPendingStreamingTerminatedEvent();
        if (TerminationReason.SYSTEM_STOP.getMetricValue()
                .equals(event.getEventAttributes().get("terminationReason"))) {
            this.mPendingStreamingTerminatedEvent = event;
            // Any earlier timer was removed by the flush above, so only one delayed send is
            // pending.
            this.mTaskHandler
                    .postDelayed(this.mEventTask, WAIT_FOR_STREAMING_INITIATED_EVENT_MS);
        } else {
            this.mSender.sendMetricsEvent(event);
        }
    }

    public void updateTerminationReason(final AlexaMediaItem alexaMediaItem) {
        if (this.mPendingStreamingTerminatedEvent == null) {
            return;
        }
        // A track that starts a new queue marks the held event as user stop; any other track marks
        // it as user next.
        if (alexaMediaItem.isFirstTrackInQueue()) {
            mPendingStreamingTerminatedEvent
                    .setTerminationReason(TerminationReason.USER_STOP);
        } else {
            mPendingStreamingTerminatedEvent
                    .setTerminationReason(TerminationReason.USER_NEXT);
        }
        submitPendingStreamingTerminatedEvent();
    }

    private void submitPendingStreamingTerminatedEvent() {
        if (this.mPendingStreamingTerminatedEvent != null) {
            // The timer is removed before sending, so the event is not sent a second time when the
            // delay runs out.
            this.mTaskHandler.removeCallbacks(this.mEventTask);
            this.mSender.sendMetricsEvent(this.mPendingStreamingTerminatedEvent);
            reset();
        }
    }

    private void reset() {
        this.mPendingStreamingTerminatedEvent = null;
    }
}
