/*
 * Builds CloudQueue flex metric events and hands them to the app's metrics pipeline. Both
 * event-tracking overloads that take an Event map their arguments the same way: tag, message and
 * extra message fill string slots 1 to 3, the cached service tier fills slot 4, and the success
 * and offline flags become 1 or 0 in numeric slots 1 and 2. The V2 variant writes the Hc string
 * slots instead and then goes through the FlexEvent overload to the manager from MetricsHolder.
 * The failure metric takes a separate route through a MetricsProvider looked up in Providers,
 * recording seed, page and connectivity details.
 */
package com.amazon.mp3.cloudqueue.metrics

import android.content.Context

import com.amazon.digitalmusicxp.inputs.QueueSeedContextInput
import com.amazon.mp3.cloudqueue.CloudQueueDigitalXPUtil
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.metrics.event.FlexWrapper
import com.amazon.music.platform.providers.MetricsProvider

/**
 * This is the manager to track flex events for CloudQueue.
 *
 * - Default flexStr4 value as serviceTierName
 */
object CloudQueueFlexMetricsManager {
    /**
     * When the service tier name is null, it will post `null` to the flexStr4.
     * Resolved once, lazily.
     */
    private val serviceTier: String? by lazy {
        // Because of lazy, the tier read on first access is reused for every later event, even if
        // getServiceTier would later return something else.
        CloudQueueDigitalXPUtil.getServiceTier()?.name
    }

    @Deprecated("Should use trackEventV2 for new metrics")
    @JvmStatic
    fun trackEvent(
        event: Event,
        tag: String? = null,
        message: String? = null,
        extraMessage: String? = null,
        isSuccess: Boolean = true,
        isOffline: Boolean = false
    ) {
        // Flags become numbers: isSuccess=false, isOffline=true gives flexNum1=0 and flexNum2=1.
        val e = FlexEvent.builder(event.value)
            .withFlexStr1(tag)
            .withFlexStr2(message)
            .withFlexStr3(extraMessage)
            .withFlexStr4(serviceTier)
            .withFlexNum1(if (isSuccess) 1f else 0f)
            .withFlexNum2(if (isOffline) 1f else 0f)
            .build()
        MetricsHolder.getManager().handleEvent(e)
    }

    @JvmStatic
    fun trackEventV2(
        event: Event,
        tag: String? = null,
        message: String? = null,
        extraMessage: String? = null,
        isSuccess: Boolean = true,
        isOffline: Boolean = false
    ) {
        val e = FlexEvent.builder(event.value)
            .withHcFlexStr1(tag)
            .withHcFlexStr2(message)
            .withHcFlexStr3(extraMessage)
            .withHcFlexStr4(serviceTier)
            .withFlexNum1(if (isSuccess) 1f else 0f)
            .withFlexNum2(if (isOffline) 1f else 0f)
            .build()
        // Delegates to the FlexEvent overload, so both variants end in the same handleEvent call.
        trackEvent(e)
    }

    fun sendCloudQueueFailureMetric(context: Context, queueSeed: QueueSeedContextInput, playbackPageType: PlaybackPageType) {
        val providerInstances = Providers.providerInstances
        // The !! throws if no original class name is found, while as? yields null when no matching
        // provider is registered, in which case nothing is sent.
        val metricsProvider = providerInstances.get(getOriginalClassName(MetricsProvider::class)!!) as? MetricsProvider
        // A null playMode is appended as the text "null", giving "<seed type name>;null".
        val seedContext = StringBuilder().let {
            it.append(queueSeed.queueSeedType.name)
            it.append(';')
            it.append(queueSeed.playMode?.name)
            it.toString()
        }
        // A null playableEntity or idType produces the string "null" rather than a null value.
        val seedType = queueSeed.playableEntity?.idType.toString()
        val playbackPageName = playbackPageType.name
        val connection = ConnectivityUtil.getConnectionType(context)
        val networkSpeed = ConnectivityUtil.getNetworkSpeedInKbps(context)

        // Connection type and speed in kbps are sent as floats in numeric slots 1 and 2.
        metricsProvider?.sendMetricsEvent(
            FlexWrapper.Builder()
                .withName(Event.CQ_EVENT_FAILURE.value)
                .withStr1("startCloudQueue")
                .withStr2(seedContext)
                .withStr3(seedType)
                .withStr4(playbackPageName)
                .withNum1(connection.toFloat())
                .withNum2(networkSpeed.toFloat())
                .build()
        )
    }

    /**
     * Sends an already-built event unchanged to the current metrics manager.
     */
    fun trackEvent(flexEvent: FlexEvent) {
        val metricsManager = MetricsHolder.getManager()
        metricsManager.handleEvent(flexEvent)
    }

    /**
     * CloudQueue
     *
     * @property value defines the name of the flex metric event.
     */
    enum class Event(val value: String) {
        FALLBACK("cloudQueueFallback"),
        INITIATE_QUEUE("cloudQueueInitiateQueue"),
        GET_NEXT_ENTITIES("cloudQueueGetNextEntities"),
        CREATE_QUEUE("cloudQueueCreateQueue"),
        QUEUE_RESTORED("cloudQueueRestored"),
        QUEUE_CHANGED("cloudQueueQueueChanged"),

        // Represents the user initiating online Casting
        CASTING_INITIATE_ONLINE("castingInitiateOnline"),
        NO_OP_CQ_CLIENT_VOICE("noOpCloudQueueClientForVoice"),
        PLAYBACK_EXCEPTION("playbackException"),
        DATASTORE_STARTED("dataStoreStarted"),
        DATASTORE_STOPPED("dataStoreStopped"),
        CQ_INTERACTION_PATTERN("cloudQueueInteractionPattern"),

        // Represents a null tracklist event
        NULL_TRACK_LIST("nullTrackList"),

        // Represents when legacy station is created but MPQS is not currently supporting it
        NO_MPQS_LEGACY_SUPPORT("noMPQSLegacyStationSupport"),
        /**
         * Used only by sendCloudQueueFailureMetric.
         */
        CQ_EVENT_FAILURE("cloudQueueFailure")
    }
}
