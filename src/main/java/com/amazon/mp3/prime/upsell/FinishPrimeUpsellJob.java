/*
 * Runs after the upsell screen closes. For an upgrade or explore result, it refreshes the stored
 * account details and marks the user as Prime. For an explore result only, it also accepts the
 * terms of use when they are not yet accepted. The activity reads the result back through
 * getUpsellResult once the job finishes.
 */
package com.amazon.mp3.prime.upsell;

import android.app.Application;

import com.amazon.mp3.account.AccountRequestUtil;
import com.amazon.mp3.account.details.AccountDetailStorage;
import com.amazon.mp3.service.job.Job;

public class FinishPrimeUpsellJob extends Job {
    private final PrimeUpsellActivity.PrimeUpsellResult mResult;

    FinishPrimeUpsellJob(PrimeUpsellActivity.PrimeUpsellResult result) {
        this.mResult = result;
    }

    @Override
    public int run() throws Exception {
        Application context = getContext();

        // If the user is Prime, and just upsold, refresh user details
        if(PrimeUpsellActivity.PrimeUpsellResult.UPSELL_SUCCESS.equals(mResult)
                || PrimeUpsellActivity.PrimeUpsellResult.EXPLORE_PRIME_MUSIC.equals(mResult)) {
            AccountRequestUtil.refreshAndStoreAccountDetailsForCurrentUser(context);
            AccountRequestUtil.setPrimeUserStatus(context, true);
        }

        // Accept the terms of use if the user has not accepted them yet
        if(PrimeUpsellActivity.PrimeUpsellResult.EXPLORE_PRIME_MUSIC.equals(mResult)
                && !AccountDetailStorage.get().hasAcceptedTermsOfUse()) {
            AccountRequestUtil.acceptTermsOfUse();
        }

        // Returns 1 on every path. Errors from the account calls surface only as thrown
        // exceptions.
        return 1;
    }


    public PrimeUpsellActivity.PrimeUpsellResult getUpsellResult() {
        return mResult;
    }

}
