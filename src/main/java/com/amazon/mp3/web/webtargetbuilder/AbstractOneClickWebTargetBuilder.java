package com.amazon.mp3.web.webtargetbuilder;

import com.amazon.mp3.account.AccountInfo;
import com.amazon.mp3.account.DeviceAttributes;
import com.amazon.mp3.web.webtarget.WebTarget;

/**
 * AbstractOneClickWebTargetBuilder provides an API and basic functionality for building {@link
 * com.amazon.mp3.web.webtarget.WebTarget} objects for 1-Click campaigns.
 * See {@link BaseWebTargetBuilder} for a list of base params.
 * <p/>
 * This builder must be subclassed to support specific 1-Click campaigns.
 */
public abstract class AbstractOneClickWebTargetBuilder extends BaseWebTargetBuilder {

    /**
     * The base constructor has already picked the domain and added the required parameters by the
     * time this returns.
     */
    protected AbstractOneClickWebTargetBuilder(final AccountInfo accountInfo, final WebTargetEndpoints endpoints,
                                               final DeviceAttributes deviceAttributes) {
        super(accountInfo, endpoints, deviceAttributes);
    }

    /**
     * Adds nothing to the base build, so the URL carries only the base and forwarded parameters
     * unless a subclass overrides this.
     */
    @Override
    public WebTarget build() {
        return super.build();
    }
}
