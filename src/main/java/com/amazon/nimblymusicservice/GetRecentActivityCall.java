/*
 * Ties the GetRecentActivity operation to the CoralCall base class. The constructors pass the URL,
 * the request and any interceptors to the base class. The two overrides return constants: the
 * response class and the service/operation identity.
 */
package com.amazon.nimblymusicservice;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import java.net.URL;
import java.util.List;

/**
 * Calls GetRecentActivity on the com.amazon.nimblymusicservice#NimblyMusicService service: POSTs a GetRecentActivityRequest to the service URL and reads a GetRecentActivityResponse.
 */
public class GetRecentActivityCall extends CoralCall<GetRecentActivityRequest, GetRecentActivityResponse> {

  /**
   * Shared by every instance. It pairs the NimblyMusicService identity with the operation name.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.nimblymusicservice", "NimblyMusicService"), "GetRecentActivity");

  public GetRecentActivityCall(final URL url, final GetRecentActivityRequest request) {
    super(url, request);
  }

  public GetRecentActivityCall(final URL url, final GetRecentActivityRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  public GetRecentActivityCall(final URL url, final GetRecentActivityRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  /**
   * Returns the same class object for every instance.
   */
  @Override
  protected Class<GetRecentActivityResponse> getResponseType() {
    return GetRecentActivityResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
