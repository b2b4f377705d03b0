package com.amazon.mp3.web.webtargetbuilder;

import com.amazon.mp3.account.AccountInfo;
import com.amazon.mp3.account.DeviceAttributes;
import com.amazon.mp3.account.SubscriptionTier;
import com.amazon.mp3.web.webtarget.WebTarget;

/**
 * A tier dependent builder API. Tier-dependent website views differ based on
 * customer/marketplace/plan properties.
 */
public abstract class AbstractTierDependentWebTargetBuilder extends BaseWebTargetBuilder {

    /**
     * The endpoint is fixed here from the marketplace category, before any tier is applied.
     */
    protected AbstractTierDependentWebTargetBuilder(final AccountInfo accountInfo,
                                                    final WebTargetEndpoints endpoints,
                                                    final DeviceAttributes deviceAttributes) {
        super(accountInfo, endpoints, deviceAttributes);
    }

    /**
     * Builds a WebTarget for the loading given tier-dependent context and pre-applied
     * data.
     *
     * @return the built WebTarget
     */
    @Override
    public WebTarget build() {
        // Tier data has to be applied before this call, because the base build reads the parameter
        // map once, when it appends it to the URL.
        return super.build();
    }

    /**
     * Applies the given {@link com.amazon.mp3.account.SubscriptionTier} to the url.
     *
     * @param tier The tier to apply
     * @return This builder for method chaining
     */
    public abstract AbstractTierDependentWebTargetBuilder applyTier(final SubscriptionTier tier);
}
