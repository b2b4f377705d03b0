/*
 * Shows an upsell alert dialog whose message and positive-button text are chosen from three
 * inputs: a feature gate, whether the subscription manager reports a free trial, and whether the
 * territory of residence matches Canada. The positive button opens UnlimitedUpsellActivity with a
 * web target read from the fragment arguments or, if there is none, built by the offer page
 * factory, and it publishes a trial or paid interaction event. The negative button publishes its
 * own event and forwards the click to the hosting activity when that activity implements
 * DialogFragmentListener. A content-view metric is sent when the dialog is built, except when the
 * fragment is rebuilt from state that onSaveInstanceState has flagged.
 */
package com.amazon.mp3.dialog.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.dialog.AccessibilityFocusDialogBuilder;
import com.amazon.mp3.dialog.dialogtarget.DialogTargetStorable;
import com.amazon.mp3.environment.MusicTerritory;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.hawkfire.upsell.SubscriptionManagerSingleton;
import com.amazon.mp3.hawkfire.upsell.UnlimitedUpsellActivity;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.upsellweb.OfferPageWebTargetBuilderFactory;
import com.amazon.mp3.web.webtarget.WebTarget;
import com.amazon.music.events.UserInteractionAppEvent;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiContentViewEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.FeatureGateProvider;

public class HawkfireUpsellDialogFragment extends DialogFragment implements DialogTargetStorable {
    public static final String TAG = HawkfireUpsellDialogFragment.class.getSimpleName();
    /**
     * Satisfies DialogTargetStorable by delegating to newInstance, so the given bundle becomes the
     * new fragment's arguments.
     */
    @Override
    public HawkfireUpsellDialogFragment getInstance(Bundle bundle) {
        return newInstance(bundle);
    }

