package com.amazon.music.metrics.mts.event.definition.latency

import com.amazon.music.metrics.mts.event.definition.LatencyInfoEvent
import com.amazon.music.metrics.mts.event.types.launchlatencyinfo.LaunchLatencyCode
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import com.google.firebase.perf.metrics.Trace
import java.util.concurrent.ConcurrentHashMap
import org.greenrobot.eventbus.EventBus
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * A class supporting generic latency capture and persistence to a downstream analysis platform.
 */
object LatencyTracker {
    /**
     * A concurrent map with associated latency events mapped to their common latency code key
     * and leg code key in the inner-mapped object.
     */
    private val latencyTrackingMap = ConcurrentHashMap<PageLoadLatencyCode, HashMap<LatencyTrackingLeg, LatencyTrackingEvent>>(
        PageLoadLatencyCode.values().size)

    /**
     * A concurrent map to associate informational latency pieces.
     */
    private val latencyInfoLegTrackingMap = ConcurrentHashMap<PageLoadLatencyCode, HashMap<LatencyTrackingLeg, LatencyTrackingEvent>>(
        PageLoadLatencyCode.values().size)

    /**
     * Determines the degree to which page metrics will be sampled. Defaults to 10%.
     */
    private var samplingRate: Int = 10

    /**
     * The legs that trigger an emission of the associated metrics event once they get processed.
     */
    private var completeLegs: List<LatencyTrackingLeg> = listOf(
        LatencyTrackingLeg.LOAD_COMPLETE,
        LatencyTrackingLeg.IPD_COMPLETE,
        LatencyTrackingLeg.LANDING_PAGE_LOAD_COMPLETE
    )

    /**
     * A map to track individual Firebase Performance traces, keyed by the latency code.
     */
    private val firebasePerfTrackingMap = HashMap<String, Trace>()

    /**
     * A Boolean for the initialization status of Firebase.
     */
    private var isFirebaseInitialized = false

    /**
     * The latest IPD page load code pushed through the tracker.
     */
    var currentIPDLatencyCode: PageLoadLatencyCode? = null
        /**
         * This can be changed only through tracking and clearing.
         */
        private set

    /**
     * The current IPD playback instance id.
     */
    var currentIPDPlaybackInstanceId: String? = null

    /**
     * The DeviceLab unique identifier for this device.
     */
    private var deviceLabDeviceId: String? = null

    /**
     * Consumers can register for a method that will identify if the network is available.
     */
    private var isNetworkAvailableCheck: (() -> Boolean)? = null

    /**
     * Consumers can register for a method that will identify if WiFi is currently in use as the
     * active network.
     */
    private var isWifiAvailableCheck: (() -> Boolean)? = null

    /**
     * A logger reference for this class.
     */
    private val logger: Logger = LoggerFactory.getLogger(this::class.java.simpleName)

    /**
     * Main interface point for logging latency pieces to the tracker.
     *
     * @param latencyEventDescriptor
     */
    fun track(latencyEventDescriptor: LatencyEventDescriptor) {
        // The public entry always runs the full path, with Firebase tracing, emission and
        // clearing.
        track(latencyEventDescriptor, false)
    }

    /**
     * Starts tracking a trace for the provided trace name.
     *
     * @param traceName
     */
    private fun startFirebasePerfTracking(traceName: String) {
        // Skipping an existing name keeps a running trace from being replaced and lost before it
        // is stopped.
        if (isFirebaseInitialized && !firebasePerfTrackingMap.containsKey(traceName)) {
            // Firebase Performance trace
            val trace = Firebase.performance.newTrace(traceName)
            trace.start()
            // add device lab id if found
            deviceLabDeviceId?.let {
                // The attribute is added only if the device id was set before this trace started.
                trace.putAttribute("deviceId", it)
            }
            firebasePerfTrackingMap[traceName] = trace
        }
    }

    /**
     * Allows for logging of "completed" page load latency without tracking info legs. Assumes
     * latency decisions are made outside of the latency pieces tracker.
     *
     * @param pageLoadLatencyCode
     * @param latencies
     */
    fun track(pageLoadLatencyCode: PageLoadLatencyCode, latencies: Map<LatencyTrackingLeg, Long>?) {
        track(pageLoadLatencyCode, latencies, false)
    }

