package com.amazon.avod.playbackclient.trickplay.internal;

import amazon.android.config.ConfigurationValue;

import com.amazon.avod.media.framework.config.MediaConfigBase;

/**
 * Represents the configuration values relating to trickplay event reporting.
 */
public class TrickplayEventReporterConfig extends MediaConfigBase {
    /**
     * Defaults to true, unlike the VOD flag below, so live scrubbing events are reported unless
     * the server turns them off.
     */
    private final ConfigurationValue<Boolean> mReportLiveTrickplayScrubbingEvents = newBooleanConfigValue(
            "playback_reportLiveTrickplayScrubbingEvents", true);

    /**
     * Defaults to false, so VOD scrubbing events are reported only when the server turns this on.
     */
    private final ConfigurationValue<Boolean> mReportVODTrickplayScrubbingEvents = newBooleanConfigValue(
            "playback_reportVODTrickplayScrubbingEvents", false);
    
    private final ConfigurationValue<Boolean> mReportTrickplayEventsToQos = newBooleanConfigValue(
            "playback_reportTrickplayEventsToQos", true);

    private final ConfigurationValue<Boolean> mReportTrickplayEventsToPmet = newBooleanConfigValue(
            "playback_reportTrickplayEventsToPmet", true);

    private final ConfigurationValue<Boolean> mReportTrickplayEventsToAloysius = newBooleanConfigValue(
            "playback_reportTrickplayEventsToAloysius", true);

    private final ConfigurationValue<Boolean> mReportTrickplayImageLatencyToPmet = newBooleanConfigValue(
            "playback_reportTrickplayImageLatencyToPmet", true);

    private final ConfigurationValue<Boolean> mReportTrickplayImageFidelityToPmet = newBooleanConfigValue(
            "playback_reportTrickplayImageFidelityToPmet", true);

    private final ConfigurationValue<Boolean> mReportTrickplayImageUpdateFailurePctToPmet = newBooleanConfigValue(
            "playback_reportTrickplayImageUpdateFailurePctToPmet", true);

    private final ConfigurationValue<Boolean> mReportSyeTrickplayNumImageQualityFlipToPmet = newBooleanConfigValue(
            "playback_reportSyeTrickplayNumImageQualityFlipToPmet", true);

    private final ConfigurationValue<Boolean> mReportSyeTrickplayAvgImageWidthToPmet = newBooleanConfigValue(
            "playback_reportSyeTrickplayAvgImageWidthToPmet", true);

    private final ConfigurationValue<Boolean> mReportTrickplayScrubbingDurationToPmet = newBooleanConfigValue(
            "playback_reportTrickplayScrubbingDurationToPmet", true);

    private final ConfigurationValue<Boolean> mReportTrickplayTimeToFirstSeekToPmet = newBooleanConfigValue(
            "playback_reportTrickplayTimeToFirstSeekToPmet", true);

    private final ConfigurationValue<Boolean> mReportTrickplayPlaybackPositionChangeToPmet = newBooleanConfigValue(
            "playback_reportTrickplayPlaybackPositionChangeToPmet", true);

    /**
     * The holder class is initialised only on the first getInstance() call, and JVM class
     * initialisation makes creating the instance thread-safe without locking.
     */
    private static final class SingletonHolder {
        private static final TrickplayEventReporterConfig INSTANCE = new TrickplayEventReporterConfig();
    }

    /**
     * @return the instance of this class.
     */
    public static TrickplayEventReporterConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Private so that getInstance() remains the only way to get this config.
     */
    private TrickplayEventReporterConfig() {
    }

    /**
     * @return Indicates whether to report trickplay events to QOS.
     */
    public boolean shouldReportToQos() {
        // Each getter calls getValue() on every call instead of keeping the flag in a field.
        return mReportTrickplayEventsToQos.getValue();
    }

    /**
     * @return Indicates whether to report trickplay events to Pmet.
     */
    public boolean shouldReportToPmet() {
        return mReportTrickplayEventsToPmet.getValue();
    }

    /**
     * @return Indicates whether to report trickplay events to Aloysius.
     */
    public boolean shouldReportToAloysius() {
        return mReportTrickplayEventsToAloysius.getValue();
    }

    /**
     * @return Indicates whether to report trickplay image latency to Pmet.
     */
    public boolean shouldReportImageLatencyToPmet() {
        return mReportTrickplayImageLatencyToPmet.getValue();
    }

    /**
     * @return Indicates whether to report trickplay image fidelity to Pmet.
     */
    public boolean shouldReportImageFidelityToPmet() {
        return mReportTrickplayImageFidelityToPmet.getValue();
    }

    /**
     * @return Indicates whether to report trickplay image update failure percentage to Pmet.
     */
    public boolean shouldReportImageUpdateFailurePctToPmet() {
        return mReportTrickplayImageUpdateFailurePctToPmet.getValue();
    }

    /**
     * @return Indicates whether to report SYE Trickplay's Number of Times Image Quality Flip has occurred.
     */
    public boolean shouldReportSyeNumImageQualityFlipToPmet() {
        return mReportSyeTrickplayNumImageQualityFlipToPmet.getValue();
    }

    /**
     * @return Indicates whether to report SYE Trickplay's Average Image Width.
     */
    public boolean shouldReportSyeAvgImageWidthToPmet() {
        return mReportSyeTrickplayAvgImageWidthToPmet.getValue();
    }

    /**
     * @return Indicates whether to report the total trickplay scrubbing duration to Pmet.
     */
    public boolean shouldReportScrubbingDurationToPmet() {
        return mReportTrickplayScrubbingDurationToPmet.getValue();
    }

    /**
     * @return Indicates whether to report the net playback position change caused due to trickplay scrubbing to Pmet.
     */
    public boolean shouldReportPlaybackPositionChangeToPmet() {
        return mReportTrickplayPlaybackPositionChangeToPmet.getValue();
    }

    /**
     * @return Indicates whether to report the time it takes to seek to the scrubbed position in trickplay to Pmet.
     */
    public boolean shouldReportTimeToFirstSeekToPmet() {
        return mReportTrickplayTimeToFirstSeekToPmet.getValue();
    }
}
