package com.amazon.musicensembleservice;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.musicensembleservice.brush.PageRequest;
import com.amazon.musicensembleservice.brush.PageResponse;
import java.net.URL;
import java.util.List;

/**
 * Calls Page on the com.amazon.musicensembleservice#MusicEnsembleService service: POSTs a PageRequest to the service URL and reads a PageResponse.
 */
public class PageCall extends CoralCall<PageRequest, PageResponse> {

  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.musicensembleservice", "MusicEnsembleService"), "Page");

  /** Set by callers that cache pages under their own key (the page uri); unset, the body-based key applies. */
  private String cacheKey;

  public PageCall(final URL url, final PageRequest request) {
    super(url, request);
  }

  public PageCall(final URL url, final PageRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  public PageCall(final URL url, final PageRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  public void setCacheKey(final String cacheKey) {
    this.cacheKey = cacheKey;
  }

  @Override
  public String getCacheKey() {
    return cacheKey != null ? cacheKey : super.getCacheKey();
  }

  @Override
  public Class<PageResponse> getResponseType() {
    return PageResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
