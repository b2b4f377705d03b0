package com.amazon.mp3.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.config.UpdateCheck;
import com.amazon.mp3.util.BauhausDialogBuilder;
import com.amazon.mp3.util.DialogUtil;
import com.amazon.mp3.util.UniqueCodeUtil;

/**
 * Dialog activity that tells the user a newer version is available and offers
 * to open the market to download it. The dialog is shown in either critical or
 * non-critical form.
 */
public class UpdateCheckActivity extends DialogActivity {

    /**
     * Id for the managed market error dialog, kept apart from the superclass's main dialog.
     */
    private static final int MARKET_ERROR_DIALOG_ID = UniqueCodeUtil.nextUniqueCode();

    /**
     * Cache the result returned from the last update check.
     */
    private static UpdateCheck.Result sLastUpdateCheckResult;
    /**
     * Static, so "already shown" lasts for the life of the process. Only non-critical showings set
     * it.
     */
    private static boolean sAlreadyDisplayed = false;

    /**
     * Filled by a fresh check in onCreate, not taken from the cached static result.
     */
    private UpdateCheck.Result mResult;
    private boolean mCritical;

    private DialogInterface.OnClickListener mYesClickListener =
            new DialogInterface.OnClickListener() {

        public void onClick(DialogInterface dialog, int whichButton) {
            if (showUpdateInMarket()) {
                // only close this activity if we were able to show market
                finish();
            }
        }
    };

    private DialogInterface.OnClickListener mCancelClickListener =
            new DialogInterface.OnClickListener() {

        public void onClick(DialogInterface dialog, int whichButton) {
            finish();
        }
    };

    private DialogInterface.OnCancelListener mCancelListener =
            new DialogInterface.OnCancelListener() {

        public void onCancel(DialogInterface dialog) {
            finish();
        }
    };

    /**
     * Checks for update information and stores it internally. The old cached
     * result is cleared first; a new result is kept only if a newer version
     * than the client's is available.
     *
     * @param context Context in which this is being executed.
     */
    public static void refreshUpdateInformation(Context context) {
        // Clear old cached results
        sLastUpdateCheckResult = null;

        // Launch query
        UpdateCheck.Result result = UpdateCheck.check(context);
        // A null result or missing versions leave the cache null, so showIfUpdateIsAvailable does
        // nothing.
        if (result != null) {
            // Check for no version info -- indicates failure but could have
            // other cause.
            UpdateCheck.Version latest = result.getLatestVersion();
            UpdateCheck.Version client = result.getClientVersion();
            if ((latest != null) && (client != null)) {

                // Only keep the result if the latest version is newer than the client.
                if (latest.greaterThan(client)) {
                    // An equal or older latest version counts as no update.
                    sLastUpdateCheckResult = result;
                }
            }
        }
    }

