/*
 * Wraps the UpdateDevice operation of StratusService for CoralCall. The class holds no
 * per-instance state: the operation descriptor is static and the response class is a constant. The
 * constructors only forward the URL, the request and optional interceptors.
 */
package com.amazon.stratus.external;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.stratus.UpdateDeviceRequest;
import com.amazon.stratus.UpdateDeviceResponse;
import java.net.URL;
import java.util.List;

/**
 * Calls UpdateDevice on the com.amazon.stratus#StratusService service: POSTs a UpdateDeviceRequest to the service URL and reads a UpdateDeviceResponse.
 */
public class UpdateDeviceCall extends CoralCall<UpdateDeviceRequest, UpdateDeviceResponse> {

  /**
   * One descriptor for all calls, because service and operation never vary.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.stratus", "StratusService"), "UpdateDevice");

  public UpdateDeviceCall(final URL url, final UpdateDeviceRequest request) {
    super(url, request);
  }

  /**
   * Takes a single interceptor and passes it to the superclass.
   */
  public UpdateDeviceCall(final URL url, final UpdateDeviceRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  public UpdateDeviceCall(final URL url, final UpdateDeviceRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  @Override
  protected Class<UpdateDeviceResponse> getResponseType() {
    // Kept in step with the UpdateDeviceResponse type argument so the declared and runtime types
    // agree.
    return UpdateDeviceResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
