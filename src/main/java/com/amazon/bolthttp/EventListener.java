package com.amazon.bolthttp;

import com.amazon.avod.media.downloadservice.DownloadStatistics;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Every hook has an empty default body, so subclasses override only the events they care about.
 * The class is annotated thread safe, so implementations should expect calls from several threads.
 */
@ThreadSafe
public abstract class EventListener {
    /**
     * Shared listener that ignores every event.
     */
    public static final EventListener NO_OP_LISTENER = new EventListener() {};

    /**
     * The class represents the state of the overall execution when it is complete.
     */
    public static final class ExecutionCompleteEvent {
        private final State mState;
        private final long mExecutionDuration;
        private final BoltException mException;
        @Nonnull private final DownloadStatistics mDownloadStatistics;

        public enum State {

            /**
             * Signifies that the overall execution was successful.
             */
            SUCCESS,

            /**
             * Signifies that the overall execution had a failure.
             */
            FAILURE
        }

        /**
         * Only state and statistics are null-checked. The exception may be null, as on success,
         * and the duration is stored without any range check.
         */
        public ExecutionCompleteEvent(@Nonnull final State state,
                                      final long executionDuration,
                                      @Nullable final BoltException exception,
                                      @Nonnull final DownloadStatistics downloadStatistics) {
            mState = Preconditions.checkNotNull(state, "state");
            // Milliseconds, as the getter's name states.
            mExecutionDuration = executionDuration;
            mException = exception;
            mDownloadStatistics = Preconditions.checkNotNull(downloadStatistics, "downloadStatistics");
        }

        @Nonnull public State getState() {
            return mState;
        }

        public long getExecutionDurationMillis() {
            return mExecutionDuration;
        }

        @Nonnull public DownloadStatistics getDownloadStatistics() {
            return mDownloadStatistics;
        }
    }

    /**
     * Describes the outcome of invoking a request's {@link HttpResponse.Handler}.
     */
    public static final class ResponseHandlerEvent {
        private final State mState;
        private final int mAttemptCount;
        private final long mAttemptDuration;
        private final Exception mException;

        /**
         * Describes which type of error occurred.
         */
        public enum State {

            /**
             * Response processed successfully.
             */
            SUCCESS,

            /**
             * Some exception occurred during response handling.
             */
            FAILURE,
        }

        /**
         * Nothing here is validated except state. The exception may be null, and the attempt count
         * and duration are stored as given.
         */
        public ResponseHandlerEvent(@Nonnull final State state,
                                    final int attemptCount,
                                    final long attemptDuration,
                                    final Exception exception) {
            mState = Preconditions.checkNotNull(state, "state");
            mAttemptCount = attemptCount;
            mAttemptDuration = attemptDuration;
            mException = exception;
        }

        /**
         * @return An enum that identifies the high-level type of error that this represents.
         */
        @Nonnull public State getState() {
            return mState;
        }

        /**
         * @return The number of the attempt that resulted in the current state.
         */
        public int getAttemptCount() {
            return mAttemptCount;
        }

        /**
         * @return The amount of time spent, in milliseconds, from when the {@link HttpResponse.Handler}
         * logic was invoked until it completed (whether success or failure).
         */
        public long getAttemptDurationMillis() {
            return mAttemptDuration;
        }

        /**
         * @return the exception that occurred during response handling.
         */
        @Nullable public Exception getException() {
            return mException;
        }
    }

    /**
     * This event represents one network attempt for a request.
     */
    public static final class NetworkEvent {
        private final State mState;
        private final int mAttemptCount;
        private final long mAttemptDuration;
        private final Exception mException;

        /**
         * Describes which type of error occurred.
         */
        public enum State {

            /**
             * Represents a success.
             */
            SUCCESS,

            /**
             * Represents a network or response-related failure.
             */
            FAILURE
        }

