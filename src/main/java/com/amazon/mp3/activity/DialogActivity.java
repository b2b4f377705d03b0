/*
 * Shows one warning dialog whose title and message come from the launching intent, through the
 * managed-dialog calls showDialog and onCreateDialog. init reads the extras, and reshow replaces
 * any shown dialog with a new one built by createDialog. Cancelling the dialog, which OK also
 * does, calls onDialogCancel, and that finishes the activity by default. mVisible records whether
 * the dialog is up and is saved across recreation; a new intent rebuilds the dialog with the new
 * text.
 */
package com.amazon.mp3.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.service.job.JobSessionActivity;
import com.amazon.mp3.util.DialogUtil;
import com.amazon.mp3.util.UniqueCodeUtil;

public class DialogActivity extends JobSessionActivity {

    private static final int MAIN_DIALOG_ID = UniqueCodeUtil.nextUniqueCode();
    /**
     * Shared by all instances; OK cancels rather than dismisses, so mOnCancelListener runs and the
     * activity finishes.
     */
    private static final DialogInterface.OnClickListener sOnOkClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    };

    private String mTitle;
    private String mText;
    private boolean mVisible = false;

    private final DialogInterface.OnCancelListener mOnCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            onDialogCancel();
        }
    };

    /**
     * Both values are stored as plain strings; getDialogText later parses the message as HTML.
     */
    public static Intent getStartIntent(Context context, String title, String message) {
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra("com.amazon.mp3.activity.EXTRA_DIALOG_TITLE", title);
        intent.putExtra("com.amazon.mp3.activity.EXTRA_DIALOG_TEXT", message);
        return intent;
    }

    /**
     * Both resources are resolved with the given context when the intent is built.
     */
    public static Intent getStartIntent(Context context, int titleRes, int messageRes) {
        String message = context.getString(messageRes);
        String title = context.getString(titleRes);
        return getStartIntent(context, title, message);
    }

    protected Dialog createDialog() {
        AlertDialog.Builder builder = newAlertDialogBuilder();
        builder.setIcon(R.drawable.dialog_icn_warning);
        builder.setTitle(mTitle);
        builder.setMessage(mText);
        builder.setNegativeButton(getString(R.string.dmusic_button_ok), sOnOkClickListener);
        return builder.create();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_activity);
        // Only a saved instance can mark the dialog visible; a fresh start begins false, so
        // onPostCreate shows it.
        mVisible = savedInstanceState != null
                && savedInstanceState.getBoolean("com.amazon.mp3.activity.EXTRA_DIALOG_VISIBLE", false);
        init();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        DialogUtil.hackAroundOtterDialogActivityBug(this);
        // After recreation with a visible dialog the framework restores the managed dialog itself,
        // so it is not shown again here.
        if (!mVisible) {
            reshow();
        }
    }

    /**
     * Returns the message parsed as HTML, or null when no message was passed; createDialog itself
     * uses the raw mText.
     */
    protected Spanned getDialogText() {
        if (mText == null) {
            return null;
        }
        return Html.fromHtml(mText);
    }

    protected String getDialogTitle() {
        return mTitle;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Reached through showDialog when MAIN_DIALOG_ID has no cached dialog, e.g. after
        // removeDialog; other ids go to the superclass.
        if (id == MAIN_DIALOG_ID) {
            Dialog dialog = createDialog();
            dialog.setOnCancelListener(mOnCancelListener);
            if (installDefaultDialogKeyListener()) {
                DialogUtil.installDefaultKeyListener(dialog);
            }
            return dialog;
        } else {
            return super.onCreateDialog(id);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes init read the new extras, and reshow then drops the cached dialog so the
        // new text is built into a fresh one.
        setIntent(intent);
        init();
        reshow();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("com.amazon.mp3.activity.EXTRA_DIALOG_VISIBLE", mVisible);
        }
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    protected AlertDialog.Builder newAlertDialogBuilder() {
        return new AlertDialog.Builder(this);
    }

    protected void hide() {
        if (mVisible) {
            // removeDialog discards the cached dialog, so the next showDialog calls onCreateDialog
            // again.
            removeDialog(MAIN_DIALOG_ID);
            mVisible = false;
        }
    }

    protected void init() {
        mTitle = getIntent().getStringExtra("com.amazon.mp3.activity.EXTRA_DIALOG_TITLE");
        mText = getIntent().getStringExtra("com.amazon.mp3.activity.EXTRA_DIALOG_TEXT");
    }

    protected void onDialogCancel() {
        finish();
    }

    private void reshow() {
        // hide runs first so an already visible dialog is replaced rather than left stale.
        hide();
        showDialog(MAIN_DIALOG_ID);
        mVisible = true;
    }

    /**
     * Subclasses return false to keep DialogUtil's default key listener off the dialog.
     */
    protected boolean installDefaultDialogKeyListener() {
        return true;
    }
}
