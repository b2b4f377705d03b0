/*
 * Upsell alert that a DialogTarget can rebuild: getInstance ignores the instance it is called on
 * and returns a new fragment with the given Bundle as arguments. A feature gate is checked each
 * time the dialog is built, choosing the prime-discount message when the feature is available. The
 * single close button first sends a dismiss tap metric, then runs dismiss handling and tells the
 * hosting activity if it implements DialogFragmentListener.
 */
package com.amazon.mp3.dialog.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.dialog.AccessibilityFocusDialogBuilder;
import com.amazon.mp3.dialog.dialogtarget.DialogTargetStorable;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.FeatureGateProvider;

public class HawkfireAllDevicesUpsellDialogFragment extends DialogFragment implements DialogTargetStorable {
    public static final String TAG = HawkfireAllDevicesUpsellDialogFragment.class.getSimpleName();

    /**
     * The Bundle becomes the arguments unchanged; nothing in this class reads them back.
     */
    public static HawkfireAllDevicesUpsellDialogFragment newInstance(final Bundle bundle) {
        final HawkfireAllDevicesUpsellDialogFragment fragment = new HawkfireAllDevicesUpsellDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public HawkfireAllDevicesUpsellDialogFragment getInstance(final Bundle bundle) {
        return newInstance(bundle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = getActivity();

        final AlertDialog.Builder builder = new AccessibilityFocusDialogBuilder(context);
        builder.setTitle(context.getString(R.string.dmusic_hawkfire_home_account_upsell_dialog_title));

        //if the prime discount message feature is available for hawkfire all devices upsell we show it
        final FeatureGateProvider featureGateProvider = Providers.INSTANCE.get(FeatureGateProvider.class);
        // Example: with the discount feature available the prime-discount string is shown;
        // otherwise the standard upsell message.
        @StringRes final int message = featureGateProvider.isFeatureAvailable(Feature.hawkfire_all_devices_upsell_dialog_discount_message)
                ? R.string.dmusic_hawkfire_home_account_upsell_dialog_message_prime_discount
                : R.string.dmusic_hawkfire_home_account_upsell_dialog_message;
        builder.setMessage(context.getString(message));
        // The metric is sent before the dismiss handling and the activity callback.
        builder.setNegativeButton(R.string.close_button_content_description, (di, i) -> {
            sendDismissUiClickEvent();
            onNegativeButtonClicked(di);
        });
        return builder.create();
    }

    private void onNegativeButtonClicked(final DialogInterface dialog) {
        // Runs the base fragment's dismiss handling for the clicked dialog before the activity is
        // notified.
        super.onDismiss(dialog);

        final FragmentActivity holderActivity = getActivity();
        // A host that does not implement DialogFragmentListener, or a detached fragment where
        // getActivity gives null, gets no callback.
        if (holderActivity instanceof DialogFragmentListener) {
            ((DialogFragmentListener) holderActivity).onNegativeButtonClicked(dialog);
        }
    }

    private void sendDismissUiClickEvent() {
        // Records a tap on a dismiss call-to-action and hands it to the shared metrics manager.
        final UiClickEvent.Builder builder = UiClickEvent.builder(ActionType.CTA_DISMISS)
                   .withInteractionType(InteractionType.TAP);
        MetricsHolder.getManager().handleEvent(builder.build());
    }
}
