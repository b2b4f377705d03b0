/*
 * Answers feature-flag queries when no configured provider has been initialized. Each capability
 * comes from the signed-in user, the home marketplace or territory of residence, or is a fixed
 * value. Account-backed checks that hit DataNotReadyException or MusicAccountNotCreatedException
 * return false, so those features read as unavailable until account data exists. The numeric
 * tunables are hard-coded constants.
 */
package com.amazon.mp3.capability;

import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.environment.MusicTerritory;
import com.amazon.mp3.util.Log;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.account.DataNotReadyException;
import com.amazon.music.account.MusicAccountNotCreatedException;
import com.amazon.music.featureflag.DefaultFeatureFlagProvider;
import com.amazon.music.marketplace.Marketplace;

/**
 * No Operation implementation for {@link com.amazon.music.featureflag.FeatureFlagProvider}
 */
public class NoOpFeatureFlagProvider extends DefaultFeatureFlagProvider {

    private static final String TAG = NoOpFeatureFlagProvider.class.getSimpleName();

    @Override
    public boolean canAccessUnlimited() {
        // The user's isInHawkfireMarketplace answer is returned as is. Either account exception is
        // logged and mapped to false, and the next three checks follow the same pattern.
        try {
            return AccountManagerSingleton.get().getUser().isInHawkfireMarketplace();
        } catch (DataNotReadyException | MusicAccountNotCreatedException e) {
            Log.error(TAG, "Data is not ready - cannot determine if User is in Unlimited Marketplace");
            return false;
        }
    }

    @Override
    public boolean canAccessPrime() {
        try {
            return AccountManagerSingleton.get().getUser().isInPrimeMarketplace();
        } catch (DataNotReadyException | MusicAccountNotCreatedException e) {
            Log.error(TAG, "Data is not ready - cannot determine if User is in Prime Marketplace");
            return false;
        }
    }

    @Override
    public boolean canAccessNightwing() {
        try {
            return AccountManagerSingleton.get().getUser().isInNightwingMarketplace();
        } catch (DataNotReadyException | MusicAccountNotCreatedException e) {
            Log.error(TAG, "Data is not ready - cannot determine if User is in Nightwing Marketplace");
            return false;
        }
    }

    @Override
    public boolean canAccessKatana() {
        try {
            return AccountManagerSingleton.get().getUser().isInKatanaMarketplace();
        } catch (DataNotReadyException | MusicAccountNotCreatedException e) {
            Log.error(TAG, "Data is not ready - cannot determine if User is in Nightwing Marketplace");
            return false;
        }
    }

    @Override
    public boolean canAccessStore() {
        try {
            // This reads the home marketplace with no default substituted. Store access is true
            // only for the seven marketplaces listed, and an account exception yields false
            // without logging.
            Marketplace marketplace = AccountDetailUtil.get().getHomeMarketPlaceNotDefaulted();
            return marketplace == Marketplace.USA
                    || marketplace == Marketplace.UK
                    || marketplace == Marketplace.GERMANY
                    || marketplace == Marketplace.FRANCE
                    || marketplace == Marketplace.SPAIN
                    || marketplace == Marketplace.ITALY
                    || marketplace == Marketplace.JAPAN;
        } catch (DataNotReadyException | MusicAccountNotCreatedException e) {
            return false;
        }
    }

    @Override
    public boolean canAccessLyrics() {
        // Unlike canAccessStore, this reads the defaulted home marketplace and catches nothing.
        // Lyrics are on only for USA, UK and Germany.
        Marketplace marketplace = AccountDetailUtil.get().getHomeMarketPlace();
        return marketplace == Marketplace.USA
                || marketplace == Marketplace.UK
                || marketplace == Marketplace.GERMANY;
    }

    @Override
    public boolean primeBadgingRequired() {
        // Prime badging is required whenever isRowMarketplace reports false.
        return !AccountDetailUtil.get().isRowMarketplace();
    }

    @Override
    public boolean canAccessRecommendationForPrime() {
        Marketplace marketplace = AccountDetailUtil.get().getHomeMarketPlace();
        String territory = AccountDetailUtil.getMusicTerritoryOfResidence();
        // Returns false for France, Italy or Spain, or when the territory of residence matches
        // India ignoring case. For example, a USA marketplace with an Indian residence gives
        // false.
        return marketplace != Marketplace.FRANCE &&
                marketplace != Marketplace.ITALY &&
                marketplace != Marketplace.SPAIN &&
                !MusicTerritory.INDIA.equalsIgnoreCase(territory);

    }

    @Override
    public boolean isAppDisplayLangSettingEnabled() {
        Marketplace marketplace = AccountDetailUtil.get().getHomeMarketPlace();
        String musicTerritoryOfResidence = AccountDetailUtil.getMusicTerritoryOfResidence();
        // Either condition is enough: a USA marketplace, or India as the territory of residence.
        return marketplace == Marketplace.USA || MusicTerritory.INDIA.equalsIgnoreCase(musicTerritoryOfResidence);
    }

    @Override
    public boolean isINLanguageExpansionSupported() {
        String musicTerritoryOfResidence = AccountDetailUtil.getMusicTerritoryOfResidence();
        return MusicTerritory.INDIA.equalsIgnoreCase(musicTerritoryOfResidence);
    }

    @Override
    public boolean isMarketPlaceCheckForLyricsSupported() {
        // This and the following boolean overrides return fixed values with no account lookup.
        return true;
    }

    @Override
    public boolean shouldSuppressIvyCatalogNonTrackAlbumFiltering() {
        return true;
    }

    @Override
    public boolean canAccessRecommendationForUnlimited() {
        return true;
    }

    @Override
    public boolean isMerchEnabled() {
        return AccountDetailUtil.get().getHomeMarketPlace() == Marketplace.USA;
    }

    @Override
    public boolean areIvyRefinementPillsEnabled() {
        return true;
    }

    @Override
    public int getAppRatingNoIncidentThreshold() {
        // Fixed tunable, returned without consulting the account. The three count values below
        // work the same way.
        return 8;
    }

    @Override
    public int getHybridQueueBatchSize() {
        return 50;
    }

    @Override
    public int getHybridQueueLookaheadWindowSize() {
        return 10;
    }

    @Override
    public int getPageLatencySamplingRate() {
        return 10;
    }

    @Override
    public boolean supportsLanguagePreferences() {
        // Language preferences are reported unsupported even when isINLanguageExpansionSupported
        // returns true.
        return false;
    }
}
