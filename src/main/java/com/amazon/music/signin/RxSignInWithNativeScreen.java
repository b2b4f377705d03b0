/*
 * Wraps account registration from a native sign-in screen as a cold RxJava observable that emits
 * the MAP account id. Subscribing fills the caller's registration bundle with locale-dependent
 * parameters and calls MAPAccountManager.registerAccount with a callback that holds the
 * subscriber. The callback emits the account id on success or on two accepted error types, and a
 * MAPRegistrationException for any other error. emitTaskId is meant to be chained after the
 * observable with map, sending the completion task id to the shared RxSignInTaskIdStream.
 */
package com.amazon.music.signin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.amazon.identity.auth.device.api.Callback;
import com.amazon.identity.auth.device.api.MAPAccountManager;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Provide observables to authenticate a user with the MAP registerAccount(Bundle regData) call.
 */
public class RxSignInWithNativeScreen {
    private static final Logger LOG = LoggerFactory.getLogger(RxSignInWithNativeScreen.class
            .getSimpleName());
    private final Context context;
    private final RxSignInTaskIdStream rxSignInTaskIdStream;
    private final MAPErrorBundleInterpreter mapErrorBundleInterpreter;

    /**
     * Both arguments are checked with Validate.notNull, which throws NullPointerException, before
     * any field is set; the error interpreter is created here and shared by every callback.
     */
    protected RxSignInWithNativeScreen(@NonNull RxSignInTaskIdStream rxSignInTaskIdStream,
                                       @NonNull Context context) {
        Validate.notNull(rxSignInTaskIdStream, "RxSignInTaskIdStream cannot be null");
        Validate.notNull(context, "Context cannot be null");
        this.rxSignInTaskIdStream = rxSignInTaskIdStream;
        this.context = context;
        this.mapErrorBundleInterpreter = new MAPErrorBundleInterpreter();
    }

    /**
     * This func1 simply emits the task id when an element is emitted
     * by the parent observable.
     */
    protected Func1<MAPAccountIdResponse, MAPAccountIdResponse> emitTaskId() {
        // Builds a new Func1 on each call; it sends SIGN_IN_WITH_NATIVE_SCREEN_COMPLETE for each
        // response and returns the response unchanged.
        return new Func1<MAPAccountIdResponse, MAPAccountIdResponse>() {
            @Override
            public MAPAccountIdResponse call(MAPAccountIdResponse mapAccountIdResponse) {
                rxSignInTaskIdStream.sendTaskId(SignInTaskId.SIGN_IN_WITH_NATIVE_SCREEN_COMPLETE);
                return mapAccountIdResponse;
            }
        };
    }

    /**
     * Creates an observable that registers a user with the register account with native screen
     * api call using the supplied registration bundle.
     */
    protected Observable<MAPAccountIdResponse> signInWithNativeScreen(@NonNull final Activity activity, @NonNull final Bundle regData) {

        // Cold observable: registration starts only on subscription, and each resubscription
        // issues another registerAccount call.
        return Observable.create(new Observable.OnSubscribe<MAPAccountIdResponse>() {
            @Override
            public void call(final Subscriber<? super MAPAccountIdResponse> signInWithNativeScreenSubscriber) {
                // Mutates the caller's regData in place, using the locale of the application
                // context, so resubscribing runs this setup again on the same bundle.
                SignInRegistrationParameters.setUpRegistrationParametersForNativeSignIn(regData, activity.getApplicationContext().getResources().getConfiguration().locale);
                MAPAccountManager mapAccountManager = new MAPAccountManager(activity.getApplicationContext());
                // The subscriber passes into the callback, so the registration outcome becomes
                // this observable's emission or error.
                mapAccountManager.registerAccount(activity, regData, null, new MAPSignInWithNativeScreenCallback(signInWithNativeScreenSubscriber, mapErrorBundleInterpreter));
            }
        });
    }

    /**
     * Emits the MAP account id on success or an acceptable error, otherwise a
     * MAPRegistrationException.
     */
    protected final static class MAPSignInWithNativeScreenCallback implements Callback {

        /**
         * Error types treated as a successful sign-in; each callback instance builds its own set.
         */
        private final Set<MAPAccountManager.RegistrationError> acceptableMAPErrors = new HashSet<MAPAccountManager.RegistrationError>() {
            {
                add(MAPAccountManager.RegistrationError.ACCOUNT_ALREADY_EXISTS);
                add(MAPAccountManager.RegistrationError.DEVICE_ALREADY_REGISTERED);
            }
        };
        private final Subscriber<? super MAPAccountIdResponse> signInWithNativeScreenSubscriber;
        private final MAPErrorBundleInterpreter mapErrorBundleInterpreter;
        private String MAPAccountId;


        protected MAPSignInWithNativeScreenCallback(@NonNull Subscriber<? super MAPAccountIdResponse> signInWithNativeScreenSubscriber,
                                                    @NonNull MAPErrorBundleInterpreter mapErrorBundleInterpreter) {
            Validate.notNull(signInWithNativeScreenSubscriber, "SignInWithNativeScreenSubscriber cannot be null");
            this.signInWithNativeScreenSubscriber = signInWithNativeScreenSubscriber;
            this.mapErrorBundleInterpreter = mapErrorBundleInterpreter;
        }

        @Override
        public void onError(@NonNull final Bundle result) {
            Validate.notNull(result, "result cannot be null");
            // Bundle.getInt yields 0 when the error code key is absent.
            int errorCode = result.getInt("com.amazon.dcp.sso.ErrorCode");
            String errorMessage = result.getString("com.amazon.dcp.sso.ErrorMessage");
            String mapAccountManagerDetailedErrorType = mapErrorBundleInterpreter.getMapAccountManagerDetailedErrorType(result);


            MAPAccountManager.RegistrationError registrationError = MAPAccountManager.RegistrationError.fromValue(errorCode);

            // For example, DEVICE_ALREADY_REGISTERED takes this branch and emits the account id
            // from the error bundle, which is null if that key is missing.
            if (acceptableMAPErrors.contains(registrationError)) {
                MAPAccountId = result.getString("com.amazon.dcp.sso.property.account.acctId");
	            signInWithNativeScreenSubscriber.onNext(new MAPAccountIdResponse(MAPAccountId));
            } else {
                LOG.error("Sign in with MAP registerAccount() but error returned {} " +
                        "with error message {}", registrationError, errorMessage);
                // Tagged REGISTER_ACCOUNT_WITH_NATIVE_SCREEN so consumers can tell this failure
                // from those of the other sign-in APIs.
                signInWithNativeScreenSubscriber.onError(new MAPRegistrationException(errorCode,
                        errorMessage, mapAccountManagerDetailedErrorType,
                        MAPApiName.REGISTER_ACCOUNT_WITH_NATIVE_SCREEN));
            }
        }

        @Override
        public void onSuccess(@NonNull final Bundle result) {
            // Reads the same account id key as the acceptable-error branch, so both paths emit the
            // same kind of response.
            MAPAccountId = result.getString("com.amazon.dcp.sso.property.account.acctId");
            signInWithNativeScreenSubscriber.onNext(new MAPAccountIdResponse(MAPAccountId));
        }
    }

}
