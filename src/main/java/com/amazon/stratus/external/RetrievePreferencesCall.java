/*
 * Adapts the RetrievePreferences operation of StratusService to CoralCall. The subclass
 * contributes a fixed operation descriptor and the response class. Each constructor simply relays
 * the endpoint, the request and zero, one or several interceptors to the matching superclass
 * constructor.
 */
package com.amazon.stratus.external;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.stratus.RetrievePreferencesRequest;
import com.amazon.stratus.RetrievePreferencesResponse;
import java.net.URL;
import java.util.List;

/**
 * Calls RetrievePreferences on the com.amazon.stratus#StratusService service: POSTs a RetrievePreferencesRequest to the service URL and reads a RetrievePreferencesResponse.
 */
public class RetrievePreferencesCall extends CoralCall<RetrievePreferencesRequest, RetrievePreferencesResponse> {

  /**
   * Built once and reused, because the service identity and operation name are constants.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.stratus", "StratusService"), "RetrievePreferences");

  public RetrievePreferencesCall(final URL url, final RetrievePreferencesRequest request) {
    super(url, request);
  }

  public RetrievePreferencesCall(final URL url, final RetrievePreferencesRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  /**
   * Accepts a list of interceptors and hands it to the superclass as is.
   */
  public RetrievePreferencesCall(final URL url, final RetrievePreferencesRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  @Override
  protected Class<RetrievePreferencesResponse> getResponseType() {
    // Returns the class matching the RetrievePreferencesResponse type argument declared above.
    return RetrievePreferencesResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
