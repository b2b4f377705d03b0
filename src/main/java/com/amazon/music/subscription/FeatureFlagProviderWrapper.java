package com.amazon.music.subscription;

import com.amazon.music.account.SonicRushFeature;
import com.amazon.music.featureflag.FeatureFlagProvider;
import com.amazon.music.featureflag.FeatureFlagUnavailableException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Asks the feature flag provider which tiers the app offers. A flag that cannot be read counts as
 * off, so content access decisions never fail on missing flags.
 */
class FeatureFlagProviderWrapper {

    private static final Logger LOG = LoggerFactory.getLogger(FeatureFlagProviderWrapper.class.getSimpleName());

    private final FeatureFlagProvider featureFlagProvider;

    FeatureFlagProviderWrapper(final FeatureFlagProvider featureFlagProvider) {
        this.featureFlagProvider = featureFlagProvider;
    }

    boolean canAccessUnlimited() {
        try {
            return featureFlagProvider.canAccessUnlimited();
        } catch (FeatureFlagUnavailableException e) {
            LOG.warn("canAccessUnlimited flag unavailable", e);
            return false;
        }
    }

    boolean canAccessPrime() {
        try {
            return featureFlagProvider.canAccessPrime();
        } catch (FeatureFlagUnavailableException e) {
            LOG.warn("canAccessPrime flag unavailable", e);
            return false;
        }
    }

    boolean canAccessNightwing() {
        try {
            return featureFlagProvider.canAccessNightwing();
        } catch (FeatureFlagUnavailableException e) {
            LOG.warn("canAccessNightwing flag unavailable", e);
            return false;
        }
    }

    /**
     * Sonic Rush is gated by its feature rule rather than a flag.
     */
    boolean canAccessSonicRush() {
        return new SonicRushFeature().isEnabled();
    }
}
