/*
 * Activity shown as an uncancelable progress spinner while the account is deregistered. onCreate
 * starts deregistration with a callback. On error the callback returns RESULT_CANCELED and
 * finishes at once. On success it returns RESULT_OK, runs the post-deregistration sign-out work on
 * a background thread, and finishes only after that work completes.
 */
package com.amazon.mp3.account.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.amazon.identity.auth.device.api.Callback;
import com.amazon.mp3.account.map.AccountDeregistration;
import com.amazon.mp3.account.map.PostAccountDeregister;
import com.amazon.mp3.activity.DialogActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.util.UniqueCodeUtil;

/**
 * Passive activity that dialog frag activity used to start sign out flow with screen freeze, manage result callbacks from
 * the external API's and finish the app with cache clear flow
 */
public class AccountDeregistrationDialogActivity extends DialogActivity {
    /**
     * Callers compare this code in onActivityResult to recognise the result of start.
     */
    public static final int REQUEST_CODE = UniqueCodeUtil.nextUniqueCode();

    public static void start(final Activity activity) {
        Intent intent = new Intent(activity, AccountDeregistrationDialogActivity.class);
        // The activity is started for a result so the caller learns whether sign-out succeeded or
        // was cancelled.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountDeregistration.deregister(this, new DeregistrationCallback());
    }

    @Override
    protected Dialog createDialog() {
        Dialog progressDialog;
        progressDialog = new Dialog(this, R.style.Theme_Dialog_windowNoTitle_progressbar);
        progressDialog.setContentView(R.layout.common_progress_spinner);
        // The spinner cannot be cancelled, so the user cannot dismiss it while deregistration is
        // still running.
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    private final class DeregistrationCallback implements Callback {

        @Override
        public void onError(final Bundle result) {
            setResult(RESULT_CANCELED);
            finish();
        }

        @Override
        public void onSuccess(final Bundle result) {
            // The result is set before the background work starts, so it is already in place when
            // finish runs in onPostExecute.
            setResult(RESULT_OK);
            new PostAccountDeregistrationAsyncTask().execute();
        }

        /**
         * AsyncTask to allow screen to show the dialog with dimming
         */
        private class PostAccountDeregistrationAsyncTask extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... params) {
                // Sign-out cleanup runs off the main thread so the dimmed dialog keeps drawing,
                // and finish waits for onPostExecute.
                new PostAccountDeregister().onSignOut(AccountDeregistrationDialogActivity.this);
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                finish();
            }
        }
    }
}
