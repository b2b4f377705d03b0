/*
 * Wraps two account sign-in calls, one through a sign-in UI and one through account recovery, as
 * RxJava observables that each emit a MAPAccountIdResponse. Each observable starts its call only
 * when subscribed and hands the subscriber to a Callback, which turns the result bundle into
 * onNext with the account id or onError with a MAPRegistrationException. The Func1 fields are
 * meant to be chained after these observables with map: they send a completion task id to the
 * shared RxSignInTaskIdStream, or set the account as this app's default, and pass the response
 * through unchanged.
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
 * Provide observables to register a user with the MAP registerAccountWithUI() api call.
 */
class RxSignInWithDialog {

    private static final Logger LOG = LoggerFactory.getLogger(RxSignInWithDialog.class
            .getSimpleName());
    /**
     * Performs the sign-in calls and the set-default call; every observable and Func1 here
     * delegates to it.
     */
    private final SignInWithDialog signInWithDialog;
    private final RxSignInTaskIdStream rxSignInTaskIdStream;
    private final Context context;
    /**
     * Created once in the constructor and shared by every callback this instance builds, so error
     * bundles are read the same way in both flows.
     */
    private MAPErrorBundleInterpreter mapErrorBundleInterpreter;

    /**
     * Validate.notNull throws NullPointerException before any field is assigned, so an instance
     * never holds a null collaborator.
     */
    protected RxSignInWithDialog(@NonNull SignInWithDialog signInWithDialog,
            @NonNull RxSignInTaskIdStream rxSignInTaskIdStream, @NonNull Context context) {

        Validate.notNull(signInWithDialog, "SignInWithDialog cannot be null");
        Validate.notNull(rxSignInTaskIdStream, "RxSignInTaskIdStream cannot be null");
        Validate.notNull(context, "Context cannot be null");

        this.signInWithDialog = signInWithDialog;
        this.rxSignInTaskIdStream = rxSignInTaskIdStream;
        this.context = context;
        this.mapErrorBundleInterpreter = new MAPErrorBundleInterpreter();
    }

    /**
     * Creates an observable that registers a user account with the MAP registerAccountWithUI api
     * and returns the MAP account id.
     *
     * @param activity The activity in which to launch the register account UI.
     */
    protected Observable<MAPAccountIdResponse> signInWithDialog(@NonNull final Activity activity) {
        // Observable.create is cold: nothing runs until subscription, and each new subscription
        // launches a separate sign-in UI.
        return Observable.create(new Observable.OnSubscribe<MAPAccountIdResponse>() {
            @Override
            public void call(final Subscriber<? super MAPAccountIdResponse> signInWithDialogSubscriber) {
                LOG.info("Starting user sign in with Auth Portal sign in screen.");
                // The subscriber goes straight into the callback, so the sign-in result becomes
                // this observable's emission or error.
                signInWithDialog.signInWithDialog(activity, new MAPSignInWithDialogCallback(signInWithDialogSubscriber, mapErrorBundleInterpreter));
            }
        });
    }

    /**
     * This func1 simply emits the task id when an element is emitted by the parent observable.
     */
    private Func1<MAPAccountIdResponse, MAPAccountIdResponse> emitTaskId  = new Func1<MAPAccountIdResponse, MAPAccountIdResponse>() {

        @Override
        public MAPAccountIdResponse call(MAPAccountIdResponse mapAccountIdBundle) {

            // Runs once for each response passing through, sending SIGN_IN_WITH_DIALOG_COMPLETE
            // before the response continues downstream.
            rxSignInTaskIdStream.sendTaskId(SignInTaskId.SIGN_IN_WITH_DIALOG_COMPLETE);

            return mapAccountIdBundle;
        }
    };

    /**
     * Returns the same Func1 instance on every call rather than building a new one.
     */
    protected Func1<MAPAccountIdResponse, MAPAccountIdResponse> emitTaskId() {
        return emitTaskId;
    }

    /**
     * Takes the account id from the response and makes it this app's default, using the context
     * given to the constructor.
     */
    private Func1<MAPAccountIdResponse, MAPAccountIdResponse> setAccountAsDefaultForThisApp = new Func1<MAPAccountIdResponse, MAPAccountIdResponse>() {

        @Override
        public MAPAccountIdResponse call(MAPAccountIdResponse mapAccountIdResponse) {
            try {
                signInWithDialog.setAccountAsDefaultForThisApp(mapAccountIdResponse.getAccountId(), context);
            } catch (Exception e) {
                rxSignInTaskIdStream.onError(e);
            }
            return mapAccountIdResponse;
        }
    };

