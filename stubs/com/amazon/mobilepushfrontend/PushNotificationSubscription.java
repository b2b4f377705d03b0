// Stand-in for the mobile push frontend client (mobilepushfrontend), which the registry doesn't serve.
package com.amazon.mobilepushfrontend;

public class PushNotificationSubscription {

    private String subscriptionId;
    private String title;
    private Boolean subscribed;

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(Boolean subscribed) {
        this.subscribed = subscribed;
    }
}
