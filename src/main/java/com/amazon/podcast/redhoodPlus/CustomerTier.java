/*
 * Classifies the current customer by benefit names. Each isXCustomer method checks for one or two
 * fixed names in the set that getUserBenefits returns. That set comes from the user info provider
 * when it has any benefits, and otherwise from the account manager's user.
 */
package com.amazon.podcast.redhoodPlus;

import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.account.User;
import com.amazon.podcast.Podcast;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CustomerTier {

    private static final Logger logger = LoggerFactory.getLogger("CustomerTier");

    public static boolean isFreeTierCustomer() {
        return getUserBenefits().contains("NIGHTWING");
    }

    public static boolean isPrimeCustomer() {
        Set<String> benefit = getUserBenefits();
        return benefit.contains("PRIME_MUSIC_CONTENT_ACCESS") || benefit.contains("SONIC_RUSH");
    }

    public static boolean isUnlimitedCustomer() {
        Set<String> benefit = getUserBenefits();
        return benefit.contains("HAWKFIRE_PLAYBACK_ACCESS") || benefit.contains("HAWKFIRE_KATANA_ACCESS");
    }

    private static Set<String> getUserBenefits() {
        // An empty or null provider set triggers the fallback. The fallback turns each
        // User.Benefit constant into its name, so the same string checks apply.
        if (CollectionUtils.isEmpty(Podcast.getUserInfoProvider().benefits())) {
            try {
                final Set<User.Benefit> benefits = AccountManagerSingleton.get().getUser().getBenefits();
                final Set<String> userBenefits = new HashSet<>();
                for (User.Benefit benefit:benefits) {
                    userBenefits.add(benefit.name());
                }
                return  userBenefits;
            } catch(Exception e) {
                logger.error("Failed to retrieve MusicTerritory. ", e);
                // Any exception in the fallback gives an empty set, so all three checks return
                // false.
                return Collections.emptySet();
            }
        }
        return Podcast.getUserInfoProvider().benefits();
    }
}
