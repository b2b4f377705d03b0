/*
 * Connects the RetrieveCapability operation of StratusService to CoralCall. The class adds no
 * state of its own beyond a static descriptor. Its overrides return constants, and its
 * constructors forward the URL, the request and zero, one or many interceptors to the superclass.
 */
package com.amazon.stratus.external;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.stratus.RetrieveCapabilityRequest;
import com.amazon.stratus.RetrieveCapabilityResponse;
import java.net.URL;
import java.util.List;

/**
 * Calls RetrieveCapability on the com.amazon.stratus#StratusService service: POSTs a RetrieveCapabilityRequest to the service URL and reads a RetrieveCapabilityResponse.
 */
public class RetrieveCapabilityCall extends CoralCall<RetrieveCapabilityRequest, RetrieveCapabilityResponse> {

  /**
   * One descriptor shared across instances, since none of its parts depends on the request.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.stratus", "StratusService"), "RetrieveCapability");

  public RetrieveCapabilityCall(final URL url, final RetrieveCapabilityRequest request) {
    super(url, request);
  }

  /**
   * Takes exactly one interceptor; use the list overload to supply more than one.
   */
  public RetrieveCapabilityCall(final URL url, final RetrieveCapabilityRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  public RetrieveCapabilityCall(final URL url, final RetrieveCapabilityRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  @Override
  protected Class<RetrieveCapabilityResponse> getResponseType() {
    // Must agree with the RetrieveCapabilityResponse type argument on the class.
    return RetrieveCapabilityResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
