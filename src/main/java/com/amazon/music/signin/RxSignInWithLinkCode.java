package com.amazon.music.signin;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.amazon.identity.auth.device.api.Callback;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.RegistrationType;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Provide observables to authenticate a user with the MAP registerAccount() api call using a
 * link code and to retrieve a link code to be used to authenticate a user with the
 * MAP registerAccount() api call.
 */
public class RxSignInWithLinkCode {
    private final static Logger LOG = LoggerFactory.getLogger(RxSignInWithLinkCode.class
            .getSimpleName());
    private final RxSignInTaskIdStream rxSignInTaskIdStream;
    private final Context context;
    /**
     * Assigned only when a signInWithLinkCode observable is subscribed. It holds the latest flow
     * subscriber, which cancelLinkCodePollingSubscriber completes.
     */
    private Subscriber<Void> signInFlowSubscriber;

    /**
     * If a client requests a custom TTL, ensure it is between 10 and 60 minutes.
     */
    private final Long MIN_TTL_MILLIS = TimeUnit.MINUTES.toMillis(10);
    /**
     * 10 minutes is 600,000 ms and 60 minutes is 3,600,000 ms. Both bounds are accepted as valid
     * TTLs.
     */
    private final Long MAX_TTL_MILLIS = TimeUnit.MINUTES.toMillis(60);

    /**
     * Define parameters to use with exponential backoff.
     */
    private final Long MIN_BACKOFF_MILLIS = 100L;
    private final Long MAX_BACKOFF_MILLIS = TimeUnit.SECONDS.toMillis(8);
    private final int MAX_BACKOFF_TRIES = 8;
    private final int BACKOFF_EXP_START = 0;

    public RxSignInWithLinkCode(@NonNull RxSignInTaskIdStream rxSignInTaskIdStream, @NonNull Context context) {
        Validate.notNull(rxSignInTaskIdStream, "RxSignInTaskIdStream cannot be null");
        this.rxSignInTaskIdStream = rxSignInTaskIdStream;
        this.context = context;
    }

    /**
     * Does nothing until a link-code sign-in has been subscribed. Only the most recently stored
     * subscriber is completed.
     */
    public void cancelLinkCodePollingSubscriber() {
        if (null != signInFlowSubscriber) {
            signInFlowSubscriber.onCompleted();
        }
    }

    /**
     * @param desiredTTL The desired TTL for the link code.
     * @return The desired TTL if it lies between MIN_TTL_MILLIS and MAX_TTL_MILLIS, otherwise
     * MIN_TTL_MILLIS.
     */
    protected Long getValidLinkCodeTTL(Long desiredTTL) {
        // Out-of-range values fall back to the minimum, not to the nearer bound. For example, 90
        // minutes (5,400,000 ms) becomes 600,000 ms, not 3,600,000 ms. A null argument fails when
        // it is unboxed.
        if (desiredTTL > MAX_TTL_MILLIS || desiredTTL < MIN_TTL_MILLIS) {
            return MIN_TTL_MILLIS;
        }
        return desiredTTL;
    }

    /**
     * Generates a link code with the MAP generateLinkCode api, retrying with exponential backoff.
     *
     * @param params the link code request parameters; its link code TTL is clamped to the valid
     *               range, defaulting to MIN_TTL_MILLIS.
     *
     * @return The bundle returned on success from the MAP api, containing the link code, its
     * expiry and its polling interval.
     */
    protected Observable<Bundle> retrieveLinkCode(final Bundle params) {
        // The caller's bundle is modified in place. The TTL is normalised after this setup step,
        // so any expiry value present at this point is still checked.
        SignInRegistrationParameters.setUpRegistrationParametersForLinkCodeRequest(
                params, context.getResources().getConfiguration().locale);

        /**
         * Make sure TTL is in the range of valid TTLs.
         */
        Long linkCodeValidTTL = getValidLinkCodeTTL(params.getLong("link_code_expiry", MIN_TTL_MILLIS));
        // A missing expiry reads as MIN_TTL_MILLIS. The validated value is written back, so the
        // MAP request always carries a TTL within range.
        params.putLong("link_code_expiry", linkCodeValidTTL);

        // Every subscription, including each retry, creates a new manager and asks MAP for a new
        // link code.
        Observable<Bundle> linkCodeObservable = Observable.create(new Observable.OnSubscribe<Bundle>() {
            @Override
            public void call(final Subscriber<? super Bundle> linkCodeSubscriber) {
                MAPAccountManager mapAccountManager = new MAPAccountManager(context);
                mapAccountManager.generateLinkCode(params, new MAPRetrieveLinkCodeCallback((Subscriber) linkCodeSubscriber));
            }
        });

        // Errors from the callback trigger a resubscription under the backoff strategy, which
        // requests a new code each time.
        return linkCodeObservable.retryWhen(RxSignInRetryStrategyUtility.exponentialBackoffStrategy(
                BACKOFF_EXP_START,
                MAX_BACKOFF_TRIES,
                MIN_BACKOFF_MILLIS,
                MAX_BACKOFF_MILLIS));
    }

