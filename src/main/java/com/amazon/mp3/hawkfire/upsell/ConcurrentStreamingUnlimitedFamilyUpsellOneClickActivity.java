/*
 * Shows a one-click family plan upsell after concurrent streaming is detected, built from a custom
 * layout inside a non-cancelable dialog. Free-trial eligibility, read once when the dialog is
 * created, picks the accept label, the click metric and the legal text variant. The legal text
 * embeds the terms URL, the price from getFamilyPlanPrice, and settings and landing page URLs as
 * HTML links. Accepting sets the upsell autoplay flag and opens a signup or upgrade one-click page
 * depending on a feature gate; declining reopens the concurrency error dialog. getFamilyPlanPrice
 * reads the cached offers response and formats the first billing period of the family monthly
 * plan.
 */
package com.amazon.mp3.hawkfire.upsell;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amazon.mp3.account.SubscriptionTier;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.account.details.TOUUtil;
import com.amazon.mp3.activity.DialogActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.environment.MusicTerritory;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.playback.activity.ConcurrencyErrorDialogActivity;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.upsellweb.LandingPageWebTargetBuilderFactory;
import com.amazon.mp3.upsellweb.OneClickWebTargetBuilderFactory;
import com.amazon.mp3.upsellweb.SettingsPageWebTargetBuilderFactory;
import com.amazon.mp3.util.LocaleUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.web.webtarget.WebTarget;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.FeatureGateProvider;
import com.amazon.musicsubscriptionofferservice.BillingPeriod;
import com.amazon.musicsubscriptionofferservice.MonetaryAmount;
import com.amazon.musicsubscriptionofferservice.PlanOffer;
import com.amazon.musicsubscriptionofferservice.Result;
import com.amazon.musicsubscriptionofferservice.RetrieveEligibleSubscriptionOffersResponse;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.Validate;

/**
 * Dialog activity shown when concurrent streaming is detected.
 * Shows a one-click upsell to the UnlimitedFamily plan and, when accepted,
 * opens a web page with the family plan as web target.
 */
public class ConcurrentStreamingUnlimitedFamilyUpsellOneClickActivity extends DialogActivity {
    /**
     * Labels the error log entries written by getFamilyPlanPrice.
     */
    private static final String TAG = ConcurrentStreamingUnlimitedFamilyUpsellOneClickActivity.class.getSimpleName();

    private String mOldDeviceName;

    @Override
    protected Dialog createDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // With a null root, the layout root's own layout params are not applied; the view is
        // handed to the dialog later through setView.
        View view = inflater.inflate(R.layout.dialog_one_click_upsell_dialog, null);

        TextView title = (TextView)view.findViewById(R.id.title);
        TextView message = (TextView)view.findViewById(R.id.message);
        Button action = (Button)view.findViewById(R.id.action);
        Button cancel = (Button)view.findViewById(R.id.cancel);
        TextView legal = (TextView)view.findViewById(R.id.legal);

        // Computed once and captured by the click lambda, so the label, metric and legal text all
        // stay on the same trial or paid variant even if eligibility changes while the dialog is
        // open.
        boolean hasFreeTrialEligibility = SubscriptionManagerSingleton.isInitialized()
                && SubscriptionManagerSingleton.getInstance().hasFreeTrial();

        title.setText(getString(R.string.dmusic_prime_streaming_concurrency_dlg_message_family_one_click_upsell_title));

        int actionButtonText = hasFreeTrialEligibility
                ? R.string.dmusic_prime_streaming_concurrency_dlg_one_click_continue_btn_free_trial_eligible
                : R.string.dmusic_prime_streaming_concurrency_dlg_one_click_continue_btn;
        action.setText(actionButtonText);
        action.setOnClickListener(v -> {
            if (hasFreeTrialEligibility) {
                MetricsLogger.emitUiClickMetricForUpsell(com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType.START_TRIAL_CONCURRENT_FAMILY_UPSELL_ONE_CLICK_SIGNUP,
                        ContentName.CONCURRENT_FAMILY_UPSELL_ONE_CLICK_SIGNUP_TO_TRIAL.getMetricValue());
            } else {
                MetricsLogger.emitUiClickMetricForUpsell(com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType.START_PAID_CONCURRENT_FAMILY_UPSELL_ONE_CLICK_SIGNUP,
                        ContentName.CONCURRENT_FAMILY_UPSELL_ONE_CLICK_SIGNUP_TO_PAID.getMetricValue());
            }
            onClickUpsell();
        });

