/*
 * Refines a page type with its state or variant, such as whether a match or conference is past,
 * live or future, or whether the library is online or offline, and ties each constant to its
 * reported string.
 */
package com.amazon.music.metrics.mts.event.types.uiinteraction;

import com.amazon.music.metrics.mts.event.types.core.MetricValueType;

public enum PageSubType implements MetricValueType {
    /**
     * Dots are not allowed in Java identifiers, so constants use an underscore where the reported
     * value has a dot; for example, MATCH_PAST reports MATCH.PAST.
     */
    MATCH_PAST("MATCH.PAST"),
    MATCH_LIVE("MATCH.LIVE"),
    MATCH_FUTURE("MATCH.FUTURE"),
    PREGAME_LIVE("PREGAME.LIVE"),
    PREGAME_FUTURE("PREGAME.FUTURE"),
    HIGHLIGHTS_AVAILABLE("HIGHLIGHTS.AVAILABLE"),
    UNAVAILABLE_UNAVAILABLE("UNAVAILABLE.UNAVAILABLE"),
    //Conference PageSubTypes
    CONFERENCE_FUTURE("CONFERENCE.FUTURE"),
    CONFERENCE_LIVE("CONFERENCE.LIVE"),
    CONFERENCE_PAST("CONFERENCE.PAST"),
    /**
     * From here on, values are camelCase rather than upper case, and matching on the reported
     * string must keep that casing exactly.
     */
    LIVE_AUDIO("liveAudio"),
    ONDEMAND_AUDIO("onDemandAudio"),
    ONDEMAND_VIDEO("onDemandVideo"),
    // profile PageSubTypes
    SELF_PROFILE("selfView"),
    PEER_PROFILE("peerView"),
    // music library PageSubType
    LIBRARY_ONLINE_MODE("library.online"),
    LIBRARY_OFFLINE_MODE("library.offline"),
    LIVE_EVENT_UPCOMING("liveEvent.upcoming"),
    LIVE_EVENT_LIVE("liveEvent.live"),
    LIVE_EVENT_BETWEEN("liveEvent.between"),
    LIVE_EVENT_AFTERGLOW("liveEvent.afterglow"),

    LEGAL_INFORMATION("legalInformation"),

    ON_DEMAND_PLAYLIST("onDemandPlaylist"),
    ON_DEMAND_EMPTY_PLAYLIST("onDemandEmptyPlaylist"),
    ON_DEMAND_INVALID_PLAYLIST("onDemandInvalidPlaylist"),
    AUGMENTED_SHUFFLE_PLAYLIST("augmentedShufflePlaylist"),

    PERSISTENT_UPGRADE_DM_BLOCKING("persistentUpgrade.blockingDM"),
    PERSISTENT_UPGRADE_DM_NON_BLOCKING("persistentUpgrade.nonBlockingDM"),
    PERSISTENT_UPGRADE_PLAN_COMPARISON("persistentUpgrade.planComparison");

    private final String mMetricValue;

    /**
     * It has no private modifier, but enum constructors are always private, so code outside the
     * enum cannot create new sub-types.
     */
    PageSubType(String metricValue) {
        mMetricValue = metricValue;
    }

    public String getMetricValue() {
        return mMetricValue;
    }
}
