package com.amazon.music.subscription;

import com.amazon.music.account.AccountManager;
import com.amazon.music.account.DataNotReadyException;
import com.amazon.music.account.MusicAccountNotCreatedException;
import com.amazon.music.account.User;
import com.amazon.music.featureflag.FeatureFlagProvider;

import java.util.Collections;
import java.util.Set;

/**
 * The subscription tiers of the signed-in customer, read from the benefits of the account's
 * {@link User}. While the account data is not ready, or no Music account exists, the customer
 * holds no benefit.
 */
public class UserSubscription {

    private final AccountManager accountManager;
    private final FeatureFlagProvider featureFlagProvider;

    public UserSubscription(final AccountManager accountManager, final FeatureFlagProvider featureFlagProvider) {
        this.accountManager = accountManager;
        this.featureFlagProvider = featureFlagProvider;
    }

    private Set<User.Benefit> getBenefits() {
        try {
            final Set<User.Benefit> benefits = accountManager.getUser().getBenefits();
            return benefits == null ? Collections.<User.Benefit>emptySet() : benefits;
        } catch (DataNotReadyException | MusicAccountNotCreatedException e) {
            return Collections.emptySet();
        }
    }

    private boolean has(final User.Benefit benefit) {
        return getBenefits().contains(benefit);
    }

    /** Prime Music content access. */
    public boolean isPrime() {
        return has(User.Benefit.PRIME_MUSIC_CONTENT_ACCESS);
    }

    /** Music Unlimited playable on every device. */
    public boolean isHawkfireAllDevices() {
        return has(User.Benefit.HAWKFIRE_PLAYBACK_ACCESS);
    }

    /** Music Unlimited for a single home device: browse and add here, playback on that device. */
    public boolean isHawkfireHome() {
        return has(User.Benefit.HAWKFIRE_BROWSE_AND_ADD) && !isHawkfireAllDevices();
    }

    /** Music Unlimited HD. */
    public boolean isKatana() {
        return has(User.Benefit.HAWKFIRE_KATANA_ACCESS);
    }

    /** HD and spatial audio come with the subscription. */
    public boolean isIvy() {
        return isKatana();
    }

    public boolean isSonicRush() {
        return has(User.Benefit.SONIC_RUSH);
    }

    /** The free, ad-supported tier. */
    public boolean isNightwing() {
        return has(User.Benefit.NIGHTWING);
    }

    /** Prime without any Music Unlimited plan. */
    public boolean isPrimeOnly() {
        return isPrime() && !isHawkfireAllDevices() && !isHawkfireHome() && !isKatana();
    }

    /** Only the home-device plan: no Prime, Sonic Rush or all-devices Unlimited. */
    public boolean isHomeOnly() {
        return isHawkfireHome() && !isPrime() && !isSonicRush() && !isKatana();
    }

    /**
     * The free tier is all this device can play: a home-device plan does not play here, so it
     * does not count.
     */
    public boolean isNightwingOnly() {
        return isNightwing() && !isPrime() && !isHawkfireAllDevices() && !isSonicRush() && !isKatana();
    }

    /** The free tier only, without a home-device plan either. */
    public boolean isNightwingNonHome() {
        return isNightwingOnly() && !isHawkfireHome();
    }

    /** Any paid tier. */
    public boolean hasSubscription() {
        return isPrime() || isHawkfireAllDevices() || isHawkfireHome() || isSonicRush() || isKatana();
    }

    /** The customer's marketplace sells a Music subscription. */
    public boolean isInSubscriptionMarketplace() {
        return featureFlagProvider.canAccessPrime() || featureFlagProvider.canAccessUnlimited();
    }
}
