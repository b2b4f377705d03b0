package com.amazon.mp3.web.webtargetbuilder;

/**
 * The web domains a web target is built on, by the customer's marketplace category: one for
 * rest-of-world marketplaces, one for rest-of-world Prime-only ones, and a default for the rest.
 */
public interface WebTargetEndpoints {
    String getDefaultWebEndpoint();

    String getApexRowMusicWebEndpoint();

    String getRowPrimeOnlyWebEndpoint();
}
