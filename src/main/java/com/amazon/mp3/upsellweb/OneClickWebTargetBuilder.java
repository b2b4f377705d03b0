/*
 * Builds the web target for the one-click signup flow. The constructor sets the unlimited signup
 * path and encoded success and not-now redirects. applyActionType then picks the signup or upgrade
 * path, and applyPlanName names the plan.
 */
package com.amazon.mp3.upsellweb;

import android.content.Context;

import com.amazon.mp3.account.AccountInfo;
import com.amazon.mp3.account.DeviceAttributes;
import com.amazon.mp3.hawkfire.upsell.ActionType;
import com.amazon.mp3.web.webtarget.WebTarget;
import com.amazon.mp3.web.webtargetbuilder.AbstractOneClickWebTargetBuilder;
import com.amazon.mp3.web.webtargetbuilder.MusicWebTargetEndpoints;
import com.amazon.mp3.web.webtargetbuilder.WebTargetEndpoints;

/**
 * WebTarget builder for the FTU OneClick view provided in the Digital Music Upsell webapp.
 */
public class OneClickWebTargetBuilder extends AbstractOneClickWebTargetBuilder {

    OneClickWebTargetBuilder(Context context) {
        this(
                new AccountInfo(context),
                new MusicWebTargetEndpoints(),
                new DeviceAttributes(context)
        );
    }

    OneClickWebTargetBuilder(AccountInfo accountInfo,
                              WebTargetEndpoints webTargetEndpoints,
                              DeviceAttributes deviceAttributes) {
        super(accountInfo, webTargetEndpoints, deviceAttributes);

        addPath();
        addRedirectParameters();
    }

    /**
     * Uses the same path for every marketplace category, unlike the offer page builder.
     */
    private void addPath() {
        uriBuilder.path("/unlimited/signup");
    }

    private void addRedirectParameters() {
        uriBuilder.appendQueryParameter("redirectURL", OfferPageRedirectPath.SUCCESS.getBase64EncodedType());
        uriBuilder.appendQueryParameter("notNowRedirectURL", OfferPageRedirectPath.NOT_NOW.getBase64EncodedType());
    }

    public OneClickWebTargetBuilder applyActionType(final ActionType actionType) {
        // SIGNUP and UPGRADE each call path() again with a one-click path. Other action types keep
        // /unlimited/signup, and a null actionType throws NullPointerException from the switch.
        switch (actionType) {
            case SIGNUP:
                uriBuilder.path("/unlimited/oneclicksignup");
                break;
            case UPGRADE:
                 uriBuilder.path("/unlimited/oneclickupgrade");
                break;
        }

        return this;
    }


    public OneClickWebTargetBuilder applyPlanName(final String planName) {
        // The plan name is passed as given, with no check for null or empty.
        uriBuilder.appendQueryParameter("subscriptionOverride", planName);
        return this;
    }

    @Override
    public WebTarget build() {
        return super.build();
    }
}
