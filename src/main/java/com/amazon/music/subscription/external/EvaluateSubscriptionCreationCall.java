/*
 * Ties the evaluateSubscriptionCreation operation to the generic CoralCall. The constructor hands
 * the endpoint, request and interceptor to the base class, and the two overrides give the base
 * class the response class and the service and operation identity.
 */
package com.amazon.music.subscription.external;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.music.subscription.EvaluateSubscriptionCreationRequest;
import com.amazon.music.subscription.EvaluateSubscriptionCreationResponse;
import java.net.URL;

/**
 * Calls evaluateSubscriptionCreation on the com.amazon.music.subscription#MusicSubscriptionService service: POSTs a EvaluateSubscriptionCreationRequest to the service URL and reads a EvaluateSubscriptionCreationResponse.
 */
public class EvaluateSubscriptionCreationCall extends CoralCall<EvaluateSubscriptionCreationRequest, EvaluateSubscriptionCreationResponse> {

  /**
   * One instance is shared by every call of this class; the last string is the operation name.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.music.subscription", "MusicSubscriptionService"), "evaluateSubscriptionCreation");

  /**
   * Nothing is checked here: url, request and interceptor go straight to CoralCall.
   */
  public EvaluateSubscriptionCreationCall(final URL url, final EvaluateSubscriptionCreationRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  @Override
  protected Class<EvaluateSubscriptionCreationResponse> getResponseType() {
    // This class must match the second type argument of CoralCall.
    return EvaluateSubscriptionCreationResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
