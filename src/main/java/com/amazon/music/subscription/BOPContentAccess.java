/*
 * Decides access for the BOP tier. Downloading and playing downloads always fail with
 * BOP_TIER_RESTRICTIONS. Streaming checks cloud access, then user-data readiness, then the
 * subscription flags, and returns the first failing result unchanged. Interacting runs the same
 * checks without the cloud step. The marketplace check always succeeds.
 */
package com.amazon.music.subscription;

import com.amazon.music.account.AccountManager;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Content Access for BOP.
 */
public class BOPContentAccess extends ContentAccessTypeBase {

  private static final Logger LOG = LoggerFactory.getLogger(BOPContentAccess.class.getSimpleName());

  private final UserSubscription userSubscription;

  BOPContentAccess(final AccountManager accountManager,
      final FeatureFlagProviderWrapper featureFlagProviderWrapper,
      final UserSubscription userSubscription) {
    super(
        Validate.notNull(accountManager, "AccountManager cannot be null"),
        Validate.notNull(featureFlagProviderWrapper, "FeatureFlagProviderWrapper cannot be null")
    );
    this.userSubscription =
        Validate.notNull(userSubscription, "UserSubscription cannot be null");
  }

  @Override
  protected ContentAccessResult canDownloadContent() {

    return ContentAccessResult.failedContentAccessResult(
        ContentAccessResult.Reason.BOP_TIER_RESTRICTIONS);
  }

  @Override
  protected ContentAccessResult canStreamContent() {

    // Cloud access is checked before user data, so a user with no cloud access gets that reason
    // even if their data is not ready.
    ContentAccessResult cloudAccess = canAccessCloud();
    if (!cloudAccess.isAccessible()) {
      return cloudAccess;
    }
    ContentAccessResult userDataReady = isUserDataReady();
    if (!userDataReady.isAccessible()) {
      return userDataReady;
    }

    // Holding any one of the four subscription flags is enough; only when all four are false does
    // the base class supply the playback reason.
    if (!userSubscription.isNightwing()
        && !userSubscription.isPrime()
        && !userSubscription.isHawkfireHome()
        && !userSubscription.isHawkfireAllDevices()) {
      return getPlaybackAccessReason();
    } else {
      return ContentAccessResult.successfulContentAccessResult();
    }
  }

  @Override
  protected ContentAccessResult canInteractWithContent() {
    ContentAccessResult userDataReady = isUserDataReady();
    if (!userDataReady.isAccessible()) {
      return userDataReady;
    }

    // No cloud check here, so interaction can succeed for a user who cannot stream.
    if (!userSubscription.isNightwing()
        && !userSubscription.isPrime()
        && !userSubscription.isHawkfireHome()
        && !userSubscription.isHawkfireAllDevices()) {
      return getInteractWithContentReason();
    } else {
      return ContentAccessResult.successfulContentAccessResult();
    }
  }

  @Override
  protected ContentAccessResult isInMarketplace() {
    return ContentAccessResult.successfulContentAccessResult();
  }

  @Override
  protected ContentAccessResult canPlayDownloadedContent() {
    // Delegates, so playing downloaded content fails with the same reason as downloading.
    return canDownloadContent();
  }
}
