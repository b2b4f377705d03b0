/*
 * Reports through its result code whether AccountRequestUtil finds the account valid for the
 * stored Context: 1 when it does, 3 otherwise.
 */
package com.amazon.mp3.library.job;

import android.content.Context;

import com.amazon.mp3.account.AccountRequestUtil;
import com.amazon.mp3.service.job.Job;

public class CheckAccountIsValidJob extends Job {
    final Context mContext;

    public CheckAccountIsValidJob(final Context context) {
        mContext = context;
    }

    @Override
    public int run() throws Exception {
        // Check if the account is valid
        if (AccountRequestUtil.isAccountValid(mContext)) {
            return 1;
        }
        return 3;
    }
}
