/*
 * Job that writes a prime UI state for one ASIN into a CTAPrimeCache built from the context at
 * construction; run returns 1 once the write returns, and any exception from the cache propagates.
 */
package com.amazon.mp3.prime.cta;

import android.content.Context;

import com.amazon.mp3.prime.CTAPrimeCache;
import com.amazon.mp3.prime.PrimeTracksCache;
import com.amazon.mp3.service.job.Job;

public class SetPrimeUIStateJob extends Job {
    private String mAsin;
    private PrimeTracksCache.PrimeUIState mState;
    private CTAPrimeCache mPrimeCache;

    public SetPrimeUIStateJob(final Context context, final String asin, final PrimeTracksCache.PrimeUIState state) {
        mAsin = asin;
        mState = state;
        mPrimeCache = new CTAPrimeCache(context);
    }
    @Override
    public int run() throws Exception {
        mPrimeCache.setPrimeUIState(mAsin, mState);
        return 1;
    }
}