    /**
     * Allows for logging of "completed" page load latency without tracking info legs. Assumes
     * latency decisions are made outside of the latency pieces tracker.
     *
     * @param pageLoadLatencyCode
     * @param latencies
     * @param isForTesting
     */
    internal fun track(
        pageLoadLatencyCode: PageLoadLatencyCode,
        latencies: Map<LatencyTrackingLeg, Long>?,
        isForTesting: Boolean) {
        val standardizedDescriptor = LatencyEventDescriptor(
            LatencyTrackingLeg.LOAD_COMPLETE,
            pageLoadLatencyCode)

        // The map values are treated as per-leg timestamps, not durations. Pieces are later taken
        // between consecutive legs after sorting by leg order, so insertion order here does not
        // matter.
        val latencyTrackingEvents: MutableMap<LatencyTrackingLeg, LatencyTrackingEvent>? = latencies?.mapValuesTo(LinkedHashMap(latencies.size)) { entry ->
            LatencyTrackingEvent(
                entry.value,
                LatencyEventDescriptor(
                    entry.key,
                    pageLoadLatencyCode))
        }

        // Each piece becomes a trace metric named by its starting leg before the trace is stopped
        // and forgotten.
        if(isFirebaseInitialized && firebasePerfTrackingMap.containsKey(pageLoadLatencyCode.latencyCode)) {
            // Stop latency tracking
            val trace = firebasePerfTrackingMap[pageLoadLatencyCode.latencyCode]
            val pieceDurations = convertLatencyTrackingEventsToPieceDurations(latencyTrackingEvents)
            pieceDurations?.forEach { duration ->
                trace?.putMetric(duration.latencyLeg.latencyTrackingLeg, duration.duration)
            }
            trace?.stop()
            firebasePerfTrackingMap.remove(pageLoadLatencyCode.latencyCode)
        }

        // Only the latency code of this descriptor is used to build the event. Informational legs
        // for the code are read here but not cleared on this path.
        val event = createLatencyEventFromLegs(standardizedDescriptor, latencyTrackingEvents)

        // Test calls build the event but never post it. Other calls post it only if sampling keeps
        // it.
        if (!isForTesting && !shouldThrottleMetricsEvent()) {
            emitEventToMTS(event)
        }
    }