    /**
     * Polls the MAP registerAccount api with a link code until the link code is resolved or an
     * error occurs.
     *
     * @param linkCodeApiBundle the preset link code registration parameters for the api call.
     * @param pollingIntervalFromMAP The polling interval in milliseconds that this api call should use.
     * See: {@link #retrieveLinkCode(android.os.Bundle)}
     * @param signInFlowSubscriber The subscriber that is completed by
     * {@link #cancelLinkCodePollingSubscriber()} to cancel the polling.
     * <p>
     * The emit response will be a MAPAccountIdResponse on onNext().
     */
    protected Observable<MAPAccountIdResponse> signInWithLinkCode(
            final @NonNull Bundle linkCodeApiBundle, final long pollingIntervalFromMAP,
            final Subscriber<Void> signInFlowSubscriber) {

        Observable<MAPAccountIdResponse> mapAccountIdResponseObservable = Observable.create(new Observable.OnSubscribe<MAPAccountIdResponse>() {
            @Override
            public void call(final Subscriber<? super MAPAccountIdResponse> registerAccountWithLinkCodeSubscriber) {
                // Captured at subscription time, so cancellation only works once polling has
                // started. Each polling resubscription stores the same subscriber again.
                RxSignInWithLinkCode.this.signInFlowSubscriber = signInFlowSubscriber;

                // This runs again on every poll, so the same bundle is set up repeatedly before
                // each registerAccount call.
                SignInRegistrationParameters.setUpRegistrationParametersForNativeSignIn(
                        linkCodeApiBundle, context.getResources().getConfiguration().locale);
                MAPAccountManager regApi = new MAPAccountManager(context);
                regApi.registerAccount(RegistrationType.WITH_LINK_CODE, linkCodeApiBundle,
                        new MAPSignInWithLinkCodeCallback(registerAccountWithLinkCodeSubscriber, rxSignInTaskIdStream));
            }
        });

        // Polling continues by resubscribing after errors. Which error types keep the polling
        // going is decided by iterativePollingStrategy.
        return mapAccountIdResponseObservable.retryWhen(RxSignInRetryStrategyUtility.iterativePollingStrategy(pollingIntervalFromMAP));
    }

    /**
     * This func1 simply emits the task id when an element is emitted
     * by the parent observable.
     */
    protected Func1<MAPAccountIdResponse, MAPAccountIdResponse> emitTaskId() {
        // A new function is built on each call. The response passes through unchanged after the
        // task id is sent.
        return new Func1<MAPAccountIdResponse, MAPAccountIdResponse>() {

            @Override
            public MAPAccountIdResponse call(MAPAccountIdResponse mapAccountIdResponse) {
                rxSignInTaskIdStream.sendTaskId(SignInTaskId.SIGN_IN_WITH_LINK_CODE_COMPLETE);
                return mapAccountIdResponse;
            }
        };
    }

    /**
     * Used to return from a generateLinkCode api call from MAP.
     */
    protected static final class MAPRetrieveLinkCodeCallback implements Callback {
        private final Subscriber<Bundle> linkCodeRequestSubscriber;

        protected MAPRetrieveLinkCodeCallback(@NonNull Subscriber<Bundle> linkCodeSubscriber) {
            Validate.notNull(linkCodeSubscriber, "LinkCodeSubscriber cannot be null");
            this.linkCodeRequestSubscriber = linkCodeSubscriber;
        }

        @Override
        public void onError(final Bundle bundle) {

            if (null != bundle) {
                int errorCode = bundle.getInt("com.amazon.dcp.sso.ErrorCode");
                String errorMessage = bundle.getString("com.amazon.dcp.sso.ErrorMessage");
                LOG.error("Error creating link code with error code " + errorCode + ". Message: " + errorMessage);

                // Only code 1 becomes an InternalError. Every other code, including 0 from a
                // missing key, becomes a plain Error.
                if (errorCode == 1) {
                    linkCodeRequestSubscriber.onError(new InternalError("An internal error occurred."));
                } else {
                    linkCodeRequestSubscriber.onError(new Error("An error occurred while requesting link code."));
                }
            } else {
                // A null bundle still ends the stream with an error, so the retry strategy sees a
                // failure rather than a stream that never finishes.
                linkCodeRequestSubscriber.onError(new Error("Received a null bundle in onError of LinkCodeSubscriber."));
            }
        }

