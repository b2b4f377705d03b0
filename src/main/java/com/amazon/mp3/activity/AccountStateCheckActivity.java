/*
 * Runs an immediate account check through AccountJobController each time the activity resumes,
 * hands the outcome to one caller-supplied callback, then finishes. The callback sits in a static
 * field set by getStartIntent, so it is shared across instances and taken only once: the first
 * success or failure clears the field before calling it. Activity results and finished jobs are
 * passed to the controller so it can continue the check.
 */
package com.amazon.mp3.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.amazon.mp3.activity.util.AccountJobController;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.service.job.JobSessionActivity;

public class AccountStateCheckActivity extends JobSessionActivity {

    private AccountJobController mAccountJobController;

    /**
     * Because the static field is cleared before the call, a repeat result from a later onResume
     * does nothing and does not finish again.
     */
    private final AccountJobController.JobFinishedCallback mClassJobFinishedListener = new AccountJobController.JobFinishedCallback() {

        @Override
        public void onSuccess() {
            if ( mJobFinishedCallback != null ) {
                final AccountJobController.JobFinishedCallback callback = mJobFinishedCallback;
                mJobFinishedCallback = null;
                callback.onSuccess();
                finish();
            }
        }

        @Override
        public void onFailure() {
            if ( mJobFinishedCallback != null ) {
                final AccountJobController.JobFinishedCallback callback = mJobFinishedCallback;
                mJobFinishedCallback = null;
                callback.onFailure();
                finish();
            }
        }
    };

    private static AccountJobController.JobFinishedCallback mJobFinishedCallback;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAccountJobController = new AccountJobController(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the check restarts whenever the activity
        // returns to the foreground.
        mAccountJobController.checkImmediate(getSession(), mClassJobFinishedListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mAccountJobController.onActivityResult(getSession(), requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onJobFinished(long sequence, Job job, int result, Bundle resultData) {
        super.onJobFinished(sequence, job, result, resultData);
        mAccountJobController.onJobFinished(sequence, job, result, resultData);
    }

    public static Intent getStartIntent(Context context,
            AccountJobController.JobFinishedCallback jobFinishedCallback) {
        Intent intent = new Intent(context, AccountStateCheckActivity.class);
        // Must be set before the intent is started; it replaces any callback an earlier call
        // stored.
        mJobFinishedCallback = jobFinishedCallback;
        return intent;
    }
}
