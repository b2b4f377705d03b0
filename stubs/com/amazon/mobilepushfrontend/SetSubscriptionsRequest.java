// Stand-in for the mobile push frontend client (mobilepushfrontend), which the registry doesn't serve.
package com.amazon.mobilepushfrontend;

import java.util.List;

public class SetSubscriptionsRequest {

    private String applicationInstallId;
    private String marketplaceId;
    private List<PushNotificationSubscription> subscriptions;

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

    public List<PushNotificationSubscription> getSubscriptions() {
        return subscriptions;
    }

    public void setSubscriptions(List<PushNotificationSubscription> subscriptions) {
        this.subscriptions = subscriptions;
    }
}
