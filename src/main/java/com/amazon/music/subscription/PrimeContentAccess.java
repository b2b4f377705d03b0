/*
 * Decides whether a user may download, stream or interact with content, and whether their
 * marketplace is supported, returning a ContentAccessResult that is either success or a failure
 * carrying a reason. It combines checks inherited from ContentAccessTypeBase, such as cloud access
 * and readiness of user data, with the user's subscription flags and the prime feature flag.
 * Download builds on streaming, and each check returns the first failing result it meets, so the
 * order of checks decides which reason a caller sees.
 */
package com.amazon.music.subscription;

import com.amazon.music.account.AccountManager;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class PrimeContentAccess extends ContentAccessTypeBase {
    private static final Logger LOG = LoggerFactory.getLogger(PrimeContentAccess.class.getSimpleName());
    private final UserSubscription userSubscription;

    /**
     * All three arguments are required. Validate.notNull throws on null before construction
     * completes, and the first two are passed on to the base class.
     */
    PrimeContentAccess(final AccountManager accountManager,
                       final FeatureFlagProviderWrapper featureFlagProviderWrapper,
                       final UserSubscription userSubscription) {
        super(Validate.notNull(accountManager, "AccountManager cannot be null"),
              Validate.notNull(featureFlagProviderWrapper, "AccountManager cannot be null"));
        this.userSubscription = Validate.notNull(userSubscription, "AccountManager cannot be null");
    }

    /**
     * A download is allowed only when streaming is allowed and deviceIsPrimeAuthorized then
     * succeeds; that second result is returned as it is.
     */
    @Override
    protected ContentAccessResult canDownloadContent() {

        // Prime rules for download allow user to access content that user has access to stream
        final ContentAccessResult streamAccess = canStreamContent();

        // error conditions are passed back
        if (!streamAccess.isAccessible()) {
            return streamAccess;
        }

        return deviceIsPrimeAuthorized();
    }

    @Override
    protected ContentAccessResult canStreamContent() {

        // check cloud access
        final ContentAccessResult canAccessCloudResult = canAccessCloud();
        if (!canAccessCloudResult.isAccessible()) {
            return canAccessCloudResult;
        }

        // User data readiness is checked after cloud access, so when both fail the cloud-access
        // reason is the one returned.
        final ContentAccessResult accountManagerReady = isUserDataReady();
        if (!accountManagerReady.isAccessible()) {
            return accountManagerReady;
        }

        final boolean inPrime = userSubscription.isPrime();
        final boolean hasAmmFlex = userSubscription.isHawkfireAllDevices();

        // Streaming needs either isPrime or isHawkfireAllDevices; isHawkfireHome alone is not
        // enough here, although it is enough in canInteractWithContent.
        if (!inPrime && !hasAmmFlex) {
            return getPlaybackAccessReason();
        }

        return ContentAccessResult.successfulContentAccessResult();
    }

    @Override
    protected ContentAccessResult canInteractWithContent() {

        // check if user data is ready
        final ContentAccessResult accountManagerReady = isUserDataReady();
        if (!accountManagerReady.isAccessible()) {
            return accountManagerReady;
        }

        final boolean inPrime = userSubscription.isPrime();
        final boolean hasAmmHome = userSubscription.isHawkfireHome();
        final boolean hasAmmFlex = userSubscription.isHawkfireAllDevices();

        // Any one of the three subscription flags lets interaction go on to the feature flag
        // check, and with none the base class supplies the reason. For example, a Prime user whose
        // prime feature flag is off still gets MARKETPLACE_NOT_SUPPORTED.
        if (!inPrime && !hasAmmHome && !hasAmmFlex) {
            return getInteractWithContentReason();
        }

        //cannot interact with Prime content without prime featureflag;
        return featureFlagProviderWrapper.canAccessPrime()?
                ContentAccessResult.successfulContentAccessResult():
                ContentAccessResult.failedContentAccessResult(ContentAccessResult.Reason.MARKETPLACE_NOT_SUPPORTED);
    }

    @Override
    protected ContentAccessResult isInMarketplace() {
        final ContentAccessResult accountManagerReady = isUserDataReady();
        if (!accountManagerReady.isAccessible()) {
            return accountManagerReady;
        }
        // Both the user's Prime marketplace and the prime feature flag must hold; if either is
        // false the result is MARKETPLACE_NOT_SUPPORTED, logged at debug level.
        if (user.isInPrimeMarketplace() && featureFlagProviderWrapper.canAccessPrime()) {
            return ContentAccessResult.successfulContentAccessResult();
        }
        LOG.debug("Marketplace does not support Prime.");
        return ContentAccessResult.failedContentAccessResult(ContentAccessResult.Reason.MARKETPLACE_NOT_SUPPORTED);
    }

}
