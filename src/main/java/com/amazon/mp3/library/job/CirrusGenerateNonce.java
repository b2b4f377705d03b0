/*
 * Requests a nonce through AccountRequestUtil as a job, returning 1 when one comes back and 3 when
 * cloud support is off or the nonce is null.
 */
package com.amazon.mp3.library.job;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.AccountRequestUtil;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.util.Log;

public class CirrusGenerateNonce extends Job {

    private static final String TAG = "CirrusGenerateNonce";

    @Override
    public int run() throws Exception {
        if (!AmazonApplication.getCapabilities().shouldCloudBeSupported()) {
            Log.error(TAG, "Cloud not supported");
            return 3;
        }
        // The customer home lookup runs before the nonce request, and its return value is not used
        // here.
        AccountRequestUtil.getCustomerHome(getContext());
        if (AccountRequestUtil.generateNonce(this.getContext()) != null) {
            return 1;
        } else {
            return 3;
        }
    }

    @Override
    public boolean restartable() {
        // Should not re-execute when the job is canceled
        return false;
    }
}
