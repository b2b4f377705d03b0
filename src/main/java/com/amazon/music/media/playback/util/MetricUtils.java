package com.amazon.music.media.playback.util;

import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor;
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker;
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg;
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MetricUtils {

    private static final Logger logger = LoggerFactory.getLogger(MetricUtils.class.getSimpleName());

    /**
     * Emits given code and updated TimeStamp to the Latency Tracker
     * @param legCode Code that should be emitted
     */
    public static void emitIPDLatencyMetricLeg(LatencyTrackingLeg legCode) {
        LatencyTracker latencyTracker = LatencyTracker.INSTANCE;
        // Without a current IPD latency code, the leg is dropped and only logged.
        PageLoadLatencyCode ipdLatencyCode = latencyTracker.getCurrentIPDLatencyCode();
        if (ipdLatencyCode != null) {
            latencyTracker.track(new LatencyEventDescriptor(legCode, ipdLatencyCode));
            // The completing leg is tracked first, and only then is the tracker cleared for this
            // code.
            if (legCode.equals(LatencyTrackingLeg.IPD_COMPLETE)) {
                // Marking IPD complete so clearing the legset.
                latencyTracker.clearLatencyTracker(ipdLatencyCode);
            }
        } else {
            logger.error("Current IPD latency code is null. Skipping metric:" + legCode + " emission.");
        }
    }

    /**
     * Sets the playbackInstanceId to be used for all IPD latency metric events.
     * @param trackIdSourceId Source for this playback request
     */
    public static void setIPDLatencyPlaybackInstanceId(int trackIdSourceId) {
        // Any exception in the call chain, including a null at any step, is logged and leaves the
        // current instance id unchanged.
        try {
            String playbackInstanceId = Playback.getInstance().getPlaybackController(ControlSource.APP_UI)
                    .getPlayback().getPlaybackConfig().getPlaybackInstanceId().toString();
            // The id has the form "<sourceId>-<playbackInstanceId>", for example 3 and "abc" give
            // "3-abc".
            LatencyTracker.INSTANCE.setCurrentIPDPlaybackInstanceId(trackIdSourceId + "-" + playbackInstanceId);
        } catch (Exception exception) {
            logger.error("Error in fetching playbackInstanceId for IPD latency metric event. " + exception.getMessage());
        }
    }

    /**
     * Emits given codes and durations to the Latency Tracker
     * @param additionalLegsWithDuration Collection of Codes that should be emitted along with the correct duration
     */
    public static void emitIPDLatencyMetricInfoLegs(HashMap<LatencyTrackingLeg, Long> additionalLegsWithDuration) {
        LatencyTracker latencyTracker = LatencyTracker.INSTANCE;
        PageLoadLatencyCode ipdLatencyCode = latencyTracker.getCurrentIPDLatencyCode();
        // A null map is also skipped, even though the message only mentions the latency code.
        if (ipdLatencyCode == null || additionalLegsWithDuration == null) {
            logger.error("Current IPD latency code is null. Skipping additional latency leg emission.");
            return;
        }

        for (LatencyTrackingLeg legCode : additionalLegsWithDuration.keySet()) {
            // Entries with a null duration are skipped.
            if (additionalLegsWithDuration.get(legCode) != null) {
                latencyTracker.trackInformationalLegs(
                        new LatencyEventDescriptor(legCode, ipdLatencyCode),
                        additionalLegsWithDuration.get(legCode));
            }
        }
    }
}
