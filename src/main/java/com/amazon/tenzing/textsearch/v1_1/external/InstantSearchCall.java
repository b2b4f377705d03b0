/*
 * A client call for the instantSearch operation. It pairs an InstantSearchRequest with a target
 * URL and hands both to CoralCall. The subclass supplies only the response class and the API
 * identity. Interceptors are passed through unchanged, whether none, one or a list.
 */
package com.amazon.tenzing.textsearch.v1_1.external;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.tenzing.textsearch.v1_1.InstantSearchRequest;
import com.amazon.tenzing.textsearch.v1_1.InstantSearchResponse;
import java.net.URL;
import java.util.List;

/**
 * Calls instantSearch on the com.amazon.tenzing.textsearch.v1_1#TextSearchService service: POSTs a InstantSearchRequest to the service URL and reads a InstantSearchResponse.
 */
public class InstantSearchCall extends CoralCall<InstantSearchRequest, InstantSearchResponse> {

  /**
   * Shared by every instance. It names the service's namespace, the service and the operation, in
   * that order.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.tenzing.textsearch.v1_1", "TextSearchService"), "instantSearch");

  /**
   * No interceptors. The URL and request go to CoralCall as given.
   */
  public InstantSearchCall(final URL url, final InstantSearchRequest request) {
    super(url, request);
  }

  /**
   * Passes a single interceptor to CoralCall.
   */
  public InstantSearchCall(final URL url, final InstantSearchRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  /**
   * Passes a list of interceptors to CoralCall.
   */
  public InstantSearchCall(final URL url, final InstantSearchRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  @Override
  protected Class<InstantSearchResponse> getResponseType() {
    // The class that the response is read into.
    return InstantSearchResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    // Returns the same static ApiInfo every time.
    return API_INFO;
  }
}
