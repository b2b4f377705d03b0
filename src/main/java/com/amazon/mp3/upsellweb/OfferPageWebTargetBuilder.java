/*
 * Builds the web target for the offer signup page. The constructor sets a marketplace-dependent
 * signup path plus encoded success and not-now redirects. applyTier and
 * withListenRedirectDestination can then adjust it before build().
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

/**
 * WebTarget builder for the FTU Offer page upsell view provided in the Digital Music Upsell webapp.
 */
public class OfferPageWebTargetBuilder extends AbstractTierDependentWebTargetBuilder {

    OfferPageWebTargetBuilder(Context context) {
        this(
            new AccountInfo(context),
            new StandardWebTargetEndpoints(),
            new DeviceAttributes(context)
        );
    }

    OfferPageWebTargetBuilder(AccountInfo accountInfo,
                              WebTargetEndpoints webTargetEndpoints,
                              DeviceAttributes deviceAttributes) {
        super(accountInfo, webTargetEndpoints, deviceAttributes);

        addPath();
        addRedirectParameters();
    }

    private void addPath() {
        // ROW accounts use the unlimited signup path; all other categories use the /gp/dmusic
        // full-catalog signup path.
        if (accountInfo.getMarketplaceCategory() == MarketplaceCategory.ROW) {
            uriBuilder.path("/unlimited/signup");
        } else {
            uriBuilder.path("/gp/dmusic/full-catalog/signup");
        }
    }

    private void addRedirectParameters() {
        uriBuilder.appendQueryParameter("redirectURL", OfferPageRedirectPath.SUCCESS.getBase64EncodedType());
        uriBuilder.appendQueryParameter("notNowRedirectURL", OfferPageRedirectPath.NOT_NOW.getBase64EncodedType());
    }

    @Override
    public OfferPageWebTargetBuilder applyTier(final SubscriptionTier tier) {
        // Only UNLIMITED_FAMILY changes anything; other tiers, and null, return the builder
        // untouched.
        if (tier == SubscriptionTier.UNLIMITED_FAMILY) {
            applyFamilyTier();
        }

        return this;
    }

    private void applyFamilyTier() {
        // For ROW the family plan is chosen by calling path() again with a family signup path
        // after the constructor's path. Elsewhere the standard path stays, and a
        // subscriptionOverride parameter names the family monthly plan instead.
        if (accountInfo.getMarketplaceCategory() == MarketplaceCategory.ROW) {
            uriBuilder.path("/unlimited/family/signup");
        } else {
            uriBuilder.appendQueryParameter("subscriptionOverride", "HAWKFIRE_FAMILY_MONTHLY");
        }
    }

    public OfferPageWebTargetBuilder withListenRedirectDestination() {
        // Adds a third encoded redirect, for the SUCCESS_LISTEN path, next to the two set in the
        // constructor.
        uriBuilder.appendQueryParameter("listenRedirectURL", OfferPageRedirectPath.SUCCESS_LISTEN.getBase64EncodedType());
        return this;
    }

    @Override
    public WebTarget build() {
        return super.build();
    }
}
