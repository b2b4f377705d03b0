/*
 * Bundles the application context and executor that the framework's parts are handed together,
 * rejecting null for either at construction so both getters can promise non-null.
 */
package com.amazon.avod.media.framework;

import android.content.Context;

import com.google.common.base.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.annotation.Nonnull;

/**
 * What the media framework's parts share: the application context and the framework's executor.
 */
public class MediaSystemSharedContext {
    private final Context mAppContext;
    /**
     * The executor is handed out as given; nothing here starts, stops or shuts it down.
     */
    private final ExecutorService mExecutorService;

    public MediaSystemSharedContext(@Nonnull final Context appContext, @Nonnull final ExecutorService executorService) {
        mAppContext = Preconditions.checkNotNull(appContext, "appContext");
        mExecutorService = Preconditions.checkNotNull(executorService, "executorService");
    }

    @Nonnull
    public Context getAppContext() {
        return mAppContext;
    }

    @Nonnull
    public ExecutorService getExecutorService() {
        return mExecutorService;
    }
}
