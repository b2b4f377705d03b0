package com.amazon.mp3.service.metrics;

/**
 * Groups metric recorders by area. Callers fetch an area's recorder and record through it, so an
 * area can be backed by a no-op implementation.
 */
public interface IMetricsRecorder {

    /**
     * @return the metrics interface that handles recording of External Storage metrics.
     */
    ExternalStorageMetrics getExternalStorageMetrics();

    /**
     * @return the metrics interface that handles recording of First Time Use metrics.
     */
    FirstTimeUseMetrics getFirstTimeUseMetrics();

    /**
     * @return the metrics interface that handles recording of Recurrent Use metrics.
     */
    RecurrentUseMetrics getRecurrentUseMetrics();


    /**
     * @return the metrics interface that handles recording of Login metrics.
     */
    LoginMetrics getLoginMetrics();

    /**
     * @return the metrics interface that handles recording of marketing campaign & referral
     * metrics.
     */
    ReferralAndCampaignMetrics getReferralAndCampaignMetrics();

    /**
     * Tracks Tab Bar User Actions.
     *
     * @param titleId title of the tab
     */
    void tabSelectedEvent(int titleId);

}
