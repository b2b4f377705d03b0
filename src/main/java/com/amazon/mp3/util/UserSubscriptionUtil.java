/*
 * Answers questions about the signed-in user's subscription from the account data held by
 * AccountManagerSingleton. The boolean checks read the user's benefit set directly and turn
 * DataNotReadyException or MusicAccountNotCreatedException into a logged false, so callers get a
 * negative answer instead of an exception while account data is missing. getSubscriptions and
 * getSubscription instead query a UserSubscription from getUserSubscription: the first lists every
 * tier that applies, and the second picks one tier by a fixed precedence.
 */
package com.amazon.mp3.util;

import com.amazon.mp3.account.SubscriptionType;
import com.amazon.mp3.capability.FeatureFlagsProvider;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.account.DataNotReadyException;
import com.amazon.music.account.MusicAccountNotCreatedException;
import com.amazon.music.account.User;
import com.amazon.music.platform.data.subscription.FreeSubscription;
import com.amazon.music.platform.data.subscription.MusicHDSubscription;
import com.amazon.music.platform.data.subscription.MusicHomeSubscription;
import com.amazon.music.platform.data.subscription.MusicUnlimitedSubscription;
import com.amazon.music.platform.data.subscription.NoSubscription;
import com.amazon.music.platform.data.subscription.PrimeSubscription;
import com.amazon.music.platform.data.subscription.SonicRushSubscription;
import com.amazon.music.platform.providers.Subscription;
import com.amazon.music.subscription.UserSubscription;

import java.util.ArrayList;
import java.util.Set;

public class UserSubscriptionUtil {

    private static final String TAG = UserSubscriptionUtil.class.getSimpleName();

    /**
     * Builds a new UserSubscription on every call, so nothing is kept here between calls.
     */
    public static UserSubscription getUserSubscription() {
        return new UserSubscription(AccountManagerSingleton.get(), FeatureFlagsProvider.getFeatureFlagProvider());
    }

    public static boolean isNightwingOnly() {
        try {
            // fails when the account data isn't available yet
            AccountManagerSingleton.get().getUser().getBenefits();
            return getUserSubscription().isNightwingOnly();
        } catch (DataNotReadyException | MusicAccountNotCreatedException ex) {
            Log.debug(TAG, "isNightwingOnly failed", ex);
            // An account that is not ready, or not created, reports false instead of throwing.
            // getSubscription relies on this to fall through to its later checks.
            return false;
        }
    }

    public static boolean isHawkfire() {
        try{
            Set<User.Benefit> benefits = AccountManagerSingleton.get().getUser().getBenefits();
            // Either of the two Hawkfire benefits is enough, so a user holding only
            // HAWKFIRE_PLAYBACK_ACCESS still counts.
            return benefits.contains(User.Benefit.HAWKFIRE_BROWSE_AND_ADD) || benefits.contains(User.Benefit.HAWKFIRE_PLAYBACK_ACCESS);
        } catch (DataNotReadyException | MusicAccountNotCreatedException ex) {
            Log.debug(TAG, "isHawkfire failed", ex);
            return false;
        }
    }

    public static boolean isPrime(){
        try {
            return AccountManagerSingleton.get().getUser().getBenefits().contains(User.Benefit.PRIME_MUSIC_CONTENT_ACCESS);
        } catch (DataNotReadyException | MusicAccountNotCreatedException ex) {
            Log.debug(TAG, "isPrime failed", ex);
            return false;
        }
    }

    public static boolean isHawkfireKatana() {
        try {
            return AccountManagerSingleton.get().getUser().getBenefits().contains(User.Benefit.HAWKFIRE_KATANA_ACCESS);
        } catch (DataNotReadyException | MusicAccountNotCreatedException ex) {
            Log.debug(TAG, "isHawkfireKatana failed", ex);
            return false;
        }
    }

    /**
     * Collects every tier that applies, in a fixed order, so one user can yield several entries.
     * For example, isNightwing and isKatana both true gives [free, musicHD]. The list is never
     * empty: with no match it holds only none.
     */
    public static ArrayList<SubscriptionType> getSubscriptions() {
        final ArrayList<SubscriptionType> subscriptions = new ArrayList<>();
        final UserSubscription userSubscription = getUserSubscription();

        if (userSubscription.isNightwing()) {
            subscriptions.add(SubscriptionType.free);
        }
        if (userSubscription.isHawkfireAllDevices()) {
            subscriptions.add(SubscriptionType.music);
        }
        if (userSubscription.isKatana()) {
            subscriptions.add(SubscriptionType.musicHD);
        }
        if (userSubscription.isHawkfireHome()) {
            subscriptions.add(SubscriptionType.musicHome);
        }
        // sonicRush and prime exclude each other here: when isSonicRush is true, prime is not
        // added even if isPrime also holds.
        if (userSubscription.isSonicRush()) {
            subscriptions.add(SubscriptionType.sonicRush);
        } else if (userSubscription.isPrime()) {
            subscriptions.add(SubscriptionType.prime);
        }
        if (subscriptions.isEmpty()) {
            subscriptions.add(SubscriptionType.none);
        }

        return subscriptions;
    }

    /**
     * Get the subscription object matching the user's highest tier.
     * @return Subscription
     */
    public static Subscription getSubscription() {
        // Checks run from the highest tier down and the first match wins. A user for whom both
        // isKatana and isPrime are true gets MusicHDSubscription, and NoSubscription is returned
        // only when all six checks fail.
        final UserSubscription userSubscription = getUserSubscription();
        if (userSubscription.isKatana()) {
            return new MusicHDSubscription();
        }
        if (userSubscription.isHawkfireAllDevices()) {
            return new MusicUnlimitedSubscription();
        }
        if (userSubscription.isSonicRush()) {
            return new SonicRushSubscription();
        }
        if (userSubscription.isPrime()) {
            return new PrimeSubscription();
        }
        // Uses the static helper rather than the instance, so an account whose data is not ready
        // counts as false here and evaluation goes on to isHomeOnly.
        if (isNightwingOnly()) {
            return new FreeSubscription();
        }
        if (userSubscription.isHomeOnly()) {
            return new MusicHomeSubscription();
        }
        return new NoSubscription();
    }

}
