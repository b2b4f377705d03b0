/*
 * Decides whether a Music Unlimited customer may play Bundesliga audio. The inherited marketplace
 * check runs first, then the BUNDESLIGA_UNLIMITED_PLAYBACK benefit is looked up on the user.
 */
package com.amazon.music.subscription;

import com.amazon.music.account.AccountManager;
import com.amazon.music.account.User;

/**
 * Bundesliga audio for customers with Music Unlimited: playable when the account holds the BUNDESLIGA_UNLIMITED_PLAYBACK
 * benefit.
 */
class BundesligaHawkfireContentAccess extends BundesligaContentAccess {

    BundesligaHawkfireContentAccess(final AccountManager accountManager) {
        super(accountManager);
    }

    @Override
    ContentAccessResult hasPlaybackAccess() {
        // If the marketplace fails, its reason is returned and the benefits are never consulted.
        final ContentAccessResult marketplaceResult = isInMarketplace();
        if (!marketplaceResult.isAccessible()) {
            return marketplaceResult;
        }
        if (user.getBenefits().contains(User.Benefit.BUNDESLIGA_UNLIMITED_PLAYBACK)) {
            return ContentAccessResult.successfulContentAccessResult();
        }
        // A missing benefit is reported with the Hawkfire subscription reason.
        return ContentAccessResult.failedContentAccessResult(ContentAccessResult.Reason.CUSTOMER_HAS_NO_HAWKFIRE_SUBSCRIPTION);
    }
}
