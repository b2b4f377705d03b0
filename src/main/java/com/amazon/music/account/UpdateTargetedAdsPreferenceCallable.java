/*
 * Sends the targeted-ads choice to the account service, then rewrites the cached user with that
 * choice and notifies listeners that TARGETED_ADS_ENABLED changed. The cached User is rebuilt by
 * copying every field from the current one except the targeted ads flag, which takes the value
 * given at construction. The service's boolean is returned as is.
 */
package com.amazon.music.account;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import org.apache.commons.lang3.Validate;

/**
 * A callable that provides updating users Targeted Ads Preference.
 */
class UpdateTargetedAdsPreferenceCallable implements Callable<Boolean> {

    private static final AccountStateField[] TARGETED_ADS_ENABLED_FILTER_ARRAY = {
            AccountStateField.TARGETED_ADS_ENABLED
    };

    private static final Set<AccountStateField> TARGETED_ADS_FILTER_SET = new HashSet<>(Arrays
            .asList(TARGETED_ADS_ENABLED_FILTER_ARRAY));

    private final AccountService accountService;
    private final boolean isTargetedAdsEnabled;
    private final AccountCache accountCache;
    private final AccountStateChangeListener accountStateChangeListener;

    public UpdateTargetedAdsPreferenceCallable(AccountService accountService, boolean isTargetedAdsEnabled, 
            AccountCache accountCache, AccountStateChangeListener accountStateChangeListener) {
        this.accountService = Validate.notNull(accountService);
        this.isTargetedAdsEnabled = isTargetedAdsEnabled;
        this.accountCache = Validate.notNull(accountCache);
        this.accountStateChangeListener = Validate.notNull(accountStateChangeListener);
    }

    @Override
    public Boolean call() throws Exception {
        
        // The cache update and notification run once this call returns without throwing, whether
        // it returned true or false. An exception propagates and skips both.
        boolean updateTargetedAdsPreference = accountService.updateTargetedAdsPreference(isTargetedAdsEnabled);
        updateUserTargetedAdsPeference();
        return updateTargetedAdsPreference;
    }
    
    private void updateUserTargetedAdsPeference() {
        User user = accountCache.getCachedUser();
        // Positional arguments must follow User's constructor order: the new flag is the
        // nineteenth, just after the explicit filter flag, and a swap of these adjacent booleans
        // would compile unnoticed. A null cached user throws NullPointerException at the first
        // getter.
        user = new User(
                user.getCustomerId(),
                user.getMusicAccountStatus(),
                user.getCountryOfResidence(),
                user.getLibraryHomeMarketplace(),
                user.getTermsOfUseMarketplace(),
                user.getMusicTerritoryOfResidence(),
                user.hasAcceptedTermsOfUse(),
                user.hasCloudPlayerAccount(),
                user.isAccountVerified(),
                user.isInKatanaMarketplace(),
                user.isInNightwingMarketplace(),
                user.isInSonicRushMusicTerritory(),
                user.isInPrimeMarketplace(),
                user.isInHawkfireMarketplace(),
                user.isInBundesligaMarketplace(),
                user.getCloudAccountStatus(),
                user.getBenefits(),
                user.isExplicitFilterEnabledOnDevice(),
                isTargetedAdsEnabled,
                user.isCCBAOptOut(),
                user.getCreationDate());
        accountCache.setCachedUser(user);
        // Listeners receive a set holding only TARGETED_ADS_ENABLED, built once and reused for
        // every call.
        accountStateChangeListener.onAccountStateChange(TARGETED_ADS_FILTER_SET);
    }
}
