/*
 * Wraps the ListDevicesByCustomerId operation of StratusService as a CoralCall subclass. It fixes
 * only two things the base class asks for: the operation descriptor, shared by all instances, and
 * the class to read the response into. Requests and interceptors pass straight to the superclass
 * constructors, and callers pick the overload matching how many interceptors they have.
 */
package com.amazon.stratus.external;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.stratus.ListDevicesByCustomerIdRequest;
import com.amazon.stratus.ListDevicesByCustomerIdResponse;
import java.net.URL;
import java.util.List;

/**
 * Calls ListDevicesByCustomerId on the com.amazon.stratus#StratusService service: POSTs a ListDevicesByCustomerIdRequest to the service URL and reads a ListDevicesByCustomerIdResponse.
 */
public class ListDevicesByCustomerIdCall extends CoralCall<ListDevicesByCustomerIdRequest, ListDevicesByCustomerIdResponse> {

  /**
   * Static and final, so the service namespace, name and operation string are fixed at class load.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.stratus", "StratusService"), "ListDevicesByCustomerId");

  /**
   * Overload with no interceptors; the request is passed on without inspection.
   */
  public ListDevicesByCustomerIdCall(final URL url, final ListDevicesByCustomerIdRequest request) {
    super(url, request);
  }

  public ListDevicesByCustomerIdCall(final URL url, final ListDevicesByCustomerIdRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  public ListDevicesByCustomerIdCall(final URL url, final ListDevicesByCustomerIdRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  @Override
  protected Class<ListDevicesByCustomerIdResponse> getResponseType() {
    // Matches the response type argument so the base class reads the reply as
    // ListDevicesByCustomerIdResponse.
    return ListDevicesByCustomerIdResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
