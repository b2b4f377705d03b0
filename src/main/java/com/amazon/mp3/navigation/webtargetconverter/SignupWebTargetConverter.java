/*
 * Converts a signup deeplink destination into a web target. Prime-tier destinations go to the
 * Prime offer page, tagged with reporting parameters that depend on whether the user must confirm.
 * All other tiers go to the offer page with a listen redirect, and their tier is mapped to a
 * subscription tier. In both paths the destination's query parameters are forwarded before build.
 * A tier that cannot be mapped is logged, and the conversion still returns a web target.
 */
package com.amazon.mp3.navigation.webtargetconverter;

import com.amazon.mp3.navigation.DeeplinkTierToSubscriptionTierConverter;
import com.amazon.mp3.upsellweb.OfferPageWebTargetBuilder;
import com.amazon.mp3.upsellweb.OfferPageWebTargetBuilderFactory;
import com.amazon.mp3.upsellweb.PrimeOfferPageWebTargetBuilderFactory;
import com.amazon.mp3.upsellweb.SettingsPageWebTargetBuilderFactory;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.web.webtarget.WebTarget;
import com.amazon.mp3.web.webtargetbuilder.AbstractTierDependentWebTargetBuilder;
import com.amazon.mp3.web.webtargetbuilder.WebTargetBuilder;
import com.amazon.music.destination.DeeplinkTier;
import com.amazon.music.destination.SignupDestination;

public class SignupWebTargetConverter {
    private static final String TAG = "SignupWebTargetConverter";

    private SettingsPageWebTargetBuilderFactory settingsPageWebTargetBuilderFactory;
    private OfferPageWebTargetBuilderFactory offerPageWebTargetBuilderFactory;
    private PrimeOfferPageWebTargetBuilderFactory primeOfferPageWebTargetBuilderFactory;
    private DeeplinkTierToSubscriptionTierConverter deeplinkTierToSubscriptionTierConverter;

    public SignupWebTargetConverter(SettingsPageWebTargetBuilderFactory settingsPageWebTargetBuilderFactory,
                                    OfferPageWebTargetBuilderFactory offerPageWebTargetBuilderFactory,
                                    PrimeOfferPageWebTargetBuilderFactory primeOfferPageWebTargetBuilderFactory,
                                    DeeplinkTierToSubscriptionTierConverter deeplinkTierToSubscriptionTierConverter) {
        this.settingsPageWebTargetBuilderFactory = settingsPageWebTargetBuilderFactory;
        this.offerPageWebTargetBuilderFactory = offerPageWebTargetBuilderFactory;
        this.primeOfferPageWebTargetBuilderFactory = primeOfferPageWebTargetBuilderFactory;
        this.deeplinkTierToSubscriptionTierConverter = deeplinkTierToSubscriptionTierConverter;
    }

    public WebTarget convert(SignupDestination destination) {
        WebTargetBuilder webTargetBuilder;
        DeeplinkTier tier = destination.getTier();

        // Only PRIME is special-cased. Every other tier takes the signup path and relies on the
        // tier converter to accept it.
        if (tier == DeeplinkTier.PRIME) {
            webTargetBuilder = convertPrimeDeeplink(destination.isUserConfirmationRequired());
        } else {
            webTargetBuilder = convertSignupDeeplink(tier);
        }

        // Forwarding runs after either branch has produced its builder, so both paths carry the
        // destination's query parameters.
        webTargetBuilder.withQueryParamsToForward(destination.getQueryParameters());

        return webTargetBuilder.build();
    }

    private WebTargetBuilder convertPrimeDeeplink(boolean userConfirmationRequired) {
        WebTargetBuilder webTargetBuilder;
        // Both branches use the same builder and first reporting parameter. The second parameter
        // is set to upbox only when confirmation is required.
        if (userConfirmationRequired) {
            webTargetBuilder = primeOfferPageWebTargetBuilderFactory.newBuilder()
                .withReportingParameters("dmusic_browse", "upbox");
        } else {
            webTargetBuilder = primeOfferPageWebTargetBuilderFactory.newBuilder()
                .withReportingParameters("dmusic_browse", "");
        }
        return webTargetBuilder;
    }

    private WebTargetBuilder convertSignupDeeplink(DeeplinkTier tier) {
        WebTargetBuilder webTargetBuilder;
        // The listen redirect is set before the tier is applied.
        OfferPageWebTargetBuilder offerPageWebTargetBuilder = offerPageWebTargetBuilderFactory.newBuilder()
                .withListenRedirectDestination();
        applyTier(offerPageWebTargetBuilder, tier);
        webTargetBuilder = offerPageWebTargetBuilder;
        return webTargetBuilder;
    }

    /**
     * Any exception from converting or applying the tier is caught, and its message is logged. An
     * unrecognized tier therefore does not abort convert.
     */
    private void applyTier(AbstractTierDependentWebTargetBuilder webTargetBuilder, DeeplinkTier tier){
        try {
            webTargetBuilder.applyTier(deeplinkTierToSubscriptionTierConverter.convert(tier));
        } catch (Exception e) {
            Log.error(TAG, "Signup Deeplink Destination contained an unrecognized tier. Unable to apply tier to the web target. %s", e.getMessage());
        }
    }
}
