// Stand-in for the mobile push frontend client (mobilepushfrontend), which the registry doesn't serve.
package com.amazon.mobilepushfrontend;

import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import java.util.List;

public class GetNotificationSubscriptionsResponse implements ClientOutput {

    private List<PushNotificationSubscription> subscriptions;

    public List<PushNotificationSubscription> getSubscriptions() {
        return subscriptions;
    }

    public void setSubscriptions(List<PushNotificationSubscription> subscriptions) {
        this.subscriptions = subscriptions;
    }
}