    /**
     * Current simple implementation of a tracking interface based on an injected descriptor.
     *
     * @param latencyEventDescriptor
     * @param isForTesting
     */
    private fun track(
            latencyEventDescriptor: LatencyEventDescriptor,
            isForTesting: Boolean) {

        // Wall-clock time is used, so pieces are differences of wall-clock readings.
        val timestamp = System.currentTimeMillis()

        // Grab last recognizable IPD playback instance ID code
        if (latencyEventDescriptor.pageLoadLatencyCode.latencyCode.startsWith("ipd_")) {
            // The IPD code is recorded before any other handling, so a completion leg also updates
            // it.
            this.currentIPDLatencyCode = latencyEventDescriptor.pageLoadLatencyCode
        }

        @Suppress("UNUSED_VARIABLE")
        val eventToReturn: LatencyTrackingEvent?
        var pageLoadEvents = latencyTrackingMap[latencyEventDescriptor.pageLoadLatencyCode]
        // The outer map is concurrent, but each inner leg map is a plain HashMap.
        if (pageLoadEvents == null) {
            // Set-up new sequential events map
            pageLoadEvents = HashMap(LatencyTrackingLeg.values().size)
            latencyTrackingMap[latencyEventDescriptor.pageLoadLatencyCode] = pageLoadEvents

            // Start Firebase Performance trace
            if (!isForTesting) {
                // The trace is named by the latency code and starts only when the first leg for
                // that code arrives.
                startFirebasePerfTracking(latencyEventDescriptor.pageLoadLatencyCode.latencyCode)
            }
        }

        // An existing event for the same leg is replaced
        eventToReturn = pageLoadEvents.put(
                latencyEventDescriptor.latencyLeg,
                LatencyTrackingEvent(
                        timestamp,
                        latencyEventDescriptor))

        // Completion of the process, time to send the event
        if(this.completeLegs.contains(latencyEventDescriptor.latencyLeg)) {
            // A completion leg with no earlier leg cannot form a piece. This clears only this
            // code's legs and trace, and emits nothing. The informational legs for the code are
            // left in place.
            if (pageLoadEvents.keys.size < 2) {
                latencyTrackingMap.remove(latencyEventDescriptor.pageLoadLatencyCode)
                firebasePerfTrackingMap.remove(latencyEventDescriptor.pageLoadLatencyCode.latencyCode)
                return
            }

            // The event is built from the legs before the trace is stopped and before the code is
            // cleared.
            val event = createLatencyEventFromLegs(latencyEventDescriptor, pageLoadEvents)

            if(isFirebaseInitialized && firebasePerfTrackingMap.containsKey(latencyEventDescriptor.pageLoadLatencyCode.latencyCode)) {
                // Stop latency tracking
                val trace = firebasePerfTrackingMap[latencyEventDescriptor.pageLoadLatencyCode.latencyCode]
                val pieceDurations = convertLatencyTrackingEventsToPieceDurations(pageLoadEvents)
                pieceDurations?.forEach { duration ->
                    trace?.putMetric(duration.latencyLeg.latencyTrackingLeg, duration.duration)
                }
                trace?.stop()
                firebasePerfTrackingMap.remove(latencyEventDescriptor.pageLoadLatencyCode.latencyCode)
            }

            if (!isForTesting) {
                if (!shouldThrottleMetricsEvent()) {
                    emitEventToMTS(event)
                }
                // Test calls keep their legs after completion, so the stored state can be
                // inspected afterwards.
                clearLatencyTracker(latencyEventDescriptor.pageLoadLatencyCode)
            }
        }
    }

    /**
     * Stores away information desired to be persisted for reporting along with a completed latency
     * flow but does not have a direct bearing on calculating the latency metric.
     *
     * @param latencyEventDescriptor
     * @param duration An informational metric sourced by the teams.
     */
    fun trackInformationalLegs(latencyEventDescriptor: LatencyEventDescriptor, duration: Long) {
        var pageLoadEvents = latencyInfoLegTrackingMap[latencyEventDescriptor.pageLoadLatencyCode]
        if (pageLoadEvents == null) {
            // Set-up new sequential events map
            pageLoadEvents = HashMap(LatencyTrackingLeg.values().size)
            latencyInfoLegTrackingMap[latencyEventDescriptor.pageLoadLatencyCode] = pageLoadEvents
        }

        // For informational legs, the timestamp field holds the supplied duration. A repeated leg
        // replaces the earlier value.
        pageLoadEvents.put(
                latencyEventDescriptor.latencyLeg,
                LatencyTrackingEvent(
                        duration,
                        latencyEventDescriptor))
    }

    /**
     * Create a Latency Event object for streaming into the Metrics platform.
     *
     * @param latencyCode
     * @param operation
     * @param subType
     * @param duration
     * @param pieceDurations
     */
    private fun createLatencyEvent(
            latencyCode: String,
            operation: String,
            subType: String,
            duration: Long,
            pieceDurations: List<LatencyDuration>?): LatencyInfoEvent {
        // Details are logged before sampling, so events that are later thrown away still appear in
        // logs.
        LatencyTrackerLogger.printLatencyInformation(latencyCode, operation, subType, duration, pieceDurations)

        val eventBuilder: LatencyInfoEvent.Builder =
                LatencyInfoEvent.builder(
                        latencyCode,
                        operation,
                        subType,
                        duration.toString(),
                        pieceDurations)

        // Inject network type decision
        isNetworkAvailableCheck?.let {
            // Network type is set only when both checks are registered and the network is up.
            // Otherwise the builder gets no value.
            if (it.invoke()) {
                isWifiAvailableCheck?.let { isWifiAvailable ->
                    eventBuilder.withActiveNetworkType(isWifiAvailable.invoke())
                }
            }
        }

        // Inject playback instance ID
        eventBuilder.withPlaybackInstanceID(currentIPDPlaybackInstanceId)

        return eventBuilder.build()
    }

