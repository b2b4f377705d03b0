/*
 * Handles single sign-on account added and removed broadcasts on a background thread. A removal is
 * acted on only when it names the account this app holds, current or last, and then runs the
 * sign-out cleanup. An addition is acted on only while the app is signed out: it runs the sign-in
 * tasks that need no dialog, provided no other sign-in flow is in progress, and resets the session
 * id. When those tasks complete, kickSync() starts a sync if the account may sync remote content.
 */
package com.amazon.mp3.library.service.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.account.map.PostAccountDeregister;
import com.amazon.mp3.account.signintasks.SignInFlowTasks;
import com.amazon.mp3.account.signintasks.SignInTaskStream;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.PlatformUtil;
import com.amazon.music.media.playback.util.ThreadUtils;
import com.amazon.music.signin.RxSignInFlow;
import com.amazon.music.signin.SignInTaskId;

import rx.functions.Action0;
import rx.functions.Action1;

public class LoginAccountsChangedReceiver extends BroadcastReceiver {

    private static final String TAG = LoginAccountsChangedReceiver.class.getSimpleName();

    /**
     * Per-task results are ignored; only completion or error matters.
     */
    private Action1<SignInTaskId> onNext = new Action1<SignInTaskId>() {
        @Override
        public void call(SignInTaskId signInTaskId) {
            // Nothing to do for individual sign in tasks
        }
    };

    /**
     * On error no sync is started; the failure is only logged.
     */
    private Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            // Only logged, sign in tasks are executed in the background
            Log.debug(TAG, "Error in executeSignInTasksWithoutDialog");
        }
    };

    private Action0 onCompleted = new Action0() {
        @Override
        public void call() {
            Log.debug(TAG, "executeSignInTasksWithoutDialog success");
            // Uses the application context because completion may arrive after onReceive has
            // returned.
            kickSync(AmazonApplication.getContext());
        }
    };

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // onReceive runs on the main thread, so credential reads and sign-in work are moved to a
        // background thread.
        ThreadUtils.postInBackground(new Runnable() {
            @Override
            public void run() {
                onReceiveAsync(context, intent);
            }
        });
    }

    private void onReceiveAsync(final Context context, final Intent intent) {
        final String action = intent.getAction();
        final boolean isAccountAdded = action.equals("com.amazon.dcp.sso.action.account.added");
        boolean isAccountRemoved = false;

        if (action.equals("com.amazon.dcp.sso.action.account.removed")) {
            final String newDirectedId = intent.getStringExtra("com.amazon.dcp.sso.extra.account.directed_id");
            String oldDirectedId = AccountCredentialStorage.get(context).getAccountId();

            // After sign-out the current id can be empty, so the last known account id is compared
            // instead.
            if (TextUtils.isEmpty(oldDirectedId)) {
                oldDirectedId = AccountCredentialStorage.get(context).getLastAccountId();
            }

            // A removal of some other account on the device is ignored.
            if (oldDirectedId.equals(newDirectedId)) {
                isAccountRemoved = true;
            }
        }

        if (isAccountRemoved) {
            handleAccountRemoved(context);
        }

        if (isAccountAdded) {
            AccountCredentialUtil util = AccountCredentialUtil.get(context);
            // An added account is ignored while the app is already signed in.
            if (util.isSignedOut()) {
                handleAccountAdded(context);
            }
        }
    }

    private void handleAccountRemoved(final Context context) {
        Log.verbose(TAG, "account removed");
        new PostAccountDeregister().onSignOut(context);
    }

    private void handleAccountAdded(final Context context) {
        //Only execute the sign in tasks that need no dialog, and only if no sign in flow is in progress
        if (SignInTaskStream.get().noSignInFlowIsInProgress()) {
            SignInFlowTasks signInFlowTasks = new SignInFlowTasks(context);
            new RxSignInFlow(
                    context,
                    AccountCredentialStorage.get(context).getCredentialPrefs(),
                    signInFlowTasks.getSignInTasks(),
                    PlatformUtil.isFireOS())
                    .executeSignInTasksWithoutDialog()
                    .toObservable()
                    .subscribe(onNext, onError, onCompleted);
        }

        //reset session id
        AmazonApplication.getAuthInfoMAPR5().resetSessionId();
    }

    public static void kickSync(Context context) {
        AccountDetailUtil accountDetailUtil = AccountDetailUtil.get(context);
        if (accountDetailUtil.canSyncRemoteContent()) {
            // Nothing starts when canSyncRemoteContent() is false.
            SyncService.startSync(context, 13995);
        }
    }
}