    protected Func1<MAPAccountIdResponse, MAPAccountIdResponse> setAccountAsDefaultForThisApp() {
        return setAccountAsDefaultForThisApp;
    }

    /**
     * Cold like signInWithDialog: each subscription starts a new recovery call against the given
     * activity.
     */
    protected Observable<MAPAccountIdResponse> signInWithRecoverAccount(@NonNull final Activity thisActivity) {
        return Observable.create(new Observable.OnSubscribe<MAPAccountIdResponse>() {
            @Override
            public void call(final Subscriber<? super MAPAccountIdResponse> registerAccountSubscriber) {
                LOG.error("Starting user sign in with MAP recoverAccount API.");
                // The callback keeps the activity's application context, which it later uses to
                // look up the signed-in account in onSuccess.
                signInWithDialog.signInWithRecoverAccount(thisActivity, new MAPRecoverAccountCallback(thisActivity.getApplicationContext(), registerAccountSubscriber, mapErrorBundleInterpreter));
            }
        });
    }

    /**
     * This func1 simply emits the task id when an element is emitted by the parent observable.
     */
    private Func1<MAPAccountIdResponse, MAPAccountIdResponse> emitRecoverAccountTaskId  = new Func1<MAPAccountIdResponse, MAPAccountIdResponse>() {

        @Override
        public MAPAccountIdResponse call(MAPAccountIdResponse mapAccountIdBundle) {
            LOG.error("Sending task id: SIGN_IN_WITH_RECOVER_ACCOUNT_COMPLETE");
            // Same pass-through pattern as emitTaskId, but sends
            // SIGN_IN_WITH_RECOVER_ACCOUNT_COMPLETE.
            rxSignInTaskIdStream.sendTaskId(SignInTaskId.SIGN_IN_WITH_RECOVER_ACCOUNT_COMPLETE);

            return mapAccountIdBundle;
        }
    };

    protected Func1<MAPAccountIdResponse, MAPAccountIdResponse> emitRecoverAccountTaskId() {
        return emitRecoverAccountTaskId;
    }

    /**
     * This callback is returned from the signInWithDialog call and emits one of
     * {@link MAPAccountIdResponse} or {@link MAPRegistrationException} to the observable.
     */
    protected final static class MAPSignInWithDialogCallback implements Callback {
        /**
         * Error types this flow treats as a successful sign-in; the double-brace initializer
         * builds a fresh set for each callback instance.
         */
        private Set<MAPAccountManager.RegistrationError> acceptableMAPErrors = new HashSet<MAPAccountManager.RegistrationError>() {
            {
                add(MAPAccountManager.RegistrationError.ACCOUNT_ALREADY_EXISTS);
                add(MAPAccountManager.RegistrationError.DEVICE_ALREADY_REGISTERED);
            }
        };

        private final Subscriber<? super MAPAccountIdResponse> mSignInWithDialogSubscriber;
        private final MAPErrorBundleInterpreter mapErrorBundleInterpreter;
        /**
         * Holds the most recent account id read from a result bundle; it is written here but only
         * passed on in the emitted response.
         */
        private String returnedAccountId;

        protected MAPSignInWithDialogCallback(
                @NonNull Subscriber<? super MAPAccountIdResponse> signInWithDialogSubscriber,
                @NonNull MAPErrorBundleInterpreter mapErrorBundleInterpreter) {

            Validate.notNull(signInWithDialogSubscriber, "signInWithDialogSubscriber cannot be null");

            this.mSignInWithDialogSubscriber = signInWithDialogSubscriber;
            this.mapErrorBundleInterpreter = mapErrorBundleInterpreter;
        }

