/*
 * Each buildAccountService call creates a new StratusService, parser and request builder that
 * share only the given AccountCache. The StratusMarketplaceProvider reads the customer's
 * marketplace from that cache. The two overloads differ only in whether a MusicIdentityService is
 * also wired in.
 */
package com.amazon.music.account;

/**
 * Builds the services the AccountManager calls, from the configurations given at sign-in.
 */
class AccountServiceFactory {

    /**
     * Returns a new provider on every call, so each account service gets its own provider over the
     * same cache.
     */
    StratusMarketplaceProvider buildStratusMarketplaceProvider(final AccountCache accountCache) {
        return new StratusMarketplaceProvider(accountCache);
    }

    AccountService buildAccountService(final StratusServiceConfiguration stratusServiceConfiguration,
                                       final AccountServiceConfiguration accountServiceConfiguration,
                                       final AccountCache accountCache) {
        return new AccountService(
                new StratusService(stratusServiceConfiguration, buildStratusMarketplaceProvider(accountCache)),
                new AccountServiceResponseParser(),
                new AccountServiceRequestBuilder(accountServiceConfiguration));
    }

    /**
     * Same as the overload above, plus a MusicIdentityService built from its own configuration.
     */
    AccountService buildAccountService(final StratusServiceConfiguration stratusServiceConfiguration,
                                       final MusicIdentityServiceConfiguration musicIdentityServiceConfiguration,
                                       final AccountServiceConfiguration accountServiceConfiguration,
                                       final AccountCache accountCache) {
        return new AccountService(
                new StratusService(stratusServiceConfiguration, buildStratusMarketplaceProvider(accountCache)),
                new MusicIdentityService(musicIdentityServiceConfiguration),
                new AccountServiceResponseParser(),
                new AccountServiceRequestBuilder(accountServiceConfiguration));
    }
}