    /**
     * Driver method to construct the Latency Information event streamed into the Metrics platform.
     *
     * @param latencyEventDescriptor
     * @param latencyLegs
     */
    internal fun createLatencyEventFromLegs(
        latencyEventDescriptor: LatencyEventDescriptor,
        latencyLegs: Map<LatencyTrackingLeg, LatencyTrackingEvent>?) : LatencyInfoEvent {
        // Collect key metrics and persist
        val pieceDurations = convertLatencyTrackingEventsToPieceDurations(latencyLegs)?.toMutableList()
        // The total covers only the timed pieces. It is summed before informational pieces are
        // appended, so those never add to it.
        var totalDuration: Long = 0
        pieceDurations?.forEach { totalDuration += it.duration }

        // Process informational latencies
        val informationalPieces = convertInfoLatencyTrackingEventsToPieceDurations(latencyInfoLegTrackingMap[latencyEventDescriptor.pageLoadLatencyCode])
        if (informationalPieces != null) {
            // When fewer than two timed legs exist, pieceDurations is null and the informational
            // pieces are dropped as well.
            pieceDurations?.addAll(informationalPieces)
        }

        // Launch-specific handling
        val latencyOperation: String = if (latencyEventDescriptor.pageLoadLatencyCode.latencyCode == "launchColdStart") {
            LaunchLatencyCode.COLD_START.operation
        } else {
            latencyEventDescriptor.pageLoadLatencyCode.operation
        }

        return createLatencyEvent(
                latencyEventDescriptor.pageLoadLatencyCode.latencyCode,
                latencyOperation,
                latencyEventDescriptor.pageLoadLatencyCode.subtype,
                totalDuration,
                pieceDurations)
    }

    /**
     * Driver method to create the piece durations used in latency event reporting
     *
     * @param latencyLegs
     */
    internal fun convertLatencyTrackingEventsToPieceDurations(latencyLegs: Map<LatencyTrackingLeg, LatencyTrackingEvent>?): List<LatencyDuration>? {
        var pieceDurations: ArrayList<LatencyDuration>? = null
        val orderedLegsKeys = latencyLegs?.keys?.toMutableList()
        // At least two legs are needed because each piece spans one leg to the next. Three legs
        // give two pieces, each labelled with its starting leg.
        if (orderedLegsKeys != null && orderedLegsKeys.size > 1) {
            if (orderedLegsKeys.size > 1) {
                // Legs are ordered by their declared order value, not by timestamp or by arrival.
                orderedLegsKeys.sortWith { leg1, leg2 ->
                    compareValues(leg1.order, leg2.order)
                }
            }

            pieceDurations = ArrayList(LatencyTrackingLeg.values().size)

            // Generate piece duration base values from the sorted legs
            for (i in 0 until orderedLegsKeys.size - 1) {
                val event1 = latencyLegs?.get(orderedLegsKeys[i])
                val event2 = latencyLegs?.get(orderedLegsKeys[i + 1])
                if(event1 != null && event2 != null) {
                    pieceDurations.add(
                            LatencyDuration(
                                    event1.timestamp,
                                    event2.timestamp,
                                    event1.latencyEventDescriptor.latencyLeg))
                }
            }
        }
        return pieceDurations
    }

    /**
     * Representation of raw information series.
     *
     * @param latencyLegs
     */
    internal fun convertInfoLatencyTrackingEventsToPieceDurations(latencyLegs: Map<LatencyTrackingLeg, LatencyTrackingEvent>?): List<LatencyDuration>? {
        var pieceDurations: ArrayList<LatencyDuration>? = null
        // Any number of informational legs is reported, starting from one entry. The
        // stored duration travels in the fourth argument, with start and end left at 0.
        if (latencyLegs != null && latencyLegs.size > 0) {
            pieceDurations = ArrayList(LatencyTrackingLeg.values().size)
            for (key: LatencyTrackingLeg in latencyLegs.keys) {
                val latencyEvent = latencyLegs[key]
                if (latencyEvent != null) {
                    pieceDurations.add(
                            LatencyDuration(
                                    0,
                                    0,
                                    latencyEvent.latencyEventDescriptor.latencyLeg,
                                    latencyEvent.timestamp))
                }
            }
        }
        return pieceDurations
    }

