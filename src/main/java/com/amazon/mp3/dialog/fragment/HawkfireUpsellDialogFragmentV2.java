/*
 * Shows a blocking upsell dialog that UpsellUtil builds from an inflated layout and an
 * UpsellUIConfig read from the arguments, using primary and close listeners defined here. The
 * primary action dismisses the dialog, opens UnlimitedUpsellActivity with an Unlimited Individual
 * offer target, and emits a trial or paid click metric; close dismisses and emits a no-thanks
 * metric. onCreate and onDestroy set and clear UpsellManager's blocking-dialog flag around the
 * fragment's life. Every dismissal is reported to a DialogFragmentListener host as a negative
 * click. A content-view metric is sent only when the fragment is not rebuilt from flagged saved
 * state.
 */
package com.amazon.mp3.dialog.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.account.SubscriptionTier;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.dialog.dialogtarget.DialogTargetStorable;
import com.amazon.mp3.hawkfire.upsell.SubscriptionManagerSingleton;
import com.amazon.mp3.hawkfire.upsell.UnlimitedUpsellActivity;
import com.amazon.mp3.prime.upsell.nightwing.UpsellManager;
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellUIConfig;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.upsellweb.OfferPageWebTargetBuilderFactory;
import com.amazon.mp3.web.webtarget.WebTarget;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName;

public class HawkfireUpsellDialogFragmentV2 extends DialogFragment implements DialogTargetStorable {
    public static final String TAG = HawkfireUpsellDialogFragmentV2.class.getSimpleName();

    /**
     * Reassigned on each onCreateDialog and handed to UpsellUtil as the dialog's view.
     */
    protected View mRootView;

    @Override
    public HawkfireUpsellDialogFragmentV2 getInstance(Bundle bundle) {
        return newInstance(bundle);
    }

    public static HawkfireUpsellDialogFragmentV2 newInstance(Bundle args) {
        HawkfireUpsellDialogFragmentV2 fragment = new HawkfireUpsellDialogFragmentV2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = getActivity();

        mRootView = View.inflate(getActivity(), R.layout.dialog_hawkfire_bauhaus, null);

        // The arguments are required: getArguments() is dereferenced without a check, so a
        // fragment created through newInstance(null) throws here.
        UpsellUIConfig uiConfig = getArguments().getParcelable("UI_CONFIG_KEY");
        final boolean isFreeTrialEligible =
                SubscriptionManagerSingleton.isInitialized() && SubscriptionManagerSingleton.getInstance().hasFreeTrial();

        // Unlike the other upsell dialog, this ignores any web target in the arguments and always
        // applies the Unlimited Individual tier.
        final WebTarget webTarget = new OfferPageWebTargetBuilderFactory(context)
                .newBuilder()
                .applyTier(SubscriptionTier.UNLIMITED_INDIVIDUAL)
                .build();

        View.OnClickListener closeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // dismiss() triggers onDismiss below, so the host listener is notified before the
                // metric is emitted.
                dismiss();
                MetricsLogger.emitUiClickMetricForUpsell(ActionType.NO_THANKS_BAUHAUS_BLOCKING_HAWKFIRE_UPSELL_DIALOG,
                        ContentName.BAUHAUS_UNLIMITED_UPSELL.getMetricValue());
            }
        };
        View.OnClickListener primaryClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Dismissing here also runs onDismiss, so even the primary action reaches the host
                // as onNegativeButtonClicked.
                dismiss();
                // Uses the context captured at creation, not getActivity() at click time.
                Intent intent = UnlimitedUpsellActivity.getStartIntent(context, webTarget);
                context.startActivity(intent);

                // Trial and paid clicks use different action types and content names, chosen from
                // the eligibility captured at creation.
                if (isFreeTrialEligible) {
                    MetricsLogger.emitUiClickMetricForUpsell(ActionType.START_TRIAL_BAUHAUS_BLOCKING_HAWKFIRE_UPSELL_DIALOG,
                            ContentName.BAUHAUS_UNLIMITED_UPSELL_TO_TRIAL.getMetricValue());
                } else {
                    MetricsLogger.emitUiClickMetricForUpsell(ActionType.START_PAID_BAUHAUS_BLOCKING_HAWKFIRE_UPSELL_DIALOG,
                            ContentName.BAUHAUS_UNLIMITED_UPSELL_TO_PAID.getMetricValue());
                }
            }
        };

        AlertDialog.Builder alertDialog = UpsellUtil.getAlertDialog(context, mRootView, uiConfig,
                primaryClickListener, closeClickListener);

        // The same flag as in onSaveInstanceState decides whether this creation is counted as a
        // new view.
        boolean isOrientationChanged = false;
        if (savedInstanceState != null) {
            isOrientationChanged = savedInstanceState.getBoolean("IS_ORIENTATION_CHANGED", false);
        }
        if (!isOrientationChanged) {
            sendContentViewEvent();
        }

        return alertDialog.create();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putBoolean("IS_ORIENTATION_CHANGED", true);
        super.onSaveInstanceState(savedInstanceState);
    }

    private void sendContentViewEvent() {
        MetricsLogger.sendUpsellContentViewEvent(ContainerType.BLOCKING_UPSELL_DIALOG, ContentName.BAUHAUS_HAWKFIRE_BLOCKING_UPSELL);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flag that onCreate set, so UpsellManager stops treating a blocking dialog as
        // shown once this fragment is destroyed.
        UpsellManager.getInstance().setShowingBlockingDialog(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate rather than in onCreateDialog, so the flag tracks the fragment's
        // lifetime.
        UpsellManager.getInstance().setShowingBlockingDialog(true);
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Runs for every dismissal, including the close and primary actions, so the listener's
        // negative callback is not tied to any one button.
        super.onDismiss(dialog);
        final FragmentActivity activity = getActivity();
        if (activity instanceof DialogFragmentListener) {
            ((DialogFragmentListener) activity).onNegativeButtonClicked(dialog);
        }
    }
}
