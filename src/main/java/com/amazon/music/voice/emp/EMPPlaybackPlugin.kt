/*
 * Turns an ExternalMediaPlayer Play directive into a playback request and reports the outcome to
 * the voice framework. The controller's playback observers are attached at construction, and the
 * responder is registered in onInitialize. The responder parses the directive's context token as a
 * Uri and rewrites its "do" mode to full-screen. If a session id is present, it publishes that id,
 * passes the Uri and the id to the controller, publishes any skill token, and accepts the
 * directive. Otherwise it notifies the optional unsupported-action handler and rejects the
 * directive.
 */
package com.amazon.music.voice.emp

import android.net.Uri
import com.amazon.alexa.voice.core.Consumable
import com.amazon.alexa.voice.core.VoiceResponder
import com.amazon.alexa.voice.superbowl.VoicePlugin
import com.amazon.music.voice.EMPPlaybackController
import com.amazon.music.voice.UnsupportedActionHandler
import com.amazon.music.voice.emp.directives.EMPPlaybackPlayDirective
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.RejectedExecutionException

/**
 * Plugin for EMP-related directive handling
 *
 * @property empPlaybackController a controller that plays the playback context token of a directive
 */
internal class EMPPlaybackPlugin(
        private val empPlaybackController: EMPPlaybackController
): VoicePlugin() {
    /**
     * Stays null until addUnsupportedActionHandler is called, and while it is null a rejected
     * directive notifies no one.
     */
    private var unsupportedActionHandler: UnsupportedActionHandler? = null
    /**
     * PublishSubjects replay nothing, so a subscriber only sees tokens emitted after it
     * subscribes.
     */
    private val empSkillTokenSubject = PublishSubject.create<String>()
    private val aomEmpPlaybackSessionIdSubject = PublishSubject.create<String>()

    init {
        empPlaybackController.attachPlaybackEventObservers()
    }

    override fun onInitialize() {
        addSupportedDirectivesResponders()
    }

    private fun createEMPPlayResponder() : VoiceResponder {
        return VoiceResponder { consumable: Consumable<*> ->
            val empPlaybackPlayDirective : EMPPlaybackPlayDirective = consumable.get() as EMPPlaybackPlayDirective
            val alexaDioPlaybackContextToken = Uri.parse(empPlaybackPlayDirective.builder.playbackContextToken)
            val forcedFullScreenAlexaDioPlaybackContextToken = alexaDioPlaybackContextToken?.run { forceFullScreenPlayback(this) }
            val alexaDioPlaybackSessionId = empPlaybackPlayDirective.builder.playbackSessionId

            // The session id can be null only if the builder's playbackSessionId setter was never
            // called on the directive.
            if (alexaDioPlaybackSessionId != null && forcedFullScreenAlexaDioPlaybackContextToken != null){
                // The session id is emitted before the controller is asked to play, so subscribers
                // receive it before playWithUri runs.
                aomEmpPlaybackSessionIdSubject.onNext(alexaDioPlaybackSessionId)
                empPlaybackController.playWithUri(forcedFullScreenAlexaDioPlaybackContextToken, alexaDioPlaybackSessionId)
                empPlaybackPlayDirective.builder.skillToken?.let {
                    empSkillTokenSubject.onNext(it)
                }
                consumable.accept()
            } else {
                unsupportedActionHandler?.onUnsupportedActionReceived()
                // Rejection passes a RejectedExecutionException through the consumable and runs
                // after the handler has been notified.
                consumable.reject(RejectedExecutionException("Unsupported action - EMP Play"))
            }
        }
    }

    fun addUnsupportedActionHandler(unsupportedActionHandler: UnsupportedActionHandler) {
        this.unsupportedActionHandler = unsupportedActionHandler
    }

    private fun addSupportedDirectivesResponders() {
        addResponderInSequence(this.createEMPPlayResponder(), EMPPlaybackPlayDirective::class.java)
    }

    fun getEMPSkillTokenObservable(): Observable<String> {
        return empSkillTokenSubject
    }

    fun getAomEmpPlaybackSessionIdObservable(): Observable<String> {
        return aomEmpPlaybackSessionIdSubject
    }

    // Supplement playbackContextTokens with playback mode that allows for full screen playback
    private fun forceFullScreenPlayback(playbackContextToken: Uri) : Uri {
        // The query parameter names are read from the original Uri because the builder below
        // clears its own query.
        val keySet = playbackContextToken.queryParameterNames
        // The query is cleared and every parameter is appended again in its original order. A name
        // that occurs twice ends up once, holding its first value.
        val uriWithFullScreenPlayback = playbackContextToken.buildUpon().clearQuery()
        val existingPlaybackMode = playbackContextToken.getQueryParameter("do") ?: ""
        // The case-insensitive replace writes a lowercase "playfull", so "do=Play" becomes
        // "do=playfull". A missing "do" gives "" and no change.
        val forceFullScreenPlaybackMode = existingPlaybackMode.replace("play", "playfull", true)


        for (key in keySet) {
            // Values that already contain "playfull" are copied unchanged, so a second pass does
            // not produce "playfullfull". Values without "play" are also kept as they are.
            if (key == "do" && existingPlaybackMode.contains("play", true) && !existingPlaybackMode.contains("playfull", true)) {
                uriWithFullScreenPlayback.appendQueryParameter(key, forceFullScreenPlaybackMode)
            } else {
                uriWithFullScreenPlayback.appendQueryParameter(key, playbackContextToken.getQueryParameter(key))
            }
        }

        return uriWithFullScreenPlayback.build()
    }

    companion object
}
