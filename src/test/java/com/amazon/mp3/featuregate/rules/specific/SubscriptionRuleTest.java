/*
 * Checks SubscriptionRule, built from a list of subscription types, the wanted answer and a user,
 * against three stub users. The user helper sets only the prime, all-devices and home plan flags
 * and fixes the rest false, so each case turns on those three flags.
 */
package com.amazon.mp3.featuregate.rules.specific;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amazon.music.subscription.UserSubscription;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;

/** Feature gates: a subscription rule passes when any listed plan matches the user, or, asked with false, when the user lacks it. */
public class SubscriptionRuleTest {

    /**
     * Prime alone, with neither the all-devices nor the home plan.
     */
    private static final UserSubscription PRIME_ONLY_USER = user(true, false, false);
    /**
     * The home plan without prime.
     */
    private static final UserSubscription HOME_DEVICE_USER = user(false, false, true);
    /**
     * Prime together with the all-devices plan.
     */
    private static final UserSubscription ALL_DEVICES_USER = user(true, true, false);

    @Test
    public void anyListedPlanTheUserHoldsOpensTheGateAndAnEmptyListNeverDoes() {
        assertTrue(new SubscriptionRule(Collections.singletonList(SubscriptionType.PRIME_ONLY), true, PRIME_ONLY_USER).isSatisfied());
        // A user with the all-devices plan on top of prime is not PRIME_ONLY.
        assertFalse(new SubscriptionRule(Collections.singletonList(SubscriptionType.PRIME_ONLY), true, ALL_DEVICES_USER).isSatisfied());

        // AMU counts both the all-devices and the home-device plan; AMU_ALL_DEVICES only the first.
        assertTrue(new SubscriptionRule(Collections.singletonList(SubscriptionType.AMU), true, HOME_DEVICE_USER).isSatisfied());
        assertFalse(new SubscriptionRule(Collections.singletonList(SubscriptionType.AMU_ALL_DEVICES), true, HOME_DEVICE_USER).isSatisfied());
        // The all-devices user also has prime, so the no-prime type fails.
        assertFalse(new SubscriptionRule(Collections.singletonList(SubscriptionType.AMU_ALL_DEVICES_NO_PRIME), true, ALL_DEVICES_USER).isSatisfied());
        // Of two listed types, one match is enough, and the home-device user passes.
        assertTrue(new SubscriptionRule(Arrays.asList(SubscriptionType.KATANA, SubscriptionType.AMU_SDP), true, HOME_DEVICE_USER).isSatisfied());

        // An empty list fails even for the all-devices user.
        assertFalse(new SubscriptionRule(Collections.<SubscriptionType>emptyList(), true, ALL_DEVICES_USER).isSatisfied());
    }

    @Test
    public void askedWithFalseTheRulePassesUsersWhoLackThePlan() {
        assertTrue(new SubscriptionRule(Collections.singletonList(SubscriptionType.PRIME), false, HOME_DEVICE_USER).isSatisfied());
        // The prime-only user has prime, so asking for false fails.
        assertFalse(new SubscriptionRule(Collections.singletonList(SubscriptionType.PRIME), false, PRIME_ONLY_USER).isSatisfied());
        // The prime-only user lacks AMU, so asking for false passes.
        assertTrue(new SubscriptionRule(Collections.singletonList(SubscriptionType.AMU), false, PRIME_ONLY_USER).isSatisfied());
    }

    /** A customer's plans as the account reports them; the derived ones (prime only, ...) follow from these. */
    private static UserSubscription user(boolean prime, boolean allDevices, boolean homeDevice) {
        // The overrides fix Katana, SonicRush and Nightwing to false, so only the three parameters
        // vary between users.
        return new UserSubscription(null, null) {
            @Override public boolean isPrime() { return prime; }
            @Override public boolean isHawkfireAllDevices() { return allDevices; }
            @Override public boolean isHawkfireHome() { return homeDevice; }
            @Override public boolean isKatana() { return false; }
            @Override public boolean isSonicRush() { return false; }
            @Override public boolean isNightwing() { return false; }
        };
    }
}
