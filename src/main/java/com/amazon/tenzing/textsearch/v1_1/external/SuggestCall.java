/*
 * A client call for the suggest operation. It hands a SuggestRequest and a URL to CoralCall. It
 * supplies SuggestResponse as the response class and an ApiInfo naming the operation, and leaves
 * the rest to the superclass.
 */
package com.amazon.tenzing.textsearch.v1_1.external;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.tenzing.textsearch.v1_1.SuggestRequest;
import com.amazon.tenzing.textsearch.v1_1.SuggestResponse;
import java.net.URL;
import java.util.List;

/**
 * Calls suggest on the com.amazon.tenzing.textsearch.v1_1#TextSearchService service: POSTs a SuggestRequest to the service URL and reads a SuggestResponse.
 */
public class SuggestCall extends CoralCall<SuggestRequest, SuggestResponse> {

  /**
   * Built once and shared by every instance. The operation name "suggest" sets this call apart
   * from the other TextSearchService calls.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.tenzing.textsearch.v1_1", "TextSearchService"), "suggest");

  /**
   * No interceptors are added.
   */
  public SuggestCall(final URL url, final SuggestRequest request) {
    super(url, request);
  }

  /**
   * Adds one interceptor.
   */
  public SuggestCall(final URL url, final SuggestRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  /**
   * Adds a list of interceptors.
   */
  public SuggestCall(final URL url, final SuggestRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  @Override
  protected Class<SuggestResponse> getResponseType() {
    // The type that the service's reply is read into.
    return SuggestResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    // Always the single static ApiInfo.
    return API_INFO;
  }
}
