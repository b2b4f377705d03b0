/*
 * Runs a signed-in account refresh as a background job: it fetches the customer home, refreshes
 * and auto-authorizes the device, then refreshes and stores the current user's account details. A
 * signed-out user makes it throw UserNotSignedInException instead.
 */
package com.amazon.mp3.store.job;

import android.app.Application;

import com.amazon.mp3.account.AccountRequestUtil;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.prime.DeviceAuthorizationManager;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.util.WebViewUtil;

/**
 * Fetches customer home, refreshes device authorization and stores the current user's account details.
 */
public class CirrusAccountDetailsJob extends Job {

    private final WebViewUtil.FlowType mFlowType;

    public static class UserNotSignedInException extends RuntimeException {}

    /**
     * With no argument, the flow type defaults to LIBRARY.
     */
    public CirrusAccountDetailsJob() {
        this(WebViewUtil.FlowType.LIBRARY);
    }

    public CirrusAccountDetailsJob(WebViewUtil.FlowType flowType) {
        this.mFlowType = flowType;
    }

    @Override
    public int run() throws Exception {
        AccountCredentialUtil accountCeredentialUtil = AccountCredentialUtil.get();
        // The sign-in check comes before any request, so a signed-out user triggers no network
        // calls.
        if (accountCeredentialUtil.isSignedOut()) {
            throw new UserNotSignedInException();
        }

        Application context = getContext();

        // fetch 'customer home' from cirrus
        AccountRequestUtil.getCustomerHome(context);

        DeviceAuthorizationManager deviceAuthorizationManager = DeviceAuthorizationManager.getInstance();
        // The device authorization is refreshed before autoAuthorize is called on the same
        // manager.
        deviceAuthorizationManager.refresh();
        deviceAuthorizationManager.autoAuthorize(context);

        AccountRequestUtil.refreshAndStoreAccountDetailsForCurrentUser(context);

        // Returns 1 only after every step finishes; an exception from any step propagates out of
        // run instead.
        return 1;
    }

    @Override
    public void cancel() {
        //Empty method
    }

    @Override
    public boolean restartable() {
        return true;
    }

}
