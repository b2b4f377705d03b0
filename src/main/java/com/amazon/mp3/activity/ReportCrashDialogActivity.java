/*
 * Shows a crash dialog that offers to send an email report or cancel, and both choices end in
 * killApplication. Send starts the report and sets mKillOnResume, so the kill waits until the
 * activity resumes after the email step. Cancel kills at once. getStartIntent stores a callback in
 * a static field that all instances share. When that callback is set, killApplication runs it
 * instead of ending the process.
 */
package com.amazon.mp3.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.service.job.JobSessionActivity;
import com.amazon.mp3.util.BauhausDialogBuilder;
import com.amazon.mp3.util.EmailUtil;
import com.amazon.mp3.util.ExitCheck;

public class ReportCrashDialogActivity extends JobSessionActivity {

    public interface CallBack {

        void action();
    }

    /**
     * Assigned only in getStartIntent, so the last caller's callback, or null, is what
     * killApplication uses.
     */
    private static CallBack defaultCallBack;

    private boolean mKillOnResume = false;

    public static Intent getStartIntent(Context context, CallBack callBack) {
        defaultCallBack = callBack;
        Intent intent = new Intent(context, ReportCrashDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is built and shown directly rather than through showDialog, so the activity
        // does not restore it after recreation.
        initDialog().show();
    }

    private Dialog initDialog() {
        final String crashTitle = getString(R.string.dmusic_status_crash);
        BauhausDialogBuilder builder = new BauhausDialogBuilder(this);
        builder.setTitle(crashTitle);
        builder.setMessage(getString(R.string.dmusic_app_crash_message));
        builder.setPositiveButton(getString(R.string.dmusic_button_send_report), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                EmailUtil.reportError(ReportCrashDialogActivity.this.getApplicationContext(), crashTitle);
                // The kill is deferred to onResume, which runs once the user comes back from the
                // email step.
                mKillOnResume = true;
            }
        });
        builder.setNegativeButton(getString(R.string.dmusic_button_cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                killApplication();
            }
        });

        return builder.create();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, but the flag is still false then, so the first
        // resume does not kill.
        if (mKillOnResume) {
            killApplication();
        }
    }

    /**
     * Kills the application process, or runs the registered callback instead if one is set.
     */
    private void killApplication() throws RuntimeException {
        // Exit state is recorded before either the callback or the process kill.
        ExitCheck.clearActivityCheck(this, true);
        AmazonApplication.setExiting();

        if (defaultCallBack != null) {
            defaultCallBack.action();
        } else {
            // killProcess ends the process at once, so no later lifecycle callbacks run.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
