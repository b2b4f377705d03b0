/*
 * Builds the web target for the digital subscriptions signup page. The constructor picks the
 * signup path by marketplace category. Callers then add extra path segments and the success and
 * not-now redirect parameters before calling build().
 */
package com.amazon.mp3.upsellweb;

import android.content.Context;

import com.amazon.mp3.account.AccountInfo;
import com.amazon.mp3.account.DeviceAttributes;
import com.amazon.mp3.account.MarketplaceCategory;
import com.amazon.mp3.web.webtarget.WebTarget;
import com.amazon.mp3.web.webtargetbuilder.BaseWebTargetBuilder;
import com.amazon.mp3.web.webtargetbuilder.StandardWebTargetEndpoints;
import com.amazon.mp3.web.webtargetbuilder.WebTargetEndpoints;

import java.util.List;

/**
 * WebTarget builder for the digital subscriptions view provided in the Digital Music webapps.
 */
public class DigitalSubscriptionsWebTargetBuilder extends BaseWebTargetBuilder {

    /**
     * Creates fresh AccountInfo, standard endpoints and DeviceAttributes from the context and
     * hands them to the main constructor.
     */
    public DigitalSubscriptionsWebTargetBuilder(final Context context) {
        this(
                new AccountInfo(context),
                new StandardWebTargetEndpoints(),
                new DeviceAttributes(context)
        );
    }

    DigitalSubscriptionsWebTargetBuilder(final AccountInfo accountInfo,
                                         final WebTargetEndpoints endpoints,
                                         final DeviceAttributes deviceAttributes) {
        super(accountInfo, endpoints, deviceAttributes);

        // ROW accounts get a path without the /music prefix; every other marketplace category gets
        // the /music/... form.
        if (accountInfo.getMarketplaceCategory() == MarketplaceCategory.ROW) {
            uriBuilder.path("/unlimited/digital-subscriptions/signup");
        } else {
            uriBuilder.path("/music/unlimited/digital-subscriptions/signup");
        }
    }

    /**
     * Add string segments to the base web target URL
     */
    public DigitalSubscriptionsWebTargetBuilder withSegments(final List<String> segments) {
        // Segments go after the signup path set in the constructor, in list order. An empty list
        // changes nothing, and a null list throws NullPointerException from the for-each.
        for (String segment : segments) {
            uriBuilder.appendPath(segment);
        }

        return this;
    }

    /**
     * Add not now redirection query parameter
     */
    public DigitalSubscriptionsWebTargetBuilder withNotNowRedirectURL() {
        // The value is the Base64 form of the NOT_NOW path with its trailing newline removed, so
        // the page receives an encoded redirect rather than a raw path.
        uriBuilder.appendQueryParameter("notNowRedirectURL", OfferPageRedirectPath.NOT_NOW.getBase64EncodedType());
        return this;
    }

    /**
     * Add success redirection query parameter
     */
    public DigitalSubscriptionsWebTargetBuilder withRedirectURL() {
        uriBuilder.appendQueryParameter("redirectURL", OfferPageRedirectPath.SUCCESS.getBase64EncodedType());
        return this;
    }

    @Override
    public WebTarget build() {
        return super.build();
    }

}
