package com.amazon.music.subscription;

import com.amazon.music.account.AccountManager;
import com.amazon.music.featureflag.FeatureFlagProvider;

/**
 * Which catalogue the customer browses, from their highest tier. A customer without a tier
 * browses the catalogue their marketplace sells: Music Unlimited where it is offered, Prime
 * otherwise.
 */
public class BrowseMode {

    public enum Mode {
        KATANA,
        HAWKFIRE,
        SONIC_RUSH,
        PRIME,
        NIGHTWING
    }

    private final UserSubscription userSubscription;
    private final FeatureFlagProvider featureFlagProvider;

    public BrowseMode(final AccountManager accountManager, final FeatureFlagProvider featureFlagProvider) {
        this.userSubscription = new UserSubscription(accountManager, featureFlagProvider);
        this.featureFlagProvider = featureFlagProvider;
    }

    public Mode getBrowseMode() {
        if (userSubscription.isKatana()) {
            return Mode.KATANA;
        }
        if (userSubscription.isHawkfireAllDevices() || userSubscription.isHawkfireHome()) {
            return Mode.HAWKFIRE;
        }
        if (userSubscription.isSonicRush()) {
            return Mode.SONIC_RUSH;
        }
        if (userSubscription.isPrime()) {
            return Mode.PRIME;
        }
        if (userSubscription.isNightwing()) {
            return Mode.NIGHTWING;
        }
        return featureFlagProvider.canAccessUnlimited() ? Mode.HAWKFIRE : Mode.PRIME;
    }
}
