package com.amazon.avod.media.framework.platform.power;

import android.content.Context;
import android.os.PowerManager;

import com.amazon.avod.media.framework.MediaSystemSharedContext;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * Makes partial wake locks from the platform's PowerManager. Each lock counts its own acquires
 * and releases only once: one release frees it.
 */
public class AndroidLockFactory implements PowerManagementLockFactory {
    private final PowerManager mPowerManager;

    @Inject
    public AndroidLockFactory(@Nonnull final MediaSystemSharedContext context) {
        Preconditions.checkNotNull(context, "context");
        mPowerManager = (PowerManager) context.getAppContext().getSystemService(Context.POWER_SERVICE);
    }

    @Nonnull
    @Override
    public PowerManager.WakeLock newWakeLock(@Nonnull final String tag) {
        final PowerManager.WakeLock lock = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                Preconditions.checkNotNull(tag, "tag"));
        lock.setReferenceCounted(false);
        return lock;
    }
}
