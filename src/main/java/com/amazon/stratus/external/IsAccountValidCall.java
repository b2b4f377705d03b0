/*
 * Adapts the IsAccountValid operation of StratusService to the CoralCall base class. Each subclass
 * override returns a constant: the shared operation descriptor or the response class. The
 * constructors only forward the URL, the request and the optional interceptors, so all sending and
 * reading lives in the superclass.
 */
package com.amazon.stratus.external;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.stratus.IsAccountValidRequest;
import com.amazon.stratus.IsAccountValidResponse;
import java.net.URL;
import java.util.List;

/**
 * Calls IsAccountValid on the com.amazon.stratus#StratusService service: POSTs a IsAccountValidRequest to the service URL and reads a IsAccountValidResponse.
 */
public class IsAccountValidCall extends CoralCall<IsAccountValidRequest, IsAccountValidResponse> {

  /**
   * Held statically so each call reuses one descriptor instead of building a new one per instance.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.stratus", "StratusService"), "IsAccountValid");

  public IsAccountValidCall(final URL url, final IsAccountValidRequest request) {
    super(url, request);
  }

  public IsAccountValidCall(final URL url, final IsAccountValidRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  /**
   * Accepts several interceptors in one list and passes them on as given.
   */
  public IsAccountValidCall(final URL url, final IsAccountValidRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  @Override
  protected Class<IsAccountValidResponse> getResponseType() {
    // Kept in step with the IsAccountValidResponse type argument on the class declaration.
    return IsAccountValidResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
