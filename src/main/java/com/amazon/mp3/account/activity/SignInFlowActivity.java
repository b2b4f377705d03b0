/*
 * Routes each error from a sign-in flow to a recovery step: the account web view, a dialog chosen
 * for MAP registration failures, a jump to the offline library, or a generic error dialog. The
 * onError callback is the entry point. Subclasses supply handleException and
 * handleMapEmptyValueException, which run after the shared logging and dialog work. Errors are
 * written to the log, and registration failures and the chosen account flow are also sent as
 * FlexEvent metrics. The activity ends when SignInFlowErrorDialogFragment calls back through
 * onErrorDialogClickOk or onErrorDialogClickSendEmailReport, or directly on paths that call
 * finish.
 */
package com.amazon.mp3.account.activity;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.MAPCallbackErrorException;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.map.MAPUtil;
import com.amazon.mp3.account.signintasks.GetHomeMarketplace;
import com.amazon.mp3.account.signintasks.MusicUnsupportedMarketplaceException;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.dialog.NetworkFailureWithSettingsDialog;
import com.amazon.mp3.library.mylibrary.MyLibraryHomeFragment;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.EmailUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.WebViewUtil;
import com.amazon.music.account.DataNotReadyException;
import com.amazon.music.account.MusicAccountNotCreatedException;
import com.amazon.music.authentication.AuthenticationException;
import com.amazon.music.authentication.mapr5.MapEmptyValueException;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;
import com.amazon.music.signin.MAPApiName;
import com.amazon.music.signin.MAPEmptyReturnValueException;
import com.amazon.music.signin.MAPRegistrationException;

import rx.functions.Action1;

// Abstract class for common handling of accessible errors during sign in flow
public abstract class SignInFlowActivity extends Activity {
    private static final String TAG = SignInFlowActivity.class.getSimpleName();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Subclass hook that runs right after showErrorDialogBasedOnException, for an
     * AuthenticationException not caused by MapEmptyValueException and for any unmatched error
     * type; by then the activity may already be finishing, for example after the network-failure
     * or REGISTER_FAILED paths.
     */
    protected abstract void handleException();

    /**
     * Runs in place of the generic error dialog when an AuthenticationException is caused by
     * MapEmptyValueException, so this class shows no dialog of its own in that case.
     */
    protected abstract void handleMapEmptyValueException();

