package com.amazon.mp3.web.webtargetbuilder;

import com.amazon.mp3.environment.url.EndpointsProvider;

/**
 * The endpoints of the music web site: the site of the customer's home marketplace by default,
 * and the rest-of-world music site for both ROW categories.
 */
public class MusicWebTargetEndpoints implements WebTargetEndpoints {

    @Override
    public String getDefaultWebEndpoint() {
        return EndpointsProvider.get().getMusicEndpoint();
    }

    @Override
    public String getApexRowMusicWebEndpoint() {
        return EndpointsProvider.get().getApexRowMusicEndpoint();
    }

    @Override
    public String getRowPrimeOnlyWebEndpoint() {
        return EndpointsProvider.get().getApexRowMusicEndpoint();
    }
}
