/*
 * Shows a non-cancelable two-button dialog that upsells the family plan after concurrent streaming
 * is detected. Each button publishes its own interaction event before acting. Accepting opens
 * UnlimitedUpsellActivity with a web target chosen by subscription type. Declining reopens the
 * concurrency error dialog with the device name taken from this activity's intent. Both paths
 * finish this activity.
 */
package com.amazon.mp3.hawkfire.upsell;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.amazon.mp3.account.SubscriptionTier;
import com.amazon.mp3.activity.DialogActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.playback.activity.ConcurrencyErrorDialogActivity;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.upsellweb.OfferPageWebTargetBuilderFactory;
import com.amazon.mp3.upsellweb.SettingsPageWebTargetBuilderFactory;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.mp3.web.webtarget.WebTarget;
import com.amazon.music.events.UserInteractionAppEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Dialog activity shown when concurrent streaming is detected.
 * Shows a text about the UnlimitedFamily plan and prompts to make a purchase
 * which opens a web page with the UnlimitedFamily tier as web target.
 */
public class ConcurrentStreamingUnlimitedFamilyUpsellActivity extends DialogActivity {

    private String mOldDeviceName;

    private final DialogInterface.OnClickListener mOnPositiveButtonClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            UserInteractionAppEvent.builder("concurrentFamilyUpsellTrial").publish();

            onClickUpsell();
        }
    };

    private final DialogInterface.OnClickListener mOnCancelClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            UserInteractionAppEvent.builder("concurrentFamilyUpsellNoThanks").publish();
            onClickCancel();
        }
    };

    @Override
    protected Dialog createDialog() {
        // Free-trial wording is used only when the subscription manager is initialized and reports
        // a trial; otherwise the plain label is shown.
        final boolean hasFreeTrial = SubscriptionManagerSingleton.isInitialized()
                && SubscriptionManagerSingleton.getInstance().hasFreeTrial();
        final String title = getString(R.string.dmusic_prime_streaming_concurrency_dlg_message_family_upsell_title);
        final int positiveButtonTextId = hasFreeTrial ?
                R.string.dmusic_hawkfire_account_upsell_dialog_positive_btn_free_trial_eligible :
                R.string.dmusic_hawkfire_account_upsell_dialog_positive_btn;

        AlertDialog.Builder builder = newAlertDialogBuilder();
        builder.setTitle(title);
        builder.setMessage(getString(R.string.dmusic_prime_streaming_concurrency_dlg_message_family_upsell));
        builder.setPositiveButton(positiveButtonTextId, mOnPositiveButtonClickListener);
        // With cancel disabled, neither back nor an outside tap dismisses the dialog, so one of
        // the two button paths always runs.
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.dmusic_hawkfire_account_upsell_dialog_negative_btn, mOnCancelClickListener);

        // The view metric fires each time createDialog builds the dialog, not when a button is
        // pressed.
        MetricsLogger.ConcurrencyUpsellViewEvent();

        return builder.create();
    }

    private void onClickUpsell() {
        // If the user is on katana, we send them to the settings page
        WebTarget webTarget = UserSubscriptionUtil.getUserSubscription().isKatana() ?
            getSettingsPageWebTarget() :
            getFamilyOfferPageWebTarget();

        // The intent is built from the application context, and finish removes this dialog
        // activity so it does not stay beneath the upsell page.
        startActivity(UnlimitedUpsellActivity.getStartIntent(getApplicationContext(), webTarget));
        finish();
    }

    private WebTarget getFamilyOfferPageWebTarget() {
        Map<String, String> queryParams = new HashMap<String, String>();
        // The ref value is forwarded as a query parameter on the offer page target; the settings
        // page target carries no ref.
        queryParams.put("ref", "dm_wcp_concurrency_fm_ups_fmsu_T2");

        return new OfferPageWebTargetBuilderFactory(getApplicationContext()).newBuilder()
                .applyTier(SubscriptionTier.UNLIMITED_FAMILY)
                .withQueryParamsToForward(queryParams)
                .build();
    }

    private WebTarget getSettingsPageWebTarget() {
        return new SettingsPageWebTargetBuilderFactory(getApplicationContext()).newBuilder()
                .applyTier(SubscriptionTier.UNLIMITED_FAMILY)
                .build();
    }


    private void onClickCancel() {
        // The device name is read at click time. getStringExtra returns null when the extra is
        // absent, and that null is passed on unchanged.
        mOldDeviceName = getIntent().getStringExtra("com.amazon.mp3.playback.activity.EXTRA_CONCURRENCY_DEVICE_NAME");
        startActivity(ConcurrencyErrorDialogActivity.getIntent(getApplicationContext(), mOldDeviceName));
        finish();
    }
}
