package com.amazon.mp3.web.webtargetbuilder;

import com.amazon.mp3.environment.Environment;
import com.amazon.mp3.environment.url.EndpointsProvider;

/**
 * RowSpecialCaseWebTargetEndpoints is an implementation of {@link WebTargetEndpoints} that
 * delegates both ROW endpoints to the apex ROW music endpoint and the default endpoint
 * to the FTU environment URL.
 *
 */
public class RowSpecialCaseWebTargetEndpoints implements WebTargetEndpoints {

    @Override
    public String getDefaultWebEndpoint() {
        // Categories other than the two ROW ones get the FTU environment URL instead of a provider
        // endpoint.
        return Environment.FTU.get().toURL();
    }

    @Override
    public String getApexRowMusicWebEndpoint() {
        return getRowEndpoint();
    }

    @Override
    public String getRowPrimeOnlyWebEndpoint() {
        return getRowEndpoint();
    }

    /**
     * ROW and ROW_PRIME_ONLY share this, so both get the same domain.
     */
    private String getRowEndpoint() {
        return EndpointsProvider.get().getApexRowMusicEndpoint();
    }
}
