/*
 * Reads the current process's importance from ActivityManager.getMyMemoryState on every call and
 * admits only while the process is visible or more important. The record itself is never looked
 * at.
 */
package com.amazon.avod.media.contentcache.internal.admittance;

import android.app.ActivityManager;
import android.content.Context;

import com.amazon.avod.media.contentcache.internal.WritableCacheRecord;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Admits records only while the app is in the foreground, so caching never runs for a backgrounded app.
 */
public class ForegroundApplicationAdmittancePolicy implements AdmittancePolicy {
    private final Context mContext;

    public ForegroundApplicationAdmittancePolicy(@Nonnull final Context context) {
        mContext = Preconditions.checkNotNull(context, "context");
    }

    @Override
    @Nonnull
    public AdmittancePolicyResult canAdmit(@Nonnull final WritableCacheRecord record) {
        final ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(processInfo);
        // In Android, lower importance values mean more important, so foreground and visible
        // processes pass and anything ranked below visible, such as a service or cached process,
        // is denied.
        return processInfo.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                ? AdmittancePolicyResult.ALLOWED : AdmittancePolicyResult.DENIED_APPLICATION_IN_BACKGROUND;
    }
}
