package com.amazon.mp3.prime.upsell;

import com.amazon.mp3.account.AccountRequestUtil;
import com.amazon.mp3.service.job.Job;

/**
 * Reads the account's Prime benefits again, so the upsell page shows the current Prime status.
 */
public class RefreshPrimeStatusJob extends Job {

    @Override
    public int run() throws Exception {
        AccountRequestUtil.refreshPrimeBenefits(getContext());
        return 1;
    }
}
