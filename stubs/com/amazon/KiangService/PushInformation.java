// Stand-in for the push registration service model (KiangService), which the registry doesn't serve.
package com.amazon.KiangService;

public class PushInformation {

    private String secret;
    private String provider;
    private String providerKey;

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getProviderKey() {
        return providerKey;
    }

    public void setProviderKey(String providerKey) {
        this.providerKey = providerKey;
    }
}