        /**
         * If there is an acceptable error, emit a set of MAPAccountIdResponse. Otherwise, emit
         * an error with the appropriate MAPRegistrationError attached.
         */
        @Override
        public void onError(@NonNull final Bundle result) {
            Validate.notNull(result, "result cannot be null");

            // Bundle.getInt yields 0 when the error code key is absent.
            int errorCode = result.getInt("com.amazon.dcp.sso.ErrorCode");
            MAPAccountManager.RegistrationError registrationError = MAPAccountManager.RegistrationError.fromValue(errorCode);
            String errorMessage = result.getString("com.amazon.dcp.sso.ErrorMessage");
            // Interpreted before branching, although only the failure branch uses it.
            String mapAccountManagerDetailedErrorType = mapErrorBundleInterpreter.getMapAccountManagerDetailedErrorType(result);

            // For example, ACCOUNT_ALREADY_EXISTS takes this branch and emits the account id
            // carried in the error bundle; any other type goes to onError with a
            // MAPRegistrationException tagged REGISTER_ACCOUNT_WITH_UI.
            if (acceptableMAPErrors.contains(registrationError)) {
                LOG.info("Sign in with MAP registerAccountWithUI returned an acceptable error {}, so proceed with sign in",
                        registrationError);

                // Bundle.getString returns null when the key is missing, so the emitted response
                // can carry a null account id.
                returnedAccountId = result.getString("com.amazon.dcp.sso.property.account.acctId");
                mSignInWithDialogSubscriber.onNext(new MAPAccountIdResponse(returnedAccountId));

            } else {
                LOG.error("Sign in with MAP registerAccountWithUI returned error {}" +
                        "with error message {}", registrationError, errorMessage);
                mSignInWithDialogSubscriber.onError(new MAPRegistrationException(errorCode,
                        errorMessage, mapAccountManagerDetailedErrorType,
                        MAPApiName.REGISTER_ACCOUNT_WITH_UI));
            }
        }

        @Override
        public void onSuccess(@NonNull Bundle result) {
            LOG.info("Sign in with with MAP registerAccountWithUI sign in returned success.");
            // Reads the same account id key as the acceptable-error branch, so success and the
            // accepted errors reach subscribers in the same form.
            returnedAccountId = result.getString("com.amazon.dcp.sso.property.account.acctId");
            mSignInWithDialogSubscriber.onNext(new MAPAccountIdResponse(returnedAccountId));
        }
    }

    /**
     * Callback for the recovery flow; unlike the sign-in callback it accepts no error types, so
     * every error reaches the subscriber as an exception.
     */
    protected static final class MAPRecoverAccountCallback implements Callback {
        private final Subscriber<? super MAPAccountIdResponse> mSignInWithDialogSubscriber;
        private final MAPErrorBundleInterpreter mapErrorBundleInterpreter;
        private final Context context;

        protected MAPRecoverAccountCallback(
                @NonNull Context context,
                @NonNull Subscriber<? super MAPAccountIdResponse> signInWithDialogSubscriber,
                @NonNull MAPErrorBundleInterpreter mapErrorBundleInterpreter) {

            Validate.notNull(signInWithDialogSubscriber, "signInWithDialogSubscriber cannot be null");

            this.context = context;
            this.mSignInWithDialogSubscriber = signInWithDialogSubscriber;
            this.mapErrorBundleInterpreter = mapErrorBundleInterpreter;
        }

        /**
         * Emits an error with the appropriate MAPRegistrationError attached.
         */
        @Override
        public void onError(final Bundle result) {
            int errorCode = result.getInt("com.amazon.dcp.sso.ErrorCode");
            String errorMessage = result.getString("com.amazon.dcp.sso.ErrorMessage");
            String mapAccountManagerDetailedErrorType = mapErrorBundleInterpreter.getMapAccountManagerDetailedErrorType(result);

            LOG.error("Sign in with MAP recoverAccount returned error code {} with error message {}",
                    errorCode, errorMessage);
            // Tagged RECOVER_ACCOUNT so consumers can tell which API failed.
            mSignInWithDialogSubscriber.onError(new MAPRegistrationException(errorCode,
                    errorMessage, mapAccountManagerDetailedErrorType,
                    MAPApiName.RECOVER_ACCOUNT));
        }

        @Override
        public void onSuccess(Bundle result) {
            // The success bundle is not read; the account id comes from a new MAPAccountManager
            // built on the stored application context.
            MAPAccountManager mapAccountManager = new MAPAccountManager(this.context);
            String accountId = mapAccountManager.getAccount();
            LOG.error("Sign in with with MAP recoverAccount sign in returned success.");
            mSignInWithDialogSubscriber.onNext(new MAPAccountIdResponse(accountId));
        }
    }
}
