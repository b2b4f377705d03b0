/*
 * Asks after a purchase whether to turn on automatic downloads, and offers a "do not remind me"
 * checkbox. create builds the dialog once and keeps the dialog and the checkbox in fields. The
 * button and cancel listeners both end in updateSettings, which reads that checkbox, so create
 * must run before any click. On Yes it starts an AutoDownloadThread for the latest purchase date,
 * turns on the download preference and re-enables the purchase receiver. Every outcome writes the
 * preference that suppresses the dialog.
 */
package com.amazon.mp3.library.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.download.service.AutoDownloadPurchaseReceiver;
import com.amazon.mp3.download.service.AutoDownloadThread;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabaseUtil;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.util.DialogUtil;

public class PostPurchaseDialog {
    private Context mContext;
    private boolean mIsAlbumPurchase;
    /**
     * Set by create; it blocks a second create and is dismissed after a button click.
     */
    private AlertDialog mDialog;
    /**
     * Set by create; updateSettings reads whether it is checked.
     */
    private CheckBox mDoNotRemindMeCheckBox = null;

    /**
     * A cancel counts as declining but, unlike No, logs no refused-download metric.
     */
    private DialogInterface.OnCancelListener mOnCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            // auto-download setting not changed from original state
            updateSettings(false);
        }
    };

    private DialogInterface.OnClickListener mOnButtonClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the positive button enables auto download, and only the negative button logs
            // the refused-download metric.
            boolean enable = (which == AlertDialog.BUTTON_POSITIVE);
            updateSettings(enable);

            if (which == AlertDialog.BUTTON_NEGATIVE) {
                MetricsLogger.localDownloadRefused();
            }

            mDialog.dismiss();
        }
    };

    public PostPurchaseDialog(Context context, boolean isAlbumPurchase) {
        mContext = context;
        mIsAlbumPurchase = isAlbumPurchase;
    }

    public Dialog create() {
        // A second create on the same instance throws, so each instance backs one dialog.
        if (mDialog != null) {
            throw new IllegalStateException("Dialog already created");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setOnCancelListener(mOnCancelListener);
        builder.setPositiveButton(R.string.dmusic_button_yes, mOnButtonClickListener);
        builder.setNegativeButton(R.string.dmusic_button_no, mOnButtonClickListener);
        builder.setTitle(R.string.dmusic_library_post_purchase_title);

        View checkboxDialogView = View.inflate(mContext, R.layout.library_dialog_checkbox, null);
        builder.setView(checkboxDialogView);

        TextView tv = (TextView) checkboxDialogView.findViewById(R.id.TextView);
        tv.setText(R.string.dmusic_library_post_purchase_msg);

        mDoNotRemindMeCheckBox = (CheckBox) checkboxDialogView.findViewById(R.id.Checkbox);
        mDoNotRemindMeCheckBox.setText(R.string.dmusic_library_post_purchase_checkbox);

        // create dialog
        mDialog = builder.create();

        // ...and add the default key listener
        DialogUtil.installDefaultKeyListener(mDialog);

        return mDialog;
    }

    /**
     * Update shared preferences. Should be called after button click or cancel is triggered.
     */
    private void updateSettings(boolean enable) {
        // don't show again if user clicked yes or checked the remind box
        boolean dontShowAgain = enable || mDoNotRemindMeCheckBox.isChecked();

        // Resulting dontShowAgain: Yes gives true whatever the checkbox says; No or a cancel with
        // the box ticked gives true; No or a cancel with the box unticked gives false, so the
        // dialog may show again.
        if (enable) {
            // Latest purchase date from the cirrus table. The last auto-download date is set to
            // one less, so a date of 1000 stores 999, and the thread is started with 1000 and the
            // EQUAL_LAST_DATE restriction.
            long date = CirrusDatabaseUtil.getMostRecentDate(mContext, "date_purchased", "cirrus");

            // setting the last auto download date
            SettingsUtil.setLastAutoDownloadDate(mContext, (date-1));

            // now creating and starting the download thread for the most recent purchase date
            new AutoDownloadThread(mContext
                    , AutoDownloadThread.DownloadRestrictionCriteria.EQUAL_LAST_DATE
                    , date
                    , mIsAlbumPurchase
                    ).start();

            // enable the download preference
            SettingsUtil.setCirrusDownloadPreference(mContext, enable);

            // turn post purchase receiver back on
            AutoDownloadPurchaseReceiver.setComponentEnabled(mContext, true);
        }

        // Written on every path; apply saves in the background and reports no failure.
        SharedPreferences prefs = SettingsUtil.getPrefs(mContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(mContext.getString(R.string.setting_key_suppress_post_purchase_dialog),
                dontShowAgain);
        editor.apply();
    }
}
