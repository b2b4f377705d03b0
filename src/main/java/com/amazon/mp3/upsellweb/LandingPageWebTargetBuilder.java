/*
 * Builds the web target for the unlimited landing page, starting from the unlimited path and
 * letting applyTier switch to a tier-specific path before build().
 */
package com.amazon.mp3.upsellweb;

import android.content.Context;

import com.amazon.mp3.account.AccountInfo;
import com.amazon.mp3.account.DeviceAttributes;
import com.amazon.mp3.account.SubscriptionTier;
import com.amazon.mp3.web.webtarget.WebTarget;
import com.amazon.mp3.web.webtargetbuilder.BaseWebTargetBuilder;
import com.amazon.mp3.web.webtargetbuilder.MusicWebTargetEndpoints;
import com.amazon.mp3.web.webtargetbuilder.WebTargetEndpoints;

public class LandingPageWebTargetBuilder extends BaseWebTargetBuilder {

    /**
     * Uses music endpoints rather than the standard endpoints used by the offer and settings
     * builders.
     */
    LandingPageWebTargetBuilder(Context context) {
        this(
                new AccountInfo(context),
                new MusicWebTargetEndpoints(),
                new DeviceAttributes(context)
        );
    }

    LandingPageWebTargetBuilder(AccountInfo accountInfo, WebTargetEndpoints webTargetEndpoints, DeviceAttributes deviceAttributes) {
        super(accountInfo, webTargetEndpoints, deviceAttributes);
        addPath();
    }

    private void addPath() {
        uriBuilder.path("unlimited");
    }

    /**
     * PRIME, UNLIMITED_FAMILY and ECHO_HOME each call path() again with their own path. Any other
     * tier leaves the constructor's unlimited path in place, and a null tier throws
     * NullPointerException from the switch.
     */
    public LandingPageWebTargetBuilder applyTier(final SubscriptionTier tier) {
        switch (tier) {
            case PRIME:
                uriBuilder.path("prime");
                break;
            case UNLIMITED_FAMILY:
                uriBuilder.path("unlimited/family");
                break;
            case ECHO_HOME:
                uriBuilder.path("unlimited/echo");
                break;
        }

        return this;
    }

    @Override
    public WebTarget build() {
        return super.build();
    }

}