        cancel.setText(R.string.dmusic_prime_streaming_concurrency_dlg_one_click_cancel_btn);
        cancel.setOnClickListener(v -> {
            MetricsLogger.emitUiClickMetricForUpsell(com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType.NO_THANKS_CONCURRENT_FAMILY_UPSELL_ONE_CLICK_SIGNUP,
                    ContentName.CONCURRENT_FAMILY_ONE_CLICK_SIGNUP_UPSELL.getMetricValue());
            onClickCancel();
        });

        message.setText(R.string.dmusic_prime_streaming_concurrency_dlg_message_family_one_click_upsell);

        int toUTextId = hasFreeTrialEligibility
                ? R.string.dmusic_prime_streaming_concurrency_dlg_one_click_tou_free_trial_eligible
                : R.string.dmusic_prime_streaming_concurrency_dlg_one_click_tou;

        final WebTarget paymentsMethodPageTarget = new SettingsPageWebTargetBuilderFactory(
                getApplicationContext()).newBuilder().build();

        final WebTarget landingPageTarget = new LandingPageWebTargetBuilderFactory(
                getApplicationContext()).newBuilder().applyTier(SubscriptionTier.UNLIMITED_FAMILY).build();

        final String touUrl = TOUUtil.get(getApplicationContext()).getTOUUrl();
        // The arguments fill the resource's placeholders in this order: accept label, terms URL,
        // price, settings page URL, landing page URL. A null price from getFamilyPlanPrice is
        // formatted as the text null.
        final String termsAndConditionsString = getString(toUTextId,
                getString(actionButtonText), touUrl, getFamilyPlanPrice(), paymentsMethodPageTarget.getUrl(), landingPageTarget.getUrl());

        // fromHtml turns the markup into link spans, and LinkMovementMethod is what makes those
        // links respond to taps.
        legal.setText(Html.fromHtml(termsAndConditionsString));
        legal.setMovementMethod(LinkMovementMethod.getInstance());

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setCancelable(false);