    /**
     * Launches the update dialog if an update is available. A non-critical
     * update is shown only once, after which the cached result is forgotten;
     * a critical update is shown every time.
     *
     * @param context Context in which this is being executed.
     */
    public static void showIfUpdateIsAvailable(Context context) {
        if (sLastUpdateCheckResult != null) {
            // Launch activity if we suggest or if we the client is below the
            // critical threshold.. In the case of critical we allow them to
            // hammer on the UI and get it again.
            boolean critical = updateIsCritical(sLastUpdateCheckResult);
            // A critical update reopens on every call; a non-critical one only until it has been
            // shown once.
            if (critical || !sAlreadyDisplayed) {
                // We show the updater! .. Actually launch the activity/dialog.
                Intent intent = new Intent(context, UpdateCheckActivity.class);
                // SINGLE_TOP with REORDER_TO_FRONT brings an existing instance forward instead of
                // stacking another.
                int flags =
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT;
                intent.setFlags(flags);
                context.startActivity(intent);

                // Forget result so that we don't *redo* this dialog. NOTE: you
                // have to check "critical" above to properly evaluate.
                if (!critical) {
                    // Both must be set only after the launch, using the critical value computed
                    // above.
                    sAlreadyDisplayed = true;
                    sLastUpdateCheckResult = null;
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();

        // If this was critical then we hang around. However we don't want
        // to let them back in. So we move the activity to the back and don't
        // let restored Dialog do anything.
        if (mCritical) {
            // A critical update sends the whole task to the back after finishing, so the app is
            // not simply returned to.
            moveTaskToBack(true);
        }
    }

    /**
     * createDialog expects mResult and its latest version to be present after this check.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Check for updates
        mResult = UpdateCheck.check(this);
        if ((mResult == null) || (mResult.getLatestVersion() == null)) {
            finish();
            return;
        }

        // Is update critical?
        mCritical = updateIsCritical(mResult);
    }

    @Override
    protected Dialog createDialog() {
        // Build dialog message based on criticality.
        final int msgId = mCritical
                ? R.string.dmusic_update_check_critical_desc
                : R.string.dmusic_update_check_suggested_desc;
        String messageString = this.getString(msgId);
        // The chosen string is used as a format pattern, with the latest version's text as its
        // only argument.
        String message = String.format(
                        messageString,
                        mResult.getLatestVersion().toString());

        AlertDialog.Builder builder = newAlertDialogBuilder();
        builder.setTitle(R.string.dmusic_update_check_title);
        builder.setMessage(message);
        builder.setNegativeButton(R.string.dmusic_button_no, mCancelClickListener);
        builder.setPositiveButton(R.string.dmusic_button_yes, mYesClickListener);
        return builder.create();
    }

    /**
     * Creates the dialog shown when the market could not be opened.
     */
    protected Dialog createMarketErrorDialog() {
        BauhausDialogBuilder builder = new BauhausDialogBuilder(this);
        
        builder.setTitle(R.string.dmusic_update_check_market_missing_title);
        builder.setMessage(R.string.dmusic_update_check_market_missing_desc);
        builder.setOnCancelListener(mCancelListener);
        builder.setPositiveButton(R.string.dmusic_button_ok, mCancelClickListener);
        Dialog dialog = builder.create();
        
        DialogUtil.installDefaultKeyListener(dialog);
        DialogUtil.applyTheme(dialog);
        return dialog;
    }

    /**
     * Creates the market error dialog; other ids are handled by the superclass.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Only the market error id is built here; every other id goes to the superclass.
        return (id == MARKET_ERROR_DIALOG_ID)
                ? createMarketErrorDialog()
                : super.onCreateDialog(id);
    }

    /**
     * Opens the market url of the update result in a new task.
     *
     * @return <code>false</code> if the market could not be opened and the
     * error dialog was shown instead, <code>true</code> otherwise.
     */
    private boolean showUpdateInMarket() {
        if (mResult != null) {
            String match = mResult.getMarketUrl();
            // A null or empty URL skips opening and still returns true, so Yes closes the
            // activity.
            if ((match != null) && (match.length() > 0)) {

                // Exceptions occur when the market cannot be opened. In this case,
                // show the market error dialog.
                try {
                    Uri uri = Uri.parse(match);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception ignore) {
                    // The main dialog is hidden and any cached error dialog removed, so showDialog
                    // builds a new one.
                    hide();
                    removeDialog(MARKET_ERROR_DIALOG_ID);
                    showDialog(MARKET_ERROR_DIALOG_ID);
                    // Returning false keeps the activity open behind the error dialog, whose OK or
                    // cancel then finishes it.
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Checks to see if the result indicates a critical update, i.e. the client
     * version is below the critical version.
     *
     * @param result The update check result; <code>null</code> gives
     * <code>false</code>.
     */
    private static boolean updateIsCritical(UpdateCheck.Result result) {
        if (result == null) {
            return false;
        }
        UpdateCheck.Version clientVersion = result.getClientVersion();
        UpdateCheck.Version criticalVersion = result.getCriticalVersion();
        // Without a critical version, no update is critical. A client equal to the critical
        // version is not below it.
        if (criticalVersion != null) {
            // clientVersion is dereferenced here, so it must be non-null whenever a critical
            // version is present.
            if (clientVersion.lessThan(criticalVersion)) {
                return true;
            }
        }
        return false;
    }
}
