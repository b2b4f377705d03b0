package com.amazon.music.subscription;

import com.amazon.music.account.AccountManager;
import com.amazon.music.featureflag.FeatureFlagProvider;

/**
 * Which subscription the customer is offered next: Music Unlimited where the marketplace sells
 * it and the customer lacks it, else Prime where it is sold and the customer lacks it, else none.
 */
public class UpsellStrategy {

    public enum Upsell {
        TO_NONE,
        TO_PRIME,
        TO_HAWKFIRE
    }

    private final UserSubscription userSubscription;
    private final FeatureFlagProvider featureFlagProvider;

    public UpsellStrategy(final AccountManager accountManager, final FeatureFlagProvider featureFlagProvider) {
        this.userSubscription = new UserSubscription(accountManager, featureFlagProvider);
        this.featureFlagProvider = featureFlagProvider;
    }

    public Upsell getUpsellType() {
        if (!userSubscription.isHawkfireAllDevices() && !userSubscription.isKatana()
                && featureFlagProvider.canAccessUnlimited()) {
            return Upsell.TO_HAWKFIRE;
        }
        if (!userSubscription.isPrime() && !userSubscription.isHawkfireAllDevices()
                && !userSubscription.isKatana() && featureFlagProvider.canAccessPrime()) {
            return Upsell.TO_PRIME;
        }
        return Upsell.TO_NONE;
    }
}
