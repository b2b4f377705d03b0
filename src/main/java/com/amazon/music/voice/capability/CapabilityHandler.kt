/*
 * Decides which capability interfaces this device declares and hands them to a CapabilityAgent for
 * registration off the main thread. The init block builds the list once, adding optional
 * interfaces from AlexaAccessProvider feature flags, and creates a coroutine scope on the IO
 * dispatcher. registerCapabilities then launches one background registration per call.
 */
package com.amazon.music.voice.capability

import android.content.Context
import com.amazon.alexa.voice.core.processor.superbowl.AccessTokenProvider
import com.amazon.music.platform.aom.Capabilities
import com.amazon.music.platform.aom.Capability
import com.amazon.music.platform.aom.CapabilityRegistry.Interface
import com.amazon.music.platform.aom.CapabilityRegistry.Version
import com.amazon.music.platform.aom.launcher.LauncherConfiguration
import com.amazon.music.platform.aom.pca.IdentityRecognitionConfiguration
import com.amazon.music.voice.AlexaAccessProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory

internal class CapabilityHandler(
    accessTokenProvider: AccessTokenProvider,
    alexaAccessProvider: AlexaAccessProvider,
    context: Context
) {
    private val capabilityAgent: CapabilityAgent
    private val supportedCapabilities: List<Capability>
    private val coroutineJob: Job
    private val coroutineScope: CoroutineScope

    fun registerCapabilities() {
        // check's message lambda is inline, so its return exits this method: an empty list logs a
        // warning and returns without throwing.
        check(!supportedCapabilities.isEmpty()) {
            LOG.warn("Unable to register capabilities. Supported capabilities is empty")
            return
        }
        // Running on Dispatchers.IO satisfies CapabilityAgent's off-main-thread check. Each call
        // starts a new request, and concurrent calls are not deduplicated.
        coroutineScope.launch {
            try {
                capabilityAgent.registerCapabilities(supportedCapabilities)
            } catch (e: Exception) {
                LOG.error("Unable to register capabilities. Failed with exception - " + e.message)
            }
        }
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(CapabilityHandler::class.java.simpleName)
    }

    /**
     * Runs after the property declarations and assigns all four vals. It makes no network call.
     */
    init {
        capabilityAgent = CapabilityAgent(accessTokenProvider)
        // Twelve interfaces are always passed to the builder, and the flag checks below can add
        // launcher, text input and identity recognition entries.
        val capabilities = Capabilities.Builder()
            .with(
                Interface.SYSTEM.with(Version.VERSION_1_0),
                Interface.AUDIOPLAYER.with(Version.VERSION_1_0),
                Interface.SPEECHRECOGNIZER.with(Version.VERSION_1_0),
                Interface.PLAYBACKCONTROLLER.with(Version.VERSION_1_0),
                Interface.SETTINGS.with(Version.VERSION_1_0),
                Interface.SPEECHSYNTHESIZER.with(Version.VERSION_1_0),
                Interface.EXTERNALMEDIAPLAYER.with(Version.VERSION_1_2),
                Interface.ALEXA_PLAYBACK_CONTROLLER.with(Version.VERSION_1_0),
                Interface.ALEXA_PLAYLIST_CONTROLLER.with(Version.VERSION_1_0),
                Interface.ALEXA_FAVORITES_CONTROLLER.with(Version.VERSION_1_0),
                Interface.ALEXA_SEEK_CONTROLLER.with(Version.VERSION_1_0),
                Interface.ALEXA_PLAYBACK_STATE_REPORTER.with(Version.VERSION_1_0)
            )
        // The launcher entry carries a LauncherConfiguration, which CapabilityAgent serializes
        // into a catalogs array.
        if (alexaAccessProvider.isHyperloopFeatureSupported) {
            capabilities.with(
                Interface.LAUNCHER.with(
                    Version.VERSION_0_2,
                    LauncherConfiguration()
                )
            )
        }
        if (alexaAccessProvider.isTextCapabilityFeatureSupported) {
            capabilities.with(Interface.ALEXA_INPUT_TEXT.with(Version.VERSION_1_0))
        }
        // Unlike the other flag checks, this one needs the Context passed to the constructor.
        if (alexaAccessProvider.isPCAEnabled(context)) {
            capabilities.with(
                Interface.ALEXA_IDENTITY_RECOGNITION.with(
                    Version.VERSION_1_3,
                    IdentityRecognitionConfiguration(false)
                )
            )
        }
        supportedCapabilities = capabilities.build().toList()
        // A SupervisorJob keeps one failed child coroutine from cancelling the scope, so later
        // registerCapabilities calls can still launch.
        coroutineJob = SupervisorJob()
        coroutineScope = CoroutineScope(Dispatchers.IO + coroutineJob)
    }
}
