/*
 * run fetches the chosen parts in a fixed order: user, device, capabilities, authorizations. It
 * merges the field sets returned by each saver call into one EnumSet and calls the listener once
 * with the union, only if that union is non-empty. All fetching and saving happens on whichever
 * thread runs this.
 */
package com.amazon.music.account;

import java.util.EnumSet;
import java.util.Set;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fetches the chosen parts of the account data, stores them in the cache and tells the listener
 * which fields changed. A part the service could not fetch keeps its cached value.
 */
class RefreshCachedDataRunnable implements Runnable {

    private static final Logger LOG = LoggerFactory.getLogger(RefreshCachedDataRunnable.class.getSimpleName());

    /**
     * The parts of the account data a refresh covers.
     */
    enum Filter {
        USER,
        DEVICE,
        DEVICE_CAPABILITIES,
        DEVICE_AUTHORIZATION
    }

    private final AccountCacheSaver accountCacheSaver;
    private final AccountService accountService;
    private final AccountStateChangeListener accountStateChangeListener;
    /**
     * Selects which parts are fetched. An empty set makes run fetch nothing and notify no one.
     */
    private final Set<Filter> filters;

    RefreshCachedDataRunnable(final AccountCacheSaver accountCacheSaver,
                              final AccountService accountService,
                              final AccountStateChangeListener accountStateChangeListener,
                              final Set<Filter> filters) {
        this.accountCacheSaver = Validate.notNull(accountCacheSaver);
        this.accountService = Validate.notNull(accountService);
        this.accountStateChangeListener = Validate.notNull(accountStateChangeListener);
        this.filters = Validate.notNull(filters);
    }

    @Override
    public void run() {
        // An EnumSet keeps each field only once, so a field reported by two savers appears once in
        // the notification.
        final Set<AccountStateField> differences = EnumSet.noneOf(AccountStateField.class);

        if (filters.contains(Filter.USER)) {
            final UserStateWrapper userState = accountService.getUserStateFromService();
            // A null user state skips saving both the user and the account workflow flag, so both
            // keep their cached values.
            if (userState != null) {
                differences.addAll(accountCacheSaver.saveUser(userState.getUser()));
                accountCacheSaver.saveInvokeAccountWebview(userState.shouldInvokeAccountWorkflow());
            }
        }
        if (filters.contains(Filter.DEVICE)) {
            // There is no null check here: whatever the service returns, null included, goes
            // straight to the saver.
            differences.addAll(accountCacheSaver.saveDevice(accountService.getDeviceFromService()));
        }
        if (filters.contains(Filter.DEVICE_CAPABILITIES)) {
            differences.addAll(accountCacheSaver.saveDeviceCapabilities(
                    accountService.getDeviceCapabilitiesFromService()));
        }
        if (filters.contains(Filter.DEVICE_AUTHORIZATION)) {
            differences.addAll(accountCacheSaver.saveDeviceAuthorizations(
                    accountService.getDeviceAuthorizationsFromService()));
        }

        // Skipping an empty set keeps the listener's promise that the differences it receives are
        // never empty.
        if (!differences.isEmpty()) {
            LOG.debug("Account data changed: {}", differences);
            accountStateChangeListener.onAccountStateChange(differences);
        }
    }
}
