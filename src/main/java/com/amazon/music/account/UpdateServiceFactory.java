/*
 * Bundles the account service factory, cache, both configurations and listener into an
 * UpdateServiceRunnableFactory and wraps it in a new UpdateService. Nothing is fetched while
 * building.
 */
package com.amazon.music.account;

/**
 * Builds the UpdateService that refreshes the cached account data for a signed-in customer.
 */
class UpdateServiceFactory {

    UpdateService buildUpdateService(final AccountServiceFactory accountServiceFactory,
                                     final AccountCache accountCache,
                                     final AccountServiceConfiguration accountServiceConfiguration,
                                     final StratusServiceConfiguration stratusServiceConfiguration,
                                     final AccountStateChangeListener accountStateChangeListener) {
        // Returns a new service on every call, and the arguments are passed in without checks.
        return new UpdateService(new UpdateServiceRunnableFactory(accountServiceFactory, accountCache,
                accountServiceConfiguration, stratusServiceConfiguration, accountStateChangeListener));
    }
}
