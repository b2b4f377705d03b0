/*
 * Fetches the cloud library track count and keeps it for the caller to read after the job has run.
 */
package com.amazon.mp3.prime.upsell;

import com.amazon.mp3.account.AccountRequestUtil;
import com.amazon.mp3.service.job.Job;

public class GetCloudTrackCountJob extends Job {
    /**
     * Stays -1 until run has completed.
     */
    private int mLibraryTrackCount = -1;

    @Override
    public int run() {
        mLibraryTrackCount = AccountRequestUtil.getCirrusTrackCount();
        return 1;
    }

    public int getCloudTrackCount() {
        return mLibraryTrackCount;
    }
}
