package com.amazon.music.account;

import java.util.Collections;
import java.util.Set;

import org.apache.commons.lang3.Validate;

/**
 * Writes objects to the {@link AccountCache}, and returns the set of data values
 * that have changed.
 */
class AccountCacheSaver {
    /**
     * The cache is shared with the caller, so every save here is immediately visible to anyone
     * else reading the same cache.
     */
    private final AccountCache accountCache;
    private final AccountStateComparator accountStateComparator;

    public AccountCacheSaver(final AccountCache accountCache, final AccountStateComparator accountStateComparator) {
        this.accountCache = Validate.notNull(accountCache);
        this.accountStateComparator = Validate.notNull(accountStateComparator);
    }

    /**
     * Updates the {@link User} data in the {@link AccountCache}, and returns the
     * set of data values that have changed. If newUser is null, no data are updated.
     *
     * @param newUser Updated {@link User} data
     * @return A non-null set of updated data values. An empty set is
     *         returned if newUser is null.
     */
    public Set<AccountStateField> saveUser(final User newUser) {
        // Null means there is nothing new: the cached value is kept and no change is reported.
        if (newUser == null) {
            return Collections.emptySet();
        }

        // The old value must be read before the set below. Reading it afterwards would compare the
        // new value with itself and report no changes.
        final User oldUser = accountCache.getCachedUser();
        accountCache.setCachedUser(newUser);
        // The old value is null when nothing was cached yet, as AccountManager's null checks show.
        return accountStateComparator.getDifferences(oldUser, newUser);
    }

    /**
     * Updates the {@link Device} data in the {@link AccountCache}, and returns the
     * set of data values that have changed. If newDevice is null, no data are updated.
     *
     * @param newDevice Updated {@link Device} data
     * @return A non-null set of updated data values. An empty set is
     *         returned if newDevice is null.
     */
    public Set<AccountStateField> saveDevice(final Device newDevice) {
        if (newDevice == null) {
            return Collections.emptySet();
        }

        // Read before overwrite, for the same reason as in saveUser.
        final Device oldDevice = accountCache.getCachedDevice();
        accountCache.setCachedDevice(newDevice);
        return accountStateComparator.getDifferences(newDevice, oldDevice);
    }

    /**
     * Updates the {@link DeviceAuthorizations} data in the {@link AccountCache},
     * and returns the set of data values that have changed. If newDeviceAuthorizations
     * is null, no data are updated.
     *
     * @param newDeviceAuthorizations Updated {@link DeviceAuthorizations} data
     * @return A non-null set of updated data values. An empty set is
     *         returned if newDeviceAuthorizations is null.
     */
    public Set<AccountStateField> saveDeviceAuthorizations(final DeviceAuthorizations newDeviceAuthorizations) {
        if (newDeviceAuthorizations == null) {
            return Collections.emptySet();
        }

        // Read before overwrite, for the same reason as in saveUser.
        final DeviceAuthorizations oldDeviceAuthorizations = accountCache.getCachedDeviceAuthorizations();
        accountCache.setCachedDeviceAuthorizations(newDeviceAuthorizations);
        return accountStateComparator.getDifferences(newDeviceAuthorizations, oldDeviceAuthorizations);
    }

    /**
     * Updates the {@link DeviceCapabilities} data in the {@link AccountCache},
     * and returns the set of data values that have changed. If newDeviceCapabilities
     * is null, no data are updated.
     *
     * @param newDeviceCapabilities Updated {@link DeviceCapabilities} data
     * @return A non-null set of updated data values. An empty set is
     *         returned if newDeviceCapabilities is null.
     */
    public Set<AccountStateField> saveDeviceCapabilities(final DeviceCapabilities newDeviceCapabilities) {
        if (newDeviceCapabilities == null) {
            return Collections.emptySet();
        }

        // Read before overwrite, for the same reason as in saveUser.
        final DeviceCapabilities oldDeviceCapabilities = accountCache.getCachedDeviceCapabilities();
        accountCache.setCachedDeviceCapabilities(newDeviceCapabilities);
        return accountStateComparator.getDifferences(newDeviceCapabilities, oldDeviceCapabilities);
    }

    /**
     * Sets if the cache should invoke the web view for account.
     *
     * @param shouldInvokeAccountWebview Whether the web view for account should be invoked.
     */
    public void saveInvokeAccountWebview(final boolean shouldInvokeAccountWebview) {
        // Unlike the other saves, this flag is not compared, so no change set is returned for it.
        accountCache.setCachedInvokeAccountWorkflow(shouldInvokeAccountWebview);
    }
}