    /**
     * Error callback for the sign-in Rx chain; the instanceof checks run in order and only the
     * first matching branch acts.
     */
    protected Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(final Throwable throwable) {
            if (throwable instanceof MusicAccountNotCreatedException
                    || throwable instanceof GetHomeMarketplace.AccountStatusException
                    || throwable instanceof DataNotReadyException) {
                Log.error(TAG, "Error is " + throwable);

                // Child users get no UI, no result and no finish here, so the activity is left in
                // its current state.
                if (ChildUserUtil.INSTANCE.isChildUser(getApplicationContext())) {
                    // We can't display any SSO screens
                    return;
                }

                // The flow name only labels the metric; startAccountWebView runs the same way
                // whichever name is chosen.
                String flowName = (AccountCredentialStorage.get(getApplicationContext()).hasShownSsoWelcome())
                        ? "ACCOUNT_WEBVIEW_SSO_FLOW"
                        : "ACCOUNT_WEBVIEW_NON_SSO_FLOW";
                // Send FlexEvent capturing which flow we choose to show to users
                emitFlexEventForShowSsoWelcome(flowName);
                // The web view's outcome is delivered to onActivityResult with
                // AccountWebViewActivity.REQUEST_CODE.
                startAccountWebView();
            } else if (throwable instanceof AuthenticationException) {
                Log.error(TAG, "Error is AuthenticationException");

                // The cause may be null, which the log below prints as "null ".
                Throwable cause = throwable.getCause();
                Log.error(TAG, "Error cause is " + ((cause == null)
                        ? "null " : cause.getClass().getSimpleName()));

                // An AuthenticationException with any other cause, or no cause, gets the generic
                // error dialog followed by handleException().
                if (cause instanceof MapEmptyValueException) {
                    logMapEmptyValueExceptionCause(cause);
                    handleMapEmptyValueException();
                } else {
                    showErrorDialogBasedOnException(throwable);
                    handleException();
                }
            } else if (throwable instanceof MusicUnsupportedMarketplaceException) {
                Log.info(TAG, "User is in cloud unsupported marketplace. No sign in flow required. "
                        + "Continuing to offline library.");
                // Persists that sign-in tasks should be skipped so later launches go straight on
                // without sign-in.
                AccountCredentialStorage.get(SignInFlowActivity.this)
                        .setShouldPerformSignInTasks(false);
                AccountCredentialStorage.get(SignInFlowActivity.this)
                        .setShowSsoWelcome(true);
                // finish() does not destroy the activity at once, so the library activity can
                // still be started after this call.
                cancelSignInFlow();
                // The extras make MusicHomeActivity open MyLibraryHomeFragment with the
                // "cirrus-local" source, which is the offline library named in the log above.
                final Intent libraryIntent = MusicHomeActivity.getStartIntent(SignInFlowActivity.this)
                        .putExtra("com.amazon.mp3.fragment.extra",
                                MyLibraryHomeFragment.class.getSimpleName())
                        .putExtra("com.amazon.mp3.library.EXTRA_SOURCE_ID", "cirrus-local");
                startActivity(libraryIntent);
            } else {
                showErrorDialogBasedOnException(throwable);
                handleException();
            }
        }
    };


    /**
     * Called by the error dialog's OK button: it ends the flow with RESULT_CANCELED.
     */
    protected void onErrorDialogClickOk() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Called by the dialog's send-report button: it reports using the dialog title, then ends the
     * flow with RESULT_CANCELED.
     */
    protected void onErrorDialogClickSendEmailReport() {
        final String title = this.getString(R.string.dmusic_sso_error_dialog_title);
        EmailUtil.reportError(this.getApplicationContext(), title);
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Starts the account WebView to get the information needed to create an account
     */
    private void startAccountWebView() {
        startActivityForResult(AccountWebViewActivity.getIntent(this),
                AccountWebViewActivity.REQUEST_CODE);
    }

    /**
     * Precondition: cause must be a MapEmptyValueException, because of the cast below. When the
     * bundle exists, Bundle.getInt yields 0 and getString yields null for a missing key.
     */
    private void logMapEmptyValueExceptionCause(final Throwable cause) {
        final MapEmptyValueException mapEmptyValueException = (MapEmptyValueException) cause;

        // This MAP error bundle will sometimes have the error code and error message
        final BaseBundle responseBundle = mapEmptyValueException.getResponseBundle();
        final String keyName = mapEmptyValueException.getKeyName();

        if (responseBundle != null) {
            final int errorCode = responseBundle.getInt("com.amazon.dcp.sso.ErrorCode");
            final String errorMessage = responseBundle.getString("com.amazon.dcp.sso.ErrorMessage");
            Log.error(TAG, "Authentication Error: Received MapEmptyValueException for keyName: "
                    + "%s. MAP error code: %d. Error message: %s", keyName, errorCode, errorMessage);
        } else {
            Log.error(TAG, "Authentication Error: Received MapEmptyValueException for keyName: %s."
                    + "MAP also returned a missing error bundle so we don't have an error code "
                    + "or message.", keyName);
        }
    }

    /**
     * Displays the appropriate error message depending on the type of {@link Throwable}. receieved
     * @param throwable The {@link Throwable}. that triggered the error dialog
     */
    public void showErrorDialogBasedOnException(final Throwable throwable) {
        // Picks a message per exception type: MAPCallbackErrorException gives error 121,
        // MAPEmptyReturnValueException gives 122, and anything else gives 119. The activity is
        // only marked cancelled here and is not finished; finishing waits for a dialog button.
        Log.error(TAG, "Received an error. Displaying error dialog.", throwable);
        int errorMessageId;

        // Registration errors take their own path, which may show a different dialog or none and
        // sets its own result, so the code below must not run for them.
        if (throwable instanceof MAPRegistrationException) {
            handleMapRegistrationError((MAPRegistrationException)throwable);
            return;
        }

        if (throwable instanceof MAPCallbackErrorException) {
            errorMessageId = R.string.dmusic_sso_auth_error_121;
            // There was a general issue calling the MAP API. Record details about the error.
            final ErrorCodeAndMessage errorCodeAndMessage =
                    extractInfoFromMAPCallbackErrorException((MAPCallbackErrorException)throwable);
            // This only logs; no metric is sent for these MAP exceptions.
            recordGeneralMapError(MAPCallbackErrorException.class.getSimpleName(), errorCodeAndMessage);
        } else if (throwable instanceof MAPEmptyReturnValueException) {
            errorMessageId = R.string.dmusic_sso_auth_error_122;
            // There was a general issue calling the MAP API. Record details about the error.
            final ErrorCodeAndMessage errorCodeAndMessage =
                    extractInfoFromMAPEmptyReturnValueException((MAPEmptyReturnValueException)throwable);
            recordGeneralMapError(MAPEmptyReturnValueException.class.getSimpleName(), errorCodeAndMessage);
        } else {
            // all other errors are treated as generic.
            errorMessageId = R.string.dmusic_sso_auth_error_119;
        }
        showErrorDialogFragmentWithMessage(errorMessageId);
        setResult(Activity.RESULT_CANCELED);
    }

    /**
     * Logs and emits the metric first, then chooses the UI from the error code and the detailed
     * error type.
     */
    private void handleMapRegistrationError(final MAPRegistrationException mapRegException) {
        recordMapRegistrationError(mapRegException);
        showDialogForMapRegistrationError(mapRegException.getErrorCode(),
                mapRegException.getMapAccountManagerDetailedErrorType());
    }


    private void recordMapRegistrationError(final MAPRegistrationException mapRegException) {
        sendMetricsAndLogRegistrationError(mapRegException.getErrorCode(),
                mapRegException.getErrorMessage(),
                mapRegException.getMapAccountManagerDetailedErrorType(),
                mapRegException.getMAPApiName());
    }

    private void showDialogForMapRegistrationError(final int mapErrorCode,
            final String detailedErrorType) {
        // NETWORK_FAILURE is split further into SSL and connectivity cases, and REGISTER_FAILED
        // cancels quietly without a dialog. Every other code goes to a dialog whose message comes
        // from MAPUtil's code-to-message mapping.
        if (mapErrorCode == MAPAccountManager.RegistrationError.NETWORK_FAILURE.value()) {
            showDialogBasedOnNetworkFailureType(detailedErrorType);
        } else if (mapErrorCode == MAPAccountManager.RegistrationError.REGISTER_FAILED.value()) {
            cancelSignInFlow();
        } else {
            // All other errors are treated genericly.
            showErrorDialogFragmentWithMessage(
                    MAPUtil.convertMAPErrorCodeToMessageId(mapErrorCode));
            setResult(Activity.RESULT_CANCELED);
        }
    }

    /**
     * Sends each registration error to both the log and the metrics pipeline.
     */
    private void sendMetricsAndLogRegistrationError(final int errorCode,
            final String errorMessage, final String detailedErrorType,
            final MAPApiName mapApiName) {
        recordMapRegistrationError(errorCode, errorMessage, detailedErrorType, mapApiName);
        emitFlexEventForRegistrationException(errorCode, errorMessage, detailedErrorType, mapApiName);
    }

    private void showDialogBasedOnNetworkFailureType(final String detailedErrorType) {
        if (userNeedsToUpgradeWebview(detailedErrorType)) {
            showWebViewDialog();
        } else {
            showNetworkConnectionFailedDialog();
        }
    }

    // If there was an SSL error, the user's web view is out of date. Inform them they should
    // upgrade. Otherwise, its possible the user is offline.
    private boolean userNeedsToUpgradeWebview(final String detailedErrorType) {
        // Exact string match; a null or different detailed type returns false, which leads to the
        // network-connection dialog.
        final String sslErrorAccountManagerDetailedErrorType =
                "com.amazon.identity.WebViewSSLErrorCode";
        return sslErrorAccountManagerDetailedErrorType.equals(detailedErrorType);
    }

    private void showWebViewDialog() {
        Log.error(TAG, "Displaying SSL Error Web View Dialog prompting user to upgrade web view.");
        // Result code 3 is distinct from RESULT_CANCELED (0) and RESULT_OK (-1). The activity is
        // not finished here; what follows is left to WebViewUtil.
        setResult(3);
        WebViewUtil.handleSslErrorWithMapSignInWebView(SignInFlowActivity.this);
    }

    private void showNetworkConnectionFailedDialog() {
        // The dialog is a separate activity, and this one finishes without calling setResult, so
        // the caller gets the default RESULT_CANCELED.
        startActivity(new Intent(this, NetworkFailureWithSettingsDialog.class));
        finish();
    }

    private void cancelSignInFlow() {
        SignInFlowActivity.this.setResult(Activity.RESULT_CANCELED);
        finish();
    }

    private void emitFlexEventForRegistrationException(final int errorCode, final String errorMessage,
            final String detailedErrorType, final MAPApiName mapApiName) {
        // The event is named after the MAP API that failed. The int code is stored as a float in
        // flexNum1, and the message and detailed type go in the two string slots.
        MetricsLogger.sendEvent(FlexEvent.builder(mapApiName.toString())
                .withFlexNum1((float) errorCode)
                .withFlexStr1(errorMessage)
                .withFlexStr2(detailedErrorType)
                .build());
    }

    private void emitFlexEventForShowSsoWelcome(final String flowName) {
        Log.debug(TAG, "Emitting %s flex event", flowName);
        MetricsLogger.sendEvent(FlexEvent.builder(flowName).build());
    }

    private void recordMapRegistrationError(final int errorCode, final String errorMessage,
            final String detailedErrorType, final MAPApiName mapApiName) {
        // "Unknown" is kept when fromValue throws IndexOutOfBoundsException for a code with no
        // matching RegistrationError.
        String errorCodeName = "Unknown";
        try {
            errorCodeName = MAPAccountManager.RegistrationError.fromValue(errorCode).getName();
        }
        // Don't know what this is, its probably a code we haven't seen before. Give it an
        // unknown name to distinguish it
        catch (IndexOutOfBoundsException exception) {
            // no op
        }

        // TextUtils.isEmpty treats null as empty, so the detailed type is logged only when it has
        // text.
        if (!TextUtils.isEmpty(detailedErrorType)) {
            Log.error(TAG, "Recieved an error while registering: MAP API that threw exception was: %s - " +
                            "Registration Error Name: %s -Error Code: %d - Error Message: %s. " +
                            "MAPAccountManagerDetailedErrorType is specified: %s", mapApiName,
                    errorCodeName, errorCode, errorMessage, detailedErrorType);
        } else {
            Log.error(TAG, "Recieved an error while registering:  MAP API that threw exception was: %s - " +
                            "Registration Error Name: %s -Error Code: %d - Error Message: %s.",
                    mapApiName, errorCodeName, errorCode, errorMessage);
        }
    }

    private void recordGeneralMapError(final String mapExceptionName, final ErrorCodeAndMessage errorCodeAndMessage) {
        final int errorCode = errorCodeAndMessage.getErrorCode();
        final String errorMessage = errorCodeAndMessage.getErrorMessage();

        Log.error(TAG, "Received a MAP related exception: %s with error code: %d and error message: %s",
                mapExceptionName, errorCode, errorMessage);
    }

    private void showErrorDialogFragmentWithMessage(final int messageId) {
        final SignInFlowErrorDialogFragment frag = SignInFlowErrorDialogFragment.newInstance(messageId);
        final FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Added with a tag and no container view, so the fragment shows as a floating dialog.
        // commitAllowingStateLoss lets the commit happen after onSaveInstanceState, at the cost
        // that the dialog may be lost if state is restored.
        transaction.add(frag, SignInFlowErrorDialogFragment.TAG);
        transaction.commitAllowingStateLoss();
    }

    private ErrorCodeAndMessage extractInfoFromMAPCallbackErrorException(final MAPCallbackErrorException mapCallbackErrorException) {
        final BaseBundle errorBundle = mapCallbackErrorException.getErrorBundle();
        // A missing key yields 0 for the code and null for the message.
        final int errorCode = mapCallbackErrorException.getErrorBundle().getInt("com.amazon.dcp.sso.ErrorCode");
        final String errorMessage = errorBundle.getString("com.amazon.dcp.sso.ErrorMessage");
        return new ErrorCodeAndMessage(errorCode, errorMessage);
    }

    private ErrorCodeAndMessage extractInfoFromMAPEmptyReturnValueException(final MAPEmptyReturnValueException mapCallbackErrorException) {
        final BaseBundle errorBundle = mapCallbackErrorException.getResponseBundle();
        final int errorCode = errorBundle.getInt("com.amazon.dcp.sso.ErrorCode");
        final String errorMessage = errorBundle.getString("com.amazon.dcp.sso.ErrorMessage");
        return new ErrorCodeAndMessage(errorCode, errorMessage);
    }

    /**
     * Holds the code and message pulled from a MAP error bundle so recordGeneralMapError can log
     * them.
     */
    private class ErrorCodeAndMessage {
        private final int errorCode;
        private final String errorMessage;

        public ErrorCodeAndMessage(final int errorCode, final String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        public final int getErrorCode() {
            return errorCode;
        }

        public final String getErrorMessage() {
            return errorMessage;
        }

    }
}
