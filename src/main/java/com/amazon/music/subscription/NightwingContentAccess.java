/*
 * Decides whether a Nightwing-tier user may download, stream or interact with content, or counts
 * as in a supported marketplace, by chaining base-class checks with flags read from the injected
 * UserSubscription. Each check returns the first failing ContentAccessResult unchanged, so callers
 * see the earliest reason. Downloading first runs the full streaming check, and streaming itself
 * starts with cloud access and user-data readiness, so those gates are checked before any tier
 * rule.
 */
package com.amazon.music.subscription;

import com.amazon.music.account.AccountManager;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Defines the content access for Nightwing.
 */
class NightwingContentAccess extends ContentAccessTypeBase {
    private static final Logger LOG = LoggerFactory.getLogger(NightwingContentAccess.class.getSimpleName());
    /**
     * Source of the tier flags that every access decision below reads; set once in the constructor
     * and required to be non-null.
     */
    private final UserSubscription userSubscription;

    NightwingContentAccess(final AccountManager user,
                              final FeatureFlagProviderWrapper featureFlagProviderWrapper,
                              final UserSubscription userSubscription) {
        super(Validate.notNull(user, "AccountManager cannot be null"), Validate.notNull(featureFlagProviderWrapper, "AccountManager cannot be null"));
        this.userSubscription = Validate.notNull(userSubscription, "AccountManager cannot be null");
    }

    @Override
    protected ContentAccessResult canDownloadContent() {
        final ContentAccessResult result = canStreamContent();
        if (!result.isAccessible()) {
            return result;
        }
        // Order matters here. A subscription reporting both Nightwing-only and home-only gets the
        // Nightwing tier reason, and only users who pass both tier rules reach the device
        // authorization check.
        if (userSubscription.isNightwingOnly()) {
            return ContentAccessResult.failedContentAccessResult(ContentAccessResult.Reason.NIGHTWING_TIER_RESTRICTIONS);
        } else if (userSubscription.isHomeOnly()) {
            return ContentAccessResult.failedContentAccessResult(ContentAccessResult.Reason.CUSTOMER_HAS_HAWKFIRE_HOME_SUBSCRIPTION);
        } else {
            return deviceIsPrimeAuthorized();
        }
    }

    @Override
    protected ContentAccessResult canStreamContent() {
        final ContentAccessResult result = canAccessCloud();
        if (!result.isAccessible()) {
            return result;
        }
        final ContentAccessResult userDataResult = isUserDataReady();
        if (!userDataResult.isAccessible()) {
            return userDataResult;
        }
        // Any one of the four subscription flags grants streaming; otherwise the base class
        // supplies the failure reason.
        if (userSubscription.isNightwing() || userSubscription.isPrime() || userSubscription.isHawkfireHome() || userSubscription.isHawkfireAllDevices()) {
            return ContentAccessResult.successfulContentAccessResult();
        }

        return getPlaybackAccessReason();
    }

    @Override
    protected ContentAccessResult canInteractWithContent() {
        // Unlike streaming, no cloud access check is made, so interaction can succeed for a user
        // whose cloud access check would fail.
        final ContentAccessResult userDataResult = isUserDataReady();
        if (!userDataResult.isAccessible()) {
            return userDataResult;
        }
        if (userSubscription.isNightwing() || userSubscription.isPrime() || userSubscription.isHawkfireHome() || userSubscription.isHawkfireAllDevices()) {
            return ContentAccessResult.successfulContentAccessResult();
        }

        return getInteractWithContentReason();
    }

    @Override
    protected ContentAccessResult isInMarketplace() {
        final ContentAccessResult userDataResult = isUserDataReady();
        if (!userDataResult.isAccessible()) {
            return userDataResult;
        }
        // Both the account's marketplace and the feature flag must allow Nightwing; if either
        // fails, the result is MARKETPLACE_NOT_SUPPORTED.
        if (user.isInNightwingMarketplace() && featureFlagProviderWrapper.canAccessNightwing()) {
            return ContentAccessResult.successfulContentAccessResult();
        }
        LOG.debug("Marketplace does not support Nightwing.");
        return ContentAccessResult.failedContentAccessResult(ContentAccessResult.Reason.MARKETPLACE_NOT_SUPPORTED);
    }
}
