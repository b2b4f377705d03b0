package com.amazon.music.signin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.amazon.identity.auth.device.api.MAPAccountManager;

import java.util.List;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Allows a user to sign in to the application in an Rx fashion.
 */
public final class RxSignInFlow {

    private static final Logger LOG = LoggerFactory.getLogger(RxSignInFlow.class.getSimpleName());

    private RxSignInWithDialog rxSignInWithDialog;

    private RxMAPAccountDataLookup rxMAPAccountDataLookup;

    private RxMAPAccountDataSaver rxMAPAccountDataSaver;

    private RxSignInTaskIdStream rxSignInTaskIdStream;

    private RxSignInTaskExecutor rxSignInTaskExecutor;

    private MAPAccountManager mapAccountManager;

    private Context context;

    private SharedPreferences sharedPreferences;

    /**
     * Initializes dependencies and creates a RxSignInFlow.
     *
     * @param context Application context
     * @param sharedPreferences Global shared preferences for the application
     * @param signInTasks Tasks to execute after successful sign in
     * @param shouldProcessPrompts Passed on to the account data lookup.
     */
    public RxSignInFlow(@NonNull final Context context,
                        @NonNull final SharedPreferences sharedPreferences,
                        @NonNull final List<SignInTask> signInTasks,
                        @NonNull final Boolean shouldProcessPrompts) {
        Validate.notNull(context, "Context cannot be null");
        Validate.notNull(sharedPreferences, "SharedPreferences cannot be null");
        Validate.notNull(signInTasks, "SignInTasks cannot be null");

        this.context = context;
        this.sharedPreferences = sharedPreferences;

        // Sign In Task Id Stream
        rxSignInTaskIdStream = new RxSignInTaskIdStream();

        // Auth UI
        final SignInWithDialog signInWithDialog = new SignInWithDialog();
        // Every component gets the same task id stream, so dialog, lookup, save and task events
        // all reach the one stream that callers get back.
        rxSignInWithDialog = new RxSignInWithDialog(signInWithDialog, rxSignInTaskIdStream, context);

        // Account Data Lookup
        final MAPAccountDataLookup mapAccountDataLookup = new MAPAccountDataLookup(shouldProcessPrompts);
        rxMAPAccountDataLookup = new RxMAPAccountDataLookup(mapAccountDataLookup, rxSignInTaskIdStream, context);

        // Account Data Save
        final MAPAccountDataSaver mapAccountDataSaver = new MAPAccountDataSaver(sharedPreferences);
        rxMAPAccountDataSaver = new RxMAPAccountDataSaver(mapAccountDataSaver, rxSignInTaskIdStream);

        // The cache lets the executor resume after the last task recorded as executed instead of
        // starting over.
        final SignInTaskCache signInTaskCache = new SignInTaskCache(context);
        rxSignInTaskExecutor = new RxSignInTaskExecutor(signInTasks, rxSignInTaskIdStream, signInTaskCache);
        mapAccountManager = new MAPAccountManager(context);
    }

    /**
     * Lets the caller know whether the user has
     * remembered themselves.
     *
     * If they have, call executeSignInTasksWithoutDialog.
     * If they haven't, call signIn.
     *
     * @return True if logging in, done with SSO. False otherwise.
     */
    public boolean isRecognized() {
        // Same check signIn uses to choose between the SSO path and the dialog.
        return isSSO();
    }

    /**
     * Sign in if the user is recognized as an SSO user.
     * Prompt them if they are not.
     * @param activity Activity to launch
     * @return ReplaySubject of SignInTaskIds
     */
    public RxSignInTaskIdStream signIn(@NonNull final Activity activity) {
        Validate.notNull(activity, "activity cannot be null");

        if (isSSO()) {
            LOG.info("User is SSO. Proceeding with sign in tasks.");
            // Emitted on the caller's thread before the chain starts; the replay stream keeps it
            // for subscribers that attach later.
            rxSignInTaskIdStream.sendTaskId(SignInTaskId.SSO_SIGN_IN_START);
            return executeSignInTasksWithoutDialog();
        }

        return executeSignInTasksWithDialog(activity);
    }

    /**
     * @return how many tasks haven't yet finished executing. In the normal case, this should be 0.
     */
    public int getCountOfRemainingTasksToExecute() {
        // Read from the task cache, so a run that stopped partway reports the tasks it did not
        // reach.
        return rxSignInTaskExecutor.getCountOfRemainingTasksToExecute();
    }

    /**
     * Execute sign in tasks in order.
     *
     * @return ReplaySubject of SignInTaskIds
     */
    public RxSignInTaskIdStream executeSignInTasksWithoutDialog() {
        LOG.info("Starting sign in tasks without dialog.");

        // Steps run in order: read the account id, look up its data, save it, run the tasks,
        // complete the stream. subscribeOn moves the chain to a new thread, which the task
        // executor requires, and this method returns before any step runs. No
        // sso_acceptance_required flag is written on this path.
        rxGetSSOAccountId()
                .map(rxMAPAccountDataLookup.getAccountDataFromMAP())
                .map(rxMAPAccountDataSaver.saveAccountDataResponse())
                .map(rxSignInTaskExecutor.executeTasks())
                .map(finishFlow)
                .subscribeOn(Schedulers.newThread())
                .subscribe(internalOnNext, internalOnError, internalOnCompleted);

        return rxSignInTaskIdStream;
    }

