/*
 * Builds web targets for the account settings pages. The Context constructor is private, so
 * Context-based builders come only from the two static factories. These set the
 * marketplace-dependent settings path, optionally append the planComparison segment, then add
 * encoded success and not-now redirects and the default locale as language. Public with* and
 * applyTier calls add views and parameters after those defaults, before build().
 */
package com.amazon.mp3.upsellweb;

import android.content.Context;

import com.amazon.mp3.account.AccountInfo;
import com.amazon.mp3.account.DeviceAttributes;
import com.amazon.mp3.account.MarketplaceCategory;
import com.amazon.mp3.account.SubscriptionTier;
import com.amazon.mp3.web.webtarget.WebTarget;
import com.amazon.mp3.web.webtargetbuilder.AbstractTierDependentWebTargetBuilder;
import com.amazon.mp3.web.webtargetbuilder.StandardWebTargetEndpoints;
import com.amazon.mp3.web.webtargetbuilder.WebTargetEndpoints;

import java.util.Locale;

public class SettingsPageWebTargetBuilder extends AbstractTierDependentWebTargetBuilder {

    private SettingsPageWebTargetBuilder(Context context) {
        this(
                new AccountInfo(context),
                new StandardWebTargetEndpoints(),
                new DeviceAttributes(context)
        );
    }

    /**
     * Unlike the static factories, this constructor sets no settings path or default parameters;
     * the caller gets only what the base constructor sets.
     */
    SettingsPageWebTargetBuilder(AccountInfo accountInfo,
                                 WebTargetEndpoints webTargetEndpoints,
                                 DeviceAttributes deviceAttributes) {
        super(accountInfo, webTargetEndpoints, deviceAttributes);
    }

    static SettingsPageWebTargetBuilder withDefaultOptions(Context context) {
        return new SettingsPageWebTargetBuilder(context).withDefaultOptions();
    }

    static SettingsPageWebTargetBuilder forPlanComparisonPage(Context context) {
        return new SettingsPageWebTargetBuilder(context).forPlanComparisonPage();
    }

    private SettingsPageWebTargetBuilder forPlanComparisonPage() {
        // planComparison is appended right after the settings path is set, so it lands as the next
        // segment of that path. Example for a ROW account: settings/planComparison, with
        // redirectURL, notNowRedirectURL and language in the query.
        return withSettingsPagePath()
                .withPlanComparisonView()
                .withDefaultRedirectParameters()
                .withDefaultLanguageQueryParameters();
    }

    private SettingsPageWebTargetBuilder withDefaultOptions() {
        return withSettingsPagePath().withDefaultRedirectParameters().withDefaultLanguageQueryParameters();
    }

    @Override
    public SettingsPageWebTargetBuilder applyTier(final SubscriptionTier tier) {
        // Only UNLIMITED_FAMILY adds anything: the fullCatalogUpgrade parameter naming the family
        // monthly plan. Other tiers and null leave the builder as it is.
        if (tier == SubscriptionTier.UNLIMITED_FAMILY) {
            applyFamilyTier();
        }
        return this;
    }

    private void applyFamilyTier() {
        uriBuilder.appendQueryParameter("fullCatalogUpgrade", "HAWKFIRE_FAMILY_MONTHLY");
    }

    private SettingsPageWebTargetBuilder withPlanComparisonView() {
        uriBuilder.appendPath("planComparison");
        return this;
    }

    private SettingsPageWebTargetBuilder withDefaultRedirectParameters() {
        uriBuilder.appendQueryParameter("redirectURL", OfferPageRedirectPath.SUCCESS.getBase64EncodedType());
        uriBuilder.appendQueryParameter("notNowRedirectURL", OfferPageRedirectPath.NOT_NOW.getBase64EncodedType());
        return this;
    }

    private SettingsPageWebTargetBuilder withDefaultLanguageQueryParameters() {
        // Locale.getDefault().toString() gives forms such as en_US, read when the defaults are
        // applied at creation.
        uriBuilder.appendQueryParameter("language", Locale.getDefault().toString());
        return this;
    }

    private SettingsPageWebTargetBuilder withSettingsPagePath() {
        MarketplaceCategory marketplaceCategory = accountInfo.getMarketplaceCategory();
        // Makes a three-way choice: ROW_PRIME_ONLY gets music/settings, ROW gets settings, and
        // every other category gets the /gp/dmusic player settings path. None of these has a
        // leading slash.
        if (marketplaceCategory == MarketplaceCategory.ROW_PRIME_ONLY) {
            uriBuilder.path("music/settings");
        } else if (marketplaceCategory == MarketplaceCategory.ROW) {
            uriBuilder.path("settings");
        } else {
            uriBuilder.path("gp/dmusic/player/settings");
        }
        return this;
    }

    public SettingsPageWebTargetBuilder withEditPaymentView() {
        // Runs after the factory defaults, so editpayment follows the settings path, or the
        // planComparison segment if that factory was used.
        uriBuilder.appendPath("editpayment");
        uriBuilder.appendQueryParameter("ref_", "dm_fcsub_update_your_pymt_method");
        uriBuilder.appendQueryParameter("subsType", "fullCatalog");
        return this;
    }

    public SettingsPageWebTargetBuilder withConfirmRenewalView() {
        uriBuilder.appendQueryParameter("fullCatalogContinue", "1");
        return this;
    }

    public SettingsPageWebTargetBuilder withAutoRenewalView() {
        uriBuilder.appendQueryParameter("autoRenewalOn", "1");
        return this;
    }

    @Override
    public WebTarget build() {
        return super.build();
    }
}
