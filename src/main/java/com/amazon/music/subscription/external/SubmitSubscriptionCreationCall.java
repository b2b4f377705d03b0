/*
 * Ties submitSubscriptionCreation to the generic CoralCall. The constructor's endpoint, request
 * and interceptor pass straight to the base class. The two overrides return constants: the class
 * the reply is read into and the ApiInfo naming this operation.
 */
package com.amazon.music.subscription.external;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.music.subscription.SubmitSubscriptionCreationRequest;
import com.amazon.music.subscription.SubmitSubscriptionCreationResponse;
import java.net.URL;

/**
 * Calls submitSubscriptionCreation on the com.amazon.music.subscription#MusicSubscriptionService service: POSTs a SubmitSubscriptionCreationRequest to the service URL and reads a SubmitSubscriptionCreationResponse.
 */
public class SubmitSubscriptionCreationCall extends CoralCall<SubmitSubscriptionCreationRequest, SubmitSubscriptionCreationResponse> {

  /**
   * Shared by all instances; the last string is the operation this call targets.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.music.subscription", "MusicSubscriptionService"), "submitSubscriptionCreation");

  public SubmitSubscriptionCreationCall(final URL url, final SubmitSubscriptionCreationRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  @Override
  protected Class<SubmitSubscriptionCreationResponse> getResponseType() {
    // This must agree with the response type argument given to CoralCall.
    return SubmitSubscriptionCreationResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
