/*
 * Supplies the text of a Prime upsell dialog (title, message, accept label and dismiss label),
 * chosen by the account's territory of residence and by account flags, and mostly filled with the
 * Prime branding string. The hosting activity must implement PrimeDialogListener: onAttach rejects
 * any other activity, and onCreate registers that activity as the listener again. Each text getter
 * reads getActivity() or resources, so it needs the fragment to be attached.
 */
package com.amazon.mp3.prime.upsell;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.amazon.mp3.account.details.AccountDetailStorage;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.environment.MusicTerritory;
import com.amazon.mp3.prime.Branding;

public class PrimeUpsellDialogFragment extends PrimeDialogFragment {

    /**
     * The bundle is attached unchanged, and no key in it is checked here.
     */
    public static PrimeUpsellDialogFragment newInstance(final Bundle arguments) {
        PrimeUpsellDialogFragment fragment = new PrimeUpsellDialogFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate and has already checked this cast, so the same activity is
        // simply set as the listener a second time.
        setDialogListener((PrimeDialogListener) getActivity());
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        if (activity instanceof PrimeDialogListener) {
            setDialogListener((PrimeDialogListener) activity);
        } else {
            // Failing at attach time surfaces a wrong host right away, rather than at a later
            // cast.
            throw new IllegalArgumentException( "Activity must implement PrimeDialogListener.");
        }
    }

    @Override
    protected String getTitle() {
        String primeBranding = Branding.getPrimeBranding( getActivity() );
        String country = AccountDetailUtil.getMusicTerritoryOfResidence();
        // equalsIgnoreCase is called on the constant, so a null territory matches neither Canada
        // nor India and gets the default title instead of throwing.
        if (MusicTerritory.CANADA.equalsIgnoreCase(country)) {
            return getString( R.string.dmusic_prime_account_upsell_dialog_title_ca, primeBranding );
        } else if (MusicTerritory.INDIA.equalsIgnoreCase(country)) {
            return getString( R.string.dmusic_prime_account_upsell_dialog_title_in, primeBranding );
        }
        return getString( R.string.dmusic_prime_account_upsell_dialog_title, primeBranding );
    }

    @Override
    protected String getMessage() {
        String primeBranding = Branding.getPrimeBranding( getActivity() );
        String countryCode = AccountDetailUtil.getMusicTerritoryOfResidence();
        if (MusicTerritory.CANADA.equalsIgnoreCase(countryCode)) {
            return getString( R.string.dmusic_prime_account_upsell_dialog_message_ca, primeBranding );
        } else if (MusicTerritory.INDIA.equalsIgnoreCase(countryCode)) {
            return getString( R.string.dmusic_prime_account_upsell_dialog_message_in, primeBranding );
        }
        // Outside Canada and India, an account flag picks the wording: true selects the message
        // without "free", false the standard one.
        int msgId = AccountDetailUtil.get().shouldAvoidFreeWordingForPrime() ?
            R.string.dmusic_prime_account_upsell_dialog_message_without_free :
            R.string.dmusic_prime_account_upsell_dialog_message;
        return getString( msgId, primeBranding );
    }

    @Override
    protected String getAcceptButton() {
        Context context = getActivity();
        // The prime-only marketplace check comes first, so those users get the territories label
        // even when they are eligible for a free trial.
        if (AccountDetailUtil.get(context).isRowPrimeOnlyMarketplace()) {
            return getString( R.string.dmusic_prime_account_upsell_dialog_positive_btn_territories );
        }
        final boolean isEligibleForFreePrimeTrial = AccountDetailStorage.get().isFreeTrialEligible();
        if (isEligibleForFreePrimeTrial) {
            return getString( R.string.dmusic_amp_unlimited_start_trial );
        }
        final String primeBranding = Branding.getPrimeBranding( context );
        // The last fallback reuses the default title string as the button text, even for Canadian
        // or Indian residents.
        return getString( R.string.dmusic_prime_account_upsell_dialog_title, primeBranding );
    }

    @Override
    protected String getDismissButton() {
        Context context = getActivity();
        // Uses the same marketplace test as getAcceptButton, so the two buttons switch to the
        // territory labels together.
        if (AccountDetailUtil.get(context).isRowPrimeOnlyMarketplace()) {
            return getString( R.string.dmusic_prime_account_upsell_dialog_negative_btn_territories );
        }
        return getString( R.string.dmusic_prime_account_upsell_dialog_negative_btn );
    }
}
