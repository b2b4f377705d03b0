/*
 * Holds one shared, mutable set of feature flags and impression values that other code writes
 * through public fields. get builds a new immutable client information object from whatever the
 * fields hold at that moment, chosen by the canonical class name of the requested interface.
 * queryKey maps an immutable instance back to a short string key. Both methods recognise the same
 * two kinds of client information.
 */
package com.amazon.music.explore.skyfire;

import CoreInterface.v1_0.ClientInformation;

import Touch.SwipeablePagesTemplateInterface.v1_0.ImmutableSwipeablePagesClientInformation;
import Touch.SwipeablePagesTemplateInterface.v1_0.ImmutableSwipeableSectionMetricClientInformation;
import Touch.SwipeablePagesTemplateInterface.v1_0.ImpressionEndReason;
import Touch.SwipeablePagesTemplateInterface.v1_0.SwipeablePagesClientInformation;
import Touch.SwipeablePagesTemplateInterface.v1_0.SwipeableSectionMetricClientInformation;

import com.amazon.music.skyfire.core.network.ClientInformationCache;

public enum ExploreClientInformationCache implements ClientInformationCache {
    INSTANCE;

    /**
     * These keys are the canonical names of the interfaces, not of the Immutable classes, so get
     * only matches a caller that asks by interface name. The constants also shadow the type names
     * inside this enum body.
     */
    private static final String SwipeablePagesClientInformation = SwipeablePagesClientInformation.class.getCanonicalName();
    private static final String SwipeableSectionMetricClientInformation =
            SwipeableSectionMetricClientInformation.class.getCanonicalName();

    public boolean isXrayStageEnabled;
    public boolean isChartsV3Enabled;
    public boolean areValviDexEnabled;
    public String impressionEndTimestamp;
    public String impressionTimestamp;
    public ImpressionEndReason impressionEndReason;

    @Override
    public String queryKey(ClientInformation clientInformation) {
        // Only the Immutable implementations are matched here, so any other ClientInformation, or
        // null, yields a null key.
        if (clientInformation instanceof ImmutableSwipeablePagesClientInformation) {
            return "swipeablePageConfig";
        } else if (clientInformation instanceof ImmutableSwipeableSectionMetricClientInformation) {
            return "swipeableSectionMetric";
        }
        return null;
    }

    public void clearPlaybackInformation() {

    }

    public void setResumedAtTimeStamp(long resumedAtTimeStamp) {

    }

    public void setPlaybackErrorMessage(String message) {

    }

    public void setTrackProgress(int trackProgress) {

    }

    @Override
    public ClientInformation get(String key) {
        // A null key throws NullPointerException here, because equals is called on the key itself.
        if (key.equals(SwipeablePagesClientInformation)) {
            return ImmutableSwipeablePagesClientInformation
                    .builder()
                    .isStageEnabled(isXrayStageEnabled)
                    .isChartsV3Enabled(isChartsV3Enabled)
                    .areValviDexEnabled(areValviDexEnabled)
                    .build();
        }

        if (key.equals(SwipeableSectionMetricClientInformation)) {
            return ImmutableSwipeableSectionMetricClientInformation
                    .builder()
                    .impressionTimestamp(impressionTimestamp)
                    .impressionEndTimestamp(impressionEndTimestamp)
                    .impressionEndReason(impressionEndReason)
                    .build();
        }

        // Any key other than the two interface names yields null.
        return null;
    }
}