        /**
         * Same rules as for response handler events: state must be non-null, while the exception
         * may be null, for example on success.
         */
        public NetworkEvent(@Nonnull final State state,
                            final int attemptCount,
                            final long attemptDuration,
                            @Nullable final Exception exception) {
            mState = Preconditions.checkNotNull(state, "state");
            mAttemptCount = attemptCount;
            mAttemptDuration = attemptDuration;
            mException = exception;
        }

        /**
         * @return An enum that identifies the high-level type of error that this represents.
         */
        @Nonnull public State getState() {
            return mState;
        }

        /**
         * @return The number of the network attempt this event represents.
         */
        public int getAttemptCount() {
            return mAttemptCount;
        }

        /**
         * @return The amount of time spent, in milliseconds, for this network attempt.
         */
        public long getAttemptDurationMillis() {
            return mAttemptDuration;
        }

        /**
         * @return a network exception describing the failure, if any.
         */
        @Nullable public Exception getException() {
            return mException;
        }
    }

    /**
     * This event represents one phase of a network connection for a request. See {@link NetworkEvent} for
     * the attempt itself.
     */
    public static final class NetworkConnectionEvent {
        private final State mState;
        private final long mAttemptDurationMillis;
        private final Long mByteCount;

        /**
         * Describes which type of event occurred.
         */
        public enum State {
            /**
             * Wraps the DNS Lookup phase.
             */
            DNS_LOOKUP_ONLY,

            /**
             * Wraps the connection setup phase.
             */
            CONNECTION_SETUP_ONLY,

            /**
             * Wraps the request sending phase.
             */
            REQUEST_SEND_ONLY,

            /**
             * Represents when the first byte of the response is received.
             */
            RESPONSE_FIRST_BYTE,

            /**
             * Represents when all bytes of the response are received.
             */
            RESPONSE_LAST_BYTE
        }

        /**
         * Duration is checked before state, so a call with both a negative duration and a null
         * state reports the duration error.
         */
        public NetworkConnectionEvent(@Nonnull final State state,
                                      @Nonnegative final long attemptDuration,
                                      @Nullable final Long byteCount) {
            // Zero is allowed; only negative durations throw IllegalArgumentException.
            if (attemptDuration < 0) {
                throw new IllegalArgumentException("attemptDuration < 0");
            }
            mState = Preconditions.checkNotNull(state, "state");
            mAttemptDurationMillis = attemptDuration;
            // Boxed so null can mean the byte count is unknown. Its sign is not checked.
            mByteCount = byteCount;
        }

        /**
         * @return The byte count, if available.
         */
        @Nullable
        public Long getByteCount() {
            return mByteCount;
        }

        /**
         * @return An enum that identifies the type of event that this represents.
         */
        @Nonnull public State getState() {
            return mState;
        }

        /**
         * @return The amount of time spent, in milliseconds, for this network connection phase.
         */
        @Nonnegative public long getAttemptDurationMillis() {
            return mAttemptDurationMillis;
        }
    }

    /**
     * Called when a request is about to start executing.
     */
    public void onExecutionStart(@Nonnull final Request<?> request) {}

    /**
     * Called when a request has completed (regardless of whether it succeeded).
     */
    public void onExecutionCompleteEvent(
        @Nonnull final ExecutionCompleteEvent event,
        @Nonnull final Request<?> request) {}

    /**
     * Called when a request has finished a phase of its connection.
     */
    public void onNetworkConnectionEvent(
            @Nonnull final NetworkConnectionEvent event,
            @Nonnull final Request<?> request) {}

    /**
     * Called when an attempt at making a request has failed or succeeded at the network level.
     */
    public void onNetworkEvent(@Nonnull final NetworkEvent event, @Nonnull final Request<?> request) {}

    /**
     * Called when a request's response has been handled by the response handler.
     *
     * @see ResponseHandlerEvent
     */
    public void onResponseHandlerEvent(
        @Nonnull final ResponseHandlerEvent event,
        @Nonnull final Request<?> request) {}
}
