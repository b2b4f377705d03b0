/*
 * Background job that runs the inherited account details work only when a signed-in customer has a
 * cloud player account home. A signed-out customer aborts the job with an unchecked exception.
 * Otherwise it fetches the home details and delegates to the parent's run, returning 1 in every
 * other case.
 */
package com.amazon.mp3.account;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.net.stratus.StratusExceptions;
import com.amazon.mp3.store.job.CirrusAccountDetailsJob;
import com.amazon.mp3.util.Log;

/**
 * This job checks to see if the customer has a home, and if so, executes CirrusAccountDetailsJob.
 */
public class DiscoverCustomerHomeJob extends CirrusAccountDetailsJob {

    public static final String TAG = "DiscoverCustomerHomeJob";

    public static class UserNotSignedInException extends RuntimeException {};

    @Override
    public int run() throws Exception {

        // This is checked before any request is made, so callers must be ready for this unchecked
        // exception.
        if (AccountCredentialUtil.get().isSignedOut()) {
            throw new UserNotSignedInException();
        }

        if (AmazonApplication.getCapabilities().shouldCloudBeSupported()) {
            try {
                CustomerHomeDetails details = AccountRequestUtil.getCustomerHome(getContext());
                if (details.getCloudPlayerAccountExists()
                        && AmazonApplication.getCapabilities().shouldCloudBeSupported()) {
                    return super.run();
                }
            } catch (StratusExceptions.StratusResourceNotFoundException e) {
                  // A missing resource means the customer has no account home, so it is logged and
                  // the job falls through to return 1 instead of failing.
                  Log.warning(TAG, "Customer has no account home");
            }
        }

        return 1;
    }

    @Override
    public void cancel() {
    }
    @Override
    public boolean restartable() {
        return true;
    }
}
