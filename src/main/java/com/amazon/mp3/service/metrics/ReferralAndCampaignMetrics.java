package com.amazon.mp3.service.metrics;

/**
 * Interface for monitoring specific, event-based metrics for marketing campaigns and application
 * referrals.
 *
 */
public interface ReferralAndCampaignMetrics {

    /**
     * How the campaign name and the install flag are used is up to each implementation; the no-op
     * ignores both.
     */
    void recordCampaignOpen(String campaignName, boolean newInstall);

    void recordCampaignPurchase();

    void recordReferralAppOpen(String referralId);

    void recordReferralPurchaseComplete();

}
