package com.amazon.music.account;

import java.util.concurrent.Callable;

import org.apache.commons.lang3.Validate;

/**
 * Accepts the Music terms of use for the cached user's music territory. The caller refreshes the
 * user afterwards, so the cache is not changed here.
 */
class AcceptTermsOfUseCallable implements Callable<Boolean> {

    private final AccountService accountService;
    private final AccountCache accountCache;

    public AcceptTermsOfUseCallable(AccountService accountService, AccountCache accountCache) {
        this.accountService = Validate.notNull(accountService);
        this.accountCache = Validate.notNull(accountCache);
    }

    @Override
    public Boolean call() throws Exception {
        final User user = accountCache.getCachedUser();
        final String musicTerritory = user != null ? user.getMusicTerritoryOfResidence() : null;
        return accountService.acceptTermsOfUse(musicTerritory);
    }
}