        @Override
        public void onSuccess(Bundle linkResult) {
            if (null != linkResult) {
                LOG.debug("Successfully received link code with TTL " + linkResult.getLong("link_code_expiry") + " and polling interval " + linkResult.getLong("link_code_polling_interval"));
                // Emits exactly one bundle and then completes, so downstream receives a single
                // link code per request.
                linkCodeRequestSubscriber.onNext(linkResult);
                linkCodeRequestSubscriber.onCompleted();
            } else {
                linkCodeRequestSubscriber.onError(new Error("Received a null bundle in onSuccess of LinkCodeSubscriber."));
            }
        }
    }

    /**
     * A callback specific to the register account with link code api.
     */
    protected static final class MAPSignInWithLinkCodeCallback implements Callback {
        /**
         * The same acceptable errors as the dialog and native-screen paths: an existing account or
         * registered device counts as signed in.
         */
        private final Set<MAPAccountManager.RegistrationError> acceptableMAPErrors = new HashSet<MAPAccountManager.RegistrationError>() {
            {
                add(MAPAccountManager.RegistrationError.ACCOUNT_ALREADY_EXISTS);
                add(MAPAccountManager.RegistrationError.DEVICE_ALREADY_REGISTERED);
            }
        };
        private final Subscriber<? super MAPAccountIdResponse> linkCodeRegistrationSubscriber;

        private final RxSignInTaskIdStream rxSignInTaskIdStream;
        private String MAPAccountId;

        protected MAPSignInWithLinkCodeCallback(
                @NonNull Subscriber<? super MAPAccountIdResponse> linkCodeSubscriber,
                @NonNull RxSignInTaskIdStream rxSignInTaskIdStream) {

            Validate.notNull(linkCodeSubscriber, "linkCodeSubscriber cannot be null");
            this.linkCodeRegistrationSubscriber = linkCodeSubscriber;
            this.rxSignInTaskIdStream = rxSignInTaskIdStream;
        }

        /**
         * Emits the id and completes the stream. The id is null if the bundle has no account id
         * key.
         */
        private void emitMAPAccountId(@NonNull final Bundle linkCodeRegistrationBundle) {
            MAPAccountId = linkCodeRegistrationBundle.getString("com.amazon.dcp.sso.property.account.acctId");
            linkCodeRegistrationSubscriber
                    .onNext(new MAPAccountIdResponse(MAPAccountId));
            linkCodeRegistrationSubscriber.onCompleted();
        }

        /**
         * If there is an acceptable error, emit a MAPAccountIdResponse. A failed authentication
         * is emitted as an AuthenticationFailedError, a bad request sends SIGN_IN_CODE_INVALID,
         * and any other error is emitted as an Error.
         */
        @Override
        public void onError(@NonNull final Bundle linkCodeRegistrationBundle) {
            int errorCode = linkCodeRegistrationBundle.getInt("com.amazon.dcp.sso.ErrorCode");
            String errorMessage = linkCodeRegistrationBundle.getString("com.amazon.dcp.sso.ErrorMessage");

            MAPAccountManager.RegistrationError registrationError = MAPAccountManager.RegistrationError.fromValue(errorCode);

            if (acceptableMAPErrors.contains(registrationError)) {
                emitMAPAccountId(linkCodeRegistrationBundle);
                // Returns early so that completion only happens inside emitMAPAccountId.
                return;
            } else { // If not acceptable, handle it here
                if (registrationError == MAPAccountManager.RegistrationError.AUTHENTICATION_FAILED) {
                    // AuthenticationFailedError is a distinct type so the polling strategy can
                    // tell it apart from other failures. The return skips the completion below.
                    linkCodeRegistrationSubscriber.onError(new RxSignInRetryStrategyUtility.AuthenticationFailedError(errorMessage));
                    return;
                } else if (registrationError == MAPAccountManager.RegistrationError.BAD_REQUEST) {
                    // No value and no error are emitted. Only the task id reports an invalid code.
                    rxSignInTaskIdStream.sendTaskId(SignInTaskId.SIGN_IN_CODE_INVALID);
                } else {
                    linkCodeRegistrationSubscriber.onError(new Error(errorMessage));
                    LOG.error("Sign in with MAP registerAccount() but error returned {} " +
                            "with error message {}", registrationError, errorMessage);
                    return;
                }
            }
            // For BAD_REQUEST this completes the stream without emitting a value.
            linkCodeRegistrationSubscriber.onCompleted();
        }

        @Override
        public void onSuccess(@NonNull final Bundle linkCodeRegistrationBundle) {
            emitMAPAccountId(linkCodeRegistrationBundle);
        }
    }

}
