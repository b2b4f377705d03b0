package com.amazon.music.nautilus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.Validate;

/**
 * Runs cache refreshes off the caller's thread. One worker runs them in the order asked, so two
 * updates never write the cache at the same time.
 */
class UpdateService {

    private final UpdateServiceRunnableFactory runnableFactory;
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    UpdateService(final UpdateServiceRunnableFactory runnableFactory) {
        this.runnableFactory = Validate.notNull(runnableFactory);
    }

    /** Refreshes the offers, then the subscription. */
    void update() {
        executorService.execute(runnableFactory.createSubscriptionOffersUpdateRunnable());
        executorService.execute(runnableFactory.createSubscriptionUpdateRunnable());
    }
}
