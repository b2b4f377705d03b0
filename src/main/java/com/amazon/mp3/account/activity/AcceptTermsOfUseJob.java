/*
 * Sign-in task that accepts the terms of use only when the stored account details show they have
 * not yet been accepted. execute simply delegates to run, which always returns 1.
 */
package com.amazon.mp3.account.activity;

import com.amazon.mp3.account.AccountRequestUtil;
import com.amazon.mp3.account.details.AccountDetailStorage;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.util.Log;
import com.amazon.music.signin.SignInTask;

public class AcceptTermsOfUseJob extends Job implements SignInTask {

    private static final String TAG = "AcceptTermsOfUseJob";

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void execute() throws Exception {
        run();
    }

    @Override
    public int run() throws Exception {
        Log.debug(TAG, "Executing sign in task " + TAG);
        // The request is skipped when acceptance is already recorded locally.
        if (!AccountDetailStorage.get(getContext()).hasAcceptedTermsOfUse()) {
            AccountRequestUtil.acceptTermsOfUse();
        }
        return 1;
    }
}
