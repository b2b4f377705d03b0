package com.amazon.music.account;

import com.amazon.music.marketplace.Marketplace;

import java.net.URL;

/**
 * Where the account service of each marketplace is reached.
 */
public interface StratusUrlProvider {

    URL getStratusUrl(Marketplace marketplace);

    /** Used before the customer's marketplace is known. */
    URL getDefaultStratusUrl();
}