    /**
     * The bundle may be null, because getWebTarget checks for missing arguments and falls back to
     * the offer page target.
     */
    public static HawkfireUpsellDialogFragment newInstance(Bundle args) {
        HawkfireUpsellDialogFragment fragment = new HawkfireUpsellDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = getActivity();
        AlertDialog.Builder builder = new AccessibilityFocusDialogBuilder(context);
        // The gate is read each time the dialog is built, so a rebuilt dialog picks up the current
        // gate value.
        final boolean isFeatureGateEnabled = ((FeatureGateProvider) Providers.INSTANCE.get(FeatureGateProvider.class))
                .isFeatureAvailable(Feature.hawkfire_account_upsell_dialog_message);

        // Eligibility is true only when the singleton is initialized and reports a free trial, so
        // getInstance is never called on an uninitialized manager; an uninitialized manager gives
        // the paid wording.
        final boolean isFreeTrialEligible =
                SubscriptionManagerSingleton.isInitialized() && SubscriptionManagerSingleton.getInstance().hasFreeTrial();

        // Resolved once here and captured by the positive listener, so a click uses the target
        // chosen when the dialog was built.
        final WebTarget webTarget = getWebTarget(getActivity().getApplicationContext());

        String musicTerritory = AccountDetailUtil.getMusicTerritoryOfResidence();

        // The gate takes precedence: when it is on, the Prime wording is used whatever the trial
        // eligibility. Example: gate off, trial eligible, and a territory equal to CANADA ignoring
        // case gives the free_trial_eligible_ca message. A null territory fails the comparison and
        // gets the non-Canada text.
        int messageId = isFeatureGateEnabled
                ? (MusicTerritory.CANADA.equalsIgnoreCase(musicTerritory)
                ? R.string.dmusic_hawkfire_account_upsell_dialog_message_with_prime_ca
                : R.string.dmusic_hawkfire_account_upsell_dialog_message_with_prime)
                : (isFreeTrialEligible
                ? (MusicTerritory.CANADA.equalsIgnoreCase(musicTerritory)
                ? R.string.dmusic_hawkfire_account_upsell_dialog_message_free_trial_eligible_ca
                : R.string.dmusic_hawkfire_account_upsell_dialog_message_free_trial_eligible)
                : (MusicTerritory.CANADA.equalsIgnoreCase(musicTerritory)
                ? R.string.dmusic_hawkfire_account_upsell_dialog_message_ca
                : R.string.dmusic_hawkfire_account_upsell_dialog_message));

        // Trial eligibility is checked first and the gate second. Eligible with the gate on gives
        // start_trial; eligible with the gate off gives the free-trial button; not eligible gives
        // the plain button for either gate value. So a gate-on, non-eligible user sees the Prime
        // message with the plain button.
        int positiveBtnId = isFreeTrialEligible
                ? (isFeatureGateEnabled ? R.string.dmusic_amp_unlimited_start_trial
                : R.string.dmusic_hawkfire_account_upsell_dialog_positive_btn_free_trial_eligible)
                : R.string.dmusic_hawkfire_account_upsell_dialog_positive_btn;

        builder.setTitle(context.getString(R.string.dmusic_hawkfire_account_upsell_dialog_title))
                .setMessage(context.getString(messageId))
                .setPositiveButton(positiveBtnId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().startActivity(
                                UnlimitedUpsellActivity.getStartIntent(getActivity(), webTarget));
                        // The event name follows the eligibility captured when the dialog was
                        // built, not the eligibility at click time.
                        if (isFreeTrialEligible) {
                            UserInteractionAppEvent.builder("startTrialUpsellDialog").publish();
                        } else {
                            UserInteractionAppEvent.builder("startPaidUpsellDialog").publish();
                        }
                    }
                })
                .setNegativeButton(R.string.dmusic_hawkfire_account_upsell_dialog_negative_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        UserInteractionAppEvent.builder("noThanksUpsellDialog").publish();
                        // The event is published before the activity is notified, so it is sent
                        // even when the host is not a listener.
                        onNegativeButtonClicked(dialog);
                    }
                });
        // Only onSaveInstanceState writes this flag, so a first show has no bundle or no flag and
        // counts as a view. A rebuild from saved state reads true and skips the duplicate metric.
        boolean isOrientationChanged = false;
        if (savedInstanceState != null) {
            isOrientationChanged = savedInstanceState.getBoolean("IS_ORIENTATION_CHANGED", false);
        }
        if (!isOrientationChanged) {
            sendContentViewEvent(ContentName.HAWKFIRE_UPSELL_DIALOG_FRAGMENT);
        }
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Set unconditionally before super, so any restore from saved state counts as an
        // orientation change, whatever caused the recreation.
        savedInstanceState.putBoolean("IS_ORIENTATION_CHANGED", true);
        super.onSaveInstanceState(savedInstanceState);
    }


    /**
     * Index and item counts are fixed at zero; the timestamp is the wall-clock milliseconds at the
     * moment the dialog is built.
     */
    private void sendContentViewEvent(final ContentName contentName) {
        MetricsLogger.sendEvent(UiContentViewEvent.clientEventBuilder()
                .withContainerType(ContainerType.DIALOG)
                .withContentName(contentName)
                .withContainerIndex(0L)
                .withNumItemsAccessible(0L)
                .withImpressionTimestamp(System.currentTimeMillis())
                .build());
    }

    /**
     * Retrieves the landing web target either from over arguments mapped with the key EXTRA_WEB_TARGET
     * If no web target passed in arguments, retrieve the offer webtarget from the builder factory
     *
     * @param context
     * @return web target
     */
    private WebTarget getWebTarget(final Context context) {
        WebTarget webTarget = null;
        if (getArguments() != null) {
            // A value stored under this key that is not a WebTarget would throw ClassCastException
            // here; an absent key yields null and triggers the fallback below.
            webTarget = (WebTarget) getArguments().getSerializable(
                    "com.amazon.mp3.extra.WebTargetKey.EXTRA_WEB_TARGET");
        }
        if (webTarget != null) {
            return webTarget;
        }
        // The fallback offer target carries a listen redirect destination.
        return new OfferPageWebTargetBuilderFactory(context).newBuilder().withListenRedirectDestination().build();
    }

    private void onNegativeButtonClicked(final DialogInterface dialog) {
        final FragmentActivity activity = getActivity();
        // Hosts that do not implement the listener get only the published event; AlertDialog's
        // default button handling still closes the dialog.
        if (activity instanceof DialogFragmentListener) {
            ((DialogFragmentListener) activity).onNegativeButtonClicked(dialog);
        }
    }
}