        // The view metric fires on every dialog build, before any button press.
        MetricsLogger.ConcurrencyUpsellOneClickViewEvent();
        return builder.create();
    }

    private void onClickUpsell() {
        Context context = getApplicationContext();

        // The autoplay flag is set on both branches, before either web target is built.
        UnlimitedUpsellActivity.setHawkfireUpsellAutoplayFlag(context, true);
        FeatureGateProvider featureGateProvider = Providers.INSTANCE.get(FeatureGateProvider.class);
        // With the family upsell feature available the target uses the SIGNUP action, otherwise
        // UPGRADE; plan name and ref are the same either way.
        if(featureGateProvider.isFeatureAvailable(Feature.unlimited_family_upsell)) {
            startActivity(UnlimitedUpsellActivity.getStartIntent(context, getFamilyOneClickSignupPageWebTarget()));
        } else {
            startActivity(UnlimitedUpsellActivity.getStartIntent(context, getFamilyOneClickUpgradePageWebTarget()));
        }
        finish();
    }

    private WebTarget getFamilyOneClickSignupPageWebTarget() {
        Map<String, String> queryParams = new HashMap<String, String>();
        // The ref is forwarded as a query parameter; the signup and upgrade targets differ only in
        // action type.
        queryParams.put("ref", "dm_wcp_concurrency_fm_ups_oneclick");

        return new OneClickWebTargetBuilderFactory(getApplicationContext()).newBuilder()
                .applyActionType(ActionType.SIGNUP)
                .applyPlanName("HAWKFIRE_FAMILY_MONTHLY")
                .withQueryParamsToForward(queryParams)
                .build();
    }

    private WebTarget getFamilyOneClickUpgradePageWebTarget() {
        Map<String, String> queryParams = new HashMap<String, String>();
        queryParams.put("ref", "dm_wcp_concurrency_fm_ups_oneclick");

        return new OneClickWebTargetBuilderFactory(getApplicationContext()).newBuilder()
                .applyActionType(ActionType.UPGRADE)
                .applyPlanName("HAWKFIRE_FAMILY_MONTHLY")
                .withQueryParamsToForward(queryParams)
                .build();
    }

    private void onClickCancel() {
        // Read at click time; a missing extra yields null, which is passed on as is.
        mOldDeviceName = getIntent().getStringExtra("com.amazon.mp3.playback.activity.EXTRA_CONCURRENCY_DEVICE_NAME");
        startActivity(ConcurrencyErrorDialogActivity.getIntent(getApplicationContext(), mOldDeviceName));
        finish();
    }

    /**
     * Returns the currency symbol followed by the amount, formatted for a locale derived from the
     * currency code. It returns null when the subscription manager is not initialized or one of
     * the caught exceptions occurs. NumberFormat.getInstance drops trailing zero fractions, so
     * 15.00 becomes 15 and 14.990 becomes 14.99 in a locale that uses a point separator. The
     * symbol comes from Currency.getSymbol, which uses the default display locale, not the derived
     * one.
     */
    public static String getFamilyPlanPrice() {
        // territory is used only in the unsupported-marketplace log message.
        final MusicTerritory territory = MusicTerritory.fromValue(AccountDetailUtil.getMusicTerritoryOfResidence());
         if(SubscriptionManagerSingleton.isInitialized()) {
            try {
                RetrieveEligibleSubscriptionOffersResponse eligibleOffers = SubscriptionManagerSingleton.getMSOSInstance().getMsosResponseCache();
                BillingPeriod hawkFireFamilyPlan = retrieveHawkfireFamilyPlanPriceFromEligibleOffers(eligibleOffers);
                // Validate.notNull throws NullPointerException on null, including when no family
                // offer was found, and the catch below turns that into a null result.
                Validate.notNull(hawkFireFamilyPlan, "Billing Period is missing from response");

                MonetaryAmount monetaryAmount = Validate.notNull(hawkFireFamilyPlan.getPrice(), "Monetary Amount is missing from response");
                String currencyCode = Validate.notEmpty(monetaryAmount.getCurrencyCode(), "Currency Code is missing from response");

                BigDecimal price = Validate.notNull(monetaryAmount.getValue(),"Price is missing from response");

                final Locale locale = LocaleUtil.getLocaleFromCurrencyCode(currencyCode);
                final NumberFormat formatter = NumberFormat.getInstance(locale);
                final String priceString = formatter.format(price);

                Currency currency = Currency.getInstance(currencyCode);
                String currencySymbol = currency.getSymbol();

                return currencySymbol + priceString;
            } catch (UnsupportedMarketplaceException ume) {
                Log.error(TAG, "Unable to retrieve Hawkfire family monthly price for music territory %s", territory);

            } catch (IllegalStateException | NullPointerException e) {
                Log.error(TAG, "Could not retrieve family plan price." + e.toString());
            }
        }
         return null;
    }

    /**
     * Results are scanned in order and the first offer whose plan id is HAWKFIRE_FAMILY_MONTHLY
     * wins. A result with no plan schedule or plan offers, or an earlier offer with no plan id,
     * ends the search with an exception instead of being skipped. Null is returned when no offer
     * matches.
     */
    private static BillingPeriod retrieveHawkfireFamilyPlanPriceFromEligibleOffers(RetrieveEligibleSubscriptionOffersResponse eligibleOffers) throws IllegalStateException, NullPointerException {
         Validate.notNull(eligibleOffers, "Response was null");

        List<Result> offers = eligibleOffers.getResults();
        for (Result r : offers) {
            List<PlanOffer> planOffers = Validate.notEmpty(
                    Validate.notNull(r.getPlanSchedule(), "Plan Schedule is missing from response").getPlanOffers(),
                                                           "Plan offers are missing from response");

            for (PlanOffer offer : planOffers) {
                String planId = Validate.notEmpty(offer.getPlanId(),
                                                  "Plan ID is missing from response");

                if ("HAWKFIRE_FAMILY_MONTHLY".equals(planId)) {
                    List<BillingPeriod> billingSchedules =
                    Validate.notEmpty(offer.getBillingSchedule(),"Billing Schedule is missing from response");


                    // If the schedule holds several billing periods, only the first is used and
                    // the rest are ignored.
                    return billingSchedules.get(0);
                }
            }
        }

        return null;
    }
}
