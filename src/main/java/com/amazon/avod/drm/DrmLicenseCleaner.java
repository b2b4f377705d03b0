/*
 * When the licensing config enables reset-on-clear-data, initialize submits a background task.
 * That task asks StorageHelper to run a reset only if app data was cleared before this startup.
 * The reset deletes every persisted DRM license through the DRM system and then resets the
 * PlayReady licensing service state. Both methods lock this instance, but initialize holds the
 * lock only while submitting, and the reset takes it again on the executor thread.
 */
package com.amazon.avod.drm;

import com.amazon.avod.acos.StorageHelper;
import com.amazon.avod.drm.playready.PlayReadyLicensingService;
import com.amazon.avod.media.framework.MediaComponent;
import com.amazon.avod.media.framework.config.LicensingConfig;
import com.amazon.avod.media.framework.platform.AndroidOwnerChecker;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.annotation.Nonnull;

public class DrmLicenseCleaner implements MediaComponent {

    private final BaseDrmSystem mDrmSystem;
    private final PlayReadyLicensingService mLicensingService;
    private final ExecutorService mExecutor;
    private final AndroidOwnerChecker mOwnerChecker;
    private final StorageHelper mStorageHelper;
    private final LicensingConfig mLicensingConfig;

    public DrmLicenseCleaner(@Nonnull final BaseDrmSystem drmSystem,
                             @Nonnull final PlayReadyLicensingService licensingService,
                             @Nonnull final ExecutorService executor) {
        mDrmSystem = Preconditions.checkNotNull(drmSystem, "drmSystem");
        mLicensingService = Preconditions.checkNotNull(licensingService, "licensingService");
        mExecutor = Preconditions.checkNotNull(executor, "executor");
        mOwnerChecker = new AndroidOwnerChecker();
        mStorageHelper = StorageHelper.getInstance();
        mLicensingConfig = LicensingConfig.getInstance();
    }

    @Override
    public synchronized void initialize() {
        if (mLicensingConfig.isResetDrmOnClearDataEnabled()) {
            // Work is handed to the executor, so initialize returns without waiting for the
            // storage check or the license deletion.
            mExecutor.submit(() -> {
                mStorageHelper.runIfClearedDataOnAppStartup(() -> {
                    DLog.logf("App data has been cleared: deleting all DRM licenses and resetting DRM state");
                    resetDrm();
                });
            });
        }
    }

    private synchronized void resetDrm() {
        // Licenses are deleted before the licensing service state is reset.
        mDrmSystem.deleteAllLicenses();
        mLicensingService.resetState();
    }

}
