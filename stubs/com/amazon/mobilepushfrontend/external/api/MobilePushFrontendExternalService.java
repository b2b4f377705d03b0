// Stand-in for the mobile push frontend client (mobilepushfrontend), which the registry doesn't serve.
package com.amazon.mobilepushfrontend.external.api;

import com.amazon.CoralAndroidClient.ClientBase.ResultHandler;
import com.amazon.CoralAndroidClient.Connector.HttpURLConnectionFactory;
import com.amazon.CoralAndroidClient.Exception.NativeException;
import com.amazon.mobilepushfrontend.GetNotificationSubscriptionsResponse;
import com.amazon.mobilepushfrontend.GetSubscriptionsRequest;
import com.amazon.mobilepushfrontend.SetSubscriptionsRequest;
import com.amazon.mobilepushfrontend.SetSubscriptionsResponse;

public interface MobilePushFrontendExternalService {

    String getEndpoint() throws NativeException;

    void setEndpoint(String endpoint) throws NativeException;

    void setHttpURLConnectionFactory(HttpURLConnectionFactory connectionFactory);

    void setMaxRetry(int maxRetry);

    void getSubscriptionsAsync(GetSubscriptionsRequest request, ResultHandler handler);

    void setSubscriptionsAsync(SetSubscriptionsRequest request, ResultHandler handler);
}
