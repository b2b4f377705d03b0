/*
 * Decides SonicRush content access by chaining checks from ContentAccessTypeBase with benefit
 * tests on the shared UserSubscription. Each method returns the first failing ContentAccessResult
 * unchanged, so callers see the earliest reason. Downloading builds on streaming. Interacting
 * skips the cloud check, also admits a home-device plan, and then needs the canAccessSonicRush
 * flag.
 */
package com.amazon.music.subscription;

import com.amazon.music.account.AccountManager;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Access to Sonic Rush content: streaming and downloads need Sonic Rush or an all-devices Music Unlimited plan; browsing and rating also
 * allow a home-device plan.
 */
class SonicRushContentAccess extends ContentAccessTypeBase {
    private static final Logger LOG = LoggerFactory.getLogger(SonicRushContentAccess.class.getSimpleName());
    private final UserSubscription userSubscription;

    SonicRushContentAccess(final AccountManager accountManager,
          final FeatureFlagProviderWrapper featureFlagProviderWrapper,
          final UserSubscription userSubscription) {
        // Validate.notNull throws NullPointerException with the given message and otherwise
        // returns its argument, so each dependency is checked inline before it is used.
        super(Validate.notNull(accountManager, "AccountManager cannot be null"),
              Validate.notNull(featureFlagProviderWrapper, "FeatureFlagProviderWrapper cannot be null"));
        this.userSubscription = Validate.notNull(userSubscription, "UserSubscription cannot be null");
    }

    @Override
    protected ContentAccessResult canDownloadContent() {
        final ContentAccessResult streamAccess = canStreamContent();
        if (!streamAccess.isAccessible()) {
            return streamAccess;
        }
        // Reached only once streaming passes; the download answer is then whatever
        // deviceIsPrimeAuthorized returns.
        return deviceIsPrimeAuthorized();
    }

    @Override
    protected ContentAccessResult canStreamContent() {
        final ContentAccessResult canAccessCloudResult = canAccessCloud();
        if (!canAccessCloudResult.isAccessible()) {
            return canAccessCloudResult;
        }
        final ContentAccessResult accountManagerReady = isUserDataReady();
        if (!accountManagerReady.isAccessible()) {
            return accountManagerReady;
        }
        // Example: a customer with only HAWKFIRE_BROWSE_AND_ADD fails here with
        // getPlaybackAccessReason, yet passes the matching test in canInteractWithContent.
        if (!(userSubscription.isSonicRush() || userSubscription.isHawkfireAllDevices())) {
            return getPlaybackAccessReason();
        }
        return ContentAccessResult.successfulContentAccessResult();
    }

    @Override
    protected ContentAccessResult canInteractWithContent() {
        final ContentAccessResult accountManagerReady = isUserDataReady();
        if (!accountManagerReady.isAccessible()) {
            return accountManagerReady;
        }
        // isHawkfireHome already excludes all-devices holders, so this admits SonicRush,
        // all-devices or home-device customers.
        if (!(userSubscription.isSonicRush() || userSubscription.isHawkfireAllDevices()) && !userSubscription.isHawkfireHome()) {
            return getInteractWithContentReason();
        }
        return featureFlagProviderWrapper.canAccessSonicRush() ?
                ContentAccessResult.successfulContentAccessResult() :
                ContentAccessResult.failedContentAccessResult(ContentAccessResult.Reason.MARKETPLACE_NOT_SUPPORTED);
    }

    @Override
    protected ContentAccessResult isInMarketplace() {
        final ContentAccessResult accountManagerReady = isUserDataReady();
        if (!accountManagerReady.isAccessible()) {
            return accountManagerReady;
        }
        // Both the territory and the feature flag must hold; if either is false, the result is
        // MARKETPLACE_NOT_SUPPORTED.
        if (user.isInSonicRushMusicTerritory() && featureFlagProviderWrapper.canAccessSonicRush()) {
            return ContentAccessResult.successfulContentAccessResult();
        }
        LOG.debug("Marketplace does not support Sonic Rush.");
        return ContentAccessResult.failedContentAccessResult(ContentAccessResult.Reason.MARKETPLACE_NOT_SUPPORTED);
    }
}
