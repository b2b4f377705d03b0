/*
 * Carries out launch directives by opening the target's identifier as a deep link and reporting
 * the outcome back. onInitialize registers a responder for AlexaLaunchTargetDirective, and that
 * responder passes each directive to handleLaunchTargetDirective and then accepts it. The handler
 * parses target.identifier into a Uri, bundles it with the directive and target tokens, and calls
 * the deeplink delegate. The delegate's callback sends an attempted event on success, or a failed
 * event with a reason on error. All events go out through reportEvent, which subclasses can
 * override.
 */
package com.amazon.music.voice.launcher

import android.content.Context
import android.net.Uri

import com.amazon.alexa.voice.core.VoiceResponder
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlEvent
import com.amazon.alexa.voice.superbowl.VoicePlugin
import com.amazon.music.platform.aom.launcher.events.EventTarget
import com.amazon.music.platform.aom.launcher.events.LaunchOutcome
import com.amazon.music.platform.aom.launcher.events.LaunchReason
import com.amazon.music.voice.ContextAwareDeeplinkDelegate
import com.amazon.music.voice.launcher.events.LaunchTargetAttemptedEvent
import com.amazon.music.voice.launcher.events.LaunchTargetFailedEvent

import org.slf4j.Logger
import org.slf4j.LoggerFactory

open class AlexaLauncherPlugin(private val context: Context,
                               private var contextAwareDeeplinkDelegate: ContextAwareDeeplinkDelegate) : VoicePlugin() {

    override fun onInitialize() {
        super.onInitialize()
        // Binds the responder to AlexaLaunchTargetDirective, which is what the cast in
        // createLaunchResponder relies on for directives routed through this registration.
        addResponderInSequence(
            createLaunchResponder(),
            AlexaLaunchTargetDirective::class.java
        )
    }

    private fun createLaunchResponder(): VoiceResponder {
        return VoiceResponder {
            val launchTargetDirective = it.get() as AlexaLaunchTargetDirective
            handleLaunchTargetDirective(launchTargetDirective)
            // Accepting does not depend on the launch result; success or failure is reported only
            // through the events sent from the delegate callback.
            it.accept()
        }
    }

    /**
     * isDebug only silences event reporting and logging in the callback; the delegate is still
     * called with the same Uri and tokens.
     */
    internal fun handleLaunchTargetDirective(launchTargetDirective: AlexaLaunchTargetDirective, isDebug: Boolean = false) {
        val target = launchTargetDirective.target
        val messageId = launchTargetDirective.messageId
        val uri = Uri.parse(target.identifier)
        val tokens =
            LauncherTokens(
                uri,
                launchTargetDirective.token,
                target.token
            )
        // The callback's first argument is the error, which is null on success; the second
        // argument is ignored.
        contextAwareDeeplinkDelegate.handle(uri, tokens) { e, _ ->
            if (e == null) {
                if (!isDebug) {
                    val outcome = LaunchOutcome.TARGET_LAUNCHED
                    LOG.info("Sending LaunchTargetAttemptedEvent with Outcome : $outcome")
                    reportEvent(
                        LaunchTargetAttemptedEvent.Builder(
                            launchTargetDirective.token,
                            EventTarget(target.token),
                            outcome,
                            messageId = messageId
                        ).build()
                    )
                }
            } else {
                if (!isDebug) {
                    LOG.error("Cannot launch target due to error: $e")
                    // Every LaunchTargetError subtype currently maps to UNKNOWN_ERROR, so the
                    // failed event always carries the one-element reason list [UNKNOWN_ERROR].
                    val reason = getLaunchFailedReasonFromLaunchError(e)
                    val outcome = LaunchOutcome.TARGET_NOT_LAUNCHED
                    LOG.info("Sending LaunchTargetFailedEvent with Outcome : $outcome and reason: ${reason.launchReason}")
                    reportEvent(
                        LaunchTargetFailedEvent.Builder(
                            launchTargetDirective.token,
                            EventTarget(target.token),
                            outcome,
                            mutableListOf(reason),
                            messageId = messageId,
                        ).build()
                    )
                }
            }
        }
    }

    private fun getLaunchFailedReasonFromLaunchError(error: LaunchTargetError): LaunchReason {
        // This when has no else branch, so a new subtype of LaunchTargetError needs its own case
        // here before the code compiles.
        return when (error) {
            is UnknownContext -> LaunchReason.UNKNOWN_ERROR
            is CannotHandle -> LaunchReason.UNKNOWN_ERROR
            is UnknownTargetError -> LaunchReason.UNKNOWN_ERROR
        }
    }

    /**
     * Open so that a subclass can capture or replace event posting; by default it forwards to
     * VoicePlugin's postEvent.
     */
    open fun reportEvent(event: SuperbowlEvent) {
        postEvent(event)
    }

    companion object {
        private val LOG: Logger = LoggerFactory.getLogger(AlexaLauncherPlugin::class.java.simpleName)
    }
}
