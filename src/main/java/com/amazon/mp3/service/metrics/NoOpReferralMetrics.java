package com.amazon.mp3.service.metrics;

/**
 * Empty implementation of the ReferralAndCampaignMetrics interface.
 *
 */
public class NoOpReferralMetrics implements ReferralAndCampaignMetrics {

    /**
     * Every method discards its input, so null campaign names or referrer ids are accepted without
     * error.
     */
    @Override
    public void recordCampaignOpen(String campaignName, boolean newInstall) {
        // NO-OP implementation
    }

    @Override
    public void recordCampaignPurchase() {
        // NO-OP implementation
    }

    @Override
    public void recordReferralAppOpen(String referrerId) {
        // NO-OP implementation
    }

    @Override
    public void recordReferralPurchaseComplete() {
        // NO-OP implementation
    }

}
