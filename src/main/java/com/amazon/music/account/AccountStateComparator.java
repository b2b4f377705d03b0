/*
 * Works out which account-state fields differ between two snapshots of a user, device, device
 * authorizations or device capabilities. Every overload follows one pattern. Two nulls give an
 * empty set, and exactly one null marks every field that overload covers as changed. Two non-null
 * snapshots are compared field by field, using the null-tolerant equals helper for references and
 * direct comparison for primitives. Each call builds and returns a new mutable EnumSet.
 */
package com.amazon.music.account;

import static com.amazon.music.account.AccountStateField.*;

import java.util.EnumSet;
import java.util.Set;

class AccountStateComparator {

    /**
     * Either user snapshot may be null. ACCOUNT_MIGRATED is not read from a single getter but
     * derived in hasMigrationOccurred from the territory and cloud player flags.
     */
    public Set<AccountStateField> getDifferences(final User previous, final User current) {
        final Set<AccountStateField> differences = EnumSet.noneOf(AccountStateField.class);

        // A user that is missing in both snapshots produces no differences.
        if (previous != null || current != null) {
            if (previous == null || current == null) {
                // A user appearing or disappearing reports every user field, ACCOUNT_MIGRATED
                // included, even though the field-by-field branch reports migration only under
                // narrower conditions.
                differences.addAll(EnumSet.of(USER_COUNTRY_OF_RESIDENCE, USER_LIBRARY_HOME_MARKETPLACE,
                        USER_TERMS_OF_USE_MARKETPLACE, USER_MUSIC_TERRITORY_OF_RESIDENCE,
                        USER_HAS_ACCEPTED_TERMS_OF_USE, USER_HAS_CLOUD_PLAYER_ACCOUNT,
                        USER_IS_ACCOUNT_VERIFIED, USER_IS_IN_KATANA_MARKETPLACE, USER_IS_IN_NIGHTWING_MARKETPLACE,
                        USER_IS_IN_SONIC_RUSH_MUSIC_TERRITORY, USER_IS_IN_PRIME_MARKETPLACE, USER_IS_IN_HAWKFIRE_MARKETPLACE,
                        USER_IS_ACCOUNT_LOCKED, USER_BENEFITS,
                        IS_ACCOUNT_VALID, ACCOUNT_MIGRATED, EXPLICIT_FILTER_ENABLED_ON_DEVICE, TARGETED_ADS_ENABLED,
                        CCBA_OPT_OUT));
            } else {
                // both previous and current are not null at this point

                if (!equals(previous.getCountryOfResidence(), current.getCountryOfResidence())) {
                    differences.add(USER_COUNTRY_OF_RESIDENCE);
                }

                if (!equals(previous.getLibraryHomeMarketplace(), current.getLibraryHomeMarketplace())) {
                    differences.add(USER_LIBRARY_HOME_MARKETPLACE);
                }

                if (!equals(previous.getTermsOfUseMarketplace(), current.getTermsOfUseMarketplace())) {
                    differences.add(USER_TERMS_OF_USE_MARKETPLACE);
                }

                if (!equals(previous.getMusicTerritoryOfResidence(), current.getMusicTerritoryOfResidence())) {
                    differences.add(USER_MUSIC_TERRITORY_OF_RESIDENCE);
                }

                if (previous.hasAcceptedTermsOfUse() != current.hasAcceptedTermsOfUse()) {
                    differences.add(USER_HAS_ACCEPTED_TERMS_OF_USE);
                }

                if (previous.hasCloudPlayerAccount() != current.hasCloudPlayerAccount()) {
                    differences.add(USER_HAS_CLOUD_PLAYER_ACCOUNT);
                }

                if (previous.isAccountVerified() != current.isAccountVerified()) {
                    differences.add(USER_IS_ACCOUNT_VERIFIED);
                }

                if (previous.isInKatanaMarketplace() != current.isInKatanaMarketplace()) {
                    differences.add(USER_IS_IN_KATANA_MARKETPLACE);
                }

                if (previous.isInNightwingMarketplace() != current.isInNightwingMarketplace()) {
                    differences.add(USER_IS_IN_NIGHTWING_MARKETPLACE);
                }

                if (previous.isInSonicRushMusicTerritory() != current.isInSonicRushMusicTerritory()) {
                    differences.add(USER_IS_IN_SONIC_RUSH_MUSIC_TERRITORY);
                }

                if (previous.isInPrimeMarketplace() != current.isInPrimeMarketplace()) {
                    differences.add(USER_IS_IN_PRIME_MARKETPLACE);
                }

                if (previous.isInHawkfireMarketplace() != current.isInHawkfireMarketplace()) {
                    differences.add(USER_IS_IN_HAWKFIRE_MARKETPLACE);
                }

                if (previous.isAccountLocked() != current.isAccountLocked()) {
                    differences.add(USER_IS_ACCOUNT_LOCKED);
                }

                // Benefits are compared with the equals of their own type, so what counts as a
                // change depends on that type's equality.
                if (!equals(previous.getBenefits(), current.getBenefits())) {
                    differences.add(USER_BENEFITS);
                }

                if (!(previous.isExplicitFilterEnabledOnDevice() == current.isExplicitFilterEnabledOnDevice())) {
                    differences.add(EXPLICIT_FILTER_ENABLED_ON_DEVICE);
                }

                if(!(previous.isAccountValid() == current.isAccountValid())) {
                    differences.add(IS_ACCOUNT_VALID);
                }

                // Migration requires the territory to differ, so ACCOUNT_MIGRATED is only ever
                // added here together with USER_MUSIC_TERRITORY_OF_RESIDENCE, never on its own.
                if (hasMigrationOccurred(previous, current)) {
                    differences.add(ACCOUNT_MIGRATED);
                }

                if(!(previous.isTargetedAdsEnabled() == current.isTargetedAdsEnabled())) {
                    differences.add(TARGETED_ADS_ENABLED);
                }

                if(!(previous.isCCBAOptOut() == current.isCCBAOptOut())) {
                    differences.add(CCBA_OPT_OUT);
                }
            }
        }

        return differences;
    }

