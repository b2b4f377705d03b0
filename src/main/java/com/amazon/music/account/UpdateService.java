package com.amazon.music.account;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A class used internally to control services that are doing account state updates.
 */
class UpdateService {

    private static final Logger LOG = LoggerFactory.getLogger(UpdateService.class.getSimpleName());

    private final UpdateServiceRunnableFactory runnableFactory;
    /**
     * With the default single-thread executor, polling and every one-off job run strictly one at a
     * time. A blocking call can therefore wait behind a refresh already in progress.
     */
    private final ScheduledExecutorService service;

    private ScheduledFuture activePollingRunnable;

    public UpdateService(UpdateServiceRunnableFactory runnableFactory) {
        this(runnableFactory, Executors.newSingleThreadScheduledExecutor());
    }

    UpdateService(UpdateServiceRunnableFactory runnableFactory, ScheduledExecutorService service) {
        this.runnableFactory = Validate.notNull(runnableFactory);
        this.service = service;
    }

    /**
     * Starts a new polling job to refresh cached data. An available polling job is cancelled first.
     *
     * @param millisecond value in milliseconds delay between polling job calls
     */
    public synchronized void startPolling(long millisecond) {
        cancelActiveTaskIfNecessary();
        Runnable runnable = runnableFactory.buildRefreshCachedDataRunnable();
        // The first refresh starts at once. Each later one begins the given delay after the
        // previous one ends. A delay of zero or less throws IllegalArgumentException, and a run
        // that throws stops all later runs.
        activePollingRunnable = service.scheduleWithFixedDelay(
                runnable,
                0,
                millisecond,
                TimeUnit.MILLISECONDS);
    }

    /**
     * Stops an available polling job to refresh cached data. If there is no available polling job, this is a no-op.
     */
    public synchronized void stopPolling() {
        cancelActiveTaskIfNecessary();
    }

    /**
     * Initiates an immediate account, customer and device update. This call will block until 
     * the update completes and therefore should only be called from a background thread.
     */
    public void update() {
        try {
            Runnable runnable = runnableFactory.buildRefreshCachedDataRunnable();
            // Must not be called from a task running on this service's own thread: with one
            // thread, the submitted job would wait forever behind its caller. Failures are logged,
            // not rethrown.
            service.submit(runnable).get();

        } catch (InterruptedException | ExecutionException e) {
            LOG.error("Unable to execute update", e);
        }

    }

    /**
     * Initiates an immediate account, customer and device update asynchronously.
     */
    public void updateAsync() {
        RefreshCachedDataRunnable refreshCachedDataRunnable = runnableFactory.buildRefreshCachedDataRunnable();
        // The returned Future is dropped, so an exception from this refresh is not reported here.
        service.submit(refreshCachedDataRunnable);
    }

    /**
     * Initiates an immediate account and customer update. This call will block until 
     * the update completes and therefore should only be called from a background thread.
     */
    public void updateUser() {
        try {
            Runnable runnable = runnableFactory.buildRefreshCachedUserDataRunnable();
            // Same blocking rule as update(): never call from a task on this service's thread.
            service.submit(runnable).get();

        } catch (InterruptedException | ExecutionException e) {
            LOG.error("Unable to execute update", e);
        }

    }

    /**
     * Initiates an immediate device, device capabilities and device authorization update. This call 
     * will block until the update completes and therefore should only be called from a background thread.
     */
    public void updateDevices() {
        try {
            Runnable runnable = runnableFactory.buildRefreshCachedDevicesDataRunnable();
            // Same blocking rule as update(): never call from a task on this service's thread.
            service.submit(runnable).get();

        } catch (InterruptedException | ExecutionException e) {
            LOG.error("Unable to execute update", e);
        }

    }

    /**
     * Accepts Terms Of Use for music.
     *
     * @return true if Terms Of Use acceptance was successful; false otherwise
     */
    public boolean acceptTermsOfUse() {
        AcceptTermsOfUseCallable acceptTermsOfUseCallable = runnableFactory.buildAcceptTermsOfUseCallable();
        return makeCall(acceptTermsOfUseCallable, "acceptTermsOfUse");
    }

    public boolean catalogAuthorizeDevice() {
        CatalogAuthorizeDeviceCallable catalogAuthorizeDeviceCallable = 
                runnableFactory.buildCatalogAuthorizeDeviceCallable();
        return makeCall(catalogAuthorizeDeviceCallable, "catalogAuthorizeDevice");
    }

    public boolean updateExplicitLanguagePreference(boolean isExplicitFilterEnabledOnDevice) {
        UpdateExplicitLanguagePreferenceCallable updateExplicitLanguagePreferenceCallable = 
                runnableFactory.buildUpdateExplicitLanguagePreferenceCallable(isExplicitFilterEnabledOnDevice);
        return makeCall(updateExplicitLanguagePreferenceCallable, "updateExplicitLanguagePreference");
    }

    public boolean updateTargetedAdsPreference(boolean isTargetedAdsEnabled) {
        UpdateTargetedAdsPreferenceCallable targetedAdsPreferenceCallable =
                runnableFactory.buildTargetedAdsPreferenceCallable(isTargetedAdsEnabled);
        return makeCall(targetedAdsPreferenceCallable, "updateTargetedAdsPreference");
    }

    /**
     * Returns false when the callable throws, is interrupted, or yields null; only a true result
     * counts as success.
     */
    private boolean makeCall(Callable callable, String operationName) {
        boolean rtn = false;
        try {
            Boolean response = (Boolean) service.submit(callable).get();
            if (response != null) {
                rtn = response.booleanValue();
            }
        } catch (InterruptedException | ExecutionException e) {
            LOG.error("Unable to execute " + operationName, e);
        }
        return rtn;
    }

    /**
     * Reentrant from startPolling, which already holds the same lock.
     */
    private synchronized void cancelActiveTaskIfNecessary() {
        Future task = activePollingRunnable;
        if (task != null) {
            // Passing true interrupts a refresh that is already running.
            task.cancel(true);
            activePollingRunnable = null;
        }
    }
}
