package com.amazon.avod.media.ads;

import android.content.Context;

import com.amazon.avod.util.DLog;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.common.base.Preconditions;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Reads the device's advertising id and opt-out choice from Google Play services, off the caller's
 * thread; the answer is kept until a refresh is asked for.
 */
public class AdvertisingIdCollector {
    private final Context mContext;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private Future<AdvertisingInfo> mPending;

    public AdvertisingIdCollector(@Nonnull final Context context) {
        mContext = Preconditions.checkNotNull(context, "context").getApplicationContext();
    }

    /**
     * @return the advertising info, or an empty one when it can't be read within the timeout
     */
    @Nonnull
    public AdvertisingInfo get(final long timeoutMillis, final boolean forceRefresh) {
        final Future<AdvertisingInfo> pending;
        synchronized (this) {
            if (mPending == null || forceRefresh) {
                mPending = mExecutor.submit(() -> {
                    final AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
                    return new AdvertisingInfo(info.getId(), info.isLimitAdTrackingEnabled());
                });
            }
            pending = mPending;
        }
        try {
            return pending.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (final Exception e) {
            DLog.warnf("AdvertisingIdCollector: no advertising id (%s)", e);
            synchronized (this) {
                if (pending.isDone() && mPending == pending) {
                    mPending = null;
                }
            }
            return new AdvertisingInfo(null, null);
        }
    }

    public static final class AdvertisingInfo {
        private final String mAdId;
        private final Boolean mIsOptOut;

        public AdvertisingInfo(@Nullable final String adId, @Nullable final Boolean isOptOut) {
            mAdId = adId;
            mIsOptOut = isOptOut;
        }

        @Nullable
        public String getAdId() {
            return mAdId;
        }

        /** @return whether ad tracking is limited; null when unknown */
        @Nullable
        public Boolean isOptOut() {
            return mIsOptOut;
        }
    }
}
