/*
 * Binds the AcceptTermsOfUse operation of StratusService to the generic CoralCall machinery. The
 * subclass supplies only a fixed operation descriptor and the response class. All three
 * constructors hand the endpoint, the request and any interceptors to the superclass unchanged.
 */
package com.amazon.stratus.external;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.stratus.AcceptTermsOfUseRequest;
import java.net.URL;
import java.util.List;

/**
 * Calls AcceptTermsOfUse on the com.amazon.stratus#StratusService service: POSTs a AcceptTermsOfUseRequest to the service URL and reads a Void.
 */
public class AcceptTermsOfUseCall extends CoralCall<AcceptTermsOfUseRequest, Void> {

  /**
   * Built once when the class loads and shared by every instance, since the namespace, service and
   * operation never vary from call to call.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.stratus", "StratusService"), "AcceptTermsOfUse");

  public AcceptTermsOfUseCall(final URL url, final AcceptTermsOfUseRequest request) {
    super(url, request);
  }

  public AcceptTermsOfUseCall(final URL url, final AcceptTermsOfUseRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  public AcceptTermsOfUseCall(final URL url, final AcceptTermsOfUseRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  @Override
  protected Class<Void> getResponseType() {
    // Void.class matches the Void response type argument declared on the class.
    return Void.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