    /**
     * Call to execute the sign in tasks if you know the sign in dialog will be displayed.
     * Note that the resulting task Ids should be monitored to wait until a user is recognized.
     *
     * @param activity Activity to launch for the sign in dialog
     * @return ReplaySubject of SignInTaskIds
     */
    private RxSignInTaskIdStream executeSignInTasksWithDialog(final Activity activity) {

        // The dialog result feeds the same lookup, save and task steps as the SSO path, with the
        // flag written after saving and before the tasks.
        rxSignInWithDialog.signInWithDialog(activity)
                .map(rxSignInWithDialog.emitTaskId())
                .map(rxMAPAccountDataLookup.getAccountDataFromMAP())
                .map(rxMAPAccountDataSaver.saveAccountDataResponse())
                .map(rxSetHasShownSSOWelcome)
                .map(rxSignInTaskExecutor.executeTasks())
                .map(finishFlow)
                .subscribeOn(Schedulers.newThread())
                .subscribe(internalOnNext, internalOnError, internalOnCompleted);

        return rxSignInTaskIdStream;
    }

    /**
     * Call to sign in with a different account than the one that is cached in SSO.
     *
     * @param activity Activity to launch for the sign in dialog
     * @return ReplaySubject of SignInTaskIds
     */
    public RxSignInTaskIdStream signInWithDifferentAccountThanSSOAccount(final Activity activity) {
        LOG.info("Starting user sign in with a secondary account.");

        rxSignInWithDialog.signInWithDialog(activity)
                .map(rxSignInWithDialog.emitTaskId())
                .map(rxSignInWithDialog.setAccountAsDefaultForThisApp())
                .map(rxMAPAccountDataLookup.getAccountDataFromMAP())
                .map(rxMAPAccountDataSaver.saveAccountDataResponse())
                .map(rxSetHasShownSSOWelcome)
                .map(rxSignInTaskExecutor.executeTasks())
                .map(finishFlow)
                .subscribeOn(Schedulers.newThread())
                .subscribe(internalOnNext, internalOnError, internalOnCompleted);

        return rxSignInTaskIdStream;
    }

    /**
     * Call to sign in with a secondary account after the recover account flow.
     *
     * @param activity Activity to launch for the sign in dialog.
     * @return ReplaySubject of SignInTaskIds.
     */
    public RxSignInTaskIdStream signInWithRecoverAccountFlow(@NonNull final Activity activity) {

        LOG.info("Starting user sign in with a secondary account.");
        // Sent synchronously, before the recover account dialog is shown.
        rxSignInTaskIdStream.sendTaskId(SignInTaskId.SIGN_IN_WITH_RECOVER_ACCOUNT_START);

        rxSignInWithDialog.signInWithRecoverAccount(activity)
                .map(rxSignInWithDialog.emitRecoverAccountTaskId())
                .map(rxSignInWithDialog.setAccountAsDefaultForThisApp())
                .map(rxMAPAccountDataLookup.getAccountDataFromMAP())
                .map(rxMAPAccountDataSaver.saveAccountDataResponse())
                .map(rxSetHasShownSSOWelcome)
                .map(rxSignInTaskExecutor.executeTasks())
                .map(finishFlow)
                .subscribeOn(Schedulers.newThread())
                .subscribe(internalOnNext, internalOnError, internalOnCompleted);

        return rxSignInTaskIdStream;
    }

    private String getAccountId() {
        return mapAccountManager.getAccount();
    }

    private boolean isSSO() {
        // TextUtils.isEmpty treats null and an empty id alike, so either means no SSO account.
        return !TextUtils.isEmpty(getAccountId());
    }

    // Rx
    private Observable<MAPAccountIdResponse> rxGetSSOAccountId() {
        // The account id is read when the chain subscribes, on the new thread, not when this
        // method is called. One value is emitted.
        return Observable.create(new Observable.OnSubscribe<MAPAccountIdResponse>() {
            @Override
            public void call(Subscriber<? super MAPAccountIdResponse> subscriber) {
                MAPAccountIdResponse mapAccountIdResponse = new MAPAccountIdResponse(getAccountId());
                subscriber.onNext(mapAccountIdResponse);
                subscriber.onCompleted();
            }
        });
    }

    private Func1<Void, Void> rxSetHasShownSSOWelcome = new Func1<Void, Void>() {
        @Override
        public Void call(Void aVoid) {
            setHasShownSSOWelcome();
            return null;
        }
    };

    private void setHasShownSSOWelcome() {
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("sso_acceptance_required", true);
        // apply updates the in-memory preferences at once and writes to disk in the background; a
        // failed write is not reported.
        editor.apply();
    }

    /**
     * Completes the sign in task id stream.
     */
    private Func1<Void, Void> finishFlow = new Func1<Void, Void>() {
        @Override
        public Void call(Void aVoid) {
            // Runs after the last task. If an earlier step already sent onError, the stream has
            // terminated and this completion has no effect.
            rxSignInTaskIdStream.onCompleted();
            return null;
        }
    };

    /**
     * Chain values are all Void; progress reaches callers only through the task id stream.
     */
    private Action1<Void> internalOnNext = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {

        }
    };

    private Action1<Throwable> internalOnError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            // Errors raised by the chain itself, such as by the dialog observable, are forwarded
            // so callers see them on the same stream.
            rxSignInTaskIdStream.onError(throwable);
        }
    };

    private Action0 internalOnCompleted = new Action0() {
        @Override
        public void call() {

        }
    };
}
