package com.amazon.mp3.web.webtargetbuilder;

import com.amazon.mp3.environment.Environment;
import com.amazon.mp3.environment.url.EndpointsProvider;

/**
 * The endpoints of the in-app web views: the web view environment URL by default, the
 * rest-of-world music site for ROW marketplaces, and the Prime-only site of the customer's
 * territory (or the ROW music site where there is none).
 */
public class StandardWebTargetEndpoints implements WebTargetEndpoints {

    @Override
    public String getDefaultWebEndpoint() {
        return Environment.WEBVIEW.get().toURL();
    }

    @Override
    public String getApexRowMusicWebEndpoint() {
        return EndpointsProvider.get().getApexRowMusicEndpoint();
    }

    @Override
    public String getRowPrimeOnlyWebEndpoint() {
        final String primeOnly = EndpointsProvider.get().getWebviewRowPrimeOnlyEndpoint();
        return primeOnly != null ? primeOnly : getApexRowMusicWebEndpoint();
    }
}
