/*
 * Makes the RetrieveCustomerHome operation of StratusService callable through CoralCall. The base
 * class receives the endpoint and request from one of three constructors, which differ only in
 * interceptor count. It learns which operation to invoke and what to read back from the two
 * overrides, both of which return fixed values.
 */
package com.amazon.stratus.external;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.stratus.RetrieveCustomerHomeRequest;
import com.amazon.stratus.RetrieveCustomerHomeResponse;
import java.net.URL;
import java.util.List;

/**
 * Calls RetrieveCustomerHome on the com.amazon.stratus#StratusService service: POSTs a RetrieveCustomerHomeRequest to the service URL and reads a RetrieveCustomerHomeResponse.
 */
public class RetrieveCustomerHomeCall extends CoralCall<RetrieveCustomerHomeRequest, RetrieveCustomerHomeResponse> {

  /**
   * Created once per class load; every RetrieveCustomerHomeCall reports the same service and
   * operation.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.stratus", "StratusService"), "RetrieveCustomerHome");

  public RetrieveCustomerHomeCall(final URL url, final RetrieveCustomerHomeRequest request) {
    super(url, request);
  }

  public RetrieveCustomerHomeCall(final URL url, final RetrieveCustomerHomeRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  /**
   * Passes the interceptor list through to the superclass without copying it here.
   */
  public RetrieveCustomerHomeCall(final URL url, final RetrieveCustomerHomeRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  @Override
  protected Class<RetrieveCustomerHomeResponse> getResponseType() {
    // Returns the class object for the second generic argument, so the declared and runtime
    // response types agree.
    return RetrieveCustomerHomeResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
