/*
 * Ties retrieveEligibleSubscriptionOffers to the generic CoralCall. The class holds no per-call
 * state beyond what the constructor passes to the base class. The two overrides return fixed
 * values, the response class and a shared ApiInfo, so any number of calls can be built from it.
 */
package com.amazon.music.subscription.external;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.music.subscription.RetrieveEligibleSubscriptionOffersRequest;
import com.amazon.music.subscription.RetrieveEligibleSubscriptionOffersResponse;
import java.net.URL;

/**
 * Calls retrieveEligibleSubscriptionOffers on the com.amazon.music.subscription#MusicSubscriptionService service: POSTs a RetrieveEligibleSubscriptionOffersRequest to the service URL and reads a RetrieveEligibleSubscriptionOffersResponse.
 */
public class RetrieveEligibleSubscriptionOffersCall extends CoralCall<RetrieveEligibleSubscriptionOffersRequest, RetrieveEligibleSubscriptionOffersResponse> {

  /**
   * The namespace and service name are the same as in the other subscription calls; only the
   * operation string differs.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.music.subscription", "MusicSubscriptionService"), "retrieveEligibleSubscriptionOffers");

  public RetrieveEligibleSubscriptionOffersCall(final URL url, final RetrieveEligibleSubscriptionOffersRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  @Override
  protected Class<RetrieveEligibleSubscriptionOffersResponse> getResponseType() {
    // The reply is read into this class, so it has to agree with the CoralCall type arguments.
    return RetrieveEligibleSubscriptionOffersResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
