/*
 * Builds the runnables and callables that UpdateService runs, each wired to a freshly built
 * AccountService over the same three shared objects: the Stratus configuration, the account
 * configuration and the account cache. The three refresh runnables differ only in the filter set
 * given to RefreshCachedDataRunnable, which selects what is refreshed. Callables that change a
 * user preference also receive the cache and the state change listener, so they can rewrite the
 * cached user and announce the change.
 */
package com.amazon.music.account;

import java.util.EnumSet;

import org.apache.commons.lang3.Validate;

/**
 * A factory used to construct runnables for UpdateService(s).
 */
class UpdateServiceRunnableFactory {

    private final AccountServiceFactory accountServiceFactory;
    private final AccountCache accountCache;
    private final AccountServiceConfiguration accountServiceConfiguration;
    private final StratusServiceConfiguration stratusServiceConfiguration;
    private final AccountStateChangeListener accountStateChangeListener;

    /**
     * All five collaborators are required and shared by every object this factory builds; a null
     * throws NullPointerException here.
     */
    public UpdateServiceRunnableFactory(AccountServiceFactory accountServiceFactory,
                                        AccountCache accountCache,
                                        AccountServiceConfiguration accountServiceConfiguration,
                                        StratusServiceConfiguration stratusServiceConfiguration,
                                        AccountStateChangeListener accountStateChangeListener) {
        this.accountServiceFactory = Validate.notNull(accountServiceFactory);
        this.accountCache = Validate.notNull(accountCache);
        this.accountServiceConfiguration = Validate.notNull(accountServiceConfiguration);
        this.stratusServiceConfiguration = Validate.notNull(stratusServiceConfiguration);
        this.accountStateChangeListener = Validate.notNull(accountStateChangeListener);
    }

    public RefreshCachedDataRunnable buildRefreshCachedDataRunnable() {
        // EnumSet.allOf takes every Filter constant, so a constant added to Filter is included
        // here without changes.
        return getRefreshCachedDataRunnable(EnumSet.allOf(RefreshCachedDataRunnable.Filter.class));
    }

    public RefreshCachedDataRunnable buildRefreshCachedUserDataRunnable() {
        // Refreshes only the user part of the cached state.
        return getRefreshCachedDataRunnable(EnumSet.of(RefreshCachedDataRunnable.Filter.USER));
    }

    public RefreshCachedDataRunnable buildRefreshCachedDevicesDataRunnable() {
        // The three device filters, with USER left out; together with the user-only set they make
        // up what the full refresh covers, assuming Filter holds just these four.
        return getRefreshCachedDataRunnable(
                EnumSet.of(RefreshCachedDataRunnable.Filter.DEVICE,
                        RefreshCachedDataRunnable.Filter.DEVICE_CAPABILITIES,
                        RefreshCachedDataRunnable.Filter.DEVICE_AUTHORIZATION));
    }

    /**
     * Each runnable gets its own AccountService and AccountCacheSaver, but all of them write into
     * the single shared accountCache. The saver pairs that cache with a new AccountStateComparator
     * each time.
     */
    private RefreshCachedDataRunnable getRefreshCachedDataRunnable(EnumSet<RefreshCachedDataRunnable.Filter> filters) {
        AccountService accountService = accountServiceFactory.buildAccountService(
                stratusServiceConfiguration,
                accountServiceConfiguration,
                accountCache);
        AccountCacheSaver accountCacheSaver = new AccountCacheSaver(accountCache, new AccountStateComparator());
        return new RefreshCachedDataRunnable(
                accountCacheSaver,
                accountService,
                accountStateChangeListener,
                filters);
    }

    public AcceptTermsOfUseCallable buildAcceptTermsOfUseCallable() {
        AccountService accountService = accountServiceFactory.buildAccountService(
                stratusServiceConfiguration,
                accountServiceConfiguration,
                accountCache);
        // Receives the cache but not the state change listener.
        return new AcceptTermsOfUseCallable(accountService, accountCache);
    }

    public CatalogAuthorizeDeviceCallable buildCatalogAuthorizeDeviceCallable() {
        AccountService accountService = accountServiceFactory.buildAccountService(
                stratusServiceConfiguration,
                accountServiceConfiguration,
                accountCache);
        // Receives only the service.
        return new CatalogAuthorizeDeviceCallable(accountService);
    }

    public UpdateExplicitLanguagePreferenceCallable buildUpdateExplicitLanguagePreferenceCallable(
            boolean isExplicitFilterEnabledOnDevice) {
        AccountService accountService = accountServiceFactory.buildAccountService(
                stratusServiceConfiguration,
                accountServiceConfiguration,
                accountCache);
        // The requested flag is fixed into the callable when it is built, so each change of
        // preference needs a new callable from this method.
        return new UpdateExplicitLanguagePreferenceCallable(
                accountService,
                isExplicitFilterEnabledOnDevice,
                accountCache,
                accountStateChangeListener);
    }

    public UpdateTargetedAdsPreferenceCallable buildTargetedAdsPreferenceCallable(boolean isTargetedAdsEnabled) {
        AccountService accountService = accountServiceFactory.buildAccountService(
                stratusServiceConfiguration,
                accountServiceConfiguration,
                accountCache);
        // As with the explicit-language callable, the flag is captured at build time together with
        // the cache and the listener.
        return new UpdateTargetedAdsPreferenceCallable(
                accountService,
                isTargetedAdsEnabled,
                accountCache,
                accountStateChangeListener);
    }
}