    /**
     * Treats a change of music territory as a migration, unless the new territory is null or the
     * user lost the cloud player account in the same step. Example: territory A to B with cloud
     * player true to true gives true, A to B with true to false gives false, and A to null gives
     * false.
     */
    private boolean hasMigrationOccurred(User previous, User current) {

        // Clearing the territory to null is not a migration, so that transition reports only
        // USER_MUSIC_TERRITORY_OF_RESIDENCE.
        if(current.getMusicTerritoryOfResidence() == null) {
            return false;
        }

        // The second term rules out only the true-to-false cloud player transition. A
        // false-to-true change or an unchanged flag still allows migration.
        return (!equals(previous.getMusicTerritoryOfResidence(), current.getMusicTerritoryOfResidence())) &&
                !(previous.hasCloudPlayerAccount() && !current.hasCloudPlayerAccount());
    }

    /**
     * Capabilities are compared as sets, so their order does not matter. Any number of differing
     * entries is reported as the single field DEVICE_CAPABILITIES.
     */
    public Set<AccountStateField> getDifferences(final Device previous, final Device current) {
        final Set<AccountStateField> differences = EnumSet.noneOf(AccountStateField.class);

        if (previous != null || current != null) {
            if (previous == null || current == null) {
                differences.addAll(EnumSet.of(DEVICE_AUTHORIZATION_STATE, DEVICE_AVAILABLE_STATE, DEVICE_CAPABILITIES));
            } else {
                // both previous and current are not null at this point
                if (!equals(previous.getAuthorizationState(), current.getAuthorizationState())) {
                    differences.add(DEVICE_AUTHORIZATION_STATE);
                }

                if (!equals(previous.getAvailableState(), current.getAvailableState())) {
                    differences.add(DEVICE_AVAILABLE_STATE);
                }

                if (!equals(previous.getCapabilities(), current.getCapabilities())) {
                    differences.add(DEVICE_CAPABILITIES);
                }
            }
        }

        return differences;
    }

    /**
     * Both remaining counts are ints, so they are compared with != and not with the equals helper.
     */
    public Set<AccountStateField> getDifferences(final DeviceAuthorizations previous, final DeviceAuthorizations current) {
        final Set<AccountStateField> differences = EnumSet.noneOf(AccountStateField.class);

        if (previous != null || current != null) {
            if (previous == null || current == null) {
                differences.addAll(EnumSet.of(DEVICE_AUTHORIZATIONS_REMAINING_FOR_LIBRARY,
                        DEVICE_AUTHORIZATIONS_REMAINING_FOR_CATALOG));
            } else {
                // both previous and current are not null at this point
                if (previous.getRemainingLibraryDeviceAuthorizations() != current.getRemainingLibraryDeviceAuthorizations()) {
                    differences.add(DEVICE_AUTHORIZATIONS_REMAINING_FOR_LIBRARY);
                }

                if (previous.getRemainingCatalogDeviceAuthorizations() != current.getRemainingCatalogDeviceAuthorizations()) {
                    differences.add(DEVICE_AUTHORIZATIONS_REMAINING_FOR_CATALOG);
                }
            }
        }

        return differences;
    }

    /**
     * The maximum is an int compared directly. The two next-losing-device strings may be null, so
     * they go through the null-tolerant helper.
     */
    public Set<AccountStateField> getDifferences(final DeviceCapabilities previous, final DeviceCapabilities current) {
        final Set<AccountStateField> differences = EnumSet.noneOf(AccountStateField.class);

        if (previous != null || current != null) {
            if (previous == null || current == null) {
                differences.addAll(EnumSet.of(MAX_CATALOG_DEVICE_AUTHORIZATIONS,
                        NEXT_DEVICE_LOSING_AUTHORIZATION_NAME, NEXT_DEVICE_LOSING_AUTHORIZATION_ID));
            } else {
                // both previous and current are not null at this point
                if (previous.getMaxCatalogDeviceAuthorizations() != current.getMaxCatalogDeviceAuthorizations()) {
                    differences.add(MAX_CATALOG_DEVICE_AUTHORIZATIONS);
                }

                if (!equals(previous.getDeviceLosingCatalogDeviceAuthorizationNextName(),
                        current.getDeviceLosingCatalogDeviceAuthorizationNextName())) {
                    differences.add(NEXT_DEVICE_LOSING_AUTHORIZATION_NAME);
                }

                if (!equals(previous.getDeviceLosingCatalogDeviceAuthorizationNextId(),
                        current.getDeviceLosingCatalogDeviceAuthorizationNextId())) {
                    differences.add(NEXT_DEVICE_LOSING_AUTHORIZATION_ID);
                }
            }
        }

        return differences;
    }

    /**
     * Two nulls count as equal and a single null as unequal. Otherwise the result is a.equals(b),
     * for example (null, null) gives true.
     */
    private boolean equals(final Object a, final Object b) {
        if (a == null && b == null) {
            return true;
        } else if (a != null && b != null) {
            return a.equals(b);
        } else {
            return false;
        }
    }

}
