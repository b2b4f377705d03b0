/*
 * Listens to playback events and errors from the playback controller and posts them as
 * ExternalMediaPlayer events. It only posts them while the playback session id matches the latest
 * session id pushed by the AOM session observable. Events are staged in a deque and drained in
 * order under the instance lock, so session-ended and session-started events go out before the
 * event that caused them. The skill token and AOM session id arrive on other observables and are
 * kept in volatile fields. While no skill token is known, events (but not errors) are dropped.
 * Every subscription is collected in one CompositeDisposable.
 */
package com.amazon.music.voice.emp.events

import com.amazon.alexa.voice.superbowl.VoicePlugin
import com.amazon.music.voice.EMPPlaybackController
import com.amazon.music.voice.GUIPlaybackController
import com.amazon.music.voice.emp.playbackstatecontext.EMPPlaybackStateContextResolver
import com.amazon.music.voice.playbackstate.PlaybackStateContextResolver
import com.amazon.music.voice.playbackstate.PlayerStateProvider

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayDeque
import java.util.Deque

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * A Superbowl Plugin that subscribes to ExternalMediaPlayer playback events and errors and reports them to
 * Superbowl.
 */
open class EMPEventReporterPlugin(
    playerStateProvider: PlayerStateProvider,
    musicPlaybackController: GUIPlaybackController,
    empSkillTokenObservable: Observable<String>,
    aomEmpPlaybackSessionIdObservable: Observable<String>,
    playbackStateContextResolver: PlaybackStateContextResolver,
    empPlaybackStateContextResolver: EMPPlaybackStateContextResolver
) : VoicePlugin() {
    private val playerStateProvider: PlayerStateProvider

    /**
     * Holds the id of the AOM session that is currently open. It is null when the most recently
     * started playback was not AOM initiated. It is written only inside the synchronized
     * handleEMPEventReporting.
     */
    @Volatile
    private var currentEmpPlaybackSessionId: String? = null
    @Volatile
    private var skillToken: String? = null
    @Volatile
    private var aomEmpPlaybackSessionId: String? = null
    private val disposables = CompositeDisposable()

    private val playbackStateContextResolver: PlaybackStateContextResolver
    private val empPlaybackStateContextResolver: EMPPlaybackStateContextResolver
    /**
     * Only used inside handleEMPEventReporting, which drains it completely before returning, so it
     * is empty between calls.
     */
    private val eventsDeque: Deque<EMPPlayerEvent> = ArrayDeque()

    init {
        this.playerStateProvider = playerStateProvider
        this.playbackStateContextResolver = playbackStateContextResolver
        this.empPlaybackStateContextResolver = empPlaybackStateContextResolver
        // A controller that is not an EMPPlaybackController offers no event or error streams, so
        // for it only the token and session-id subscriptions below are made.
        val playbackController: EMPPlaybackController? = musicPlaybackController as? EMPPlaybackController
        if (playbackController != null) {
            disposables.add(subscribeToEmpEventObservable(playbackController.empEventsObservable))
        }
        if (playbackController != null) {
            disposables.add(subscribeToEmpErrorObservable(playbackController.empErrorObservable))
        }

        // Each emission overwrites the token, so the latest value wins. A stream error is only
        // logged, and the last token received is kept.
        disposables.add(
            empSkillTokenObservable.subscribe(
                { empSkillToken: String? -> this.skillToken = empSkillToken },
                { error -> LOG.debug(error.localizedMessage) })
        )

        disposables.add(
            aomEmpPlaybackSessionIdObservable.subscribe(
                { sessionId: String? -> this.aomEmpPlaybackSessionId = sessionId },
                { error -> LOG.debug(error.localizedMessage) })
        )
    }

    /**
     * Worked example with AOM id "A" and no open session: PLAYBACK_STARTED with playback id "A"
     * queues SESSION_STARTED and then PLAYBACK_STARTED. A later PLAYBACK_STARTED with "B" queues
     * SESSION_ENDED for "A", clears the open session, and the event itself is not queued.
     */
    @Synchronized
    fun handleEMPEventReporting(empEvent: EMPEvent) {
        // Read once, so the session check and every event built in this call use the same id.
        val playbackId = playerStateProvider.playbackSessionId

        //On a playback start with a new session id, end the current AOM session and start a new one if it is AOM initiated
        if (empEvent == EMPEvent.PLAYBACK_STARTED) {
            if (playbackId != currentEmpPlaybackSessionId) {
                if (currentEmpPlaybackSessionId != null) {
                    // The field changes only inside this synchronized method, so it cannot turn
                    // null between the check above and this assertion.
                    getPlayerEvent(EMPEvent.PLAYBACK_SESSION_ENDED, currentEmpPlaybackSessionId!!)?.run {
                        eventsDeque.addLast(this)
                        LOG.debug("Enqueued ${EMPEvent.PLAYBACK_SESSION_ENDED.eventName} event for playbackSessionId - $currentEmpPlaybackSessionId")
                    }
                }
                // This runs after the end event is queued, so an old session's SESSION_ENDED
                // always comes before the new session's SESSION_STARTED.
                if (isAomInitiatedEmpPlayback(playbackId)) {
                    currentEmpPlaybackSessionId = playbackId
                    getPlayerEvent(EMPEvent.PLAYBACK_SESSION_STARTED, playbackId)?.run {
                        eventsDeque.addLast(this)
                        LOG.debug("Enqueued ${EMPEvent.PLAYBACK_SESSION_STARTED.eventName} event for playbackSessionId - $playbackId")
                    }
                } else {
                    currentEmpPlaybackSessionId = null
                }
            }
        }

        //Group and Post all the session events if we are under AOM Session
        if (isAomInitiatedEmpPlayback(currentEmpPlaybackSessionId)) {
            getPlayerEvent(empEvent, playbackId)?.run {
                eventsDeque.addLast(this)
                LOG.debug("Enqueued ${empEvent.eventName} event for playbackSessionId - $playbackId")
            }
        }

        //report the queued events
        reportPlayerEvents(eventsDeque)
    }

    /**
     * This method is not synchronized and posts at once instead of using the deque. Unlike events,
     * an error is sent even when skillToken is null; the token is then left out of the payload.
     */
    fun handleEMPErrorReporting(empError: EMPError) {
        if (isAomInitiatedEmpPlayback(playerStateProvider.playbackSessionId)) {
            val error = EMPPlayerError.Builder(empError, playerStateProvider.playbackSessionId)
                .withSkillToken(skillToken)
                .addContext(playbackStateContextResolver.resolve()).addContext(
                    empPlaybackStateContextResolver.resolve()
                ).build()
            LOG.error("Sending EMPPlayerErrorEvent - " + empError.description)
            postEvent(error)
        }
    }

    /**
     * Subscribes to EMP events observable
     *
     * @param playbackController gui playback controller for podcasts
     */
    fun subscribeToEventsOfPodCastPlaybackController(playbackController: GUIPlaybackController) {
        // Adds another pair of subscriptions that feed the same handlers, next to any made in
        // init.
        val empPlaybackController: EMPPlaybackController? = playbackController as? EMPPlaybackController
        if (empPlaybackController != null) {
            disposables.add(subscribeToEmpEventObservable(empPlaybackController.empEventsObservable))
        }
        if (empPlaybackController != null) {
            disposables.add(subscribeToEmpErrorObservable(empPlaybackController.empErrorObservable))
        }
    }

    private fun subscribeToEmpErrorObservable(empErrorObservable: Observable<EMPError>): Disposable {
        // subscribeOn moves the subscription onto the computation scheduler, so handlers may run
        // on pool threads; this is why the handlers lock and the fields are volatile. After a
        // stream error the stream is only logged and is not resubscribed.
        return empErrorObservable.subscribeOn(Schedulers.computation()).subscribe(
            { error -> handleEMPErrorReporting(error) },
            { error -> LOG.error(error.localizedMessage) })
    }

    private fun subscribeToEmpEventObservable(empEventObservable: Observable<EMPEvent>): Disposable {
        return empEventObservable
            .subscribeOn(Schedulers.computation())
            .subscribe(
                { event: EMPEvent -> handleEMPEventReporting(event) },
                { error: Throwable -> LOG.error(error.localizedMessage) })
    }

    private fun getPlayerEvent(event: EMPEvent, playbackSessionId: String): EMPPlayerEvent? {
        // Returning null makes the caller skip the enqueue, so events are lost rather than sent
        // without a token.
        if (skillToken == null) {
            return null
        }
        return EMPPlayerEvent.Builder(event, playbackSessionId)
            .withSkillToken(skillToken)
            .addContext(playbackStateContextResolver.resolve())
            .addContext(empPlaybackStateContextResolver.resolve())
            .build()

    }

    /**
     * Two nulls do not count as a match: both ids must be present and equal.
     */
    private fun isAomInitiatedEmpPlayback(playbackSessionId: String?): Boolean {
        return playbackSessionId != null && aomEmpPlaybackSessionId != null && playbackSessionId == aomEmpPlaybackSessionId
    }

    /**
     * Removes from the head, so events are posted in the order they were queued. The method is
     * open so subclasses can change how they are delivered.
     */
    @Synchronized
    open fun reportPlayerEvents(playerEventsDeque: Deque<EMPPlayerEvent>) {
        while (playerEventsDeque.isNotEmpty()) {
            postEvent(playerEventsDeque.removeFirst())
        }
    }

    companion object {
        private val TAG = EMPEventReporterPlugin::class.java.simpleName
        private val LOG: Logger = LoggerFactory.getLogger(TAG)
    }
}
