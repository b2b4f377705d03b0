// Stand-in for the mobile push frontend client (mobilepushfrontend), which the registry doesn't serve.
package com.amazon.mobilepushfrontend.external.api;

import com.amazon.CoralAndroidClient.ClientBase.ClientBase;
import com.amazon.CoralAndroidClient.ClientBase.ResultHandler;
import com.amazon.mobilepushfrontend.GetNotificationSubscriptionsResponse;
import com.amazon.mobilepushfrontend.GetSubscriptionsRequest;
import com.amazon.mobilepushfrontend.SetSubscriptionsRequest;
import com.amazon.mobilepushfrontend.SetSubscriptionsResponse;

public class MobilePushFrontendExternalServiceClientImp extends ClientBase implements MobilePushFrontendExternalService {

    @Override
    public void getSubscriptionsAsync(GetSubscriptionsRequest request, ResultHandler handler) {
        callAsync("GetSubscriptions", request, GetNotificationSubscriptionsResponse.class, handler);
    }

    @Override
    public void setSubscriptionsAsync(SetSubscriptionsRequest request, ResultHandler handler) {
        callAsync("SetSubscriptions", request, SetSubscriptionsResponse.class, handler);
    }
}