    /**
     * Posts a latency event to the event bus.
     *
     * @param event
     */
    private fun emitEventToMTS(event: LatencyInfoEvent) {
        // Delivery depends on subscribers registered on the default bus.
        EventBus.getDefault().post(event)
    }

    /**
     * Simplified latency event generator for conditions requiring a basic representation of the
     * latency tracking pipeline.
     *
     * @param latencyCode
     * @param operation
     * @param subType
     * @param duration
     * @param pieceDurations
     */
    fun emitLatencyEvent(
        latencyCode: String,
        operation: String,
        subType: String,
        duration: Long,
        pieceDurations: List<LatencyDuration>?) {
        emitEventToMTS(createLatencyEvent(latencyCode, operation, subType, duration, pieceDurations))
    }

    /**
     * Evict the list of events associated with the provided latency code.
     *
     * @param pageLoadLatencyCode
     */
    fun clearLatencyTracker(pageLoadLatencyCode: PageLoadLatencyCode) {
        // A code with no timed legs clears nothing here, including its informational legs and the
        // IPD fields.
        if (latencyTrackingMap.containsKey(pageLoadLatencyCode)) {
            latencyTrackingMap.remove(pageLoadLatencyCode)
            latencyInfoLegTrackingMap.remove(pageLoadLatencyCode)

            // IPD-specific additional evictions
            if (pageLoadLatencyCode.latencyCode.startsWith("ipd_")) {
                // The IPD fields are reset only when an IPD code is cleared.
                this.currentIPDLatencyCode = null
                currentIPDPlaybackInstanceId = null
            }
        }
    }

    /**
     * Passes into the tracker the sampling rate desired for logging. If not set, defaults to 10%.
     *
     * @param samplingRate An integer between 0-100 representing a sampling percentage.
     */
    fun setPageLatencySamplingRate(samplingRate: Int) {
        // The value is stored without a range check.
        this.samplingRate = samplingRate
    }

    /**
     * Sets whether or not perf tracking should be enabled for Firebase
     *
     * @param isInitialized Boolean describing initialization status of Firebase.
     */
    fun setIsFirebaseInitialized(isInitialized: Boolean) {
        // The stop paths check this flag, so traces started earlier are not stopped while it is
        // false.
        isFirebaseInitialized = isInitialized
    }

    /**
     * Set a device lab identifier to support mapping this device to potential remote devices.
     *
     * @param deviceLabDeviceId The DeviceLab unique identifier for this device.
     */
    fun setDeviceLabDeviceId(deviceLabDeviceId: String) {
        this.deviceLabDeviceId = deviceLabDeviceId
    }

    /**
     * Computes if an already-generated events should be thrown away based on configured sampling
     * settings.
     */
    private fun shouldThrottleMetricsEvent(): Boolean {
        // An event is kept only when the draw from 0 to 99 is less than samplingRate. A rate
        // of 10 keeps draws 0 through 9, which is 10 of 100. A rate of 100 or more keeps every
        // event, and 0 keeps none.
        return (IntRange(0,99).random() >= this.samplingRate)
    }

    /**
     * Get access to a network availability status via injection for the network type relationship.
     *
     * @param isNetworkAvailableCheck
     */
    fun registerIsNetworkAvailableCheck(isNetworkAvailableCheck: () -> Boolean) {
        this.isNetworkAvailableCheck = isNetworkAvailableCheck
    }

    /**
     * Get access to a WiFi availability status via injection for extracting network type relationship.
     *
     * @param isWifiAvailableCheck
     */
    fun registerIsWifiAvailableCheck(isWifiAvailableCheck: () -> Boolean) {
        this.isWifiAvailableCheck = isWifiAvailableCheck
    }
}
