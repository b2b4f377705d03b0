package com.amazon.music.account;

import java.util.concurrent.Callable;

import org.apache.commons.lang3.Validate;

/**
 * Authorizes this device to play catalog content. The caller refreshes the devices afterwards.
 */
class CatalogAuthorizeDeviceCallable implements Callable<Boolean> {

    private final AccountService accountService;

    public CatalogAuthorizeDeviceCallable(AccountService accountService) {
        this.accountService = Validate.notNull(accountService);
    }

    @Override
    public Boolean call() throws Exception {
        return accountService.catalogAuthorizeDevice();
    }
}
