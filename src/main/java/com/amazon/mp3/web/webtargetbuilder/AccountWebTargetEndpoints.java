package com.amazon.mp3.web.webtargetbuilder;

import com.amazon.mp3.environment.url.EndpointsProvider;

/**
 * AccountWebTargetEndpoints is an implementation of {@link WebTargetEndpoints} that
 * delegates all endpoints to {@link EndpointsProvider#getAccountWebViewEndpoint()}.
 *
 */
public class AccountWebTargetEndpoints implements WebTargetEndpoints {

    /**
     * All three endpoints resolve to the account web view, so the marketplace category never
     * changes the domain. Each call reads the provider again.
     */
    @Override
    public String getDefaultWebEndpoint() {
        return EndpointsProvider.get().getAccountWebViewEndpoint();
    }

    @Override
    public String getApexRowMusicWebEndpoint() {
        return EndpointsProvider.get().getAccountWebViewEndpoint();
    }

    @Override
    public String getRowPrimeOnlyWebEndpoint() {
        return EndpointsProvider.get().getAccountWebViewEndpoint();
    }
}
