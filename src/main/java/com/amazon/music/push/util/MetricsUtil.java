package com.amazon.music.push.util;

import android.util.Log;

import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.MetricsManager;
import com.amazon.music.metrics.mts.event.definition.push.PushCampaignEvent;

/**
 * Sends push campaign metrics. Every failure is logged and swallowed here, so callers never see an
 * exception from sending.
 */
public final class MetricsUtil {

    private static final String TAG = MetricsUtil.class.getSimpleName();

    /**
     * Sends Push Campaign events to MTS
     * @param action Represents the action type
     * @param customerId Represents the app install id
     * @param campaignId Represents Campaign ID
     * @param treatmentId Represents Treatment ID
     * @param deviceType Represents the campaign type
     */
    public static void sendEventToMTS(String action, String customerId, String campaignId, String treatmentId, String deviceType) {
        try {
            //Send campaign metrics to MTS
            MetricsManager manager = MetricsHolder.getManager();
            // The event is built before logging, so if the builder throws, the "Sending metrics"
            // line is never written.
            PushCampaignEvent pushCampaignEvent = PushCampaignEvent.builder(action, customerId, campaignId, treatmentId, deviceType).build();
            Log.i(TAG, String.format("Sending metrics to MTS with data (actionType = '%s', appInstallId = '%s', campaignId = '%s', treatmentId = '%s', campaignType = '%s')",
                        action, customerId, campaignId, treatmentId, deviceType));
            // The manager is fetched before the event is built, so a failure to get it also ends
            // in the catch below.
            manager.handleEvent(pushCampaignEvent);
        } catch (Exception e) {
            Log.e(TAG, "Failed to send PushCampaignEvent to MTS with exception: " + e);
        }
    }

}
