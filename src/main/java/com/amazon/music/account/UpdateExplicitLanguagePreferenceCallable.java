/*
 * Pushes the device's explicit-language filter choice to the account service and, only when the
 * service reports success, mirrors it into the cached user and notifies listeners. The cached User
 * is rebuilt rather than edited: every field is copied from the current cached user except the
 * explicit filter flag, which takes the value given at construction. The listener then receives a
 * set naming only EXPLICIT_FILTER_ENABLED_ON_DEVICE, so observers can tell which field changed.
 * The service's boolean is returned unchanged.
 */
package com.amazon.music.account;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import org.apache.commons.lang3.Validate;

/**
 * A callable that provides updating users Music Explicit Language preference.
 */
class UpdateExplicitLanguagePreferenceCallable implements Callable<Boolean> {

    private static final AccountStateField[] EXPLICIT_FILTER_ARRAY = {
            AccountStateField.EXPLICIT_FILTER_ENABLED_ON_DEVICE
    };

    /**
     * Built once from the one-element array and handed to the listener on every successful update.
     */
    private static final Set<AccountStateField> EXPLICIT_FILTER_SET = new HashSet<>(Arrays
            .asList(EXPLICIT_FILTER_ARRAY));

    private final AccountService accountService;
    private final boolean isExplicitFilterEnabledOnDevice;
    private final AccountCache accountCache;
    private final AccountStateChangeListener accountStateChangeListener;

    public UpdateExplicitLanguagePreferenceCallable(AccountService accountService, boolean isExplicitFilterEnabledOnDevice, 
            AccountCache accountCache, AccountStateChangeListener accountStateChangeListener) {
        this.accountService = Validate.notNull(accountService);
        this.isExplicitFilterEnabledOnDevice = isExplicitFilterEnabledOnDevice;
        this.accountCache = Validate.notNull(accountCache);
        this.accountStateChangeListener = Validate.notNull(accountStateChangeListener);
    }

    @Override
    public Boolean call() throws Exception {
        // A false result skips the cache update and the notification, leaving the cached user as
        // it was. An exception from the service also leaves the cache untouched and propagates to
        // whoever runs this callable.
        boolean updateExplicitLanguagePreference = 
                accountService.updateExplicitLanguagePreference(isExplicitFilterEnabledOnDevice);
        if (updateExplicitLanguagePreference) {
            updateUserExplicitLanguage();
        }
        return updateExplicitLanguagePreference;
    }

    private void updateUserExplicitLanguage() {
        User user = accountCache.getCachedUser();
        // Arguments must match User's constructor order exactly: the new flag is the eighteenth,
        // directly before the targeted ads flag, and swapping these two adjacent booleans would
        // still compile. A null cached user throws NullPointerException at the first getter.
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
                isExplicitFilterEnabledOnDevice,
                user.isTargetedAdsEnabled(),
                user.isCCBAOptOut(),
                user.getCreationDate());
        accountCache.setCachedUser(user);
        accountStateChangeListener.onAccountStateChange(EXPLICIT_FILTER_SET);
    }
}
