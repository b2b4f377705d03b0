/*
 * Decides whether a free-tier customer may play Bundesliga audio. The inherited marketplace check
 * runs first, then the user must hold the BUNDESLIGA_FREE_PLAYBACK benefit.
 */
package com.amazon.music.subscription;

import com.amazon.music.account.AccountManager;
import com.amazon.music.account.User;

/**
 * Bundesliga audio for customers with the free tier: playable when the account holds the BUNDESLIGA_FREE_PLAYBACK
 * benefit.
 */
class BundesligaFreeContentAccess extends BundesligaContentAccess {

    BundesligaFreeContentAccess(final AccountManager accountManager) {
        super(accountManager);
    }

    @Override
    ContentAccessResult hasPlaybackAccess() {
        // A marketplace failure is returned unchanged, so its reason takes precedence over the
        // benefit check.
        final ContentAccessResult marketplaceResult = isInMarketplace();
        if (!marketplaceResult.isAccessible()) {
            return marketplaceResult;
        }
        if (user.getBenefits().contains(User.Benefit.BUNDESLIGA_FREE_PLAYBACK)) {
            return ContentAccessResult.successfulContentAccessResult();
        }
        // When the benefit is missing, the reason given for this tier is
        // CUSTOMER_HAS_NO_NIGHTWING_SUBSCRIPTION.
        return ContentAccessResult.failedContentAccessResult(ContentAccessResult.Reason.CUSTOMER_HAS_NO_NIGHTWING_SUBSCRIPTION);
    }
}
