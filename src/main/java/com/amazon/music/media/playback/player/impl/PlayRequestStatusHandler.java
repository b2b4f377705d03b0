/*
 * Turns status changes of a PlayRequest into metrics events and then records the new status on it.
 * setPlayRequestStatus is the entry point: it moves the request's position tracker, deals with an
 * already terminated request, sends an error event when an exception is given, then asks the
 * handler for the target status (onBuffering, onPaused and so on) which events the move from the
 * current status produces. Each handler reads the status the request still holds, so they must run
 * before the new status is stored at the end. setMediaLink, expectPlayback and expectNoPlayback
 * send single events of their own to the same metrics handler.
 */
package com.amazon.music.media.playback.player.impl;

import androidx.annotation.NonNull;

import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaLink;
import com.amazon.music.media.playback.PlaybackException;
import com.amazon.music.media.playback.concurrency.ConcurrencyException;
import com.amazon.music.media.playback.metrics.PlaybackEvent;
import com.amazon.music.media.playback.metrics.PlaybackEventType;
import com.amazon.music.media.playback.player.PlayRequest;
import com.amazon.music.media.playback.player.PlayRequestStatus;
import com.amazon.music.media.playback.util.StrictMode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlayRequestStatusHandler
{

    private final Logger logger = LoggerFactory.getLogger(PlayRequestStatusHandler.class.getSimpleName());

    /**
     * Called while the request still holds its old status: PREPARING to NOT_STARTED is silent,
     * SEEKING ends the seek, and any other origin is only logged as an error rather than passed to
     * StrictMode like the other handlers, returning null so no transition event is sent.
     */
    protected PlaybackEventType[] onNotStarted(PlayRequest playRequest)
    {
        switch (playRequest.getPlayRequestStatus())
        {
            case PREPARING:
                return null;
            case SEEKING:
                return new PlaybackEventType[] { PlaybackEventType.EVENT_PLAYBACK_SEEK_END };
            default:
                logger.error("Cannot transition from " + playRequest.getPlayRequestStatus() + " to " + PlayRequestStatus.NOT_STARTED + ".");
                return null;
        }
    }

    /**
     * RENDERING to PAUSED is the one move that records a pause event; BUFFERING to PAUSED sends
     * nothing.
     */
    protected PlaybackEventType[] onPaused(PlayRequest playRequest)
    {
        switch (playRequest.getPlayRequestStatus())
        {
            case SEEKING:
                return new PlaybackEventType[] { PlaybackEventType.EVENT_PLAYBACK_SEEK_END };
            case BUFFERING:
                return null;
            case RENDERING:
                return new PlaybackEventType[] { PlaybackEventType.EVENT_PLAYBACK_PAUSED };
            default:
                // A null return here still lets setPlayRequestStatus store the new status, so an
                // invalid move changes state without any events.
                StrictMode.crashIfStrict("Cannot transition from " + playRequest.getPlayRequestStatus() + " to " + PlayRequestStatus.PAUSED + ".");
                return null;
        }
    }

    protected PlaybackEventType[] onPreparing(PlayRequest playRequest)
    {
        switch (playRequest.getPlayRequestStatus())
        {
            case SEEKING:
                // The array order is the send order, so the seek end is recorded before preparing
                // starts.
                return new PlaybackEventType[] {
                        PlaybackEventType.EVENT_PLAYBACK_SEEK_END,
                        PlaybackEventType.EVENT_PLAYBACK_PREPARING
                };
            case NOT_STARTED:
                return new PlaybackEventType[] { PlaybackEventType.EVENT_PLAYBACK_PREPARING };
            default:
                StrictMode.crashIfStrict("Cannot transition from " + playRequest.getPlayRequestStatus() + " to " + PlayRequestStatus.PREPARING + ".");
                return null;

        }
    }

    /**
     * Leaving RENDERING for SEEKING first records a pause and then the seek start, so playing time
     * is closed before the seek begins.
     */
    protected PlaybackEventType[] onSeeking(PlayRequest playRequest)
    {
        switch (playRequest.getPlayRequestStatus())
        {
            case PREPARING:
            case NOT_STARTED:
            case BUFFERING:
            case PAUSED:
                return new PlaybackEventType[] { PlaybackEventType.EVENT_PLAYBACK_SEEK_START };
            case RENDERING:
                return new PlaybackEventType[] {
                        PlaybackEventType.EVENT_PLAYBACK_PAUSED,
                        PlaybackEventType.EVENT_PLAYBACK_SEEK_START
                };
            default:
                StrictMode.crashIfStrict("Cannot transition from " + playRequest.getPlayRequestStatus() + " to " + PlayRequestStatus.SEEKING + ".");
                return null;
        }
    }

    /**
     * Moving from RENDERING into BUFFERING is recorded as a pause, and PAUSED to BUFFERING sends
     * nothing, so buffering itself has no event of its own.
     */
    protected PlaybackEventType[] onBuffering(PlayRequest playRequest)
    {
        switch (playRequest.getPlayRequestStatus())
        {
            case SEEKING:
                return new PlaybackEventType[] { PlaybackEventType.EVENT_PLAYBACK_SEEK_END };
            case PAUSED:
                return null;
            case RENDERING:
                return new PlaybackEventType[] { PlaybackEventType.EVENT_PLAYBACK_PAUSED };
            default:
                StrictMode.crashIfStrict("Cannot transition from " + playRequest.getPlayRequestStatus() + " to " + PlayRequestStatus.BUFFERING + ".");
                return null;
        }
    }

    /**
     * All four listed origins resume with a single playing event; coming from SEEKING adds the
     * seek end first.
     */
    protected PlaybackEventType[] onRendering(PlayRequest playRequest)
    {
        switch (playRequest.getPlayRequestStatus())
        {
            case PREPARING:
            case NOT_STARTED:
            case BUFFERING:
            case PAUSED:
                return new PlaybackEventType[] { PlaybackEventType.EVENT_PLAYBACK_PLAYING };
            case SEEKING:
                return new PlaybackEventType[] {
                        PlaybackEventType.EVENT_PLAYBACK_SEEK_END,
                        PlaybackEventType.EVENT_PLAYBACK_PLAYING
                };
            default:
                StrictMode.crashIfStrict("Cannot transition from " + playRequest.getPlayRequestStatus() + " to " + PlayRequestStatus.RENDERING + ".");
                return null;
        }
    }

    /**
     * TERMINATED as an origin never reaches this method, because setPlayRequestStatus returns
     * early for a terminated request, so the default branch only catches statuses outside this
     * list.
     */
    protected PlaybackEventType[] onTerminated(PlayRequest playRequest)
    {
        switch (playRequest.getPlayRequestStatus())
        {
            case PREPARING:
            case SEEKING:
            case NOT_STARTED:
            case BUFFERING:
            case PAUSED:
            case RENDERING:
                return new PlaybackEventType[] { PlaybackEventType.EVENT_PLAYBACK_TERMINATED };
            default:
                StrictMode.crashIfStrict("Cannot transition from " + playRequest.getPlayRequestStatus() + " to " + PlayRequestStatus.TERMINATED + ".");
                return null;
        }
    }

    /**
     * Returns one error event type chosen by the old status, such as BUFFERING giving
     * EVENT_PLAYBACK_ERROR_BUFFERING; NOT_STARTED and PAUSED have none and yield null after
     * logging. A target status that should be playing is reported through StrictMode, but the
     * event type is still returned.
     */
    protected PlaybackEventType onError(PlayRequest playRequest, PlayRequestStatus newStatus, PlaybackException playbackException)
    {
        if (newStatus.shouldBePlaying())
        {
            StrictMode.crashIfStrict("newStatus for error cannot be one where shouldBePlaying() returns true, but is " + newStatus, playbackException);
        }
        switch (playRequest.getPlayRequestStatus())
        {
            case PREPARING:
                return PlaybackEventType.EVENT_PLAYBACK_ERROR_PREPARING;
            case SEEKING:
                return PlaybackEventType.EVENT_PLAYBACK_ERROR_SEEKING;
            case BUFFERING:
                return PlaybackEventType.EVENT_PLAYBACK_ERROR_BUFFERING;
            case RENDERING:
                return PlaybackEventType.EVENT_PLAYBACK_ERROR_PLAYING;
            default:
                logger.error("Cannot have an error while in state " + playRequest.getPlayRequestStatus(), playbackException);
                return null;
        }
    }

    /**
     * Fire an PlaybackEventType#EVENT_MEDIA_LINK_SELECTED if the mediaLink is new.
     * @param mediaLink The mediaLink to set.
     */
    public void setMediaLink(@NonNull PlayRequest playRequest, MediaLink mediaLink)
    {
        // This compares references, so a distinct but equal link still sends an event, while
        // passing the same link again, or null when none is set, sends nothing.
        if (mediaLink != playRequest.getMediaLink())
        {
            playRequest.setMediaLink(mediaLink);
            PlaybackEvent.Builder e = new PlaybackEvent.Builder(PlaybackEventType.EVENT_MEDIA_LINK_SELECTED);
            e.mediaItem(playRequest.getMediaItem()).mediaLink(mediaLink);
            PlaybackEvent realEvent = e.build();
            playRequest.getMetricsHandler().onMetricsEvent(realEvent);

        }
    }

    /**
     * Sent on every call with no status check, unlike expectNoPlayback below.
     */
    public void expectPlayback(@NonNull PlayRequest playRequest, long eventTime, ChangeReason changeReason, ControlSource controlSource)
    {
        PlaybackEvent event = new PlaybackEvent.Builder(PlaybackEventType.EVENT_PLAYBACK_EXPECTED)
                .changeReason(changeReason)
                .controlSource(controlSource)
                .eventTimeMillis(eventTime)
                .build();
        playRequest.getMetricsHandler().onMetricsEvent(event);
    }

    public void expectNoPlayback(@NonNull PlayRequest playRequest, long eventTime, ChangeReason changeReason, ControlSource controlSource)
    {
        // A terminated request is not expected to play anyway, so no event is sent for it.
        if (playRequest.getPlayRequestStatus() != PlayRequestStatus.TERMINATED)
        {
            PlaybackEvent event = new PlaybackEvent.Builder(PlaybackEventType.EVENT_PLAYBACK_NOT_EXPECTED)
                    .changeReason(changeReason)
                    .controlSource(controlSource)
                    .eventTimeMillis(eventTime)
                    .build();
            playRequest.getMetricsHandler().onMetricsEvent(event);
        }
    }

    public void setPlayRequestStatus(@NonNull PlayRequest playRequest,
                              @NonNull PlayRequestStatus newStatus,
                              long positionMillis,
                              long eventTime,
                              float amountCached,
                              PlaybackException playbackException,
                              ChangeReason changeReason,
                              ControlSource controlSource)
    {
        logger.info("setPlayRequestStatus(" + playRequest + ", " + newStatus + ", " + changeReason + ")");

        // Set the position of the tracker according the target state
        if (newStatus == PlayRequestStatus.RENDERING)
        {
            // The tracker runs only in RENDERING; every other target, including a repeat of the
            // current status, pauses it at positionMillis.
            playRequest.getPositionTracker().start(positionMillis);
        }
        else
        {
            playRequest.getPositionTracker().pause(positionMillis);
        }

        // Once you're TERMINATED you can only go back to NOT_STARTED
        if (playRequest.getPlayRequestStatus() == PlayRequestStatus.TERMINATED)
        {
            // Leaving TERMINATED only happens through NOT_STARTED, which resets the metrics and
            // stores the status directly, so no transition or error events are sent for it.
            if (newStatus == PlayRequestStatus.NOT_STARTED)
            {
                playRequest.resetMetrics();
                playRequest.setPlayRequestStatus(PlayRequestStatus.NOT_STARTED, positionMillis);
            }
            else if (newStatus != PlayRequestStatus.TERMINATED)
            {
                // We are allowed to set it back to TERMINATED many times.
                StrictMode.crashIfStrict(this + " is already terminated - cannot set to " + newStatus, playbackException);
            }
            // Returning here also skips error reporting, so an exception passed for a terminated
            // request produces no event.
            return;
        }

        // Deal with the playbackException first
        if (changeReason == null)
        {
            if (playbackException != null)
            {
                if (playbackException instanceof ConcurrencyException)
                {
                    changeReason = ChangeReason.RESOLVING_CONCURRENCY;
                }
                else
                {
                    changeReason = ChangeReason.ERROR;
                }
            }
        }
        if (playbackException != null)
        {
            // The error event is chosen from the old status and sent before any transition events,
            // so a RENDERING request failing into PAUSED records the playing error and then the
            // pause.
            PlaybackEventType eventType = onError(playRequest, newStatus, playbackException);
            if (eventType != null)
            {
                PlaybackEvent.Builder builder = new PlaybackEvent.Builder(eventType);
                builder.playbackException(playbackException)
                        .mediaItem(playRequest.getMediaItem())
                        .mediaLink(playRequest.getMediaLink())
                        .positionMillis(positionMillis)
                        .changeReason(changeReason)
                        .controlSource(controlSource)
                        .eventTimeMillis(eventTime);
                PlaybackEvent playbackEvent = builder.build();

                playRequest.getMetricsHandler().onMetricsEvent(playbackEvent);
            }
        }

        // Handle state change events and metrics updates, and finally update the playRequestStatus
        if (playRequest.getPlayRequestStatus() != newStatus)
        {
            PlaybackEventType[] eventTypes;
            switch(newStatus)
            {
                case BUFFERING:
                    eventTypes = onBuffering(playRequest);
                    break;
                case NOT_STARTED:
                    eventTypes = onNotStarted(playRequest);
                    break;
                case PAUSED:
                    eventTypes = onPaused(playRequest);
                    break;
                case PREPARING:
                    eventTypes = onPreparing(playRequest);
                    break;
                case RENDERING:
                    eventTypes = onRendering(playRequest);
                    break;
                case SEEKING:
                    eventTypes = onSeeking(playRequest);
                    break;
                case TERMINATED:
                    eventTypes = onTerminated(playRequest);
                    break;
                default:
                    // Reached only for a status value not named in the cases above.
                    throw new UnsupportedOperationException("A new PlayRequestState was added - need to add handling to PlayRequest.setPlayRequestStatus().");
            }

            if (eventTypes != null)
            {
                for (PlaybackEventType eventType : eventTypes)
                {
                    PlaybackEvent.Builder builder = new PlaybackEvent.Builder(eventType);
                    // Each transition event also carries the exception and the cached amount,
                    // which the error event above does not include.
                    builder.playbackException(playbackException)
                            .mediaItem(playRequest.getMediaItem())
                            .mediaLink(playRequest.getMediaLink())
                            .positionMillis(positionMillis)
                            .changeReason(changeReason)
                            .controlSource(controlSource)
                            .eventTimeMillis(eventTime)
                            .amountCached(amountCached);
                    PlaybackEvent playbackEvent = builder.build();

                    playRequest.getMetricsHandler().onMetricsEvent(playbackEvent);
                }
            }

        }
        // Stored last because every handler above reads the old status from the request; storing
        // it earlier would make each move look like a move to the same status.
        playRequest.setPlayRequestStatus(newStatus, positionMillis);
    }


}
