package com.amazon.music.signin;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Common library for RX link code utility retry strategies.
 */
public class RxSignInRetryStrategyUtility {
    private static final Logger LOG = LoggerFactory.getLogger(RxSignInRetryStrategyUtility.class.getSimpleName());

    /**
     * Calculates value for future backoff based on input and order.
     *
     * @param minEpochTime The minimum length time for the backoff
     * @param maxEpochTime The maximum length time for the backoff
     * @param numFails The retry number (the power that is raised)
     * @return The length of time to wait for backoff
     */
    public static long backoffWaitTime(final long minEpochTime, final long maxEpochTime, final int numFails) {
        // Doubles minEpochTime per failure and caps it at maxEpochTime. Example: min 100, max 5000
        // gives 800 for numFails 3 and 5000 for numFails 6 (6400 capped). Math.pow yields a
        // double, which the cast truncates.
        return (long) java.lang.Math.min(minEpochTime * java.lang.Math.pow(2, numFails), maxEpochTime);
    }

    /**
     * Defines a backoff strategy for a retryWhen operation using exponential backoff.
     *
     * @param backoffExponentStart The first number used in calculating backoff time
     * @param maxBackoffTries The maximum number of times retries should be paused
     * @param minBackoffMillis The minimum time delay between retries in milliseconds
     * @param maxBackoffMillis The maximum time delay between retries in milliseconds
     * @return A retry-when strategy meant for link code server validation that is exponential backoff
     */
    public static Func1<Observable<? extends Throwable>, Observable<?>> exponentialBackoffStrategy(
            final int backoffExponentStart, final int maxBackoffTries, final long minBackoffMillis,
            final long maxBackoffMillis) {

        return new Func1<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> call(Observable<? extends Throwable> observable) {

                // Pairs each failure with a number from backoffExponentStart to
                // backoffExponentStart + maxBackoffTries. Example: start 0, tries 3 gives numbers
                // 0 to 3; failures 0, 1 and 2 wait, and the fourth ends with RetryLimitError.
                return observable.zipWith(Observable.range(backoffExponentStart, (maxBackoffTries + 1)),
                        new Func2<Throwable, Integer, LinkCodeError>() {
                            @Override
                            public LinkCodeError call(Throwable throwable, Integer retryNum) {
                                return new LinkCodeError(retryNum, throwable);
                            }
                        }).flatMap(new Func1<LinkCodeError, Observable<?>>() {
                    @Override
                    public Observable<?> call(LinkCodeError error) {

                        // An InternalError stops retrying at once and is replaced by a plain
                        // Error, so its original message and cause are not passed on.
                        if (error.throwableError instanceof InternalError) {
                            return Observable.error(new Error("An internal error occurred."));
                        } else if (error.errorNumber == (backoffExponentStart + maxBackoffTries)) {
                            return Observable.error(new RetryLimitError("Max retry limit reached."));
                        } else {
                            // The retry number is the exponent, so a larger backoffExponentStart
                            // lengthens even the first wait: start 2 waits minBackoffMillis * 4.
                            final long backoffWaitTime = backoffWaitTime(minBackoffMillis,
                                    maxBackoffMillis, error.errorNumber);

                            LOG.debug("Trying server for link code... attempt " + error.errorNumber + "...");

                            // The timer's emission tells retryWhen to resubscribe after the wait.
                            return Observable.timer(backoffWaitTime, TimeUnit.MILLISECONDS);
                        }
                    }
                });
            }
        };
    }

    /**
     * Defines a polling strategy for a retryWhen operation.
     *
     * @param intervalSeconds The time delay between retries in seconds
     * @return A retry-when strategy that retries only on authentication failures
     */
    public static Func1<Observable<? extends Throwable>, Observable<?>> iterativePollingStrategy(
            final long intervalSeconds) {
        return new Func1<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> call(Observable<? extends Throwable> observable) {
                // Retries without limit, once every intervalSeconds, for as long as each failure
                // is an AuthenticationFailedError; any other error ends the sequence.
                return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> call(Throwable throwable) {
                        // Only retry when authentication failed.
                        if (throwable instanceof AuthenticationFailedError) {
                            LOG.error("Authentication failed. Retrying.");
                            return Observable.timer(intervalSeconds, TimeUnit.SECONDS);
                        }

                        // Pass through all other errors
                        else {
                            return Observable.error(throwable);
                        }
                    }
                });
            }
        };
    }

    /**
     * Pairs the retry number with the error that was thrown.
     */
    private static final class LinkCodeError {
        /**
         * Retry number from the range in exponentialBackoffStrategy, also used as the backoff
         * exponent.
         */
        final Integer errorNumber;
        final Throwable throwableError;

        /**
         * Default constructor.
         *
         * @param errorNumber The internally tracked retry number
         * @param errorThrown The error that was thrown
         */
        public LinkCodeError(final int errorNumber, @NonNull final Throwable errorThrown) {
            this.errorNumber = errorNumber;
            this.throwableError = errorThrown;
        }
    }

    /**
     * A RetryLimitError is an error indicating the client has exceeded their retry limit.
     */
    public static final class RetryLimitError extends Error {
        public RetryLimitError() {
            super();
        }

        public RetryLimitError(final String message) {
            super(message);
        }
    }

    /**
     * A AuthenticationError is an error indicating the authentication could not be verified.
     */
    protected static final class AuthenticationFailedError extends Error {
        public AuthenticationFailedError() {
            super();
        }

        public AuthenticationFailedError(final String message) {
            super(message);
        }
    }
}
