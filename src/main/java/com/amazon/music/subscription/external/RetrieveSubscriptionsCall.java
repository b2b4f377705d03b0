/*
 * Ties retrieveSubscriptions to the generic CoralCall. The constructor's arguments pass straight
 * to the base class. The overrides supply a fixed response class and one shared ApiInfo that names
 * the service and operation.
 */
package com.amazon.music.subscription.external;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.music.subscription.RetrieveSubscriptionsRequest;
import com.amazon.music.subscription.RetrieveSubscriptionsResponse;
import java.net.URL;

/**
 * Calls retrieveSubscriptions on the com.amazon.music.subscription#MusicSubscriptionService service: POSTs a RetrieveSubscriptionsRequest to the service URL and reads a RetrieveSubscriptionsResponse.
 */
public class RetrieveSubscriptionsCall extends CoralCall<RetrieveSubscriptionsRequest, RetrieveSubscriptionsResponse> {

  /**
   * Built once when the class loads and reused by every instance.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.music.subscription", "MusicSubscriptionService"), "retrieveSubscriptions");

  public RetrieveSubscriptionsCall(final URL url, final RetrieveSubscriptionsRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  @Override
  protected Class<RetrieveSubscriptionsResponse> getResponseType() {
    // This must stay in step with the second CoralCall type argument.
    return RetrieveSubscriptionsResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
