package com.amazon.coral.retry.strategy;

import com.amazon.coral.retry.CallListener;
import com.amazon.coral.retry.RetryContext;
import com.amazon.coral.retry.RetryStrategy;
import com.amazon.retry.retryquota.RetryQuotaWrapper;

import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * Retry strategy that grants or denies retries using a fault token quota kept
 * per retry context; a success is recorded in the quota.
 */
final class StandardRetryStrategyCore implements RetryStrategy<RetryContext>, CallListener {

    // fault quotas shared by all instances, one per retry context
    private static final ConcurrentHashMap<RetryContext, RetryQuotaWrapper> faultQuota
            = new ConcurrentHashMap<>();

    /**
     * These settings apply only when this instance is the first to create the quota for a context.
     * Later instances with other settings reuse the existing quota.
     */
    private final long faultQuotaRefillRate;

    private final int maxTokenCount;

    private final boolean strictMode;

    /**
     * Constructs a new StandardRetryStrategyCore with the specified fault quota settings.
     *
     * @param faultQuotaRefillRate Fault quota refill rate.
     * @param maxTokenCount        Maximum tokens allowed.
     * @param strictMode           Whether every retry must take a token from the fault quota.
     */
    StandardRetryStrategyCore(final long faultQuotaRefillRate, final int maxTokenCount, final boolean strictMode) {
        this.faultQuotaRefillRate = faultQuotaRefillRate;
        this.maxTokenCount = maxTokenCount;
        this.strictMode = strictMode;
    }

    @Override
    public void onSuccess(final RetryContext retryContext) {
        // onAttemptBegin must have run for this context first, or get returns null and
        // recordSuccess throws.
        final RetryQuotaWrapper quotaWrapper = faultQuota.get(retryContext);
        quotaWrapper.recordSuccess();
    }

    @Override
    public void onAttemptBegin(final RetryContext retryContext) {
        // The containsKey check avoids building a wrapper on every attempt. putIfAbsent keeps the
        // first wrapper when threads race.
        if (!faultQuota.containsKey(retryContext)) {
            faultQuota.putIfAbsent(retryContext, new RetryQuotaWrapper(maxTokenCount, 1.0, faultQuotaRefillRate));
        }
    }

    @Override
    public long nextDelayMillis(final long attemptNumber, final int totalAttemptCount, final Exception previousException, final RetryContext retryContext) {
        // Quotas are keyed by context, so this strategy cannot work without one.
        if (retryContext == null) {
            throw new NullPointerException("A RetryContext is required to use StandardRetryStrategy. "
                    + "If using RetryingCallable, pass an instance of com.amazon.coral.retry.RetryContext to the "
                    + "constructor.");
        }

        boolean grantAllowed;
        final Predicate<Throwable> availabilityInspector = retryContext.getAvailabilityInspector();
        // outside strict mode, exceptions accepted by the availability inspector take no token
        final boolean callSucceeded = !strictMode && availabilityInspector != null
                && availabilityInspector.test(previousException);

        if (!callSucceeded) {
            // This also needs a quota created by onAttemptBegin for this context.
            grantAllowed = faultQuota.get(retryContext).allowRetryAndGetCapacity().tokenGranted();
        } else {
            // A call the inspector accepts only reads the current capacity and leaves the tokens
            // untouched.
            grantAllowed = faultQuota.get(retryContext).getCapacity().tokenGranted();
        }

        // The stat counter is optional. A null counter records nothing.
        final Optional<Consumer<String>> statCounter = Optional.ofNullable(retryContext.getStatCounter());
        statCounter.ifPresent(counter -> {
            if (grantAllowed) {
                counter.accept("StandardRetryFaultTokenGranted");
            } else {
                counter.accept("StandardRetryFaultTokenDenied");
            }
        });
        // 0 grants the retry and -1 denies it.
        return grantAllowed ? 0 : -1;
    }

}
