package com.amazon.mp3.prime.browse;

import android.content.Context;

import com.amazon.mp3.capability.FeatureFlagsProvider;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.browse.BrowseContentSelector;
import com.amazon.music.recommendation.RecommendationsContentSelector;
import com.amazon.music.station.StationContentSelector;
import com.amazon.music.subscription.BrowseMode;
import com.amazon.music.subscription.BrowseMode.Mode;

/**
 * Provides browse content selection rules based on capabilities.
 */
public class BrowseContentSelectionProvider {
    /**
     * Calculates the BrowseContentSelection from the current browse mode.
     * @param context context
     * @return Current restrictions per the browse mode and user's subscription type
     */
    public BrowseContentSelector getBrowseContentSelection(final Context context) {
        // A new BrowseMode is built on every call, so the result follows the current account and
        // feature flags.
        BrowseMode browseMode = new BrowseMode(AccountManagerSingleton.get(),
                FeatureFlagsProvider.getFeatureFlagProvider());
        Mode activeBrowseMode = browseMode.getBrowseMode();

        // Nightwing-only overrides whatever mode BrowseMode reports.
        if (UserSubscriptionUtil.isNightwingOnly()) {
            // nightwing-only users use nightwing mode
            activeBrowseMode = Mode.NIGHTWING;
        }

        // Unlisted modes get ALL_STREAMABLE. The recommendation and station mappings default to
        // MUSIC_SUBSCRIPTION instead.
        switch (activeBrowseMode) {
            case SONIC_RUSH:
                return BrowseContentSelector.SONIC_RUSH;
            case PRIME:
                return BrowseContentSelector.PRIME;
            case HAWKFIRE:
                return BrowseContentSelector.MUSIC_SUBSCRIPTION;
            case KATANA:
                return BrowseContentSelector.KATANA;
            case NIGHTWING:
                return BrowseContentSelector.FREE;
            default:
                return BrowseContentSelector.ALL_STREAMABLE;
        }
    }

    /**
     * Calculates the BrowseContentSelectionWithOwnedContent without the tier override.
     * @param context context
     * @return FULL_CATALOG
     */
    public BrowseContentSelector getBrowseContentSelectionWithOwnedContent(final Context context) {
        // Passes false, so this overload returns FULL_CATALOG.
        return getBrowseContentSelectionWithOwnedContent(context, false);
    }

    /**
     * Calculates the BrowseContentSelectionWithOwnedContent.
     *
     * @param context context
     * @param useTierOverride If true, Sonic Rush users without Hawkfire get the browse content selection
     * @return the browse content selection for Sonic Rush users without Hawkfire when useTierOverride is set,
     *          otherwise FULL_CATALOG
     */
    public BrowseContentSelector getBrowseContentSelectionWithOwnedContent(
            final Context context,
            final boolean useTierOverride) {
        // Restrict the owned content selector to the browse content selection for Sonic Rush users without Hawkfire
        if (useTierOverride &&
                !UserSubscriptionUtil.isHawkfire() &&
                UserSubscriptionUtil.getUserSubscription().isSonicRush()) {
            // The result follows the active browse mode. A nightwing-only user gets FREE here, not
            // SONIC_RUSH.
            return getBrowseContentSelection(context);
        }

        // otherwise allow access to the full catalog
        return BrowseContentSelector.FULL_CATALOG;
    }


    /**
     * Calculates the Recommendations content selection from the current browse mode.
     * @param context context
     * @return Current restrictions per the browse mode and user's subscription type
     */
    public RecommendationsContentSelector getRecommendationsContentSelection(final Context context) {
        BrowseMode browseMode = new BrowseMode(AccountManagerSingleton.get(),
                FeatureFlagsProvider.getFeatureFlagProvider());
        Mode activeBrowseMode = browseMode.getBrowseMode();

        if (UserSubscriptionUtil.isNightwingOnly()) {
            // nightwing-only users use nightwing mode
            activeBrowseMode = Mode.NIGHTWING;
        }

        // SONIC_RUSH has no case here, so a Sonic Rush mode gets MUSIC_SUBSCRIPTION
        // recommendations through the default.
        switch (activeBrowseMode) {
            case PRIME:
                return RecommendationsContentSelector.PRIME;
            case HAWKFIRE:
                return RecommendationsContentSelector.MUSIC_SUBSCRIPTION;
            case KATANA:
                return RecommendationsContentSelector.KATANA;
            case NIGHTWING:
                return RecommendationsContentSelector.FREE;
            default:
                return RecommendationsContentSelector.MUSIC_SUBSCRIPTION;
        }
    }

    /**
     * Calculates the StationContentSelection from the current browse mode.
     * @param context context
     * @return Current restrictions per the browse mode and user's subscription type
     */
    public StationContentSelector getStationContentSelection(final Context context) {
        BrowseMode browseMode = new BrowseMode(AccountManagerSingleton.get(),
                FeatureFlagsProvider.getFeatureFlagProvider());
        Mode activeBrowseMode = browseMode.getBrowseMode();

        if (UserSubscriptionUtil.isNightwingOnly()) {
            // nightwing-only users use nightwing mode
            activeBrowseMode = Mode.NIGHTWING;
        }

        // Unlike recommendations, stations map SONIC_RUSH explicitly. Unlisted modes get
        // MUSIC_SUBSCRIPTION.
        switch (activeBrowseMode) {
            case SONIC_RUSH:
                return StationContentSelector.SONIC_RUSH;
            case PRIME:
                return StationContentSelector.PRIME;
            case HAWKFIRE:
                return StationContentSelector.MUSIC_SUBSCRIPTION;
            case KATANA:
                return StationContentSelector.KATANA;
            case NIGHTWING:
                return StationContentSelector.FREE;
            default:
                return StationContentSelector.MUSIC_SUBSCRIPTION;
        }
    }
}
