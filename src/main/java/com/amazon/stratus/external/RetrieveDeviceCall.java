/*
 * Exposes the RetrieveDevice operation of StratusService as a CoralCall subclass with no instance
 * state of its own. The superclass is told the operation through a static descriptor and the
 * response class through an override. The constructors forward the URL, the request and optional
 * interceptors unchanged.
 */
package com.amazon.stratus.external;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.stratus.RetrieveDeviceRequest;
import com.amazon.stratus.RetrieveDeviceResponse;
import java.net.URL;
import java.util.List;

/**
 * Calls RetrieveDevice on the com.amazon.stratus#StratusService service: POSTs a RetrieveDeviceRequest to the service URL and reads a RetrieveDeviceResponse.
 */
public class RetrieveDeviceCall extends CoralCall<RetrieveDeviceRequest, RetrieveDeviceResponse> {

  /**
   * Shared static descriptor; none of its values change between instances.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.stratus", "StratusService"), "RetrieveDevice");

  public RetrieveDeviceCall(final URL url, final RetrieveDeviceRequest request) {
    super(url, request);
  }

  /**
   * Variant for a single interceptor; the list constructor covers several.
   */
  public RetrieveDeviceCall(final URL url, final RetrieveDeviceRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  public RetrieveDeviceCall(final URL url, final RetrieveDeviceRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  @Override
  protected Class<RetrieveDeviceResponse> getResponseType() {
    // Must be changed together with the RetrieveDeviceResponse type argument if the response type
    // ever differs.
    return RetrieveDeviceResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
