package com.amazon.avod.media.framework.platform.power;

import android.os.PowerManager;

import javax.annotation.Nonnull;

/**
 * Makes the locks that keep the device awake while media is played or downloaded.
 */
public interface PowerManagementLockFactory {
    /**
     * @param tag names the lock's holder in the platform's reports
     * @return a new, not yet acquired lock that keeps the CPU running
     */
    @Nonnull
    PowerManager.WakeLock newWakeLock(@Nonnull String tag);
}
