package com.amazon.music.authentication;

/**
 * The device's ADP token and the private key that signs requests with it.
 */
public final class AdpInfo {

    public final String adpToken;
    public final String privateKeyString;

    public AdpInfo(final String adpToken, final String privateKeyString) {
        this.adpToken = adpToken;
        this.privateKeyString = privateKeyString;
    }
}
