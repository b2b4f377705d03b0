// Stand-in for the mobile push frontend client (mobilepushfrontend), which the registry doesn't serve.
package com.amazon.mobilepushfrontend;

public class GetSubscriptionsRequest {

    private String applicationInstallId;
    private String marketplaceId;
    private String locale;

    public String getApplicationInstallId() {
        return applicationInstallId;
    }

    public void setApplicationInstallId(String applicationInstallId) {
        this.applicationInstallId = applicationInstallId;
    }

    public String getMarketplaceId() {
        return marketplaceId;
    }

    public void setMarketplaceId(String marketplaceId) {
        this.marketplaceId = marketplaceId;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
