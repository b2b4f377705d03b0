/*
 * A client call for the search operation. It hands a SearchRequest and a URL to CoralCall. The
 * only things it fills in are the response class and the API identity for search, and its three
 * constructors differ only in how interceptors are passed.
 */
package com.amazon.tenzing.textsearch.v1_1.external;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.tenzing.textsearch.v1_1.SearchRequest;
import com.amazon.tenzing.textsearch.v1_1.SearchResponse;
import java.net.URL;
import java.util.List;

/**
 * Calls search on the com.amazon.tenzing.textsearch.v1_1#TextSearchService service: POSTs a SearchRequest to the service URL and reads a SearchResponse.
 */
public class SearchCall extends CoralCall<SearchRequest, SearchResponse> {

  /**
   * One static instance. It holds the namespace, the service name TextSearchService and the
   * operation name "search".
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.tenzing.textsearch.v1_1", "TextSearchService"), "search");

  /**
   * Without interceptors.
   */
  public SearchCall(final URL url, final SearchRequest request) {
    super(url, request);
  }

  /**
   * With one interceptor.
   */
  public SearchCall(final URL url, final SearchRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  /**
   * With a list of interceptors.
   */
  public SearchCall(final URL url, final SearchRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  @Override
  protected Class<SearchResponse> getResponseType() {
    // The response body is read as a SearchResponse.
    return SearchResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    // The same shared ApiInfo for every call.
    return API_INFO;
  }
}
